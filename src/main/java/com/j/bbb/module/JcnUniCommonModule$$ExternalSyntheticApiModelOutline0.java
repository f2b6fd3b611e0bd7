package com.j.bbb.module;

import com.j.jcnlibrary.ui.activity.UtilsTransActivity;

/**
 * Static wrappers around an activity's runtime-permission calls. Both platform methods exist only
 * from API 23, so callers must check the SDK level first.
 */
public final /* synthetic */ class JcnUniCommonModule$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void requestPermissions(UtilsTransActivity utilsTransActivity, String[] strArr, int i) {
        utilsTransActivity.requestPermissions(strArr, i);
    }

    public static /* synthetic */ boolean shouldShowPermissionRationale(UtilsTransActivity utilsTransActivity, String str) {
        return utilsTransActivity.shouldShowRequestPermissionRationale(str);
    }
}
