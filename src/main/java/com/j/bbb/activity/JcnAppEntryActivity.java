/*
 * Entry activity built on PandoraEntryActivity that adds analytics shutdown on destroy and pins
 * the screen to portrait when a landscape configuration arrives. Create, resume and pause are left
 * to the parent.
 */
package com.j.bbb.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.j.bbb.JcnApplication;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.PandoraEntryActivity;

public class JcnAppEntryActivity extends PandoraEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Reported with the application context before super.onDestroy runs, while the activity is
        // still intact.
        MobclickAgent.onKillProcess(JcnApplication.getAppContext());
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                Log.d("JcnApplication", "ORIENTATION_LANDSCAPE");
                // Requesting portrait here turns a rotation to landscape back into portrait.
                // Portrait and any other orientation are only logged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("JcnApplication", "ORIENTATION_PORTRAIT");
                break;
            default:
                Log.d("JcnApplication", "Default Rotation!");
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
