/*
 * Checks the share module end to end. Each ShareChannel maps to one platform implementation, and
 * the JS share methods build the request that each platform receives. Arguments are positional
 * JSON arrays, and the channel number in them follows the order of ShareChannel values, as the
 * routing test shows. Each platform test first shares with the target app absent and expects -1,
 * then installs the app and reads back what was sent: WeChat's request from the started Intent,
 * the others' from what their SDK classes logged. For Kwai and Xiaohongshu, result codes are then
 * fed back and their mapping to JS answers is checked.
 */
package com.j.bbb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.impl.share.KwaiShareImpl;
import com.j.jcnlibrary.third.impl.share.TikTokShareImpl;
import com.j.jcnlibrary.third.impl.share.WeChatShareImpl;
import com.j.jcnlibrary.third.impl.share.XhsShareImpl;
import com.j.jcnlibrary.third.inner.ShareChannel;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage;
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xingin.xhssharesdk.core.XhsShareSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Sharing to WeChat, Douyin, Kwai and Xiaohongshu through the module's methods. */
public class ShareTest extends AppTest {
    /**
     * Serves thumbnails and media; a test enqueues one response per download it expects, in
     * request order.
     */
    private MockWebServer server;
    private String image;
    private byte[] png;

    @Before
    public void prepare() throws Exception {
        initSdks();
        // A 40x30 PNG is written to the files directory so that shares have a real local image
        // path; the same bytes back the served thumbnails.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        File file = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(png);
        }
        image = file.getAbsolutePath();
        server = new MockWebServer();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void channelsRouteToTheirPlatforms() {
        List<Class<?>> impls = new ArrayList<>();
        // getShareImpl gets a null second argument for every channel, and only the class of the
        // result is kept.
        for (ShareChannel channel : ShareChannel.values()) {
            impls.add(ThirdSdkManager.getInstance().getShareImpl(channel, null).getClass());
        }
        // There are seven channels in declaration order. The channel numbers in the share calls
        // index this list: 0-1 WeChat, 2-3 Douyin (TikTokShareImpl), 4-5 Kwai, 6 Xiaohongshu.
        assertEquals(Arrays.asList(WeChatShareImpl.class, WeChatShareImpl.class, TikTokShareImpl.class, TikTokShareImpl.class,
                KwaiShareImpl.class, KwaiShareImpl.class, XhsShareImpl.class), impls);
    }

    @Test
    public void weChatGetsImageVideoPageAndTextInTheChosenScene() throws Exception {
        // With WeChat not installed, the share's first answer is -1.
        runtime.call("shareImage", json(image, 0, "t", "c"));
        assertEquals(-1, runtime.answers.get(0));

        installWeChat();
        // Channel 1 targets the timeline scene. The mini-program path and the configured username
        // travel on the image object.
        runtime.call("shareImageWithMiniGamePath", json(image, 1, "pages/game", "title", "desc"));
        // 0 is the answer expected once WeChat has been handed the request.
        SendMessageToWX.Req req = sentToWeChat(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        WXImageObject img = (WXImageObject) req.message.mediaObject;
        assertEquals("pages/game", img.entranceMiniProgramPath);
        assertEquals("gh_PLACEHOLDER_MINI_ID", img.entranceMiniProgramUsername);
        assertEquals(Arrays.asList("title", "desc"), Arrays.asList(req.message.title, req.message.description));

        // The thumbnail URL points at the mock server, so a set thumbData shows that the download
        // was turned into bytes.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        runtime.call("shareWebUrl", json("https://www.host.example/p", 0, "t2", "d2", server.url("/thumb.png").toString()));
        req = sentToWeChat(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://www.host.example/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(Arrays.asList("t2", "d2"), Arrays.asList(req.message.title, req.message.description));
        assertNotNull(req.message.thumbData);

        // For video the thumbnail comes from the local image path, so no response is queued.
        runtime.call("shareVideo", json("https://www.host.example/v.mp4", 1, "t3", "d3", image));
        req = sentToWeChat(0);
        assertEquals("https://www.host.example/v.mp4", ((WXVideoObject) req.message.mediaObject).videoUrl);
        assertEquals(Arrays.asList("t3", "d3"), Arrays.asList(req.message.title, req.message.description));
        assertNotNull(req.message.thumbData);

        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        // shareGif takes the gif URL first, then a thumbnail path.
        runtime.call("shareGif", json(server.url("/a.gif").toString(), image, 0, "t4", "d4"));
        req = sentToWeChat(0);
        // the downloaded gif is handed over as a content Uri of the app's FileProvider
        assertTrue(((WXEmojiObject) req.message.mediaObject).emojiPath.matches("content://com\\.j\\.chup\\.fileProvider/.*/MyAppGif/\\d+\\.gif"));

        // shareText is called on the implementation directly with no JS callback, so -1 tells
        // sentToWeChat not to wait for an answer.
        ThirdSdkManager.getInstance().getShareImpl(ShareChannel.WECHATFRIEND, null).shareText("hello", null);
        assertEquals("hello", ((WXTextObject) sentToWeChat(-1).message.mediaObject).text);
    }

    @Test
    public void douYinGetsMediaForFriendsOrPublishing() throws Exception {
        runtime.call("shareImage", json(image, 2, "t", "c"));
        assertEquals(-1, runtime.answers.get(0));

        installApp("com.ss.android.ugc.aweme", null);
        runtime.call("shareImage", json(image, 2, "t", "c"));
        // await polls because the answer can arrive after call returns; the installed share
        // answers -4 as its second answer.
        assertEquals(-4, (int) await(() -> runtime.answers.size() > 1 ? runtime.answers.get(1) : null));
        // Douyin receives the image as a FileProvider content Uri instead of the raw file path.
        JSONObject sent = logged("DouYin", "shareToContacts: ");
        assertTrue(sent.getJSONObject("mMediaContent").getJSONObject("mMediaObject").getJSONArray("mImagePaths").getString(0)
                .matches("content://com\\.j\\.chup\\.fileProvider/.*/pic\\.png"));

        // Channel 3 publishes: shortTitle and title come from the two text arguments, and the
        // local video path is passed unchanged.
        runtime.call("shareVideo", json("/sdcard/v.mp4", 3, "short", "long", image));
        sent = await(() -> logged("DouYin", "share: "));
        assertEquals(Arrays.asList("short", "long", true, "/sdcard/v.mp4"), Arrays.asList(
                sent.getJSONObject("shareParam").getJSONObject("titleObject").getString("shortTitle"),
                sent.getJSONObject("shareParam").getJSONObject("titleObject").getString("title"),
                sent.getBoolean("shareToPublish"),
                sent.getJSONObject("mMediaContent").getJSONObject("mMediaObject").getJSONArray("mVideoPaths").getString(0)));

        // Clearing here leaves only the two web shares' answers in the final list.
        runtime.answers.clear();
        runtime.call("shareWebUrl", json("https://www.host.example/p", 2, "t", "d", "https://www.host.example/t.png"));
        // The request spells the description key discription, so the lookup must use that
        // spelling.
        sent = logged("DouYin", "shareToContacts: ").getJSONObject("htmlObject");
        assertEquals(Arrays.asList("https://www.host.example/p", "d", "t", "https://www.host.example/t.png"),
                Arrays.asList(sent.getString("html"), sent.getString("discription"), sent.getString("title"), sent.getString("thumbUrl")));
        // web pages go to friends only
        runtime.call("shareWebUrl", json("https://www.host.example/p", 3, "t", "d", null));
        // The channel 3 web share is refused with -3; its thumbnail argument may be null.
        assertEquals(Arrays.asList(-4, -3), runtime.answers);
    }

    @Test
    public void kwaiGetsPicturesVideosAndPagesAndItsAnswersAreMapped() throws Exception {
        // without a Kwai app the SDK answers -1005: "not installed"
        runtime.call("shareImage", json(image, 4, "t", "tag"));
        // The list must read -1 then -4 in that order, so the not-installed answer comes before
        // the handover answer.
        assertEquals(Arrays.asList(-1, -4), await(() -> runtime.answers.size() == 2 ? new ArrayList<>(runtime.answers) : null));

        installApp("com.smile.gifmaker", null);
        // Clearing the logs lets the awaits below match only requests sent after the install.
        ShadowLog.clear();
        // A local gif path becomes a single-picture edit request tagged with the last argument.
        runtime.call("shareGif", json(image, image, 5, "t", "gif tag"));
        JSONObject sent = await(() -> logged("Kwai", "SinglePictureEdit$Req: ")).getJSONObject("mediaInfo");
        assertEquals("gif tag", sent.getString("mTag"));
        assertTrue(sent.getJSONArray("mMultiMediaAssets").getString(0).matches("content://com\\.j\\.chup\\.fileProvider/.*/pic\\.png"));

        // media that cannot be fetched is answered as unknown
        server.enqueue(new MockResponse().setResponseCode(404));
        // A 404 for the gif is answered -3.
        runtime.call("shareGif", json(server.url("/lost.gif").toString(), null, 5, "t", "d"));
        assertTrue(await(() -> runtime.answers.contains(-3)));

        // a video is downloaded first, then shared from the saved file; a failed download answers 1
        server.enqueue(new MockResponse().setBody("video"));
        // Two responses are queued: clip.mp4 gets the body, and the later gone.mp4 request gets
        // the 404.
        server.enqueue(new MockResponse().setResponseCode(404));
        runtime.call("shareVideo", json(server.url("/clip.mp4").toString(), 5, "t", "video tag", image));
        sent = await(() -> logged("Kwai", "SingleVideoEdit$Req: ")).getJSONObject("mediaInfo");
        assertEquals("video tag", sent.getString("mTag"));
        // The shared asset is the saved download path ending in /download/clip.mp4, not the remote
        // URL.
        assertTrue(sent.getJSONArray("mMultiMediaAssets").getString(0).endsWith("/download/clip.mp4"));
        runtime.call("shareVideo", json(server.url("/gone.mp4").toString(), 5, "t", "d", image));
        // A failed video download answers 1, not a negative code.
        assertTrue(await(() -> runtime.answers.contains(1)));

        server.enqueue(new MockResponse().setBody(new Buffer().write(png)));
        runtime.call("shareWebUrl", json("https://www.host.example/p", 4, "t", "d", server.url("/thumb.png").toString()));
        sent = await(() -> logged("Kwai", "ShareMessage$Req: ")).getJSONObject("message");
        assertEquals(Arrays.asList("https://www.host.example/p", "t", "d"),
                Arrays.asList(sent.getJSONObject("mediaObject").getString("webpageUrl"), sent.getString("title"), sent.getString("description")));
        // A non-empty thumbData shows that the served PNG was downloaded into the page request.
        assertTrue(sent.getJSONArray("thumbData").size() > 0);

        // each request handed to Kwai is answered -4 after it is sent; the Kwai app's answers follow
        assertTrue(await(() -> Collections.frequency(runtime.answers, -4) == 4));
        // The private api field is read so that the SDK's response handler can be called directly.
        KwaiOpenAPI api = (KwaiOpenAPI) field(ThirdSdkManager.getInstance().getThirdPart(ThirdType.KWAI), "api");
        // Each row is {is ShareMessage.Resp, errorCode, expected answer}. For example, a share
        // response with code 1 answers 0, with -1005 answers -1, and a plain BaseResp with code 1
        // answers -3.
        int[][] answers = {{1, 1, 0}, {1, -1005, -1}, {1, 7, -3}, {0, 100, 0}, {0, 1, -3}};
        for (int[] answer : answers) {
            BaseResp resp = answer[0] == 1 ? new ShareMessage.Resp() : new BaseResp();
            resp.errorCode = answer[1];
            // Answers are cleared for each row so that index 0 holds this response's answer.
            runtime.answers.clear();
            api.handleResponse(resp);
            assertEquals(answer[2], runtime.answers.get(0));
        }
    }

    @Test
    public void xiaohongshuGetsNotesAndItsAnswersAreMapped() throws Exception {
        runtime.call("shareImage", json(image, 6, "t", "c"));
        // the SDK answers "not installed" while the note is handed over; -4 follows once shareNote returns
        assertEquals(Arrays.asList(-1, -4), runtime.answers);

        installApp("com.xingin.xhs", null);
        // The remote video and cover URLs go into the note as given, with no download.
        runtime.call("shareVideo", json("https://www.host.example/v.mp4", 6, "vt", "vd", "https://www.host.example/c.jpg"));
        JSONObject note = logged("Xhs", "note: ");
        assertEquals(Arrays.asList("vt", "vd", "https://www.host.example/v.mp4", "https://www.host.example/c.jpg"),
                Arrays.asList(note.getString("title"), note.getString("content"),
                        note.getJSONObject("videoInfo").getJSONObject("video").getString("url"),
                        note.getJSONObject("videoInfo").getJSONObject("cover").getString("url")));
        // A gif becomes an image note whose only image is the gif URL; the thumbnail argument here
        // is null.
        runtime.call("shareGif", json("https://www.host.example/a.gif", null, 6, "gt", "gd"));
        assertEquals("https://www.host.example/a.gif",
                logged("Xhs", "note: ").getJSONObject("imageInfo").getJSONArray("images").getJSONObject(0).getString("url"));

        // Each row is {result code, expected answer}: 0 gives 0, the two -204000xx codes give -2,
        // -20100001 gives -1, and -9 gives -3.
        int[][] answers = {{0, 0}, {-20400003, -2}, {-20400004, -2}, {-20100001, -1}, {-9, -3}};
        for (int[] answer : answers) {
            // Only the code varies; the session id and message are fixed because only the mapped
            // answer is checked.
            XhsShareSdk.handleShareResult("s1", answer[0], "m");
            assertEquals(answer[1], runtime.answers.get(runtime.answers.size() - 1));
        }
    }

    /** Waits for the share's answer (when one is expected) and reads the request WeChat was handed. */
    private SendMessageToWX.Req sentToWeChat(int answer) throws Exception {
        // The wait needs more than one answer because the -1 from the uninstalled share stays at
        // index 0. Each later answer is removed, so the next wait again starts from that single
        // element.
        if (answer != -1) {
            assertEquals(answer, await(() -> runtime.answers.size() > 1 ? runtime.answers.remove(runtime.answers.size() - 1) : null));
        }
        Intent intent = nextStarted();
        // Started intents are skipped until one targets the com.tencent.mm package.
        while (intent != null && !"com.tencent.mm".equals(intent.getComponent().getPackageName())) {
            intent = nextStarted();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Rebuilding the request from the Intent's extras reads it the way WeChat would receive
        // it.
        req.fromBundle(intent.getExtras());
        return req;
    }

    /** The request an SDK stand-in logged last after the prefix, or null. */
    private static JSONObject logged(String tag, String prefix) {
        String message = TestLogs.last(tag, prefix);
        // The JSON is everything after the prefix in the newest matching message; a null result
        // lets await keep polling.
        return message == null ? null : JSON.parseObject(message.substring(message.indexOf(prefix) + prefix.length()));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so an inherited field would not
        // be found.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String json(Object... args) {
        // The arguments become a JSON array in order, and a null element becomes JSON null.
        return JSON.toJSONString(args);
    }
}
