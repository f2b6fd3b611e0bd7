/* Stand-in for a NetEase one-key sign-in SDK listener (not served by any reachable registry). */
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

public interface LoginListener {
    boolean onDisagreePrivacy(TextView privacyText, Button loginButton);
}
