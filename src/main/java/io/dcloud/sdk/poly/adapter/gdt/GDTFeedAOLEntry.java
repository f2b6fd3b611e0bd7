/*
 * Wraps one loaded native feed ad behind the DCBaseAOL feed interface. The ad is held in adEntry
 * as either a ready-made express view or a unified data object that is laid out around host views.
 * Bidding results arrive through biddingSuccess or biddingFail and are forwarded to the ad object,
 * and the winning price is kept and applied again in render for express ads. For unified ads,
 * getNativeAdInfo exposes the creative fields under integer keys, getVideoView creates the
 * MediaView for video ads, and registerViewForInteraction wraps the host container and binds
 * click, video and image views. The ad SDK's event and media callbacks are relayed to the feed
 * callback and to the optional video and download listeners.
 */
package io.dcloud.sdk.poly.adapter.gdt;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import io.dcloud.sdk.core.entry.DCloudAOLSlot;
import io.dcloud.sdk.core.interfaces.AOLLoader;
import io.dcloud.sdk.core.module.DCBaseAOL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own event and media listener, so this one instance receives the SDK callbacks
 * registered in registerViewForInteraction.
 */
class GDTFeedAOLEntry extends DCBaseAOL implements AOLLoader.NativeAOLListener, NativeADEventListener, NativeADMediaListener{
    /**
     * Set through setAdEntry before anything else. Every method checks its runtime type, and the
     * listener setters ignore their argument until it holds a NativeUnifiedADData.
     */
    public Object adEntry;//NativeUnifiedADData  NativeExpressADView
    public AOLLoader.AppDownloadListener appDownloadListener;
    public AOLLoader.VideoAdListener videoAdListener;
    public MediaView mediaView;
    /**
     * Winning price from biddingSuccess. It stays 0 if no win was reported, and render passes it
     * to setBidECPM for express ads.
     */
    public int bidEcpm = 0;
    public GDTFeedAOLEntry(DCloudAOLSlot adInfo, Activity toActivity) {
        super(adInfo, toActivity);
    }

    @Override
    public void biddingFail(int winnerPrice, int state, int winnerId) {
        super.biddingFail(winnerPrice, state, winnerId);
        if (adEntry != null) {
            // winnerId 2 maps to loss reason 1 and any other id to 10001. For example,
            // biddingFail(500, 0, 3) sends winPrice 500 and lossReason 10001, and adnId is always
            // 2.
            int lossReason = winnerId == 2 ? 1 : 10001;
            HashMap<String, Object> biddingResult = new HashMap<>();
            biddingResult.put("winPrice", winnerPrice);
            biddingResult.put("lossReason", lossReason);
            biddingResult.put("adnId", 2);
            // An entry of any other type sends no notification after the base class has recorded
            // the result.
            if (adEntry instanceof NativeExpressADView) {
                ((NativeExpressADView) adEntry).sendLossNotification(biddingResult);
            }else if (adEntry instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adEntry).sendLossNotification(biddingResult);
            }
        }
    }

    @Override
    public void biddingSuccess(int winnerPrice, int price) {
        super.biddingSuccess(winnerPrice, price);
        if (adEntry != null) {
            // Stored only when an entry exists, so a win reported before setAdEntry leaves bidEcpm
            // at 0.
            bidEcpm = winnerPrice;
            HashMap<String, Object> biddingResult = new HashMap<>();
            // The winning price goes as the expected cost and the passed price as the highest
            // losing price.
            biddingResult.put("expectCostPrice", winnerPrice);
            biddingResult.put("highestLossPrice", price);
            if (adEntry instanceof NativeExpressADView) {
                ((NativeExpressADView) adEntry).sendWinNotification(biddingResult);
            }else if (adEntry instanceof NativeUnifiedADData) {
                ((NativeUnifiedADData) adEntry).sendWinNotification(biddingResult);
            }
        }
    }

    @Override
    public String getType() {
        return "gdt";
    }

    @Override
    public void destroy() {
        if (adEntry instanceof NativeExpressADView) {
            ((NativeExpressADView) adEntry).destroy();
        }else if (adEntry instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) adEntry).destroy();
        }
        // Once cleared, isValid returns false and getNativeAdInfo returns an empty array.
        adEntry = null;
    }

    /**
     * Ignored for express ads and before setAdEntry. The stored listener receives status changes
     * in onADStatusChanged.
     */
    public void setAppDownloadListener(AOLLoader.AppDownloadListener appDownloadListener) {
        if (adEntry instanceof NativeUnifiedADData) {
            this.appDownloadListener = appDownloadListener;
        }
    }

    public void setAdEntry(Object adEntry) {
        this.adEntry = adEntry;
    }

    /**
     * Only unified ads report a close, with an empty reason string.
     */
    public void dislike(Activity activity) {
        if (adEntry instanceof NativeUnifiedADData) {
            if (getFeedAdCallback() != null) {
                getFeedAdCallback().onClosed("");
            }
        }
    }

    @Override
    public View getExpressAdView(Activity activity) {
        if (adEntry instanceof View) {
            // An express view that already has a parent cannot be added to another one. That case
            // is reported as both a render failure and a show error, and no view is returned.
            if (((View) adEntry).getParent() != null) {
                if (getFeedAdCallback() != null) {
                    getFeedAdCallback().onRenderFail();
                    getFeedAdCallback().onShowError();
                }
                return null;
            }
        }
        // Unified ads have no ready-made view and yield null here.
        if (adEntry instanceof NativeExpressADView) {
            return (View) adEntry;
        }
        return null;
    }

    /**
     * False when no entry is set, including after destroy.
     */
    @Override
    public boolean isValid() {
        if (adEntry instanceof NativeExpressADView) {
            return ((NativeExpressADView) adEntry).isValid();
        }else if (adEntry instanceof NativeUnifiedADData) {
            return ((NativeUnifiedADData) adEntry).isValid();
        }
        return false;
    }

    /**
     * Returns an empty array unless the entry is a unified ad. The value under 1008 and whether
     * 1009 or 1010 are filled depend on the pattern type.
     */
    public SparseArray<Object> getNativeAdInfo() {
        SparseArray<Object> sparseArray = new SparseArray<>();
        if (adEntry instanceof NativeUnifiedADData) {
            sparseArray.put(1004, ((NativeUnifiedADData) adEntry).getTitle());
            sparseArray.put(1000, ((NativeUnifiedADData) adEntry).getButtonText());
            sparseArray.put(1001, ((NativeUnifiedADData) adEntry).getDesc());
            sparseArray.put(1002, ((NativeUnifiedADData) adEntry).getIconUrl());
            // 1005 is always false in this adapter.
            sparseArray.put(1005, false);
            // App ads put 1 under 1007 plus an AppInfo under 1006 whose getters read the
            // getAppMiitInfo result captured here. Other ads put 0 under 1007.
            if (((NativeUnifiedADData) adEntry).isAppAd()) {
                //app
                NativeUnifiedADAppMiitInfo appMiitInfo = ((NativeUnifiedADData) adEntry).getAppMiitInfo();
                sparseArray.put(1007, 1);
                sparseArray.put(1006, new AOLLoader.AppInfo() {

                    @Override
                    public String getPermissionInfoUrl() {
                        return appMiitInfo.getPermissionsUrl();
                    }

                    @Override
                    public String getAppName() {
                        return appMiitInfo.getAppName();
                    }

                    @Override
                    public String getAppPackageName() {
                        return "";
                    }

                    @Override
                    public String getAppVersion() {
                        return appMiitInfo.getVersionName();
                    }

                    @Override
                    public String getDeveloperName() {
                        return appMiitInfo.getAuthorName();
                    }

                    @Override
                    public String getApkSize() {
                        // The size is turned into text by string concatenation, and download count
                        // and score below are converted the same way.
                        return appMiitInfo.getPackageSizeBytes() + "";
                    }

                    @Override
                    public String getPrivacyUrl() {
                        return appMiitInfo.getPrivacyAgreement();
                    }

                    @Override
                    public String getFunctionDescUrl() {
                        return appMiitInfo.getDescriptionUrl();
                    }

                    @Override
                    public String getAppDownloadCount() {
                        return ((NativeUnifiedADData) adEntry).getDownloadCount() + "";
                    }

                    @Override
                    public String getAppScore() {
                        return ((NativeUnifiedADData) adEntry).getAppScore() + "";
                    }
                });
            }else {
                sparseArray.put(1007, 0);
            }

            // Pattern 3 gives 1008 = 3 with one image per URL from getImgList. Patterns 1 and 4
            // give 1008 = 2 with a single image. Pattern 2 gives 1008 = 1 plus a duration under
            // 1010. Any other pattern gives 1008 = 0 and no image list.
            int adPatternType = ((NativeUnifiedADData) adEntry).getAdPatternType();
            if (adPatternType == 3) {
                //三小图广告时，通过getImgList获取多张图片
                sparseArray.put(1008, 3);
                List<String> imgList = ((NativeUnifiedADData) adEntry).getImgList();
                List<AOLLoader.AdImage>  adImageList = new ArrayList<>();
                // A null or empty list still stores an empty image list under 1009.
                if (imgList != null && imgList.size() > 0) {
                    for (String img : imgList) {
                        // Every image reports the same width, height and validity, read from the
                        // ad entry when asked.
                        adImageList.add(new AOLLoader.AdImage() {
                            @Override
                            public String getUrl() {
                                return img;
                            }

                            @Override
                            public boolean isValid() {
                                return ((NativeUnifiedADData) adEntry).isValid();
                            }

                            @Override
                            public int getHeight() {
                                return ((NativeUnifiedADData) adEntry).getPictureHeight();
                            }

                            @Override
                            public int getWidth() {
                                return ((NativeUnifiedADData) adEntry).getPictureWidth();
                            }
                        });
                    }
                }
                sparseArray.put(1009, adImageList);
            }else if (adPatternType == 4 || adPatternType == 1) {
                sparseArray.put(1008, 2);
                //图片广告时为图片的URL地址
                ((NativeUnifiedADData) adEntry).getImgUrl();
                List<AOLLoader.AdImage>  adImageList = new ArrayList<>();
                adImageList.add(new AOLLoader.AdImage() {
                    @Override
                    public String getUrl() {
                        return ((NativeUnifiedADData) adEntry).getImgUrl();
                    }

                    @Override
                    public boolean isValid() {
                        return ((NativeUnifiedADData) adEntry).isValid();
                    }

                    @Override
                    public int getHeight() {
                        return ((NativeUnifiedADData) adEntry).getPictureHeight();
                    }

                    @Override
                    public int getWidth() {
                        return ((NativeUnifiedADData) adEntry).getPictureWidth();
                    }
                });
                sparseArray.put(1009, adImageList);
            }else if (adPatternType == 2) {
                //视频广告
                sparseArray.put(1008, 1);
                // The cast makes this a floating-point division, so 15500 becomes 15.5 rather than
                // 15.
                sparseArray.put(1010, ((double) ((NativeUnifiedADData) adEntry).getVideoDuration() / 1000));
            }else {
                sparseArray.put(1008, 0);
            }
        }
        return sparseArray;
    }

    /**
     * Creates the MediaView once, and only for pattern type 2. For other ads it returns the field
     * unchanged, which stays null unless an earlier call created it. A video ad binds in
     * registerViewForInteraction only if this ran first.
     */
    public View getVideoView(Activity activity) {
        if (adEntry instanceof NativeUnifiedADData) {
            if (((NativeUnifiedADData) adEntry).getAdPatternType() == 2) {
                if (mediaView == null) {
                    mediaView = new MediaView(activity);
                }
            }
        }
        return mediaView;
    }

    @Override
    public void render() {
        // Same parent check as getExpressAdView, so an already attached view is not rendered
        // again.
        if (adEntry instanceof View) {
            if (((View) adEntry).getParent() != null) {
                if (getFeedAdCallback() != null) {
                    getFeedAdCallback().onRenderFail();
                    getFeedAdCallback().onShowError();
                }
                return;
            }
        }
        // The stored winning price is applied before rendering. Unified ads have nothing to render
        // here and report a render failure.
        if (adEntry instanceof NativeExpressADView) {
            ((IBidding) adEntry).setBidECPM(bidEcpm);
            ((NativeExpressADView) adEntry).render();
        }else if (getFeedAdCallback() != null) {
            getFeedAdCallback().onRenderFail();
        }
    }

    /**
     * Relayed from the unified ad's event listener set in registerViewForInteraction.
     */
    @Override
    public void onADExposed() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShow();
        }
    }

    @Override
    public void onADClicked() {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onClicked();
        }
    }

    /**
     * An ad error is reported to the feed as a show error.
     */
    @Override
    public void onADError(AdError adError) {
        if (getFeedAdCallback() != null) {
            getFeedAdCallback().onShowError();
        }
    }

    /**
     * Only unified app ads are mapped. Status 1, 4, 8 and 16 become installed, active, finished
     * and failed calls with the fixed values 100 and 50 and null names, and any other status is
     * ignored.
     */
    @Override
    public void onADStatusChanged() {
        if (adEntry instanceof NativeUnifiedADData) {
            if (((NativeUnifiedADData) adEntry).isAppAd()) {
                int appStatus = ((NativeUnifiedADData) adEntry).getAppStatus();
                switch (appStatus) {
                    case 1:
                        if (appDownloadListener != null) {
                            appDownloadListener.onInstalled(null, null);
                        }
                        break;
                    case 4:
                        if (appDownloadListener != null) {
                            appDownloadListener.onDownloadActive(100L, 50L, null, null);
                        }
                        break;
                    case 8:
                        if (appDownloadListener != null) {
                            appDownloadListener.onDownloadFinished(100L, null, null);
                        }
                        break;
                    case 16:
                        if (appDownloadListener != null) {
                            appDownloadListener.onDownloadFailed(100L, 50L, null, null);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Init, loading, ready, click and stop events are not relayed.
     */
    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    /**
     * The duration argument is dropped, and only the load event is forwarded.
     */
    @Override
    public void onVideoLoaded(int videoDuration) {
        if (videoAdListener != null) {
            videoAdListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoStart() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoPause() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoResume() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdResume();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete();
        }
    }

    /**
     * Error code and message are unpacked from the SDK error.
     */
    @Override
    public void onVideoError(AdError adError) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onVideoStop() {

    }

    /**
     * Must follow setAdEntry. The listener fires only for events from a MediaView bound in
     * registerViewForInteraction.
     */
    public void setVideoAdListener(AOLLoader.VideoAdListener videoAdListener) {
        if (adEntry instanceof NativeUnifiedADData) {
            this.videoAdListener = videoAdListener;
        }
    }

    /**
     * Wraps the host container in a NativeAdContainer, reusing one from an earlier call. It then
     * binds the ad's click and creative views and either the media view or the image views.
     */
    public void registerViewForInteraction(Activity activity, FrameLayout container, List<View> clickViewList, List<View> creativeViewList, List<ImageView> imageViewList) {
        if (adEntry instanceof NativeUnifiedADData) {
            // A video ad without a MediaView is not bound at all, so getVideoView must run first.
            if (mediaView == null && ((NativeUnifiedADData) adEntry).getAdPatternType() == 2) {
                return;
            }
            NativeAdContainer containerView;
            // On a repeated call the existing wrapper is kept. Children tagged with the marker
            // string stay and every other child is removed, with i stepped back so the child that
            // shifts into the freed index is checked next.
            if (container.getChildAt(0) instanceof NativeAdContainer) {
                containerView = (NativeAdContainer) container.getChildAt(0);
                int childCount = containerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = containerView.getChildAt(i);
                    if (view != null) {
                        Object tag = view.getTag();
                        if (tag instanceof String) {
                            if (tag.equals("gdt_view_tag")) {
                                continue;
                            }else {
                                containerView.removeView(view);
                                i--;
                            }
                        }else {
                            containerView.removeView(view);
                            i--;
                        }
                    }
                }
            }else {
                // On the first call, every host child moves into the new wrapper with its own
                // layout params, and the wrapper then fills the host container.
                containerView = new NativeAdContainer(activity);
                while (container.getChildCount() > 0) {
                    View child = container.getChildAt(0);
                    // The tag marks the child as host content so a later call keeps it.
                    child.setTag("gdt_view_tag");
                    // Detaches the child without requesting a layout pass. It must be detached
                    // first, because addView rejects a view that still has a parent.
                    container.removeViewInLayout(child);
                    containerView.addView(child, child.getLayoutParams());
                }
                container.removeAllViews();
                container.addView(containerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }

            ((NativeUnifiedADData) adEntry).setNativeAdEventListener(this);
            ((NativeUnifiedADData) adEntry).bindAdToView(activity, containerView, null, clickViewList, creativeViewList);
            // Video plays with sound and without user controls, and this instance receives the
            // media callbacks.
            if (mediaView != null) {
                ((NativeUnifiedADData) adEntry).bindMediaView(mediaView, new VideoOption.Builder()
                        .setAutoPlayMuted(false)
                        .setEnableUserControl(false).build(), this);
            }else if (((NativeUnifiedADData) adEntry).getAdPatternType() != 2) {
                // Without a media view, non-video ads bind the given image views, if any, starting
                // at index 0.
                if(imageViewList != null && !imageViewList.isEmpty()) {
                    ((NativeUnifiedADData) adEntry).bindImageViews(imageViewList, 0);
                }
            }
        }
    }
}
