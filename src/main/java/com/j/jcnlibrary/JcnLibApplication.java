/*
 * Application that stores itself as a static context and registers activity lifecycle callbacks
 * when created. It also holds one shared ad option view info that callers set and read.
 * getAppContext returns null until onCreate has run.
 */
package com.j.jcnlibrary;

import android.content.Context;

import com.j.jcnlibrary.manager.JcnActivityLifecycleCallbacks;
import com.j.jcnlibrary.model.OptionViewInfo;

import io.dcloud.application.DCloudApplication;

public class JcnLibApplication extends DCloudApplication {
    private static Context mApplication;
    private static OptionViewInfo optionViewInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = this;
        registerActivityLifecycleCallbacks(new JcnActivityLifecycleCallbacks());
    }

    public static Context getAppContext() {
        return mApplication;
    }

    /**
     * The first call creates the object; later calls overwrite its three fields in place, so a
     * reference taken earlier sees the new values.
     */
    public static void setAdOptionViewInfo(boolean show, String icon, String text) {
        if (null == optionViewInfo) {
            optionViewInfo = new OptionViewInfo(show, icon, text);
        } else {
            optionViewInfo.setShow(show);
            optionViewInfo.setIcon(icon);
            optionViewInfo.setText(text);
        }
    }

    public static OptionViewInfo getAdOptionViewInfo() {
        return optionViewInfo;
    }
}
