/* Stand-in for the DCloud uni-app ad host (not served by any reachable registry): the ad slot an ad
   entry is created for. */
package io.dcloud.sdk.core.entry;

public class DCloudAOLSlot {
}
