/*
 * Starts the ad-conversion SDK at init with OAID collection on and an Android ID supplied through
 * AndroidIdUtils, passing the app context and the current activity. Pre-init does nothing and
 * there is no share support.
 */
package com.j.jcnlibrary.third.impl;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.manager.JcnActivityManager;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.j.jcnlibrary.utils.AndroidIdUtils;

public class AppAdLogImpl implements IThird {

    @Override
    public ThirdType getIThirdType() {
        return ThirdType.APPLOG;
    }

    @Override
    public void preInit(String channelName) {

    }

    @Override
    public void initThirdSdk(String channelName) {
        // The Android ID lambda reads the app context each time the SDK asks for it, not once at
        // init.
        BDConvertConfig bdConvertConfig = new BDConvertConfig();
        // 如果需要打开AppLog的OAID获取，需要设置setEnableOAID为true, 不设置功能默认关闭
        bdConvertConfig.setEnableOAID(true);
        // 配置AndroidID回调
        bdConvertConfig.setCustomAndroidIDCallback(() ->{
            // 获取安全的androidId
            return AndroidIdUtils.getSafeAndroidId(JcnLibApplication.getAppContext());
        });
        // 调用BDConvert SDK初始化接口
        BDConvert.INSTANCE.init(JcnLibApplication.getAppContext(), bdConvertConfig, JcnActivityManager.getInstance().getCurrentActivity());
    }

    @Override
    public IShare getShareImpl(ShareChannel channel) {
        // No share support; callers get null.
        return null;
    }
}
