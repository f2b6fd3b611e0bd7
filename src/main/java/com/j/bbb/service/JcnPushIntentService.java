/*
 * Handles callbacks from the push SDK's intent service. The payload of each pass-through message
 * is read for a target scheme, and the app is then opened with that scheme. A newly assigned
 * client id is forwarded as an app event. The other callbacks only log or do nothing.
 */
package com.j.bbb.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.j.bbb.utils.AppUtil;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JcnPushIntentService extends GTIntentService {
    public static final String TAG = "GT-PUSH";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();

        Log.d(TAG, "onReceiveMessageDataonReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId());
        // This runs for every pass-through message, even one with a null payload, so each one
        // opens the app.
        shouldClickNotification(payload);
    }

    private void shouldClickNotification(byte[] payload) {
        String sc = "jcnchup://activity/home";
        if (null != payload) {
            // The bytes are decoded with the platform default charset.
            String dataString = new String(payload);
            try {
                JSONObject dataJson = new JSONObject(dataString);
                if (dataJson.has("OP") && dataJson.has("SC")) {
                    sc = dataJson.get("SC").toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        AppUtil.openAppByScheme(sc);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> =====clientid = " + clientid);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("clientid", clientid);
        // Listeners receive the id under the key "clientid".
        JcnAppEventManager.postMsg(AppEventSourceType.onReceiveClientId, paramsMap);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }
}
