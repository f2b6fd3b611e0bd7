/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): where the app's
   bundled resources sit inside the APK assets. */
package io.dcloud.common.adapter.util;

public class DeviceInfo {
    /** Root of the bundled resources inside the assets, so root + "data/dcloud_control.xml" is an asset path. */
    public static String sBaseResRootPathName = "";
}
