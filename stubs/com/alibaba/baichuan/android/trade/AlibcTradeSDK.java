/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): SDK init; it
   keeps the application (used when no activity is given) and reports success. */
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public enum InitStrategy {
        BEFORE_CALL_API
    }

    static Application application;

    public static void init(Application app, AlibcTradeInitCallback callback, InitStrategy strategy) {
        Log.d("Baichuan", "AlibcTradeSDK.init strategy: " + strategy);
        application = app;
        callback.onSuccess();
    }
}
