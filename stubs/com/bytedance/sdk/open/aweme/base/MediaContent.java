/* Stand-in for the Douyin open SDK (not served by any reachable registry): the media
   part of a share request. */
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {

    public MediaObject mMediaObject;
}
