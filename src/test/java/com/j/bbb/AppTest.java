package com.j.bbb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.j.bbb.activity.JcnAppEntryActivity;
import com.j.jcnlibrary.JcnLibApplication;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.third.ThirdSdkManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the job tests: the app as the manifest starts it, with the uni-app runtime ready (it has
 * called reSendEventData, as the JS side does once loaded). The app's singletons outlive a test in
 * Robolectric's sandbox, so they are reset after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected UniRuntime runtime;

    @Before
    public void startRuntime() throws Exception {
        app = RuntimeEnvironment.getApplication();
        runtime = new UniRuntime(app, false);
        runtime.call("reSendEventData", "[]");
    }

    @After
    public void resetSingletons() throws Exception {
        setStatic(ThirdSdkManager.class, "instance", null);
        setStatic(JcnLibApplication.class, "optionViewInfo", null);
        ((Map<?, ?>) getStatic(JcnAppEventManager.class, "eventData")).clear();
        JcnAppEventManager.setUniSDKInstance(null);
    }

    /** The params of the last global event of that name, as JSON, or null. */
    protected String lastEvent(String name) {
        String found = null;
        for (String event : runtime.events) {
            if (event.startsWith(name + " ")) {
                found = event.substring(name.length() + 1);
            }
        }
        return found;
    }

    /** The last answer to JS as JSON, keys sorted, or null. */
    protected String lastAnswer() {
        return runtime.answers.isEmpty() ? null : JSON.toJSONString(runtime.answers.get(runtime.answers.size() - 1), SerializerFeature.MapSortField);
    }

    /** Installs another app's package, so that SDKs find it on this device. */
    protected void installApp(String packageName, Bundle metaData, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Installs WeChat, signed with the certificate that the real WeChat SDK checks for. */
    protected void installWeChat() throws Exception {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            assertTrue(cert.find());
            Bundle metaData = new Bundle();
            metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
            installApp("com.tencent.mm", metaData, new Signature(cert.group()));
        }
    }

    /** Starts every SDK wrapper, as JS initThirdSdk does, with a screen in front. */
    protected Activity initSdks() {
        Activity front = Robolectric.buildActivity(JcnAppEntryActivity.class).setup().get();
        ThirdSdkManager.getInstance().initSdk();
        return front;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    protected static <T> T await(Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T value = condition.get();
        while ((value == null || Boolean.FALSE.equals(value)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            value = condition.get();
        }
        return value;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
