/*
 * Opens Taobao item or shop pages through the Alibaba trade SDK with affiliate parameters.
 * initThirdSdk starts the SDK with the BEFORE_CALL_API strategy and a callback that only logs the
 * outcome. openTaobaoTradeImpl parses a JSON object, maps known keys onto affiliate, display and
 * extra parameters, and opens either a given URL or a detail or shop page in the current activity.
 * Any exception on that path, such as bad JSON or a bad fail-mode index, is caught and only
 * printed.
 */
package com.j.jcnlibrary.third.impl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.google.gson.Gson;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.manager.JcnActivityManager;
import com.j.jcnlibrary.third.inner.IShare;
import com.j.jcnlibrary.third.inner.IThird;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;

import java.util.HashMap;
import java.util.Map;

public class TaoKeImpl implements IThird {
    @Override
    public ThirdType getIThirdType() {
        return ThirdType.TAOKE;
    }

    @Override
    public void preInit(String channelName) {

    }

    @Override
    public void initThirdSdk(String channelName) {
        // The init outcome is only logged; nothing records whether it succeeded.
        AlibcTradeSDK.init((Application) JcnLibApplication.getAppContext(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.d("TaoKeImpl", "init success");
            }

            @Override
            public void onFailure(int code, String msg) {
                //初始化失败，可以根据code和msg判断失败原因，详情参见错误码表
                Log.d("TaoKeImpl", "init failed, code: " + code + ", msg: " + msg);
            }
        }, AlibcTradeSDK.InitStrategy.BEFORE_CALL_API);
    }

    @Override
    public IShare getShareImpl(ShareChannel channel) {
        return null;
    }

    /**
     * param is a JSON object whose recognised keys are all optional; e.g.
     * {"itemId":"123","pid":"p1"} opens the detail page of item 123 with pid p1.
     */
    public void openTaobaoTradeImpl(String param, AlibcTradeCallback tradeCallback) {
        try {
            Gson gson = new Gson();
            // Every field should be a JSON string: values are read back as String, so a number or
            // boolean fails the cast and lands in the catch. A null param gives a null map and
            // fails at the first containsKey.
            HashMap<String, String> paramMap = gson.fromJson(param, HashMap.class);
            Log.d("AlibcTrade", "schemeParam: " + param);

            // Starts with blank affiliate fields that pid and aid overwrite when present.
            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
            AlibcShowParams showParams = new AlibcShowParams();
            // Stays null unless itemId or shopId is given; itemId wins when both are present.
            AlibcBasePage page = null;

            //打开商品详情页
            if(paramMap.containsKey("itemId")) {
                page = new AlibcDetailPage(paramMap.get("itemId"));
            } else if(paramMap.containsKey("shopId")) {
                page = new AlibcShopPage(paramMap.get("shopId"));
            }

            if (paramMap.containsKey("pid")) {
                String pid = paramMap.get("pid");
                taokeParams.setPid(pid);
            }

            if (paramMap.containsKey("aid")) {
                String aid = paramMap.get("aid");
                taokeParams.setAdzoneid(aid);
            }

            if(paramMap.containsKey("clientType")) {
                showParams.setClientType(paramMap.get("clientType"));
            }

            if (paramMap.containsKey("backUrl")) {
                String backUrlStr = paramMap.get("backUrl");
                // Only the exact text true sets a back URL; any other value leaves it unset.
                if ("true".equals(backUrlStr)) {
                    showParams.setBackUrl("alisdk://");
                }
            }

            if (paramMap.containsKey("nativeFailMode")) {
                String nativeFailModeStr = paramMap.get("nativeFailMode");
                // A present but empty value is read as index 0.
                if (TextUtils.isEmpty(nativeFailModeStr)) {
                    nativeFailModeStr = "0";
                }
                // The number indexes the enum in declaration order, e.g. "1" picks the second
                // constant; non-numeric or out-of-range text throws and is caught.
                AlibcFailModeType type = AlibcFailModeType.values()[Integer.parseInt(nativeFailModeStr)];
                showParams.setNativeOpenFailedMode(type);
            }
            // Sent empty; no key fills it.
            Map<String, String> trackParams = new HashMap<>();

            Map<String, String> exParams = new HashMap<>();
            if (paramMap.containsKey("sellerId")) {
                exParams.put("sellerId", paramMap.get("sellerId"));
            }
            if (paramMap.containsKey("taokeAppkey")) {
                exParams.put("taokeAppkey", paramMap.get("taokeAppkey"));
            }
            taokeParams.setExtraParams(exParams);

            // openByUrl takes precedence: its value is opened as a URL and any page chosen above
            // is ignored. Otherwise the page opens with biz code detail.
            if (paramMap.containsKey("openByUrl")) {
                String openByUrlStr = paramMap.get("openByUrl");
                AlibcTrade.openByUrl(JcnActivityManager.getInstance().getCurrentActivity(), "", openByUrlStr, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, tradeCallback);
            } else {
                AlibcTrade.openByBizCode(JcnActivityManager.getInstance().getCurrentActivity(), page, null, new WebViewClient(), new WebChromeClient(), "detail", showParams, taokeParams, trackParams, tradeCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
