package com.j.jcnlibrary.third.inner;

/**
 * Identifies an integration; IThird.getIThirdType returns one of these.
 */
public enum ThirdType {
    /**
     * 友盟统计
     */
    UMENG,

    /**
     * 应用日志服务
     */
    APPLOG,
    /**
     * 一键登陆
     */
    QUICKLOGIN,
    /*微信Open Sdk*/
    WECHAT,
    /*
     * 个推推送
     */
    GETUI,

    OAID,

    WECHATMCH,
    /**
     * 微信小程序id
     */
    WECHATMINIAPPID,

    /**
     * 抖音
     */
    TIKTOK,

    /**
     * 快手
     */
    KWAI,

    /**
     * 小红书
     */
    XIAOHONGCHU,

    /**
     * 淘客
     */
    TAOKE,
}
