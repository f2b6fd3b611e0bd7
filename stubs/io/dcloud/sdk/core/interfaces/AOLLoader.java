/* Stand-in for the DCloud uni-app ad host (not served by any reachable registry): the interfaces
   through which the host and an ad network's entry talk to each other. */
package io.dcloud.sdk.core.interfaces;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public interface AOLLoader {

    /** The host's callbacks for a feed ad. */
    interface FeedAdInteractionListener {
        void onClosed(String reason);

        void onRenderFail();

        void onShowError();

        void onShow();

        void onClicked();
    }

    /** What the host calls on a native feed entry. */
    interface NativeAOLListener {
        SparseArray<Object> getNativeAdInfo();

        View getVideoView(Activity activity);

        void registerViewForInteraction(Activity activity, FrameLayout container, List<View> clickViewList,
                                        List<View> creativeViewList, List<ImageView> imageViewList);

        void setAppDownloadListener(AppDownloadListener appDownloadListener);

        void setVideoAdListener(VideoAdListener videoAdListener);

        void dislike(Activity activity);
    }

    /** Facts about the app a download ad offers. */
    interface AppInfo {
        String getPermissionInfoUrl();

        String getAppName();

        String getAppPackageName();

        String getAppVersion();

        String getDeveloperName();

        String getApkSize();

        String getPrivacyUrl();

        String getFunctionDescUrl();

        String getAppDownloadCount();

        String getAppScore();
    }

    /** One picture of an ad. */
    interface AdImage {
        String getUrl();

        boolean isValid();

        int getHeight();

        int getWidth();
    }

    /** The host's callbacks for the download an app ad starts. */
    interface AppDownloadListener {
        void onInstalled(String fileName, String appName);

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);
    }

    /** The host's callbacks for a video ad. */
    interface VideoAdListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdResume();

        void onVideoAdComplete();

        void onVideoError(int code, String message);
    }
}
