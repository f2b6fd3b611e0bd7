/* Stand-in for the Kwai open SDK (not served by any reachable registry): hands requests
   to an installed Kwai app and passes its answers (handleResponse) to the listeners. */
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class KwaiOpenAPI implements IKwaiOpenAPI {

    private static final String TAG = "Kwai";
    /** errorCode of the answer given when no requested Kwai app is installed. */
    public static final int ERROR_APP_NOT_INSTALLED = -1005;
    /** Extra holding the request JSON in the intent handed to the Kwai app. */
    public static final String EXTRA_REQUEST = "kwai.request";

    private final Context context;
    private final String sessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> listeners = new ArrayList<>();

    public KwaiOpenAPI(Context context) {
        this.context = context;
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        Log.d(TAG, "setOpenSdkConfig: " + new Gson().toJson(config));
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    /**
     * Hands the request to the first installed app of its platform array ("kwai_app" is
     * com.smile.gifmaker, "nebula_app" is com.kuaishou.nebula; both when none is set).
     */
    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        String json = new Gson().toJson(req);
        Log.d(TAG, "sendReq " + req.getClass().getName() + ": " + json);
        String[] platforms = req.getPlatformArray();
        if (platforms == null) {
            platforms = new String[]{"kwai_app", "nebula_app"};
        }
        String target = null;
        for (String platform : platforms) {
            String pkg = packageOf(platform);
            if (pkg != null && isInstalled(pkg)) {
                target = pkg;
                break;
            }
        }
        if (target == null) {
            Log.d(TAG, "not handed over: no Kwai app is installed");
            BaseResp resp = new BaseResp();
            resp.errorCode = ERROR_APP_NOT_INSTALLED;
            resp.errorMsg = "Kwai app not installed";
            resp.transaction = req.transaction;
            handleResponse(resp);
            return false;
        }
        Intent intent = new Intent();
        intent.setPackage(target);
        intent.putExtra(EXTRA_REQUEST, json);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            (activity != null ? activity : context).startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "not handed over: " + e);
            return false;
        }
    }

    /** The Kwai app's answer comes in here and goes to every listener. */
    public void handleResponse(BaseResp resp) {
        Log.d(TAG, "handleResponse " + resp.getClass().getName() + ": " + new Gson().toJson(resp));
        for (IKwaiAPIEventListener listener : listeners) {
            listener.onRespResult(resp);
        }
    }

    private static String packageOf(String platform) {
        if ("kwai_app".equals(platform)) {
            return "com.smile.gifmaker";
        }
        if ("nebula_app".equals(platform)) {
            return "com.kuaishou.nebula";
        }
        return null;
    }

    private boolean isInstalled(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
