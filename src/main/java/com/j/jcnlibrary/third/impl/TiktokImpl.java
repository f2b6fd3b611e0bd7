/*
 * Wraps the Douyin open SDK in two steps: preInit configures the factory with the app context and
 * the client key from AppAccount, holding the tracker back, and initThirdSdk starts the tracker
 * and creates the API for the current activity. A preInit failure is printed and not rethrown. One
 * share object is lazily created and reused.
 */
package com.j.jcnlibrary.third.impl;

import com.bytedance.sdk.open.aweme.adapter.openevent.OpenTrackerManager;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.config.AppAccount;
import com.j.jcnlibrary.manager.JcnActivityManager;
import com.j.jcnlibrary.third.impl.share.TikTokShareImpl;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;

public class TiktokImpl implements IThird {

    private DouYinOpenApi api;
    private IShare iTikTokShare;

    @Override
    public ThirdType getIThirdType() {
        return ThirdType.TIKTOK;
    }

    @Override
    public void preInit(String channelName) {
        try{
            DouYinOpenApiFactory.initConfig(new DouYinOpenSDKConfig.Builder()
                    .context(JcnLibApplication.getAppContext())
                    .clientKey(AppAccount.getAppKey(getIThirdType()))
                    .autoStartTracker(false)
                    .build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initThirdSdk(String channelName) {
        OpenTrackerManager.start();
        // The API is bound to whichever activity is current when init runs.
        api = DouYinOpenApiFactory.create(JcnActivityManager.getInstance().getCurrentActivity());
    }

    @Override
    public IShare getShareImpl(ShareChannel channel) {
        // Must run after initThirdSdk, since the api is captured once and the share object is
        // never rebuilt.
        if (iTikTokShare == null){
            iTikTokShare = new TikTokShareImpl(channel, api);
        }
        iTikTokShare.setTargetScene(channel);
        return iTikTokShare;
    }
}
