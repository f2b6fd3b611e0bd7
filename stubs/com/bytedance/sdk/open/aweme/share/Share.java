/* Stand-in for the Douyin open SDK (not served by any reachable registry): the request
   to share media to Douyin (sent by DouYinOpenApi.share). */
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;

public class Share {

    public static class Request extends BaseReq {
        public ShareParam shareParam;
        public MediaContent mMediaContent;
        public boolean shareToPublish;
    }
}
