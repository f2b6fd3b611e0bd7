/* Stand-in for the Kwai open SDK (not served by any reachable registry): an answer
   of a Kwai app, handed to the SDK through KwaiOpenAPI.handleResponse. */
package com.kwai.opensdk.sdk.model.base;

public class BaseResp {

    public int errorCode;
    public String errorMsg;
    public String transaction;
}
