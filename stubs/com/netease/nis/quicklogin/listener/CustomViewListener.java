/* Stand-in for a NetEase one-key sign-in SDK listener (not served by any reachable registry). */
package com.netease.nis.quicklogin.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface CustomViewListener {
    void onClick(Context context, Activity activity, View view);
}
