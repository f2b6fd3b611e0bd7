/*
 * Forwards the link it was started with to AppUtil.openAppByScheme and closes itself at once.
 */
package com.j.bbb.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.j.bbb.utils.AppUtil;
import com.j.jcnlibrary.utils.LogUtil;

public class SchemeActivity extends AppCompatActivity {
    public static final String SCHEME = "jcnchup";

    public static final String LINK_HOST = "link.host.example";
    public static final String HOST = "www.host.example";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String schemeStr = getIntent().getStringExtra("scheme");
        Uri uri = getIntent().getData();
        LogUtil.d("SchemeActivity", "uri = " + uri);
        if (uri != null || !TextUtils.isEmpty(schemeStr)){
            // 优先使用 Intent 数据，否则使用 extra 中的 scheme
            AppUtil.openAppByScheme(uri != null ? uri.toString():schemeStr);
        }
        // Reached on every path, so the activity never stays open.
        finish();
    }


}
