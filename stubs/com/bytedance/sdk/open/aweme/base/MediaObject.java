/* Stand-in for the Douyin open SDK (not served by any reachable registry): the common
   type of the media a MediaContent carries (ImageObject or VideoObject). */
package com.bytedance.sdk.open.aweme.base;

public interface MediaObject {
}
