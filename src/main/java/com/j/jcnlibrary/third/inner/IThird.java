/*
 * One third-party SDK integration: its type, two channel-keyed initialization steps, and
 * share-implementation lookup.
 */
package com.j.jcnlibrary.third.inner;

public interface IThird {

    ThirdType getIThirdType();

    /**
     * 预先处理
     */
    void preInit(String channel);

    /**
     * 结合插件配置，自己处理sdk初始化
     */
    void initThirdSdk(String channel);

    /**
     * 获取第三方分享接口
     */

    IShare getShareImpl(ShareChannel channel);
}
