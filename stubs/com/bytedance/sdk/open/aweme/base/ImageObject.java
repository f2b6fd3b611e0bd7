/* Stand-in for the Douyin open SDK (not served by any reachable registry): images to
   share, as paths or content URI strings. */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject implements MediaObject {

    public ArrayList<String> mImagePaths;
}
