/* Stand-in for the Douyin open SDK (not served by any reachable registry): starting the
   SDK's event tracker; here it only logs that it was asked to start. */
package com.bytedance.sdk.open.aweme.adapter.openevent;

import android.util.Log;

public class OpenTrackerManager {

    public static void start() {
        Log.d("DouYin", "OpenTrackerManager.start");
    }
}
