/* Stand-in for the GDT (Tencent) ad SDK (not served by any reachable registry): an ad view the SDK
   draws itself; here it draws nothing and logs each request. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private static final String TAG = "GDT";
    private boolean destroyed;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void sendWinNotification(Map<String, Object> result) {
        Log.d(TAG, "NativeExpressADView sendWinNotification " + new Gson().toJson(result));
    }

    public void sendLossNotification(Map<String, Object> result) {
        Log.d(TAG, "NativeExpressADView sendLossNotification " + new Gson().toJson(result));
    }

    @Override
    public void setBidECPM(int price) {
        Log.d(TAG, "NativeExpressADView setBidECPM " + price);
    }

    public void render() {
        Log.d(TAG, "NativeExpressADView render");
    }

    public void destroy() {
        destroyed = true;
        Log.d(TAG, "NativeExpressADView destroy");
    }

    public boolean isValid() {
        return !destroyed;
    }
}
