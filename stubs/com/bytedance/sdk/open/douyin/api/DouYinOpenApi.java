/* Stand-in for the Douyin open SDK (not served by any reachable registry): hands share
   requests to the installed Douyin app and reads its answers back from an intent. */
package com.bytedance.sdk.open.douyin.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.google.gson.Gson;

public class DouYinOpenApi {

    private static final String TAG = "DouYin";
    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    /** Extra holding the request JSON in the intent handed to the Douyin app. */
    public static final String EXTRA_REQUEST = "douyin.request";
    /** Extras of the answer the Douyin app sends back (read by handleIntent). */
    public static final String EXTRA_TYPE = "douyin.type";
    public static final String EXTRA_ERROR_CODE = "douyin.errorCode";
    public static final String EXTRA_ERROR_MSG = "douyin.errorMsg";

    private final Context context;

    public DouYinOpenApi(Context context) {
        this.context = context;
    }

    public boolean isAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppSupportShareToContacts() {
        return isAppInstalled();
    }

    public boolean isAppSupportShareToPublish() {
        return isAppInstalled();
    }

    public boolean shareToContacts(ShareToContact.Request req) {
        String json = new Gson().toJson(req);
        Log.d(TAG, "shareToContacts: " + json);
        return handOver(json);
    }

    public boolean share(Share.Request req) {
        String json = new Gson().toJson(req);
        Log.d(TAG, "share: " + json);
        return handOver(json);
    }

    /**
     * Reads the Douyin app's answer from the intent and passes it to the handler. An intent
     * without the answer extras goes to onErrorIntent.
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        Log.d(TAG, "handleIntent: " + intent);
        if (intent.hasExtra(EXTRA_TYPE) && intent.hasExtra(EXTRA_ERROR_CODE)) {
            BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0));
            resp.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            resp.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
            handler.onResp(resp);
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
    }

    private boolean handOver(String json) {
        if (!isAppInstalled()) {
            Log.d(TAG, "not handed over: " + DOUYIN_PACKAGE + " is not installed");
            return false;
        }
        Intent intent = new Intent();
        intent.setPackage(DOUYIN_PACKAGE);
        intent.putExtra(EXTRA_REQUEST, json);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "not handed over: " + e);
            return false;
        }
    }
}
