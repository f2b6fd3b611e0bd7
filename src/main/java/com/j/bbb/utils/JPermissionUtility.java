/*
 * Permission queries backed by the application context and the current foreground activity. One
 * query tells whether a permission is granted; the other tells whether the system suggests showing
 * a rationale for the camera or for image access.
 */
package com.j.bbb.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.j.bbb.JcnApplication;
import com.j.jcnlibrary.manager.JcnActivityManager;
import com.j.jcnlibrary.utils.LogUtil;

public class JPermissionUtility {
    public static boolean checkPermission(String permission) {
        // Any result other than PERMISSION_DENIED counts as granted, and both outcomes are logged
        // at error level.
        if (ContextCompat.checkSelfPermission(JcnApplication.getAppContext(), permission)==PackageManager.PERMISSION_DENIED) {
            LogUtil.e("JPermissionUtility","Permission denied");
            return false;
        }
        LogUtil.e("JPermissionUtility","Permission granted");
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(boolean isCamera) {
        if (isCamera) {
            // Depends on JcnActivityManager reporting a current activity.
            return ActivityCompat.shouldShowRequestPermissionRationale(JcnActivityManager.getInstance().getCurrentActivity(), Manifest.permission.CAMERA);
        } else {
            // API 33 (Tiramisu) and above asks about READ_MEDIA_IMAGES; older versions ask about
            // WRITE_EXTERNAL_STORAGE.
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            return ActivityCompat.shouldShowRequestPermissionRationale(JcnActivityManager.getInstance().getCurrentActivity(), permission);
        }
    }
}
