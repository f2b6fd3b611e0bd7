/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): the screen that
   shows the uni-app; here it only logs its life cycle, it runs no app. */
package io.dcloud;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import io.dcloud.common.util.BaseInfo;

public class PandoraEntryActivity extends Activity {
    private static final String TAG = "DCloud";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "PandoraEntryActivity onCreate, boot app " + BaseInfo.sDefaultBootApp);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "PandoraEntryActivity onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "PandoraEntryActivity onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "PandoraEntryActivity onDestroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "PandoraEntryActivity onConfigurationChanged, orientation " + newConfig.orientation);
    }
}
