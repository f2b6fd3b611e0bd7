/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): what to do
   when Taobao cannot be opened (kept in AlibcShowParams; the host picks it by index). */
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    NONE,
    JUMP_H5,
    JUMP_DOWNLOAD,
    JUMP_BROWSER
}
