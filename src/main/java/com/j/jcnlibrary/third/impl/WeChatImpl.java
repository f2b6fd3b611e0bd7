/*
 * Wraps the WeChat open SDK: initThirdSdk creates the API with the app key and registers the app
 * under that same key, while preInit does nothing. Share and pay objects are built lazily from
 * that API and reused.
 */
package com.j.jcnlibrary.third.impl;

import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.config.AppAccount;
import com.j.jcnlibrary.third.impl.pay.IPay;
import com.j.jcnlibrary.third.impl.pay.WeChatPayImpl;
import com.j.jcnlibrary.third.impl.share.WeChatShareImpl;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatImpl implements IThird {
    private IWXAPI api;
    private IShare iWeChatShare;
    private IPay weChatPayImpl;

    @Override
    public ThirdType getIThirdType() {
        return ThirdType.WECHAT;
    }

    @Override
    public void preInit(String channelName) {

    }

    @Override
    public void initThirdSdk(String channelName) {
        // The third argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(JcnLibApplication.getAppContext(), AppAccount.getAppKey(ThirdType.WECHAT),true);
        api.registerApp(AppAccount.getAppKey(ThirdType.WECHAT));
    }

    @Override
    public IShare getShareImpl(ShareChannel channel) {
        if (iWeChatShare == null){
            // The initial 0 scene is replaced right away by setTargetScene, and the object is
            // reused for later channels.
            iWeChatShare = new WeChatShareImpl(0, api);
        }
        iWeChatShare.setTargetScene(channel);
        return iWeChatShare;
    }

    public IPay getPayImpl(){
        // Must run after initThirdSdk, since the api is captured once and this object is never
        // rebuilt.
        if (weChatPayImpl == null){
            weChatPayImpl = new WeChatPayImpl(api);
        }
        return weChatPayImpl;
    }

    public IWXAPI getWXApi(){
        return api;
    }
}
