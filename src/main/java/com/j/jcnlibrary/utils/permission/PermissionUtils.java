/*
 * Builder for one runtime permission request: permission collects the names, callback sets the
 * receiver, and request checks each name against the app context. When all are held, the callback
 * runs at once with the full list. Otherwise the instance is parked in the static pending slot and
 * UtilsTransActivity is started for the missing ones. Their answer comes back through onResult.
 */
package com.j.jcnlibrary.utils.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.ui.activity.UtilsTransActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests runtime permissions. Permissions already held are granted at once; the others are asked
 * for by the transparent UtilsTransActivity, which hands the answer back through onResult.
 */
public class PermissionUtils {
    /**
     * Holds the one request awaiting an answer. request overwrites it, and onResult takes and
     * clears it.
     */
    private static PermissionUtils pending;

    private final List<String> permissions;
    private FullCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Context context = JcnLibApplication.getAppContext();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onGranted(permissions);
            }
            return;
        }
        pending = this;
        Intent intent = new Intent(context, UtilsTransActivity.class);
        intent.putExtra(UtilsTransActivity.EXTRA_PERMISSIONS, denied.toArray(new String[0]));
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called by UtilsTransActivity with the system's answer; a denied permission whose rationale
     * may no longer be shown is denied for good.
     */
    public static void onResult(List<String> granted, List<String> deniedForever, List<String> denied) {
        PermissionUtils request = pending;
        // The slot is cleared before the callback runs, so a callback that starts a new request
        // keeps that new request pending.
        pending = null;
        if (request == null || request.callback == null) {
            return;
        }
        // onGranted receives only the permissions that were asked for, not those already held. For
        // example, granted [CAMERA] with both refusal lists empty calls onGranted([CAMERA]). Any
        // refusal sends both refusal lists to onDenied, and the granted list is dropped.
        if (denied.isEmpty() && deniedForever.isEmpty()) {
            request.callback.onGranted(granted);
        } else {
            request.callback.onDenied(deniedForever, denied);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }
}
