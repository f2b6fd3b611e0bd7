package com.j.bbb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.j.bbb.activity.LauncherActivity;

import io.dcloud.common.util.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): boots the app from its manifest, opens the launcher and the screen it opens;
 * with -Dstart.method (and -Dstart.args, a JSON array) it calls that module method as the uni-app
 * runtime would and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("booted " + app.getClass().getName() + " (boot app " + BaseInfo.sDefaultBootApp + ")");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        System.out.println("opened " + LauncherActivity.class.getName());
        Intent next = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        System.out.println("opened " + next.getComponent().getClassName());

        String method = System.getProperty("start.method", "");
        if (!method.isEmpty()) {
            UniRuntime runtime = new UniRuntime(app, true);
            // the JS side asks for the kept events once it is loaded
            runtime.call("reSendEventData", "[]");
            System.out.println("call " + method + " " + System.getProperty("start.args"));
            runtime.call(method, System.getProperty("start.args", "[]"));
            runtime.settle(3000, 30000);
        }
    }
}
