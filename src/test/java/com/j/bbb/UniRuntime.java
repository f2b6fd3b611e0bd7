/*
 * Acts as the uni-app instance under test. The constructor takes the first plugin of the first
 * nativePlugins entry in the assets' dcloud_uniplugins.json, creates that class by reflection and
 * points the module back at this instance. call() finds the @UniJSMethod by name, fills its
 * parameters from a JSON array and passes a new Callback for each UniJSCallback parameter.
 * Callback answers and global events go into thread-safe lists, which settle() watches while it
 * drains the main looper.
 */
package com.j.bbb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays the uni-app runtime: loads the module that dcloud_uniplugins.json registers, hands it a
 * uni-app instance, calls its @UniJSMethods with JSON arguments, and records (and, when asked,
 * prints) what reaches the JS callback and the global events.
 */
public class UniRuntime extends AbsSDKInstance {
    /**
     * Copy-on-write lists let answers arrive from other threads while tests read or clear them.
     */
    public final List<Object> answers = new CopyOnWriteArrayList<>();
    public final List<String> events = new CopyOnWriteArrayList<>();
    /** How many answers came through invokeAndKeepAlive. */
    public final AtomicInteger keptAlive = new AtomicInteger();
    public final UniModule module;
    private final boolean print;

    public UniRuntime(Context context, boolean print) throws Exception {
        this.print = print;
        try (InputStream in = context.getAssets().open("dcloud_uniplugins.json")) {
            JSONObject plugin = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"))
                    .getJSONArray("nativePlugins").getJSONObject(0).getJSONArray("plugins").getJSONObject(0);
            // The plugin class must have a no-argument constructor.
            module = (UniModule) Class.forName(plugin.getString("class")).getDeclaredConstructor().newInstance();
        }
        // Set before any call, so that every module method runs with this instance as its SDK
        // instance.
        module.mUniSDKInstance = this;
    }

    @Override
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        // Each event is stored as its name, a space, then its params as JSON.
        record(events, eventName + " " + JSON.toJSONString(params), "event");
    }

    /** Calls a @UniJSMethod; its JS callback, if it takes one, records each answer. */
    public void call(String name, String jsonArgs) throws Exception {
        JSONArray args = JSON.parseArray(jsonArgs);
        // getMethods also includes inherited public methods; the first one with the name and the
        // annotation wins, and overloads are not told apart.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                // i walks the parameters and a walks the JSON arguments. Callback parameters take
                // no argument, so a (String, UniJSCallback) method needs a one-element array.
                for (int i = 0, a = 0; i < types.length; i++) {
                    values[i] = types[i] == UniJSCallback.class ? new Callback() : args.getObject(a++, types[i]);
                }
                // An exception thrown by the module method arrives wrapped in
                // InvocationTargetException.
                method.invoke(module, values);
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Runs the main looper until no answer or event has come for quietMs, at most maxMs. */
    public void settle(long quietMs, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        // seen starts at -1, so the first pass always counts as a change.
        int seen = -1;
        long lastChange = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            // Runs the queued main-looper tasks so that posted callbacks get to record.
            shadowOf(Looper.getMainLooper()).idle();
            int now = answers.size() + events.size();
            if (now != seen) {
                seen = now;
                lastChange = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastChange >= quietMs) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private <T> void record(List<T> list, T item, String kind) {
        list.add(item);
        if (print) {
            System.out.println(kind + ": " + (item instanceof String ? item : JSON.toJSONString(item)));
        }
    }

    private class Callback implements UniJSCallback {
        @Override
        public void invoke(Object data) {
            record(answers, data, "callback");
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Counted separately so that tests can tell repeated callbacks from one-shot ones.
            keptAlive.incrementAndGet();
            record(answers, data, "callback (kept alive)");
        }
    }
}
