package com.j.jcnlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.j.jcnlibrary.JcnLibApplication;

import java.io.File;

public class DeviceUtil {

    /**
     * Brings the app to the front through its launcher activity, as a tap on its icon would.
     */
    public static void startLocalApp(Context context, String packageName, Class<?> launcherClass) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(packageName, launcherClass.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens the package installer on a downloaded APK.
     */
    public static void installApk(String apkPath) {
        Context context = JcnLibApplication.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getImageContentUri(apkPath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * A content Uri for a local file, served by the app's FileProvider, that another app may read
     * once the Uri is granted to it.
     */
    public static Uri getImageContentUri(String filePath) {
        Context context = JcnLibApplication.getAppContext();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(filePath));
    }
}
