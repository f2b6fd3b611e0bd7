/* Stand-in for the Xiaohongshu share SDK (not served by any reachable registry): the callback
   of XhsShareSdk.registerApp. */
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {

    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception exception);
}
