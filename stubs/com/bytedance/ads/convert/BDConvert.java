/* Stand-in for the ByteDance ad-conversion SDK (not served by any reachable registry): logs the init
   request; no report server is reachable from here. */
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
    private static final String TAG = "BDConvert";
    public static final BDConvert INSTANCE = new BDConvert();

    public void init(Context context, BDConvertConfig config, Activity activity) {
        String androidId = config.getCustomAndroidIDCallback() == null ? null
                : config.getCustomAndroidIDCallback().getAndroidId();
        Log.d(TAG, "init enableOAID=" + config.isEnableOAID() + " androidId=" + androidId
                + " activity=" + (activity == null ? null : activity.getClass().getName()));
    }
}
