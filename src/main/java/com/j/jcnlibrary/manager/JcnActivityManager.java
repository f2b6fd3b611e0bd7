package com.j.jcnlibrary.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows the activity now in front, held weakly so a finished screen can be collected.
 */
public class JcnActivityManager {
    private static final JcnActivityManager instance = new JcnActivityManager();
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static JcnActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
