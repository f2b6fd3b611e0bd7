/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): the callback
   of AlibcTradeSDK.init. */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
