/* Stand-in for the Douyin open SDK (not served by any reachable registry): keeps the
   SDK configuration and makes DouYinOpenApi objects. */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    private static DouYinOpenSDKConfig config;

    public static void initConfig(DouYinOpenSDKConfig sdkConfig) {
        Log.d("DouYin", "initConfig clientKey: " + sdkConfig.clientKey
                + " autoStartTracker: " + sdkConfig.autoStartTracker);
        config = sdkConfig;
    }

    /**
     * The api works with the given activity, or with the configured context when there is none.
     */
    public static DouYinOpenApi create(Activity activity) {
        Log.d("DouYin", "create with activity: " + activity);
        return new DouYinOpenApi(activity != null ? activity : config.context);
    }
}
