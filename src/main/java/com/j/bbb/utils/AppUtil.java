/*
 * Static helpers built on the application context. They read the market channel from a string
 * resource, the Android id and the version name. They route a scheme either to a web view or to an
 * app event after bringing up the launcher, and they copy a bundled video asset to external
 * storage on a background thread.
 */
package com.j.bbb.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.j.bbb.JcnApplication;
import com.j.bbb.R;
import com.j.bbb.activity.LauncherActivity;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.utils.AndroidIdUtils;
import com.j.jcnlibrary.utils.DeviceUtil;
import com.j.jcnlibrary.utils.LogUtil;

import io.dcloud.WebviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class AppUtil {
    /**
     * Cached after the first read, so the resource is looked up once per process.
     */
    private static String channelName;

    public static String getMarketChannel() {
        if (channelName == null) {
            channelName = JcnApplication.getAppContext().getResources().getString(R.string.channelName);
        }
        Log.d("channelName", channelName);
        return channelName;
    }

    public static String getAndroidId(Context context) {
        return AndroidIdUtils.getAndroidId(context);
    }


    /**
     * Returns an empty string when the package lookup throws.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("versionName", versionName);
        return versionName;
    }


    public static void openAppByScheme(String scheme) {
        LogUtil.d("SchemeActivity", "scheme = " + scheme);
        try {
            DeviceUtil.startLocalApp(JcnLibApplication.getAppContext(), JcnLibApplication.getAppContext().getPackageName(), LauncherActivity.class);
            if (null != scheme && scheme.startsWith("http")) {
                Intent intent = new Intent(JcnLibApplication.getAppContext(), WebviewActivity.class);
                intent.putExtra("url", scheme);
                // The activity is started from the application context, not from an activity, so
                // Android requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JcnLibApplication.getAppContext().startActivity(intent);
            } else {
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("scheme", scheme);
                JcnAppEventManager.postMsg(AppEventSourceType.openScheme, paramsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread so the caller is not blocked. It writes the asset to
     * hot_fix_loading.mp4 under the app's Android/data folder on external storage, and any
     * existing file there is overwritten.
     */
    public static void copyHotFixLoadingVideo() {
        // 创建一个新的线程来执行文件复制操作
        new Thread(() -> {
            // 打开源文件，文件流在结束或出错时都会关闭
            try (InputStream in = JcnLibApplication.getAppContext().getAssets().open("apps/hot_fix_loading.mp4")) {
                // 创建目标文件
                File outFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + JcnLibApplication.getAppContext().getPackageName(), "/apps/__UNI__43E3500/www/hot_fix_loading.mp4");
                // 如果父目录不存在，则创建它
                if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
                    // The result of mkdirs is ignored; if the folders cannot be made, opening the
                    // output stream throws an IOException, which the catch below logs.
                    outFile.getParentFile().mkdirs();
                }
                // 打开目标文件
                try (OutputStream out = new FileOutputStream(outFile)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    // 从源文件读取数据并写入目标文件
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                // 输出复制成功的日志
                Log.d("copyHotFixLoadingVideo", "Successfully copied hot_fix_loading.mp4");
            } catch (IOException e) {
                // 输出复制失败的错误日志
                Log.e("copyHotFixLoadingVideo", "Failed to copy hot_fix_loading.mp4", e);
            }
        }).start(); // 启动线程
    }
}
