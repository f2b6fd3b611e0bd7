/*
 * Acts as the ad host for GDTFeedAOLEntry. Each test wraps one GDT ad object, calls the entry's
 * host-facing methods and checks two things: the notices sent to the ad object, read from
 * GDT-tagged logs, and the listener calls recorded by dynamic proxies. The native test covers
 * bidding notices, the info SparseArray built from the ad's fields, view binding into a container,
 * and event forwarding. The express test covers rendering with the winning price, and the refusal
 * once the view already has a parent.
 */
package io.dcloud.sdk.poly.adapter.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import io.dcloud.sdk.core.entry.DCloudAOLSlot;
import io.dcloud.sdk.core.interfaces.AOLLoader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * This test plays the DCloud ad host. It creates the GDT feed entry with a slot and an activity,
 * hands it a native ad or an express view, calls what the host calls and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GDTFeedAOLEntryTest {
    /**
     * JUnit builds these fields anew for each test, so every test has its own activity, entry and
     * host list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GDTFeedAOLEntry entry = new GDTFeedAOLEntry(new DCloudAOLSlot(), activity);
    private final List<String> host = new ArrayList<>();

    /** A host listener that records (and prints) each call it gets. */
    private <T> T recorder(Class<T> type) {
        // Each call is recorded as the method name plus Arrays.toString of its arguments, such as
        // onVideoError[6, decode], and answered with null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String call = method.getName() + (args == null ? "" : Arrays.toString(args));
            System.out.println("host got " + call);
            host.add(call);
            return null;
        }));
    }

    private String lastGdtLog() {
        // Only the newest GDT log is read; get throws IndexOutOfBoundsException when nothing has
        // been logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GDT");
        String last = logs.get(logs.size() - 1).msg;
        System.out.println("GDT got " + last);
        return last;
    }

    @Test
    public void nativeAdBiddingInfoBindingAndEvents() {
        entry.setFeedAdCallback(recorder(AOLLoader.FeedAdInteractionListener.class));
        NativeUnifiedADData ad = new NativeUnifiedADData();
        ad.title = "t";
        ad.adPatternType = 2;
        ad.videoDuration = 15500;
        entry.setAdEntry(ad);

        // The loss notice carries winPrice, lossReason and adnId as JSON.
        entry.biddingFail(500, 1, 2);
        assertEquals(JSON.parseObject("{\"winPrice\":500,\"lossReason\":1,\"adnId\":2}"), json(lastGdtLog()));
        // With adnId 3 the loss reason sent is 10001, not the given 1.
        entry.biddingFail(500, 1, 3);
        assertEquals(10001, json(lastGdtLog()).getIntValue("lossReason"));
        entry.biddingSuccess(300, 200);
        assertEquals(JSON.parseObject("{\"expectCostPrice\":300,\"highestLossPrice\":200}"), json(lastGdtLog()));

        SparseArray<Object> info = entry.getNativeAdInfo();
        System.out.println("native ad info " + info);
        // Keys 1004, 1007, 1008 and 1010 give the title, 0, 1 and the duration in seconds: 15500
        // ms becomes 15.5.
        assertEquals(Arrays.asList("t", 0, 1, 15.5), Arrays.asList(info.get(1004), info.get(1007), info.get(1008), info.get(1010)));
        ad.adPatternType = 3;
        ad.imgList = Arrays.asList("a.jpg", "b.jpg", "c.jpg");
        ad.pictureWidth = 80;
        // Pattern 3 lists every image of imgList, each with pictureWidth as its width.
        List<?> images = (List<?>) entry.getNativeAdInfo().get(1009);
        assertEquals(3, images.size());
        assertEquals(Arrays.asList("b.jpg", 80), Arrays.asList(((AOLLoader.AdImage) images.get(1)).getUrl(), ((AOLLoader.AdImage) images.get(1)).getWidth()));
        ad.adPatternType = 4;
        ad.imgUrl = "one.jpg";
        // Pattern 4 sets key 1008 to 2 and gives a single image taken from imgUrl.
        info = entry.getNativeAdInfo();
        assertEquals(Arrays.asList(2, "one.jpg"), Arrays.asList(info.get(1008), ((AOLLoader.AdImage) ((List<?>) info.get(1009)).get(0)).getUrl()));
        ad.appAd = true;
        ad.appMiitInfo = new NativeUnifiedADAppMiitInfo();
        ad.appMiitInfo.appName = "Game";
        ad.appMiitInfo.packageSizeBytes = 2048;
        ad.downloadCount = 7;
        info = entry.getNativeAdInfo();
        AOLLoader.AppInfo app = (AOLLoader.AppInfo) info.get(1006);
        // With appAd set, key 1007 becomes 1 and key 1006 carries the app info; size and download
        // count come back as strings.
        assertEquals(Arrays.asList(1, "Game", "2048", "7"), Arrays.asList(info.get(1007), app.getAppName(), app.getApkSize(), app.getAppDownloadCount()));

        // a native ad is neither rendered nor returned as an express view
        entry.render();
        // For a native ad, render reports onRenderFail and no express view is returned.
        assertNull(entry.getExpressAdView(activity));
        assertEquals("[onRenderFail]", host.toString());

        // the video ad binds once the host has asked for its video view; the container is wrapped once, in its order
        FrameLayout container = new FrameLayout(activity);
        View picture = new View(activity), headline = new View(activity);
        container.addView(picture);
        container.addView(headline);
        entry.setVideoAdListener(recorder(AOLLoader.VideoAdListener.class));
        entry.setAdEntry(ad);
        ad.adPatternType = 2;
        entry.registerViewForInteraction(activity, container, null, null, null);
        // Before getVideoView has been called, registration leaves the container as it was: two
        // children, picture first.
        assertEquals(2, container.getChildCount());
        assertSame(picture, container.getChildAt(0));
        View video = entry.getVideoView(activity);
        // After getVideoView, registration moves the children into a NativeAdContainer placed at
        // index 0.
        entry.registerViewForInteraction(activity, container, null, null, null);
        NativeAdContainer wrapper = (NativeAdContainer) container.getChildAt(0);
        // A later registration reuses the same wrapper and resets its children to picture and
        // headline, so this extra view is dropped.
        wrapper.addView(new View(activity));
        entry.registerViewForInteraction(activity, container, null, null, null);
        assertSame(wrapper, container.getChildAt(0));
        assertEquals(Arrays.asList(picture, headline), Arrays.asList(wrapper.getChildAt(0), wrapper.getChildAt(1)));
        assertEquals(2, wrapper.getChildCount());
        assertEquals("gdt_view_tag", headline.getTag());
        // The ad binds the video view that getVideoView returned earlier.
        assertTrue(lastGdtLog().startsWith("NativeUnifiedADData bindMediaView mediaView=" + video.getClass().getName()));

        entry.setAppDownloadListener(recorder(AOLLoader.AppDownloadListener.class));
        // With appStatus 4, onADStatusChanged reaches the download listener as onDownloadActive
        // with 100 and 50.
        ad.appStatus = 4;
        host.clear();
        entry.onADExposed();
        entry.onADClicked();
        entry.onADError(new AdError(5004, "no ad"));
        entry.onADStatusChanged();
        entry.onVideoStart();
        entry.onVideoError(new AdError(6, "decode"));
        // Each ad event maps to exactly one host call, in the order the events were fired.
        assertEquals("[onShow, onClicked, onShowError, onDownloadActive[100, 50, null, null], onVideoAdStartPlay, onVideoError[6, decode]]", host.toString());

        // without an ad no notice is sent
        entry.destroy();
        // After destroy, neither bidding call logs anything, so the GDT log count stays the same.
        int logs = ShadowLog.getLogsForTag("GDT").size();
        entry.biddingFail(500, 1, 2);
        entry.biddingSuccess(300, 200);
        assertEquals(logs, ShadowLog.getLogsForTag("GDT").size());
    }

    @Test
    public void expressViewRendersWithTheWinningPriceUnlessAttached() {
        entry.setFeedAdCallback(recorder(AOLLoader.FeedAdInteractionListener.class));
        NativeExpressADView view = new NativeExpressADView(activity);
        entry.setAdEntry(view);
        entry.biddingSuccess(300, 200);
        entry.render();
        assertEquals("NativeExpressADView render", lastGdtLog());
        // The winning price 300 reaches the view through setBidECPM.
        assertTrue(ShadowLog.getLogsForTag("GDT").stream().anyMatch(l -> l.msg.equals("NativeExpressADView setBidECPM 300")));
        // An express view with no parent is handed to the host as it is.
        assertSame(view, entry.getExpressAdView(activity));

        // Once the view has a parent, getExpressAdView returns null.
        new FrameLayout(activity).addView(view);
        assertNull(entry.getExpressAdView(activity));
        entry.render();
        // The host list is never cleared in this test, and it ends with two onRenderFail,
        // onShowError pairs.
        assertEquals("[onRenderFail, onShowError, onRenderFail, onShowError]", host.toString());
    }

    private static com.alibaba.fastjson.JSONObject json(String log) {
        // Parses the JSON part of a log message, from its first brace to the end.
        return JSON.parseObject(log.substring(log.indexOf('{')));
    }
}
