/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): the runtime's
   start-up settings that the host program reads and sets. */
package io.dcloud.common.util;

public class BaseInfo {
    /** Asset path of the control file (dcloud_control.xml) that names the app to boot. */
    public static String sBaseControlPath;
    /** The appid of the uni-app the runtime boots, read from the control file at start-up. */
    public static String sDefaultBootApp;
}
