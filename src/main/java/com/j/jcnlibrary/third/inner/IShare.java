/*
 * Contract for a third-party share implementation: a target channel is set through setTargetScene,
 * and each share method sends one kind of content (text, image, web page, GIF or video), taking a
 * uni-app JS callback.
 */
package com.j.jcnlibrary.third.inner;

import android.graphics.Bitmap;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public interface IShare {
    /**
     * Share result codes: zero means success, and negative values mean the app is not installed,
     * the share was cancelled, the outcome is unknown, or the share completed.
     */
    enum ShareBackCode {
        SHARE_SUCCESS(0), SHARE_UNINSTALL(-1), SHARE_CANCEL(-2), SHARE_UNKNOWN(-3),SHARE_COMPLETE(-4);
        private final int code;

        ShareBackCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    void setTargetScene(ShareChannel channel);

    void shareText(String text, UniJSCallback uniCallback);

    /**
     * 分享图片
     */
    void shareImage(String imgPath, Bitmap imgBitmap, String entranceMiniProgramPath, String title, String desc, UniJSCallback uniCallback);

    /**
     * 分享网页
     */
    void shareWebPage(String url, String title, String desc, Bitmap thumbBitmap, String thumbPath, UniJSCallback uniCallback);

    /**
     * 分享gif动图
     */
    void shareGif(String gifPath, String gifThumb, String title, String desc, UniJSCallback callback);

    /**
     * 分享短视频
     */
    void shareVideo(String videoUrl, String videoThumb, String title, String desc, UniJSCallback callback);
}
