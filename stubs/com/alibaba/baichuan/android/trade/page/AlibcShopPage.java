/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): the page of
   a shop. */
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {

    public AlibcShopPage(String shopId) {
        super("https://shop" + shopId + ".taobao.com");
    }
}
