/* Stand-in for the Xiaohongshu share SDK (not served by any reachable registry): the callback
   that receives the result of each shared note. */
package com.xingin.xhssharesdk.callback;

public interface XhsShareCallback {

    void onSuccess(String sessionId);

    void onError(String sessionId, int errorCode, String errorMessage, Throwable exception);

    void onError2(String sessionId, int errorCode, int extraCode, String errorMessage, Throwable exception);
}
