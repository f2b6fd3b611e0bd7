/*
 * Exposes one-key login to JavaScript as a UniModule. Both methods fetch the QUICKLOGIN part from
 * ThirdSdkManager and cast it to OneKeyLoginImpl. initQuickLogin prepares it with the application
 * context. callQuickLogin starts a login and turns the listener result into a JSON object with a
 * status field.
 */
package com.j.bbb.module;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.j.bbb.JcnApplication;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.impl.onekey.OneKeyLoginImpl;
import com.j.jcnlibrary.third.inner.ThirdType;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class QuickLoginModule extends UniModule {

    @UniJSMethod(uiThread = true)
    public void initQuickLogin() {
        // The cast throws ClassCastException if the registered QUICKLOGIN part is not a
        // OneKeyLoginImpl.
        OneKeyLoginImpl oneKeyLoginManager = (OneKeyLoginImpl)ThirdSdkManager.getInstance().getThirdPart(ThirdType.QUICKLOGIN);
        oneKeyLoginManager.initQuickLogin(JcnApplication.getAppContext());
    }

    @UniJSMethod(uiThread = true)
    public void callQuickLogin(UniJSCallback callback) {
        OneKeyLoginImpl oneKeyLoginManager = (OneKeyLoginImpl)ThirdSdkManager.getInstance().getThirdPart(ThirdType.QUICKLOGIN);
        oneKeyLoginManager.quickLogin(new OneKeyLoginImpl.OnCallLoginListener() {
            @Override
            public void onSuccessResult(String token, String accessCode) {
                if (callback != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", "success");
                    jsonObject.put("token", token);
                    jsonObject.put("accessCode", accessCode);
                    callback.invoke(jsonObject);

                    // The registration event is sent after the result is delivered, and only when
                    // a callback was given.
                    ConvertReportHelper.onEventRegister("QuickLogin", true);
                }
            }

            @Override
            public void onErrorResult(int code, String msg) {
                if (callback != null) {
                    JSONObject jsonObject = new JSONObject();
                    // Failures carry status fail with the numeric code and message; success
                    // instead carries the token and accessCode.
                    jsonObject.put("status", "fail");
                    jsonObject.put("code", code);
                    jsonObject.put("msg", msg);
                    callback.invoke(jsonObject);
                }
            }
        });
    }
}
