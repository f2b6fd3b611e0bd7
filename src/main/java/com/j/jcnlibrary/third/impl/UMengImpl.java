/*
 * Starts the Umeng common SDK in two steps that share the app key and channel name: pre-init
 * first, then full init. After init it requests the OAID asynchronously and posts it as an
 * onReceiveOaid app event with the single key oaid.
 */
package com.j.jcnlibrary.third.impl;

import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.config.AppAccount;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UMengImpl implements IThird {

    public UMengImpl(){

    }

    @Override
    public ThirdType getIThirdType() {
        return ThirdType.UMENG;
    }

    @Override
    public void preInit(String channelName) {
        UMConfigure.preInit(JcnLibApplication.getAppContext(), AppAccount.getAppKey(getIThirdType()), channelName);
    }

    @Override
    public void initThirdSdk(String channelName) {
        UMConfigure.init(JcnLibApplication.getAppContext(), AppAccount.getAppKey(getIThirdType()), channelName, UMConfigure.DEVICE_TYPE_PHONE,  null);
        // Only requested after full init.
        getOaid();
    }

    private void getOaid(){
        // The result arrives asynchronously; an event is posted whenever the SDK calls back, with
        // whatever value it supplies.
        UMConfigure.getOaid(JcnLibApplication.getAppContext(), oaid -> {
            Map<String ,String> params = new HashMap<>();
            params.put("oaid", oaid);
            JcnAppEventManager.postMsg(AppEventSourceType.onReceiveOaid, params);
        });
    }

    @Override
    public IShare getShareImpl(ShareChannel channel) {
        // No share support; callers get null.
        return null;
    }
}
