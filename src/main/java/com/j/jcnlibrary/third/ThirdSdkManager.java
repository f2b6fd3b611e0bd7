/*
 * Holds one instance of each third-party SDK wrapper in a fixed list and drives them through a
 * two-stage start-up. preInitSdk stores the channel name and calls preInit on every wrapper, then
 * initSdk passes that stored name to each initThirdSdk, so preInitSdk must run first or the
 * wrappers get null. Lookups walk the list and return the first wrapper whose type matches. Share
 * requests are routed from a channel to its wrapper by enum order, and the latest JS callback is
 * kept here so wrapper listeners can report share results back.
 */
package com.j.jcnlibrary.third;

import com.j.jcnlibrary.third.impl.AppAdLogImpl;
import com.j.jcnlibrary.third.impl.KwaiImpl;
import com.j.jcnlibrary.third.impl.TaoKeImpl;
import com.j.jcnlibrary.third.impl.TiktokImpl;
import com.j.jcnlibrary.third.impl.UMengImpl;
import com.j.jcnlibrary.third.impl.WeChatImpl;
import com.j.jcnlibrary.third.impl.XhsImpl;
import com.j.jcnlibrary.third.impl.onekey.OneKeyLoginImpl;
import com.j.jcnlibrary.third.impl.pay.IPay;
import com.j.jcnlibrary.third.impl.push.GeTuiImpl;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

public class ThirdSdkManager {
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread cannot
     * see a half-built manager.
     */
    private static volatile ThirdSdkManager instance;
    /**
     * List order is the order preInit and initThirdSdk run in, and getThirdPart returns the first
     * wrapper of a type.
     */
    private final List<IThird> thirdPartySdks = new ArrayList<>();
    private String channelName;
    /**
     * Shared with the Kwai and Xhs listeners, which read it when a share result arrives; each
     * non-null callback passed to getShareImpl replaces the previous one.
     */
    private UniJSCallback shareCallback;

    private ThirdSdkManager(){
        //如果有新SDK 在这里添加即可
        addThirdPartySdk(new AppAdLogImpl());
        addThirdPartySdk(new UMengImpl());
        addThirdPartySdk(new WeChatImpl());
        addThirdPartySdk(new OneKeyLoginImpl());
        addThirdPartySdk(new GeTuiImpl());
        addThirdPartySdk(new TiktokImpl());
        addThirdPartySdk(new KwaiImpl());
        addThirdPartySdk(new XhsImpl());
        addThirdPartySdk(new TaoKeImpl());
    }

    private void addThirdPartySdk(IThird sdk){
        thirdPartySdks.add(sdk);
    }

    public static ThirdSdkManager getInstance(){
        // The unlocked check skips locking once built; the second check inside the lock stops two
        // threads that both saw null from building twice.
        if (instance == null){
            synchronized (ThirdSdkManager.class){
                if (instance == null){
                    instance = new ThirdSdkManager();
                }
            }
        }
        return instance;
    }

    public void preInitSdk(String channelName){
        this.channelName = channelName;
        for (IThird sdk:thirdPartySdks){
            sdk.preInit(channelName);
        }
    }

    public void initSdk(){
        for (IThird sdk:thirdPartySdks){
            sdk.initThirdSdk(channelName);
        }
    }

    public IThird getThirdPart(ThirdType type){
        for (IThird iThird: thirdPartySdks){
            if (iThird.getIThirdType() == type){
                return iThird;
            }
        }
        return null;
    }

    public IThird getThirdPart(ShareChannel channel){
        ThirdType type = null;
        // Relies on ShareChannel declaration order: channels up to WECHATCIRCLE go to WECHAT, the
        // next ones up to TIKTOKPUBLISH to TIKTOK, then up to KUAISHOUPUBLISH to KWAI, and
        // XIAOHONGCHU alone to XIAOHONGCHU. Any later channel leaves type null, and the lookup
        // then matches only a wrapper whose type is null.
        if (channel.ordinal() <= ShareChannel.WECHATCIRCLE.ordinal()){
            type = ThirdType.WECHAT;
        }else if (channel.ordinal() <= ShareChannel.TIKTOKPUBLISH.ordinal()){
            type = ThirdType.TIKTOK;
        }else if (channel.ordinal() <= ShareChannel.KUAISHOUPUBLISH.ordinal()){
            type = ThirdType.KWAI;
        }else if (channel.ordinal() == ShareChannel.XIAOHONGCHU.ordinal()){
            type = ThirdType.XIAOHONGCHU;
        }
        return getThirdPart(type);
    }

    public IShare getShareImpl(ShareChannel channel, UniJSCallback callback){
        // A null callback keeps the stored one, so its result goes to whichever caller last
        // supplied a callback.
        if (callback != null){
            this.shareCallback = callback;
        }
        // The channel must map to a registered wrapper; a null lookup result throws
        // NullPointerException here.
        return getThirdPart(channel).getShareImpl(channel);
    }

    public UniJSCallback getShareCallback(){
        return shareCallback;
    }

    public IPay getPayChannel(int channel){
        // Only channel 1 has a pay implementation, the WeChat one; any other value returns null.
        // The cast assumes the first WECHAT-typed wrapper is the WeChatImpl.
        if (channel == 1){
            return ((WeChatImpl) getThirdPart(ThirdType.WECHAT)).getPayImpl();
        }
        return null;
    }
}
