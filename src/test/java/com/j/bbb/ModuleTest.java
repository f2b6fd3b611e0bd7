/*
 * Calls the uni-app module's methods by name through runtime.call, with JSON-array arguments as
 * the JS side passes them. It checks the answers, global events, logs, files and intents they
 * produce. Answers arrive in runtime.answers in call order, so tests index them by position.
 * Background work such as downloads, the OAID lookup and the video copy is waited for with await,
 * which idles the main looper. Tests that need WeChat or Taobao install a fake package first, and
 * initSdks puts JcnAppEntryActivity in front before methods that act on the current screen.
 */
package com.j.bbb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.impl.WeChatImpl;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The module's methods, called as the uni-app runtime calls them. */
public class ModuleTest extends AppTest {

    @Test
    public void initThirdSdkStartsEverySdkAndCopiesTheLoadingVideo() throws Exception {
        // One call starts every wrapper. The OAID event arrives later, so it is awaited, and here
        // it carries empty params.
        runtime.call("initThirdSdk", "[]");
        assertNotNull(((WeChatImpl) ThirdSdkManager.getInstance().getThirdPart(ThirdType.WECHAT)).getWXApi());
        assertEquals("{}", await(() -> lastEvent("onReceiveOaid")));
        assertTrue(TestLogs.has("QuickLogin", "init businessId=PLACEHOLDER_QUICK_LOGIN_BUSINESS_ID"));
        assertTrue(TestLogs.has("GeTui", "initialize"));
        assertTrue(TestLogs.has("DouYin", "OpenTrackerManager.start"));
        assertTrue(TestLogs.has("Kwai", "setOpenSdkConfig"));
        assertTrue(TestLogs.has("Xhs", "registerApp appKey: PLACEHOLDER_XHS_APP_KEY"));
        assertTrue(TestLogs.has("Baichuan", "AlibcTradeSDK.init"));
        assertTrue(TestLogs.has("BDConvert", "init enableOAID=true"));
        // The loading video is copied into the boot app's www folder on external storage in the
        // background. The copy is done once the file reaches the expected 24 bytes.
        File video = new File(Environment.getExternalStorageDirectory(), "Android/data/com.j.chup/apps/__UNI__43E3500/www/hot_fix_loading.mp4");
        assertTrue(await(() -> video.length() == 24));
    }

    @Test
    public void channelVersionDeviceIdLogToastAndUmengEvent() throws Exception {
        runtime.call("getMarketChannel", "[]");
        runtime.call("getAppVersion", "[]");
        // Channel and version come back as plain strings, one answer per call, at positions 0 and
        // 1.
        assertEquals(Arrays.asList("vivo", "1.8.7"), runtime.answers);

        // the system has no id here: a random one is made once and kept
        runtime.call("getDeviceId", "[]");
        runtime.call("getDeviceId", "[]");
        String id = (String) runtime.answers.get(2);
        // The id the module made has 16 characters, and the second call returns the same value.
        assertEquals(16, id.length());
        assertEquals(id, runtime.answers.get(3));
        // The kept value is stored under jcn_android_id in the jcn_android_data preferences.
        assertEquals(id, app.getSharedPreferences("jcn_android_data", 0).getString("jcn_android_id", null));

        runtime.call("showLog", "[\"pay\", \"ok\"]");
        // showLog logs under the first argument prefixed with "[LOG] " and uses the second
        // argument as the message.
        assertTrue(TestLogs.has("[LOG] pay", "ok"));
        runtime.call("showToast", "[\"saved\"]");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // Umeng takes the event (it keeps no trace that could be read here)
        runtime.call("onEventObject", "[\"share_click\", {\"channel\":\"wx\"}]");
    }

    @Test
    public void parseUriGivesProtocolPathAndSearch() throws Exception {
        // The host is dropped from the result: pathname holds only the path, and search keeps its
        // leading question mark.
        runtime.call("parseUri", "[\"jcnchup://mp.host.example/detail?pkgName=888\"]");
        assertEquals(JSON.parseObject("{\"protocol\":\"jcnchup\",\"pathname\":\"/detail\",\"search\":\"?pkgName=888\"}"), runtime.answers.get(0));
        runtime.call("parseUri", "[\"jcnchup://activity/home\"]");
        assertEquals(JSON.parseObject("{\"protocol\":\"jcnchup\",\"pathname\":\"/home\",\"search\":\"\"}"), runtime.answers.get(1));
    }

    @Test
    public void eventsWaitForJsAndRemovedOnesAreNotSentAgain() throws Exception {
        // With no SDK instance, posted events are only stored, so JS sees nothing yet.
        JcnAppEventManager.setUniSDKInstance(null);
        JcnAppEventManager.postMsg(AppEventSourceType.openScheme, Map.of("scheme", "jcnchup://a"));
        JcnAppEventManager.postMsg(AppEventSourceType.onReceiveClientId, Map.of("clientid", "c1"));
        assertTrue(runtime.events.isEmpty());

        // The replay sends the stored events in the order they were posted.
        runtime.call("reSendEventData", "[]");
        assertEquals(Arrays.asList("openScheme {\"scheme\":\"jcnchup://a\"}", "onReceiveClientId {\"clientid\":\"c1\"}"), runtime.events);
        // After the replay, a new post reaches JS straight away.
        JcnAppEventManager.postMsg(AppEventSourceType.openScheme, Map.of("scheme", "jcnchup://b"));
        assertEquals("{\"scheme\":\"jcnchup://b\"}", lastEvent("openScheme"));

        // removeEventData drops the stored openScheme entry, so the next replay sends only the
        // client id.
        runtime.call("removeEventData", "[\"openScheme\"]");
        runtime.events.clear();
        runtime.call("reSendEventData", "[]");
        assertEquals(Arrays.asList("onReceiveClientId {\"clientid\":\"c1\"}"), runtime.events);

        try {
            // Type names are case-sensitive. "OpenScheme" names no event type, and the
            // IllegalArgumentException raised inside the module arrives wrapped by the reflective
            // call.
            runtime.call("removeEventData", "[\"OpenScheme\"]");
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void createDownTaskReportsProgressAndStatesWithTheSavedFile() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Responses are served in queue order: the first createDownTask gets a 20000-byte body
            // and the second gets a 404.
            server.enqueue(new MockResponse().setBody("v".repeat(20000)));
            server.enqueue(new MockResponse().setResponseCode(404));
            String url = server.url("/media/clip.mp4").toString();
            // The first argument is the URL; the rest are handed to the download. The answer with
            // status 5 is the one that carries savePath.
            runtime.call("createDownTask", JSON.toJSONString(Arrays.asList(url, 0, false, 5, 5)));
            assertTrue(await(() -> statuses().contains(5)));
            List<Integer> statuses = statuses();
            // Status 2 must appear in the answer stream before status 5.
            assertTrue(statuses.indexOf(2) >= 0 && statuses.indexOf(2) < statuses.indexOf(5));
            JSONObject done = (JSONObject) runtime.answers.stream().filter(a -> ((JSONObject) a).getIntValue("status") == 5).findFirst().get();
            File saved = new File(app.getExternalFilesDir(""), "download/clip.mp4");
            assertEquals(saved.getAbsolutePath(), done.getString("savePath"));
            assertEquals(url, done.getString("url"));
            assertEquals(20000, saved.length());
            assertTrue(runtime.answers.stream().anyMatch(a -> ((JSONObject) a).containsKey("progress") && url.equals(((JSONObject) a).getString("url"))));
            // Each answer was sent with keep-alive, so one callback can deliver every progress and
            // status answer.
            assertEquals(runtime.answers.size(), runtime.keptAlive.get());

            runtime.answers.clear();
            // The 404 download ends with status 3.
            runtime.call("createDownTask", JSON.toJSONString(Arrays.asList(server.url("/media/gone.mp4").toString(), 0, false, 5, 5)));
            assertTrue(await(() -> statuses().contains(3)));
        }
    }

    /**
     * Collects the status values from the answers in order and skips answers that carry only
     * progress.
     */
    private List<Integer> statuses() {
        List<Integer> statuses = new ArrayList<>();
        for (Object answer : runtime.answers) {
            if (((JSONObject) answer).containsKey("status")) {
                statuses.add(((JSONObject) answer).getInteger("status"));
            }
        }
        return statuses;
    }

    @Test
    public void checkHasPermissionsAsksForPhotosOrCamera() throws Exception {
        // Type 1 checks the photo permission and type 0 the camera. Each answer only reports
        // whether that permission is already granted, so the answers go false, true, false, true.
        runtime.call("checkHasPermissions", "[1]");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        runtime.call("checkHasPermissions", "[1]");
        runtime.call("checkHasPermissions", "[0]");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        runtime.call("checkHasPermissions", "[0]");
        assertEquals(Arrays.asList(false, true, false, true), runtime.answers);
    }

    @Test
    public void mediaSaveToGalleryCopiesFilesOfTheBootApp() throws Exception {
        // Paths passed to mediaSaveToGallery are resolved inside the boot app's folder, which sits
        // beside the external cache dir, so the files are written there first.
        File folder = new File(app.getExternalCacheDir().getParent(), "apps/__UNI__43E3500/doc");
        folder.mkdirs();
        Files.write(new File(folder, "a.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(folder, "v.mp4").toPath(), new byte[]{4, 5});
        runtime.call("mediaSaveToGallery", "[\"/doc/a.png\", 0]");
        // A second argument of 0 saves the file as an image and 1 as a video, which decides
        // whether the copy lands in Pictures or Movies.
        runtime.call("mediaSaveToGallery", "[\"/doc/v.mp4\", 1]");
        // A path with no file behind it answers false.
        runtime.call("mediaSaveToGallery", "[\"/doc/missing.png\", 0]");
        assertEquals(Arrays.asList(true, true, false), runtime.answers);
        // Each public folder holds the single copy, and the bytes are compared exactly.
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(pictures[0].toPath()));
        File[] movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(movies[0].toPath()));
    }

    @Test
    public void openPaySendsTheOrderToWeChatOrAnswersFalse() throws Exception {
        initSdks();
        String order = "{\"prepay_id\":\"wx201\",\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\",\"paySign\":\"s1\"}";
        // Without WeChat installed, openPay answers false and also posts a pay result of -3.
        runtime.call("openPay", JSON.toJSONString(Arrays.asList(order, 1)));
        assertEquals(false, runtime.answers.get(0));
        assertEquals("{\"payResult\":-3}", lastEvent("onWeChatPayResult"));

        installWeChat();
        runtime.call("openPay", JSON.toJSONString(Arrays.asList(order, 1)));
        assertEquals(true, runtime.answers.get(1));
        PayReq sent = new PayReq();
        // The order reaches the WeChat package as an intent, and reading it back into a PayReq
        // shows the fields sent. The module adds the app id, the partner id and the fixed package
        // value "Sign=WXPay"; prepay id, nonce, timestamp and sign are copied from the order.
        sent.fromBundle(toWeChat().getExtras());
        assertEquals(Arrays.asList("wxPLACEHOLDER_APP_ID", "PLACEHOLDER_WECHAT_MCH_ID", "wx201", "Sign=WXPay", "n1", "1700000000", "s1"),
                Arrays.asList(sent.appId, sent.partnerId, sent.prepayId, sent.packageValue, sent.nonceStr, sent.timeStamp, sent.sign));
    }

    @Test
    public void miniProgramAndWeComProfileNeedWeChat() throws Exception {
        initSdks();
        runtime.call("openMiniProgram", "[\"gh_user\", 0, \"pages/index?id=1\"]");
        runtime.call("openQwUrlScheme", "[\"kf id\"]");
        // Both calls answer false while WeChat is absent.
        assertEquals(Arrays.asList(false, false), runtime.answers);

        installWeChat();
        // The SDK launches a mini program by querying this authority, so registering the provider
        // lets the test capture the query's arguments.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        runtime.call("openMiniProgram", "[\"gh_user\", 0, \"pages/index?id=1\"]");
        // WeChat is asked with (appId, userName, path, type, extData)
        assertEquals(Arrays.asList("gh_user", "pages/index?id=1", "0"), Arrays.asList(WeChatProvider.args).subList(1, 4));
        runtime.call("openQwUrlScheme", "[\"kf id\"]");
        Intent profile = nextStarted();
        // The id is URL-encoded into the profile link, so "kf id" becomes "kf+id".
        assertEquals("weixin://biz/ww/profile/kf+id", profile.getDataString());
        assertEquals(Arrays.asList(false, false, true, true), runtime.answers);
    }

    /** WeChat's provider, as far as the SDK asks it to launch a mini program. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static, so the test can read what the last query received. Nothing clears it between
         * tests.
         */
        static String[] args;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the selection args are recorded, and the SDK gets no cursor back.
            args = selectionArgs;
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void screenSecureIsSetAndClearedOnTheCurrentActivity() throws Exception {
        // The secure flag is set and cleared on the activity that initSdks put in front.
        Activity front = initSdks();
        runtime.call("addScreenSecure", "[]");
        assertTrue((front.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        runtime.call("clearScreenSecure", "[]");
        assertEquals(0, front.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void openTaobaoTradeOpensPagesWithTheirParamsAndReportsFailures() throws Exception {
        initSdks();
        // The item id and the trade options here are checked later under the names the module maps
        // them to.
        String detail = "{\"itemId\":\"123\",\"pid\":\"mm_1\",\"aid\":\"99\",\"clientType\":\"taobao\",\"backUrl\":\"true\","
                + "\"nativeFailMode\":\"1\",\"sellerId\":\"s7\",\"taokeAppkey\":\"k8\"}";
        runtime.call("openTaobaoTrade", JSON.toJSONString(Arrays.asList(detail)));
        // Without the Taobao client installed, the call answers 3.
        assertEquals(Arrays.asList(3), runtime.answers);

        installApp("com.taobao.taobao", null);
        runtime.call("openTaobaoTrade", JSON.toJSONString(Arrays.asList(detail)));
        String request = TestLogs.last("Baichuan", "openByBizCode page: https://item.taobao.com/item.htm?id=123 bizCode: detail");
        for (String field : new String[]{"\"clientType\":\"taobao\"", "\"backUrl\":\"alisdk://\"", "\"nativeOpenFailedMode\":\"JUMP_H5\"",
                "\"pid\":\"mm_1\"", "\"adzoneid\":\"99\"", "\"sellerId\":\"s7\"", "\"taokeAppkey\":\"k8\""}) {
            assertTrue(field, request.contains(field));
        }
        assertEquals("com.taobao.taobao", nextStarted().getPackage());

        // A shopId alone opens the shop page built from that id.
        runtime.call("openTaobaoTrade", "[\"{\\\"shopId\\\":\\\"456\\\"}\"]");
        assertTrue(TestLogs.has("Baichuan", "openByBizCode page: https://shop456.taobao.com"));
        // With openByUrl present, the module opens that URL as given, even though an itemId is
        // also present.
        runtime.call("openTaobaoTrade", "[\"{\\\"itemId\\\":\\\"1\\\",\\\"openByUrl\\\":\\\"https://s.click.taobao.com/t\\\"}\"]");
        assertTrue(TestLogs.has("Baichuan", "openByUrl url: https://s.click.taobao.com/t"));
        runtime.call("openTaobaoTrade", "[\"{not json\"]");
        // None of the calls after the first added an answer, including the malformed one, so the
        // list still holds only the first 3.
        assertEquals(Arrays.asList(3), runtime.answers);
    }

    /** The last intent handed to WeChat. */
    private Intent toWeChat() {
        // Drains the started-activity queue until an intent for the com.tencent.mm package turns
        // up. Everything started before it is discarded.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                return next;
            }
        }
        return null;
    }
}
