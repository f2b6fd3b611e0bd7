/* Stand-in for the GeTui push SDK (not served by any reachable registry): logs each request; the push
   server is not reachable from here, so no client id or message ever arrives on its own. */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "GeTui";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        Log.d(TAG, "preInit");
    }

    public void initialize(Context context) {
        Log.d(TAG, "initialize");
    }
}
