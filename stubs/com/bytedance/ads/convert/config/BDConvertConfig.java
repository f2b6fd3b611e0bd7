/* Stand-in for the ByteDance ad-conversion SDK's config (not served by any reachable registry):
   keeps the OAID flag and the android-id callback for BDConvert.init. */
package com.bytedance.ads.convert.config;

public class BDConvertConfig {
    private boolean enableOAID;
    private AndroidIdCallback customAndroidIDCallback;

    public void setEnableOAID(boolean enableOAID) {
        this.enableOAID = enableOAID;
    }

    public void setCustomAndroidIDCallback(AndroidIdCallback callback) {
        this.customAndroidIDCallback = callback;
    }

    public boolean isEnableOAID() {
        return enableOAID;
    }

    public AndroidIdCallback getCustomAndroidIDCallback() {
        return customAndroidIDCallback;
    }

    public interface AndroidIdCallback {
        String getAndroidId();
    }
}
