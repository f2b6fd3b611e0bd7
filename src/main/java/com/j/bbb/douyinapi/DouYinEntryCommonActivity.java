/*
 * Receives responses from the DouYin open SDK. onCreate hands the launching intent to the API with
 * this activity as the handler, and onResp forwards share results to the share callback held by
 * ThirdSdkManager.
 */
package com.j.bbb.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.inner.IShare;

/**
 *  抖音回调入口
 */
public class DouYinEntryCommonActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(this.getIntent(), this);
    }


    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        // Responses of any other type are ignored and do not finish the activity.
        if (type == 4) {// 分享回调

            // errorCode 为 0 或 -2 时原样回传，其他错误码按未知处理
            if (ThirdSdkManager.getInstance().getShareCallback() != null) {
                int code;
                // For example errorCode -1 becomes the SHARE_UNKNOWN code, while 0 and -2 reach
                // the callback unchanged.
                if (resp.errorCode != 0 && resp.errorCode != -2) {
                    code = IShare.ShareBackCode.SHARE_UNKNOWN.getCode();
                } else {
                    code = resp.errorCode;
                }
                ThirdSdkManager.getInstance().getShareCallback().invoke(code);
            }
            // Finishes even when no share callback is registered.
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // Only shows a long toast; the activity is not finished here.
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
