/* Stand-in for the Kwai open SDK (not served by any reachable registry): the listener
   that receives every answer of a Kwai app. */
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {

    void onRespResult(BaseResp resp);
}
