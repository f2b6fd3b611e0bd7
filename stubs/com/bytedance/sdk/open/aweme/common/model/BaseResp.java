/* Stand-in for the Douyin open SDK (not served by any reachable registry): an answer
   of the Douyin app, built by DouYinOpenApi.handleIntent from the answering intent. */
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {

    public int errorCode;
    public String errorMsg;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
