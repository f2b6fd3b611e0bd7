/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): the result
   passed to AlibcTradeCallback.onTradeSuccess when a page was handed to Taobao. */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
