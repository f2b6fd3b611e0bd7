/* Stand-in for the NetEase one-key sign-in SDK (not served by any reachable registry): logs each
   request; no carrier gateway is reachable, so no number or token is ever produced here. */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.util.Log;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final String TAG = "QuickLogin";
    private static final QuickLogin INSTANCE = new QuickLogin();

    /** Where the service's answer to prefetchMobileNumber is handed in. */
    public QuickLoginPreMobileListener preMobileListener;
    /** Where the authorization page's answer to onePass is handed in (this stand-in shows no page). */
    public QuickLoginTokenListener tokenListener;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
        Log.d(TAG, "init businessId=" + businessId);
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        Log.d(TAG, "setUnifyUiConfig");
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        Log.d(TAG, "prefetchMobileNumber");
        preMobileListener = listener;
        if (listener != null) {
            listener.onGetMobileNumberError("", "carrier gateway not reachable");
        }
    }

    public void onePass(QuickLoginTokenListener listener) {
        Log.d(TAG, "onePass");
        tokenListener = listener;
    }

    public void quitActivity() {
        Log.d(TAG, "quitActivity");
    }

    public void setPrivacyState(boolean state) {
        Log.d(TAG, "setPrivacyState " + state);
    }
}
