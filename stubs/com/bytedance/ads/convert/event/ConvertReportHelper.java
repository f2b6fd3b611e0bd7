/* Stand-in for the ByteDance ad-conversion SDK's event reporter (not served by any reachable
   registry): logs each conversion event; nothing is sent. */
package com.bytedance.ads.convert.event;

import android.util.Log;

public class ConvertReportHelper {
    private static final String TAG = "BDConvert";

    public static void onEventRegister(String method, boolean success) {
        Log.d(TAG, "onEventRegister method=" + method + " success=" + success);
    }
}
