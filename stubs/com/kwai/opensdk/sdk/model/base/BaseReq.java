/* Stand-in for the Kwai open SDK (not served by any reachable registry): the base of
   every request sent to a Kwai app. */
package com.kwai.opensdk.sdk.model.base;

public abstract class BaseReq {

    public String transaction;
    public String sessionId;
    private String[] platformArray;

    /** The Kwai apps the request may go to, in order: "kwai_app", "nebula_app". */
    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }
}
