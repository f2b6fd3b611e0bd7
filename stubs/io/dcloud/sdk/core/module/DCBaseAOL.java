/* Stand-in for the DCloud uni-app ad host (not served by any reachable registry): base class of an
   ad network's ad entry; the host hands its callbacks in through setFeedAdCallback. */
package io.dcloud.sdk.core.module;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import io.dcloud.sdk.core.entry.DCloudAOLSlot;
import io.dcloud.sdk.core.interfaces.AOLLoader;

public abstract class DCBaseAOL {
    private static final String TAG = "DCloud";
    private AOLLoader.FeedAdInteractionListener feedAdCallback;

    public DCBaseAOL(DCloudAOLSlot slot, Activity activity) {
        Log.d(TAG, "ad entry created for " + (activity == null ? null : activity.getClass().getName()));
    }

    public void biddingFail(int winnerPrice, int state, int winnerId) {
        Log.d(TAG, getType() + " biddingFail winnerPrice=" + winnerPrice + " state=" + state + " winnerId=" + winnerId);
    }

    public void biddingSuccess(int winnerPrice, int price) {
        Log.d(TAG, getType() + " biddingSuccess winnerPrice=" + winnerPrice + " price=" + price);
    }

    public void setFeedAdCallback(AOLLoader.FeedAdInteractionListener callback) {
        this.feedAdCallback = callback;
    }

    public AOLLoader.FeedAdInteractionListener getFeedAdCallback() {
        return feedAdCallback;
    }

    public abstract String getType();

    public abstract void destroy();

    public abstract View getExpressAdView(Activity activity);

    public abstract boolean isValid();

    public abstract void render();
}
