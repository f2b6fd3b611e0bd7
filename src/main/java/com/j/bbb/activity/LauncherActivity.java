package com.j.bbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's launcher: opens the uni-app screen and closes itself.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, JcnAppEntryActivity.class));
        finish();
    }
}
