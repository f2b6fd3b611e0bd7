/* Stand-in for the GDT (Tencent) ad SDK (not served by any reachable registry): the facts about the
   app a download ad offers; the ad server fills the fields. */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String appName;
    public String authorName;
    public long packageSizeBytes;
    public String permissionsUrl;
    public String privacyAgreement;
    public String versionName;
    public String descriptionUrl;

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getPackageSizeBytes() {
        return packageSizeBytes;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }
}
