package com.j.jcnlibrary.config;

import com.j.jcnlibrary.third.inner.ThirdType;

/**
 * Keys and ids of the third-party accounts. Every value here is a PLACEHOLDER: the real keys are
 * issued by each platform to the app's owner and are not part of this source.
 */
public class AppAccount {

    public static String getAppKey(ThirdType type) {
        switch (type) {
            case UMENG:
                return "PLACEHOLDER_UMENG_APP_KEY";
            case QUICKLOGIN:
                return "PLACEHOLDER_QUICK_LOGIN_BUSINESS_ID";
            case WECHAT:
                return "wxPLACEHOLDER_APP_ID";
            case WECHATMCH:
                return "PLACEHOLDER_WECHAT_MCH_ID";
            case WECHATMINIAPPID:
                return "gh_PLACEHOLDER_MINI_ID";
            case TIKTOK:
                return "PLACEHOLDER_DOUYIN_CLIENT_KEY";
            case KWAI:
                return "PLACEHOLDER_KWAI_APP_ID";
            case XIAOHONGCHU:
                return "PLACEHOLDER_XHS_APP_KEY";
            case TAOKE:
                return "PLACEHOLDER_TAOKE_APP_KEY";
            default:
                return "";
        }
    }
}
