/*
 * Wraps the Xiaohongshu share SDK. initThirdSdk registers the app with logging on, cache cleared
 * after each share and the package's file provider authority, then installs one global share
 * callback. That callback maps results to share codes and delivers them through the JS callback
 * ThirdSdkManager holds. The register outcome is only logged, and the share object is made once
 * and retargeted per request.
 */
package com.j.jcnlibrary.third.impl;

import android.util.Log;

import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.config.AppAccount;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.impl.share.XhsShareImpl;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;

public class XhsImpl implements IThird {

    private IShare iXhsShare;

    @Override
    public ThirdType getIThirdType() {
        return ThirdType.XIAOHONGCHU;
    }

    @Override
    public void preInit(String channelName) {

    }

    @Override
    public void initThirdSdk(String channelName) {
        XhsShareGlobalConfig xhsShareConfig = new XhsShareGlobalConfig().setEnableLog(true).
                setClearCacheWhenShareComplete(true).
                setFileProviderAuthority(JcnLibApplication.getAppContext().getPackageName()+".fileProvider");

        XhsShareSdk.registerApp(JcnLibApplication.getAppContext(), AppAccount.getAppKey(getIThirdType()), xhsShareConfig, new XhsShareRegisterCallback() {
            @Override
            public void onSuccess() {
                Log.i("XhsShare", "onSuccess: 注册成功！");
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception exception) {
                Log.i("XhsShare", "onError: 注册失败！errorCode: " + errorCode + " errorMessage: " + errorMessage + " exception: " + exception);
            }
        });
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onSuccess(String sessionId) {
                // Success is reported only while a JS callback is stored.
                if (ThirdSdkManager.getInstance().getShareCallback() != null){
                    Log.i("XhsShare", "onSuccess: 分享成功！sessionId: "+sessionId);
                    ThirdSdkManager.getInstance().getShareCallback().invoke(IShare.ShareBackCode.SHARE_SUCCESS.getCode());
                }
            }

            // This overload reports nothing; only onError2 forwards failures.
            @Override
            public void onError(String sessionId, int errorCode, String errorMessage, Throwable exception) {
            }

            @Override
            public void onError2(String sessionId, int errorCode, int extraCode, String errorMessage, Throwable exception) {
                // Logged even when no JS callback is stored.
                Log.i("XhsShare", "onError2: 分享失败！sessionId: "+sessionId+"errorCode: "+errorCode+" errorMessage: "+errorMessage);
                if (ThirdSdkManager.getInstance().getShareCallback() != null){
                    int code;
                    // Code -20100001 maps to not installed, -20400003 and -20400004 to cancelled,
                    // anything else to unknown; unlike the Kwai listener, every result here uses
                    // invoke.
                    if (errorCode == -20100001){
                        code = IShare.ShareBackCode.SHARE_UNINSTALL.getCode();
                    }else if (-20400003 == errorCode || -20400004 == errorCode){
                        code = IShare.ShareBackCode.SHARE_CANCEL.getCode();
                    }else{
                        code = IShare.ShareBackCode.SHARE_UNKNOWN.getCode();
                    }
                    ThirdSdkManager.getInstance().getShareCallback().invoke(code);
                }
            }
        });
    }

    @Override
    public IShare getShareImpl(ShareChannel channel) {
        if (iXhsShare == null){
            // Built once with the first channel; later calls only change its target scene.
            iXhsShare = new XhsShareImpl(channel);
        }
        iXhsShare.setTargetScene(channel);
        return iXhsShare;
    }
}
