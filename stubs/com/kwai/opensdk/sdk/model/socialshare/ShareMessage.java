/* Stand-in for the Kwai open SDK (not served by any reachable registry): the social
   share request and its answer. */
package com.kwai.opensdk.sdk.model.socialshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;

public class ShareMessage {

    public static class Req extends BaseReq {
        public KwaiMediaMessage message;
    }

    public static class Resp extends BaseResp {
    }
}
