/* Stand-in for the Douyin open SDK (not served by any reachable registry): extra
   parameters of a share request. */
package com.bytedance.sdk.open.aweme.base;

public class ShareParam {

    public TitleObject titleObject;
}
