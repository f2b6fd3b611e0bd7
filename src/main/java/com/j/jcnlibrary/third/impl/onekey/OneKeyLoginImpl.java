/*
 * Wraps the NetEase quick-login SDK as an IThird plugin. initThirdSdk registers the app key, and
 * initQuickLogin installs the page UI config and starts a background number prefetch. quickLogin
 * runs the one-pass authorization only when the last prefetch succeeded; otherwise it prefetches
 * first, then chains back into quickLogin on success or reports -1000 on failure. The static
 * fields are shared by all instances, and quitQuickLogin clears them, so each finished or
 * cancelled attempt makes the next one prefetch again.
 */
package com.j.jcnlibrary.third.impl.onekey;

import android.content.Context;

import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.config.AppAccount;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class OneKeyLoginImpl implements IThird {

    /**
     * Set by the prefetch callbacks and cleared by quitQuickLogin; it decides whether quickLogin
     * may call onePass directly.
     */
    private static boolean prefetchResult;
    /**
     * Listener of the latest quickLogin call, kept so that quitQuickLogin(true) can notify it,
     * including when it is reached from the custom view in QuickLoginConfig.
     */
    private static OnCallLoginListener callLoginListener;

    @Override
    public ThirdType getIThirdType() {
        return ThirdType.QUICKLOGIN;
    }

    @Override
    public void preInit(String channelName) {

    }

    @Override
    public void initThirdSdk(String channelName) {
        QuickLogin.getInstance().init(JcnLibApplication.getAppContext(),AppAccount.getAppKey(ThirdType.QUICKLOGIN));
    }

    public void initQuickLogin(Context context) {
        QuickLogin.getInstance().setUnifyUiConfig(QuickLoginConfig.getUnifyUiConfig(context));
        // A null listener only records the prefetch outcome; no login follows it.
        prefetchMobileNumber(null);
    }

    public void prefetchMobileNumber(final OnCallLoginListener onCallLoginListener){
        QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String token, String mobileNumber) {
                prefetchResult = true;
                if (onCallLoginListener != null){
                    // prefetchResult is already true here, so this call takes the onePass branch
                    // rather than looping back into a prefetch.
                    quickLogin(onCallLoginListener);
                }
            }

            @Override
            public void onGetMobileNumberError(String token, String msg) {
                prefetchResult = false;
                if (onCallLoginListener != null){
                    onCallLoginListener.onErrorResult(-1000,"");
                }
            }
        });
    }

    public void quickLogin(final OnCallLoginListener onCallLoginListener){
        callLoginListener = onCallLoginListener;
        if (prefetchResult){
            QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
                @Override
                public void onGetTokenSuccess(String token, String accessCode) {
                    if (onCallLoginListener != null){
                        onCallLoginListener.onSuccessResult(token,accessCode);
                    }
                    // Passes false because the listener was already given its result just above;
                    // true would send it a second callback.
                    quitQuickLogin(false);
                }

                @Override
                public void onGetTokenError(String token, int code, String msg) {
                    if (onCallLoginListener != null){
                        onCallLoginListener.onErrorResult(code,msg);
                    }
                    quitQuickLogin(false);
                }

                @Override
                public void onCancelGetToken() {
                    QuickLoginTokenListener.super.onCancelGetToken();
                    // Cancelling is the only path that passes true, so the stored listener
                    // receives onErrorResult(200, "").
                    quitQuickLogin(true);
                }
            });
        }else {
            prefetchMobileNumber(onCallLoginListener);
        }
    }

    public void quitQuickLogin(boolean isCallBack) {
        if (isCallBack && callLoginListener != null) {
            callLoginListener.onErrorResult(200, "");
        }
        QuickLogin.getInstance().quitActivity();
        // Resetting here means a later quickLogin always prefetches the number again first.
        prefetchResult = false;
        callLoginListener = null;
    }

    @Override
    public IShare getShareImpl(ShareChannel shareChannel) {
        return null;
    }

    public interface OnCallLoginListener{
        void onSuccessResult(String  loginAccessToken,String accessCode);
        void onErrorResult(int code,String error);
    }
}
