/* Stand-in for the Kwai open SDK (not served by any reachable registry): the media of
   a post-share (publish) request. */
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {

    public ArrayList<String> mMultiMediaAssets;
    public String mTag;
}
