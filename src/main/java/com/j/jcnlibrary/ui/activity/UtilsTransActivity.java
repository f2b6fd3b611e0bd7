/*
 * Transparent activity that PermissionUtils starts with the still-missing permissions in its
 * intent extras. onCreate asks the system for them. onRequestPermissionsResult sorts each answer
 * into granted, denied, or denied for good, hands the three lists to PermissionUtils.onResult, and
 * finishes.
 */
package com.j.jcnlibrary.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.j.bbb.module.RuntimePermissions;
import com.j.jcnlibrary.utils.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent screen that asks the system for the permissions PermissionUtils passes it, reports
 * the answer and closes.
 */
public class UtilsTransActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // With no permissions extra, or below API 23 where the request call does not exist, the
        // screen closes at once. In that case PermissionUtils.onResult is never called.
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        RuntimePermissions.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (RuntimePermissions.shouldShowPermissionRationale(this, permissions[i])) {
                denied.add(permissions[i]);
            } else {
                deniedForever.add(permissions[i]);
            }
        }
        PermissionUtils.onResult(granted, deniedForever, denied);
        finish();
    }
}
