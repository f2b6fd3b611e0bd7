/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): a Taobao page
   to open, known by its URL. */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    private final String url;

    protected AlibcBasePage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
