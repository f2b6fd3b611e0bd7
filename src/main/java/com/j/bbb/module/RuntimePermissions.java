/*
 * Static helpers that hand permission requests and rationale checks straight to the given
 * UtilsTransActivity, adding no logic of their own.
 */
package com.j.bbb.module;

import com.j.jcnlibrary.ui.activity.UtilsTransActivity;

public final class RuntimePermissions {
    public static void requestPermissions(UtilsTransActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowPermissionRationale(UtilsTransActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
