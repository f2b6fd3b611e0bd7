/* Stand-in for the Xiaohongshu share SDK (not served by any reachable registry): hands notes to
   the installed Xiaohongshu app; its answers come back through handleShareResult. */
package com.xingin.xhssharesdk.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.UUID;

public class XhsShareSdk {

    private static final String TAG = "Xhs";
    private static final String XHS_PACKAGE = "com.xingin.xhs";
    /** registerApp error: the app key is empty. */
    public static final int ERROR_EMPTY_APP_KEY = -1;
    /** Share error: the Xiaohongshu app is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = -20100001;
    /** Share error: the Xiaohongshu app is installed but no activity of it took the note. */
    public static final int ERROR_OPEN_FAILED = -2;
    /** Extras of the intent handed to the Xiaohongshu app. */
    public static final String EXTRA_NOTE = "xhs.note";
    public static final String EXTRA_SESSION_ID = "xhs.sessionId";

    private static XhsShareCallback shareCallback;

    public static void registerApp(Context appContext, String appKey, XhsShareGlobalConfig globalConfig,
                                   XhsShareRegisterCallback callback) {
        Log.d(TAG, "registerApp appKey: " + appKey + " config: " + new Gson().toJson(globalConfig));
        if (TextUtils.isEmpty(appKey)) {
            callback.onError(ERROR_EMPTY_APP_KEY, "empty app key", null);
        } else {
            callback.onSuccess();
        }
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    /** Returns the session id of this share; its result goes to the share callback. */
    public static String shareNote(Context context, XhsNote note) {
        String sessionId = UUID.randomUUID().toString();
        String json = new Gson().toJson(note);
        Log.d(TAG, "shareNote sessionId: " + sessionId + " note: " + json);
        if (!isInstalled(context)) {
            Log.d(TAG, "not handed over: " + XHS_PACKAGE + " is not installed");
            if (shareCallback != null) {
                shareCallback.onError2(sessionId, ERROR_APP_NOT_INSTALLED, 0, "Xiaohongshu app not installed", null);
            }
            return sessionId;
        }
        Intent intent = new Intent();
        intent.setPackage(XHS_PACKAGE);
        intent.putExtra(EXTRA_NOTE, json);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "not handed over: " + e);
            if (shareCallback != null) {
                shareCallback.onError2(sessionId, ERROR_OPEN_FAILED, 0, "Xiaohongshu app could not be opened", e);
            }
        }
        return sessionId;
    }

    /** The Xiaohongshu app's answer comes in here: 0 is success, anything else an error. */
    public static void handleShareResult(String sessionId, int errorCode, String errorMessage) {
        Log.d(TAG, "handleShareResult sessionId: " + sessionId + " errorCode: " + errorCode
                + " errorMessage: " + errorMessage);
        if (shareCallback == null) {
            return;
        }
        if (errorCode == 0) {
            shareCallback.onSuccess(sessionId);
        } else {
            shareCallback.onError2(sessionId, errorCode, 0, errorMessage, null);
        }
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
