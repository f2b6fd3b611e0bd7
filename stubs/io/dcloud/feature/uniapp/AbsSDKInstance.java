/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): the uni-app
   instance the runtime hands to a module; the runtime implements it. */
package io.dcloud.feature.uniapp;

import java.util.Map;

public abstract class AbsSDKInstance {
    public abstract void fireGlobalEventCallback(String eventName, Map<String, Object> params);
}
