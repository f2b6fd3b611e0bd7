/*
 * Drives each Android entry point directly with hand-built intents and checks what it starts and
 * what it posts to JS. Global events land in the runtime's events list as "name params" strings,
 * which lastEvent reads. Callback results land in the answers list, which lastAnswer reads.
 * Started activities come off the shadow application's queue one at a time through nextStarted, so
 * assertions take them in launch order. fromWeChat adds the token and checksum extras the WeChat
 * SDK inspects, so the WeChat entry screens treat those intents as sent by WeChat.
 */
package com.j.bbb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.igexin.sdk.message.GTTransmitMessage;
import com.j.bbb.activity.LauncherActivity;
import com.j.bbb.activity.MainActivity;
import com.j.bbb.activity.SchemeActivity;
import com.j.bbb.service.JcnPushIntentService;
import com.j.chup.douyinapi.DouYinEntryActivity;
import com.j.chup.wxapi.WXEntryActivity;
import com.j.chup.wxapi.WXPayEntryActivity;
import com.j.jcnlibrary.utils.DownloadUtil;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.dcloud.WebviewActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Android entry points. */
public class EntryPointsTest extends AppTest {

    @Test
    public void mainActivitySetsUpQuickLoginAndDownloadsTheApkOnLogin() throws Exception {
        // setup runs the activity from create through resume, and quick login is configured and
        // its number prefetch started during that setup, before any click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestLogs.has("QuickLogin", "setUnifyUiConfig"));
        assertTrue(TestLogs.has("QuickLogin", "prefetchMobileNumber"));

        // Clicking login logs the market channel and starts a download of a fixed APK URL, which
        // the TestLogs entry records.
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(TestLogs.has("MainActivity", "vivo"));
        assertTrue(TestLogs.has("SimpleDownload", "download url=https://files.example/fs/b0004gg8u.apk"));

        // the same download, of an APK served here: when done it goes to the package installer
        try (MockWebServer server = new MockWebServer()) {
            // A four-byte body is enough; the saved file is later compared against exactly these
            // bytes.
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{'P', 'K', 3, 4})));
            // The download runs with the same arguments the login download uses. Its completion
            // shows only through the intent it starts afterwards.
            DownloadUtil.Companion.getInstance().createDownload(server.url("/app.apk").toString(), 0, true, 15, 120, null);
            // The download finishes on other threads, so await keeps idling the main looper. Any
            // started intent that is not a VIEW is consumed and dropped, until the installer
            // intent appears or ten seconds pass.
            Intent install = await(() -> {
                Intent next = nextStarted();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            });
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file is handed out as a content URI of the app's file provider rather than a
            // file path, which is why the read-permission grant flag must also be set.
            assertEquals("content://com.j.chup.fileProvider/external_files/download/app.apk", install.getData().toString());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The provider path maps onto the app-specific external files directory, under
            // download/ with the file name taken from the URL.
            File apk = new File(app.getExternalFilesDir(""), "download/app.apk");
            assertArrayEquals(new byte[]{'P', 'K', 3, 4}, Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void schemeActivityRoutesDeepLinksAndAlwaysFinishes() {
        // Only create runs, because the activity finishes inside onCreate and later lifecycle
        // steps add nothing to the result.
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("jcnchup://activity/detail?id=7"))).create().get();
        assertTrue(scheme.isFinishing());
        Intent launcher = nextStarted();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A custom-scheme link reaches JS as an openScheme event that holds the whole link.
        assertEquals("{\"scheme\":\"jcnchup://activity/detail?id=7\"}", lastEvent("openScheme"));

        // A web address arriving as the scheme extra opens the in-app web view with that URL, and
        // the launcher is started after it.
        scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent().putExtra("scheme", "https://www.host.example/page")).create().get();
        Intent web = nextStarted();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.host.example/page", web.getStringExtra("url"));
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(scheme.isFinishing());

        // Events are cleared so the last case can show that an intent without any scheme posts
        // nothing and starts nothing, yet still finishes.
        runtime.events.clear();
        scheme = Robolectric.buildActivity(SchemeActivity.class, new Intent()).create().get();
        assertTrue(scheme.isFinishing());
        assertNull(nextStarted());
        assertTrue(runtime.events.isEmpty());
    }

    @Test
    public void weChatEntriesPostPayResultsAndMessagesFromWeChat() {
        PayResp pay = new PayResp();
        // The error code -2 is passed through unchanged as payResult.
        pay.errCode = -2;
        // pay::toBundle writes the response's fields into the bundle in the form WeChat sends
        // them.
        Activity payEntry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, pay::toBundle)).create().get();
        assertEquals("{\"payResult\":-2}", lastEvent("onWeChatPayResult"));
        assertTrue(payEntry.isFinishing());

        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage();
        show.message.messageExt = "tag=42";
        // A message shown from WeChat brings the launcher forward and forwards its messageExt to
        // JS as extInfo.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, show::toBundle)).create().get();
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("{\"extInfo\":\"tag=42\"}", lastEvent("openTagsWxtInfo"));
        assertTrue(entry.isFinishing());

        // an intent that did not come from WeChat is refused and the screen closes
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get().isFinishing());
    }

    @Test
    public void douYinEntryMapsShareAnswersForTheHeldCallback() throws Exception {
        initSdks();
        // Sharing registers the JS callback that the DouYin entry later answers. answers is then
        // cleared, so inside the loop the last answer is always the one for the current code.
        runtime.call("shareImage", "[\"/none.jpg\", 2, \"t\", \"c\"]");
        runtime.answers.clear();
        // Each pair is {code DouYin sends, code JS receives}: 0 and -2 pass through, while -5
        // becomes -3.
        int[][] codes = {{0, 0}, {-2, -2}, {-5, -3}};
        for (int[] code : codes) {
            // Each answer carries the share type and the first code of the pair. The entry screen
            // finishes after handling it.
            Intent answer = new Intent().putExtra(DouYinOpenApi.EXTRA_TYPE, 4).putExtra(DouYinOpenApi.EXTRA_ERROR_CODE, code[0]);
            assertTrue(Robolectric.buildActivity(DouYinEntryActivity.class, answer).create().get().isFinishing());
            assertEquals(String.valueOf(code[1]), lastAnswer());
        }

        // An intent without DouYin extras shows an error toast, adds no fourth answer and leaves
        // the screen open.
        ActivityController<DouYinEntryActivity> error = Robolectric.buildActivity(DouYinEntryActivity.class, new Intent()).create();
        assertEquals("Intent出错", ShadowToast.getTextOfLatestToast());
        assertEquals(3, runtime.answers.size());
        assertTrue(!error.get().isFinishing());
    }

    @Test
    public void pushMessagesOpenTheirSchemeAndClientIdReachesJs() {
        // setupService creates the service, so its push callbacks can be called directly with the
        // app as context.
        JcnPushIntentService service = Robolectric.setupService(JcnPushIntentService.class);
        List<String> schemes = new ArrayList<>();
        // Of the three payloads, only the one that also carries OP 1 keeps its SC link. The one
        // with SC alone and the one that is not JSON both fall back to the home link, as the final
        // list shows.
        for (String payload : new String[]{"{\"OP\":1,\"SC\":\"jcnchup://activity/detail?id=3\"}", "{\"SC\":\"jcnchup://x\"}", "not json"}) {
            service.onReceiveMessageData(app, new GTTransmitMessage("app", "task", "msg", payload.getBytes(), "com.j.chup", "cid"));
            // Every message, even an unparsable one, brings the launcher forward before the event
            // is read.
            assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
            schemes.add(lastEvent("openScheme"));
        }
        assertEquals("[{\"scheme\":\"jcnchup://activity/detail?id=3\"}, {\"scheme\":\"jcnchup://activity/home\"}, {\"scheme\":\"jcnchup://activity/home\"}]", schemes.toString());

        // The client id reaches JS as an onReceiveClientId event under the key clientid.
        service.onReceiveClientId(app, "client-9");
        assertEquals("{\"clientid\":\"client-9\"}", lastEvent("onReceiveClientId"));
    }

    /** An intent as WeChat sends it to an entry activity, carrying a message or an answer. */
    private Intent fromWeChat(Class<?> entry, Consumer<Bundle> message) {
        // The message fills the bundle first, then the WeChat channel extras are added on top of
        // it.
        Bundle bundle = new Bundle();
        message.accept(bundle);
        // The checksum comes from the SDK's own routine over the same content, SDK version and
        // package given in the extras beside it, so the four values agree.
        return new Intent(app, entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a("weixin://", 1, "com.tencent.mm"));
    }
}
