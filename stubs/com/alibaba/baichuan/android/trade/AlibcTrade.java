/* Stand-in for the Alibaba Baichuan (Taobao) trade SDK (not served by any reachable registry): hands a page
   URL to the installed Taobao app and reports the outcome to the callback. */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class AlibcTrade {

    private static final String TAG = "Baichuan";
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    public static final int RESULT_HANDED_OVER = 0;
    public static final int ERROR_EMPTY_URL = 1;
    public static final int ERROR_NO_PAGE = 2;
    public static final int ERROR_TAOBAO_NOT_INSTALLED = 3;
    public static final int ERROR_OPEN_FAILED = 4;
    /** Extra holding the request JSON in the intent handed to Taobao. */
    public static final String EXTRA_REQUEST = "baichuan.request";

    /**
     * Unlike the real Baichuan SDK, this stub ignores the WebView, its two clients and the show
     * parameters, so it never shows a page itself and never falls back to H5 when Taobao is
     * missing.
     */
    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("identity", identity);
        request.put("url", url);
        request.put("showParams", showParams);
        request.put("taokeParams", taokeParams);
        request.put("trackParams", trackParams);
        String json = new Gson().toJson(request);
        Log.d(TAG, "openByUrl url: " + url + " request: " + json);
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(ERROR_EMPTY_URL, "empty url");
            return ERROR_EMPTY_URL;
        }
        return handOver(activity, url, json, callback);
    }

    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
                                    WebViewClient webViewClient, WebChromeClient webChromeClient,
                                    String bizCode, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                    Map<String, String> trackParams, AlibcTradeCallback callback) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("page", page);
        request.put("bizCode", bizCode);
        request.put("showParams", showParams);
        request.put("taokeParams", taokeParams);
        request.put("trackParams", trackParams);
        String json = new Gson().toJson(request);
        Log.d(TAG, "openByBizCode page: " + (page != null ? page.getUrl() : null) + " bizCode: " + bizCode
                + " request: " + json);
        if (page == null) {
            callback.onFailure(ERROR_NO_PAGE, "no page to open");
            return ERROR_NO_PAGE;
        }
        return handOver(activity, page.getUrl(), json, callback);
    }

    private static int handOver(Activity activity, String url, String json, AlibcTradeCallback callback) {
        Context context = activity != null ? activity : AlibcTradeSDK.application;
        try {
            context.getPackageManager().getPackageInfo(TAOBAO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "not handed over: " + TAOBAO_PACKAGE + " is not installed");
            callback.onFailure(ERROR_TAOBAO_NOT_INSTALLED, "taobao not installed");
            return ERROR_TAOBAO_NOT_INSTALLED;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(TAOBAO_PACKAGE);
        intent.putExtra(EXTRA_REQUEST, json);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "not handed over: " + e);
            callback.onFailure(ERROR_OPEN_FAILED, "taobao could not be opened");
            return ERROR_OPEN_FAILED;
        }
        // The real SDK reports success once the trade in Taobao ends, as an add to cart or a
        // payment; here success only means that Taobao's activity was started.
        callback.onTradeSuccess(new AlibcTradeResult());
        return RESULT_HANDED_OVER;
    }
}
