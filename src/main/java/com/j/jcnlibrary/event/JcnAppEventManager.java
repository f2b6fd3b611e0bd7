package com.j.jcnlibrary.event;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * Sends native events to the uni-app as global events named after their type. The last params of
 * each type are kept, so events posted before the JS side is ready are delivered when it calls
 * reSendEventData.
 */
public class JcnAppEventManager {
    private static final Map<AppEventSourceType, Map<String, Object>> eventData = new LinkedHashMap<>();
    private static AbsSDKInstance uniSDKInstance;

    public static synchronized void setUniSDKInstance(AbsSDKInstance instance) {
        uniSDKInstance = instance;
    }

    public static synchronized void postMsg(AppEventSourceType type, Map<String, ?> params) {
        Map<String, Object> data = new HashMap<>(params);
        eventData.put(type, data);
        fire(type, data);
    }

    public static synchronized void removeData(AppEventSourceType type) {
        eventData.remove(type);
    }

    public static synchronized void reSendData() {
        for (Map.Entry<AppEventSourceType, Map<String, Object>> entry : eventData.entrySet()) {
            fire(entry.getKey(), entry.getValue());
        }
    }

    private static void fire(AppEventSourceType type, Map<String, Object> data) {
        if (uniSDKInstance != null) {
            uniSDKInstance.fireGlobalEventCallback(type.name(), data);
        }
    }
}
