/*
 * Activity that the WeChat Open SDK calls back into. onCreate initializes the third-party SDKs and
 * hands the launching intent to the WeChat API, which dispatches to onReq or onResp. A request to
 * show a message from WeChat brings up the launcher and posts the message's extension info as an
 * event; a payment result is posted with its error code; an auth result is only logged. Both
 * callbacks finish the activity, and onCreate finishes it when the intent is not handled.
 */
package com.j.bbb.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.j.bbb.activity.LauncherActivity;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.impl.WeChatImpl;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.j.jcnlibrary.utils.DeviceUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

public class WXEntryCommonActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ThirdSdkManager.getInstance().initSdk();
            // The cast assumes the part registered for WECHAT is a WeChatImpl; any exception here
            // is printed and the activity is not finished.
            if (!((WeChatImpl) ThirdSdkManager.getInstance().getThirdPart(ThirdType.WECHAT)).getWXApi().handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Only show-message requests are acted on; every other request just finishes.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
            try {
                DeviceUtil.startLocalApp(JcnLibApplication.getAppContext(), JcnLibApplication.getAppContext().getPackageName(), LauncherActivity.class);
                WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
                HashMap<String, Object> paramsMap = new HashMap<>();
                // messageExt is passed as is, so listeners may receive null.
                paramsMap.put("extInfo", wxMsg.messageExt);
                JcnAppEventManager.postMsg(AppEventSourceType.openTagsWxtInfo, paramsMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntryActivity", resp.getType() + " onResp,errCode=" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //微信授权
            onAuthResp((SendAuth.Resp) resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            HashMap<String, Object> paramsMap = new HashMap<>();
            // The raw WeChat error code is forwarded: 0 (ERR_OK) on success, and -2 when the user
            // cancels.
            paramsMap.put("payResult", resp.errCode);
            JcnAppEventManager.postMsg(AppEventSourceType.onWeChatPayResult, paramsMap);
        }
        finish();
    }

    /**
     * Only logs a successful authorization; nothing from the response is forwarded.
     */
    private void onAuthResp(SendAuth.Resp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Log.d("OpenAuthShareManager", "onAuthResp");
        }
    }
}
