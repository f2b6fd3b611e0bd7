/*
 * Wraps the Kwai open SDK. preInit starts its auth API with the application; initThirdSdk builds
 * the open API with market redirects, task flags and the default loading view all off, then
 * registers one response listener. That listener turns each SDK response into a share result code
 * and sends it through the callback ThirdSdkManager holds. One share object is created lazily and
 * reused, with its target scene reset per request.
 */
package com.j.jcnlibrary.third.impl;

import android.app.Application;
import android.util.Log;

import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.impl.share.KwaiShareImpl;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.kwai.auth.KwaiAuthAPI;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;

public class KwaiImpl implements IThird {
    /**
     * Null until initThirdSdk runs.
     */
    private IKwaiOpenAPI api;
    private IShare iKwaiShare;

    @Override
    public ThirdType getIThirdType() {
        return ThirdType.KWAI;
    }

    @Override
    public void preInit(String channelName) {
        KwaiAuthAPI.init((Application) JcnLibApplication.getAppContext());
    }

    @Override
    public void initThirdSdk(String channelName) {
        api = new KwaiOpenAPI(JcnLibApplication.getAppContext());
        OpenSdkConfig config = new OpenSdkConfig.Builder()
                .setGoToMargetAppNotInstall(false)
                .setGoToMargetAppVersionNotSupport(false)
                .setSetNewTaskFlag(false)
                .setSetClearTaskFlag(false)
                .setShowDefaultLoading(false).build();
        api.setOpenSdkConfig(config);
        // Responses that arrive while no JS callback is stored are dropped without logging.
        api.addKwaiAPIEventListerer((BaseResp resp) -> {
            if (ThirdSdkManager.getInstance().getShareCallback()!=null){
                Log.i("KwaiShare", "sessionId: " + resp.errorCode +
                        " errorMessage: " + resp.errorMsg +
                        " transaction: " + resp.transaction);
                int code;
                // Error code -1005 is reported as not installed.
                if (resp.errorCode == -1005){
                    code = IShare.ShareBackCode.SHARE_UNINSTALL.getCode();
                }else if ((resp instanceof ShareMessage.Resp && resp.errorCode == 1) || !(resp instanceof ShareMessage.Resp) && resp.errorCode == 100){
                    code = IShare.ShareBackCode.SHARE_SUCCESS.getCode();
                }else{
                    code = IShare.ShareBackCode.SHARE_UNKNOWN.getCode();
                }
                // Unknown results use invokeAndKeepAlive so the JS callback stays alive for a
                // later result; success and not-installed use invoke.
                if (code == IShare.ShareBackCode.SHARE_UNKNOWN.getCode()){
                    ThirdSdkManager.getInstance().getShareCallback().invokeAndKeepAlive(code);
                }else{
                    ThirdSdkManager.getInstance().getShareCallback().invoke(code);
                }
            }
        });
    }

    @Override
    public IShare getShareImpl(ShareChannel channel) {
        // Must run after initThirdSdk: the api is captured at construction and the object is never
        // rebuilt, so a null api would stay.
        if (iKwaiShare == null){
            iKwaiShare = new KwaiShareImpl(channel, api);
        }
        // Called on every request so the reused object targets the current channel, not the one it
        // was built with.
        iKwaiShare.setTargetScene(channel);
        return iKwaiShare;
    }
}
