/* Stand-in for the DCloud uni-app runtime (not served by any reachable registry): the runtime's web
   view screen; it logs the url it was started with and loads nothing. */
package io.dcloud;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WebviewActivity extends Activity {
    private static final String TAG = "DCloud";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "WebviewActivity url " + getIntent().getStringExtra("url"));
    }
}
