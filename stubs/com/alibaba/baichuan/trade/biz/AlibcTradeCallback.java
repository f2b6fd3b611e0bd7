/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): the callback
   of AlibcTrade.openByUrl / openByBizCode. */
package com.alibaba.baichuan.trade.biz;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
