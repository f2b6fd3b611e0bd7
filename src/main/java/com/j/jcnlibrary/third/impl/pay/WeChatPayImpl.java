/*
 * Turns a JSON payment order into a WeChat PayReq and sends it through the injected IWXAPI. It
 * returns false for null input, for a missing WeChat app (after posting payResult -3) and for any
 * exception during parsing or sending. Otherwise it returns what sendReq reports.
 */
package com.j.jcnlibrary.third.impl.pay;

import com.google.gson.Gson;
import com.j.jcnlibrary.config.AppAccount;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

public class WeChatPayImpl implements IPay {
    private IWXAPI api;

    public WeChatPayImpl(IWXAPI api) {
        this.api = api;
    }

    @Override
    public boolean openToPay(String json) {
        if (json == null || api == null){
            return false;
        }
        try {
            if (!isWeChatInstalled()){
                HashMap<String,Object> args = new HashMap<>();
                args.put("payResult", -3);
                JcnAppEventManager.postMsg(AppEventSourceType.onWeChatPayResult,args);
                return false;
            }
            // Malformed JSON throws and lands in the catch; a literal JSON null yields a null data
            // object, whose first getter call also throws there.
            WeChatPayData data = new Gson().fromJson(json,WeChatPayData.class);
            PayReq request = new PayReq();
            // The app id and merchant id come from AppAccount. Only the prepay id, nonce,
            // timestamp and signature are taken from the order JSON.
            request.appId = AppAccount.getAppKey(ThirdType.WECHAT);
            request.partnerId = AppAccount.getAppKey(ThirdType.WECHATMCH);
            request.prepayId= data.getPrepay_id();
            request.packageValue = "Sign=WXPay";
            request.nonceStr= data.getNonceStr();
            request.timeStamp= data.getTimeStamp();
            request.sign= data.getPaySign();
            return api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isWeChatInstalled(){
        if (api == null) return false;
        return api.isWXAppInstalled();
    }

}
