/* Stand-in for the Kwai open SDK (not served by any reachable registry): a web page
   to share. */
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiWebpageObject implements KwaiMediaObject {

    public String webpageUrl;
}
