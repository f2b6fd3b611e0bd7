/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): the JS callback
   handed to a module method; the runtime implements it. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Answers JS once; the callback is released afterwards. */
    void invoke(Object data);

    /** Answers JS and keeps the callback for further answers. */
    void invokeAndKeepAlive(Object data);
}
