/* Stand-in for the Kwai open SDK (not served by any reachable registry): the message
   of a social share request. */
package com.kwai.opensdk.sdk.model.socialshare;

public class KwaiMediaMessage {

    public KwaiMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
