/*
 * Registered as application lifecycle callbacks, it points JcnActivityManager at the screen most
 * recently created or resumed. It clears that pointer when that same screen is destroyed. When a
 * screen is created while an option view info is set, and its class lies outside the com.j. and
 * io.dcloud. packages, an AdOptionView built from that info is added to its window's decor view.
 */
package com.j.jcnlibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.model.OptionViewInfo;
import com.j.jcnlibrary.ui.view.AdOptionView;

/**
 * Tracks the current activity, and puts the ad option view on the screens of ad SDKs (any activity
 * whose class is not the app's own).
 */
public class JcnActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        JcnActivityManager.getInstance().setCurrentActivity(activity);
        OptionViewInfo info = JcnLibApplication.getAdOptionViewInfo();
        String name = activity.getClass().getName();
        // The class-name prefix decides which screens get the view. Any activity outside both
        // prefixes gets it, including a plain android.app.Activity.
        if (info != null && !name.startsWith("com.j.") && !name.startsWith("io.dcloud.")) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(AdOptionView.create(activity, info));
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        JcnActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The pointer is cleared only when the destroyed screen is still the current one. If a
        // newer screen has resumed by then, it stays in place.
        if (JcnActivityManager.getInstance().getCurrentActivity() == activity) {
            JcnActivityManager.getInstance().setCurrentActivity(null);
        }
    }
}
