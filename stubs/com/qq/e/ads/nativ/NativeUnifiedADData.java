/* Stand-in for the GDT (Tencent) ad SDK (not served by any reachable registry): one native ad; the
   ad server fills the public fields, and each request made of the ad is logged. */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

/**
 * Holds one ad's fields, which only the getters read back. The bind, listener and win/loss calls
 * only log what they are given (class names, list sizes, the option as JSON) and wire nothing, so
 * no listener passed in here is ever called. destroy marks the ad so that isValid returns false
 * afterwards.
 */
public class NativeUnifiedADData {
    private static final String TAG = "GDT";

    public String title;
    public String desc;
    public String buttonText;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList;
    /** 1 or 4: one picture, 2: video, 3: three small pictures. */
    public int adPatternType;
    public int pictureWidth;
    public int pictureHeight;
    /** In milliseconds. */
    public int videoDuration;
    public boolean appAd;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    public long downloadCount;
    public int appScore;
    public int appStatus;

    private boolean destroyed;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public int getAppScore() {
        return appScore;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        Log.d(TAG, "NativeUnifiedADData destroy");
    }

    public void sendWinNotification(Map<String, Object> result) {
        Log.d(TAG, "NativeUnifiedADData sendWinNotification " + new Gson().toJson(result));
    }

    public void sendLossNotification(Map<String, Object> result) {
        Log.d(TAG, "NativeUnifiedADData sendLossNotification " + new Gson().toJson(result));
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        Log.d(TAG, "NativeUnifiedADData setNativeAdEventListener " + nameOf(listener));
    }

    public void bindAdToView(Activity activity, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        Log.d(TAG, "NativeUnifiedADData bindAdToView activity=" + nameOf(activity)
                + " container=" + nameOf(container)
                + " params=" + (params == null ? null : params.width + "x" + params.height)
                + " clickViews=" + sizeOf(clickViews)
                + " creativeViews=" + sizeOf(creativeViews));
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        Log.d(TAG, "NativeUnifiedADData bindMediaView mediaView=" + nameOf(mediaView)
                + " option=" + new Gson().toJson(option)
                + " listener=" + nameOf(listener));
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
        Log.d(TAG, "NativeUnifiedADData bindImageViews imageViews=" + sizeOf(imageViews)
                + " defaultImageRes=" + defaultImageRes);
    }

    private static String nameOf(Object o) {
        return o == null ? null : o.getClass().getName();
    }

    private static String sizeOf(List<?> list) {
        return list == null ? null : String.valueOf(list.size());
    }
}
