/*
 * Bridges JavaScript calls from the uni-app layer to native features: sharing, payment, downloads,
 * analytics, permission checks, saving media to the gallery, launching WeChat and Taobao, and
 * screen-capture flags. It also provides the quick-login methods it inherits from
 * QuickLoginModule. Most methods look up an implementation from the ThirdSdkManager singleton and
 * report back through a UniJSCallback. The uiThread flag on each @UniJSMethod picks the thread the
 * call runs on; initThirdSdk, showLog, mediaSaveToGallery and openPay run off the UI thread.
 */
package com.j.bbb.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.fastjson.JSONObject;
import com.j.bbb.JcnApplication;
import com.j.bbb.utils.AppUtil;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.manager.JcnActivityManager;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.impl.TaoKeImpl;
import com.j.jcnlibrary.third.impl.WeChatImpl;
import com.j.jcnlibrary.third.impl.share.WeChatShareImpl;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.j.jcnlibrary.utils.DownloadUtil;
import com.j.jcnlibrary.utils.ImageUtil;
import com.j.jcnlibrary.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.zjh.download.core.DownloadTask;

import io.dcloud.common.util.BaseInfo;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.net.URLEncoder;

public class JcnUniCommonModule extends QuickLoginModule {

    /**
     * Runs off the UI thread. SDK initialisation comes first, then AppUtil copies the hot-fix
     * loading video.
     */
    @UniJSMethod(uiThread = false)
    public void initThirdSdk() {
        //初始化Sdk
        ThirdSdkManager.getInstance().initSdk();
        AppUtil.copyHotFixLoadingVideo();
    }

    @UniJSMethod(uiThread = false)
    public void showLog(String tag, String text) {
        // The tag gets a "[LOG] " prefix, so tag home logs under "[LOG] home" at debug level.
        Log.d("[LOG] " + tag, text);
    }

    @UniJSMethod(uiThread = true)
    public void getMarketChannel(UniJSCallback callback) {
        // A null callback makes the call a no-op; getAppVersion and getDeviceId use the same
        // guard.
        if (callback != null) {
            callback.invoke(AppUtil.getMarketChannel());
        }
    }

    @UniJSMethod(uiThread = true)
    public void getAppVersion(UniJSCallback callback) {
        if (callback != null) {
            callback.invoke(AppUtil.getAppVersion(JcnApplication.getAppContext()));
        }
    }

    @UniJSMethod(uiThread = true)
    public void getDeviceId(UniJSCallback callback) {
        if(callback != null){
            callback.invoke(AppUtil.getAndroidId(JcnApplication.getAppContext()));
        }
    }

    /**
     * channel is an ordinal into ShareChannel.values(), so 0 picks the first constant and a value
     * outside the range throws ArrayIndexOutOfBoundsException. The callback goes both to
     * getShareImpl and to the share call, and the mini program path is fixed to pages/index/index.
     */
    @UniJSMethod(uiThread = true)
    public void shareImage(String imagePath, int channel, String title, String content, UniJSCallback shareCallback) {
        ThirdSdkManager.getInstance().getShareImpl(ShareChannel.values()[channel], shareCallback).shareImage(imagePath, null, "pages/index/index", title, content, shareCallback);
    }

    /**
     * Same as shareImage, except that the caller supplies the mini program path.
     */
    @UniJSMethod(uiThread = true)
    public void shareImageWithMiniGamePath(String imagePath, int channel,
                                           String miniGamePath, String title, String content, UniJSCallback shareCallback) {
        ThirdSdkManager.getInstance().getShareImpl(ShareChannel.values()[channel], shareCallback).shareImage(imagePath, null, miniGamePath, title, content, shareCallback);

    }

    @UniJSMethod(uiThread = true)
    public void shareGif(String gifPath,String showImgPath, int channel, String title, String content, UniJSCallback shareCallback) {
        ThirdSdkManager.getInstance().getShareImpl(ShareChannel.values()[channel], shareCallback).shareGif(gifPath, showImgPath, title, content, shareCallback);
    }

    @UniJSMethod(uiThread = true)
    public void shareVideo(String videoUrl, int channel, String title, String videoDesc,String localImg, UniJSCallback shareCallback) {
        // Mind the argument order: localImg is passed second and videoDesc fourth, unlike the JS
        // parameter order.
        ThirdSdkManager.getInstance().getShareImpl(ShareChannel.values()[channel], shareCallback).shareVideo(videoUrl, localImg, title, videoDesc, shareCallback);
    }

    @UniJSMethod(uiThread = true)
    public void shareWebUrl(String webUrl, int channel, String title, String webDesc, String localImg, UniJSCallback shareCallback) {
        // The fourth argument of shareWebPage is passed as null, and the local image follows it.
        ThirdSdkManager.getInstance().getShareImpl(ShareChannel.values()[channel], shareCallback).shareWebPage(webUrl,title, webDesc,null, localImg, shareCallback);
    }

    /**
     * 解析URL
     *
     * @param url
     * @param callback 回传解析结果，例如：jcnchup://mp.host.example/detail?pkgName=888
     *      protocol：jcnchup
     *      pathname：/detail
     *      search： ?pkgName=888
     *
     */
    @UniJSMethod(uiThread = true)
    public void parseUri(String url, UniJSCallback callback) {
        if (callback != null) {
            Uri uri = Uri.parse(url);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("protocol", uri.getScheme());
            jsonObject.put("pathname", uri.getPath());
            jsonObject.put("search", uri.getQuery() == null ? "" : "?" + uri.getQuery());
            callback.invoke(jsonObject);
        }
    }

    @UniJSMethod(uiThread = true)
    public void removeEventData(String appEventSourceType){
        // AppEventSourceType.valueOf needs the exact constant name; any other string throws
        // IllegalArgumentException.
        JcnAppEventManager.removeData(AppEventSourceType.valueOf(appEventSourceType));
    }

    @UniJSMethod(uiThread = true)
    public void reSendEventData(){
        // Order matters: the module's SDK instance is set on the manager before reSendData runs.
        JcnAppEventManager.setUniSDKInstance(mUniSDKInstance);
        JcnAppEventManager.reSendData();
    }

    @UniJSMethod(uiThread = true)
    public void createDownTask(String url, int retryCount, boolean resume, int taskNum, int type, UniJSCallback callback) {
        // Both listener methods report through invokeAndKeepAlive, so the same callback can fire
        // many times for one task. Every message carries the task URL, so JS can tell concurrent
        // tasks apart.
        DownloadUtil.Companion.getInstance().createDownload(url, retryCount, resume, taskNum, type, new DownloadUtil.DownloadListener() {
            @Override
            public void onProgress(@NonNull DownloadTask task, double progress) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("progress", progress);
                jsonObject.put("url", task.getParam().getUrl());
                callback.invokeAndKeepAlive(jsonObject);
            }

            @Override
            public void onState(@NonNull DownloadTask task, int state) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", state);
                jsonObject.put("url", task.getParam().getUrl());
                // savePath joins the directory and file name with File.separator; for example,
                // /sdcard/dl and a.apk give /sdcard/dl/a.apk.
                jsonObject.put("savePath", task.getParam().getSavePath() + File.separator + task.getParam().getSaveName());
                callback.invokeAndKeepAlive(jsonObject);
            }
        });
    }

    @UniJSMethod(uiThread = true)
    public void onEventObject(String eventId, JSONObject params){
        // The JSON params are passed on unchanged, together with the library application context.
        MobclickAgent.onEventObject(JcnLibApplication.getAppContext(), eventId, params);
    }

    @UniJSMethod(uiThread = true)
    public void showToast(String msg){
        Toast.makeText(JcnLibApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @UniJSMethod(uiThread = true)
    public void checkHasPermissions(int type, UniJSCallback callback) {
        // type 1 selects image read access; every other type checks the camera.
        String permission = Manifest.permission.CAMERA;
        if (type == 1) {//相册权限
            // From API 33, reading images needs READ_MEDIA_IMAGES instead of
            // READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            } else {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (JcnApplication.getAppContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(true);
            } else {
                callback.invoke(false);
            }
        } else {
            // Below API 23 permissions are granted at install time, so true is reported without a
            // check.
            callback.invoke(true);
        }
    }

    @UniJSMethod(uiThread = false)
    public void mediaSaveToGallery(String filePath, int type, UniJSCallback callback){
        try {
            // The path is built from the parent of the external cache dir, then apps, then the
            // boot app id, then filePath without its first character. For example, filePath
            // /doc/a.png ends in apps, the boot app id, then doc/a.png. Any exception, such as one
            // from an empty filePath, ends in callback(false).
            String path = JcnLibApplication.getAppContext().getExternalCacheDir().getParent() + "/apps/" + BaseInfo.sDefaultBootApp + "/" + filePath.substring(1);
            File file = new File(path);
            ImageUtil.mediaSaveToGallery(JcnApplication.getAppContext(), file, type);
            callback.invoke(true);
        } catch (Exception e){
            e.printStackTrace();
            callback.invoke(false);
        }
    }

    @UniJSMethod(uiThread = false)
    public void openPay(String orderInfo, int channel, UniJSCallback callback){
        // Runs off the UI thread and hands whatever openToPay returns straight to JS.
        callback.invoke(ThirdSdkManager.getInstance().getPayChannel(channel).openToPay(orderInfo));
    }

    @UniJSMethod(uiThread = true)
    public void openMiniProgram(String userName, int miniProgramType, String path, UniJSCallback callback) {
        // The WECHAT part is cast to WeChatImpl to check whether the WeChat app is installed. If
        // it is not, false is returned without opening anything.
        boolean isOpenWx = ((WeChatImpl)ThirdSdkManager.getInstance().getThirdPart(ThirdType.WECHAT)).getWXApi().isWXAppInstalled();
        if (isOpenWx) {
            ((WeChatShareImpl)ThirdSdkManager.getInstance().getShareImpl(ShareChannel.WECHATFRIEND,callback)).openMiniProgram(path, miniProgramType, userName);
            // true means the request was issued, not that the mini program opened.
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }

    @UniJSMethod(uiThread = true)
    public void openQwUrlScheme(String qwId, UniJSCallback callback) {
        boolean isOpenWx = ((WeChatImpl)ThirdSdkManager.getInstance().getThirdPart(ThirdType.WECHAT)).getWXApi().isWXAppInstalled();
        if (isOpenWx) {
            String content = "weixin://biz/ww/profile/";
            // The id is URL-encoded before being appended to the profile link prefix.
            String id = URLEncoder.encode(qwId);
            Uri uri = Uri.parse(content + id);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the activity is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            JcnLibApplication.getAppContext().startActivity(intent);
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }

    }

    @UniJSMethod(uiThread = true)
    public void setAdOptionViewInfo(boolean isShow, String advLogo, String logoDetailUrl) {
        JcnLibApplication.setAdOptionViewInfo(isShow, advLogo, logoDetailUrl);
    }

    @UniJSMethod(uiThread = true)
    public void addScreenSecure(){
        // Acts on whichever activity JcnActivityManager reports as current; with none, nothing
        // happens. FLAG_SECURE keeps the window out of screenshots and non-secure displays until
        // clearScreenSecure removes it.
        Activity activity = JcnActivityManager.getInstance().getCurrentActivity();
        if(activity != null){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @UniJSMethod(uiThread = true)
    public void clearScreenSecure(){
        Activity activity = JcnActivityManager.getInstance().getCurrentActivity();
        if(activity != null){
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    @UniJSMethod(uiThread = true)
    public void openTaobaoTrade(String item, UniJSCallback onFailAction) {
        TaoKeImpl taoKeImpl = (TaoKeImpl)ThirdSdkManager.getInstance().getThirdPart(ThirdType.TAOKE);
        // Success is only logged. JS hears back only on failure, through onFailAction with the
        // error code.
        taoKeImpl.openTaobaoTradeImpl(item, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogUtil.d("AlibcTrade", "open detail page success");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("AlibcTrade", "code=" + code + ", msg=" + msg);
                onFailAction.invoke(code);
            }
        });
    }

}
