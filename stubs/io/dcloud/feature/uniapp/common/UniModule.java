/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): base class of the
   native modules that JS calls. */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public class UniModule {
    /** The uni-app instance this module serves; set by the runtime. */
    public AbsSDKInstance mUniSDKInstance;
}
