/*
 * Plugs the Getui push SDK into the IThird plugin scheme. preInit and initThirdSdk forward to
 * PushManager's two setup steps. getShareImpl returns null, so this plugin offers no share channel
 * for any ShareChannel.
 */
package com.j.jcnlibrary.third.impl.push;

import com.igexin.sdk.PushManager;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;

public class GeTuiImpl implements IThird {
    @Override
    public ThirdType getIThirdType() {
        return ThirdType.GETUI;
    }

    /**
     * Both init steps ignore channelName. They always pass the application context, never an
     * Activity.
     */
    @Override
    public void preInit(String channelName) {
        PushManager.getInstance().preInit(JcnLibApplication.getAppContext());
    }

    @Override
    public void initThirdSdk(String channelName) {
        PushManager.getInstance().initialize(JcnLibApplication.getAppContext());
    }

    @Override
    public IShare getShareImpl(ShareChannel shareChannel) {
        return null;
    }
}
