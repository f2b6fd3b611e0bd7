/* Stand-in for the GeTui push SDK's service (not served by any reachable registry): an empty service,
   since no push server is reachable from here. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
