/* Stand-in for the Kwai open SDK (not served by any reachable registry): the common
   type of what a KwaiMediaMessage carries (e.g. KwaiWebpageObject). */
package com.kwai.opensdk.sdk.model.socialshare;

public interface KwaiMediaObject {
}
