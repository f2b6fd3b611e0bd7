/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): the detail
   page of an item. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {

    public AlibcDetailPage(String itemId) {
        super("https://item.taobao.com/item.htm?id=" + itemId);
    }
}
