package com.j.jcnlibrary.third.inner;

/**
 * Each constant pairs a platform with a target; it is passed to getShareImpl and setTargetScene.
 */
public enum ShareChannel {
    /**
     * 微信 好友分享
     */
    WECHATFRIEND,
    /**
     * 微信 朋友圈
     */
    WECHATCIRCLE,
    /**
     * 抖音分享到好友
     */
    TIKTOKFRIEND,
    /**
     * 抖音发布到视频
     */
    TIKTOKPUBLISH,
    /**
     * 快手分享到好友
     */
    KUAISHOUFRIEND,
    /**
     * 快手发布到视频
     */
    KUAISHOUPUBLISH,
    /**
     * 小红书分享到小红书
     */
    XIAOHONGCHU
}
