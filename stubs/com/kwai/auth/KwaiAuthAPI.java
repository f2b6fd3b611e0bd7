/* Stand-in for the Kwai open SDK (not served by any reachable registry): the auth
   module's init; here it only logs the call. */
package com.kwai.auth;

import android.app.Application;
import android.util.Log;

public class KwaiAuthAPI {

    public static void init(Application application) {
        Log.d("Kwai", "KwaiAuthAPI.init: " + application);
    }
}
