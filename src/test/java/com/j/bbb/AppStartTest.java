/*
 * Boots the app the way Robolectric builds it from the manifest, then follows start-up through to
 * the uni-app screen. The application's start-up is checked through TestLogs entries and the
 * runtime's default boot app. LauncherActivity is then set up; it closes itself and starts
 * JcnAppEntryActivity, and that intent is fed into a second controller. The entry screen must
 * register as the current activity and keep asking for portrait after a landscape configuration
 * change.
 */
package com.j.bbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.j.bbb.activity.JcnAppEntryActivity;
import com.j.bbb.activity.LauncherActivity;
import com.j.jcnlibrary.manager.JcnActivityManager;

import io.dcloud.common.util.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app boots from its manifest and the launcher opens the uni-app screen. */
    @Test
    public void appStartOpensTheUniAppScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof JcnApplication);
        // the control path is in place before the runtime's start-up reads it
        assertEquals("__UNI__43E3500", BaseInfo.sDefaultBootApp);
        // the SDK wrappers were pre-initialised with the channel of the resources
        assertTrue(TestLogs.has("channelName", "vivo"));
        assertTrue(TestLogs.has("GeTui", "preInit"));
        assertTrue(TestLogs.has("DouYin", "initConfig"));
        assertTrue(TestLogs.has("Kwai", "KwaiAuthAPI.init"));

        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The launcher only forwards. It finishes during its own setup, so the next intent
        // recorded by the shadow application is the one it sent.
        assertTrue(launcher.get().isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JcnAppEntryActivity.class.getName(), next.getComponent().getClassName());

        // Building with the launcher's intent, not a default one, runs the entry screen with
        // exactly what the launcher sent.
        ActivityController<JcnAppEntryActivity> entry = Robolectric.buildActivity(JcnAppEntryActivity.class, next).setup();
        assertSame(entry.get(), JcnActivityManager.getInstance().getCurrentActivity());
        Configuration landscape = new Configuration(entry.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        entry.configurationChange(landscape);
        // The requested orientation stays portrait after the activity receives a landscape
        // configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, entry.get().getRequestedOrientation());
        entry.destroy();
    }
}
