/* Stand-in for a NetEase one-key sign-in SDK listener (not served by any reachable registry). */
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    void onClick(int type, int code);
}
