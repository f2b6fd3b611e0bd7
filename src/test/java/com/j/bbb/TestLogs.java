package com.j.bbb;

import org.robolectric.shadows.ShadowLog;

/** Reads what the app and the stand-ins logged. */
public final class TestLogs {

    /** True when a message under the tag contains the text. */
    public static boolean has(String tag, String text) {
        return last(tag, text) != null;
    }

    /** The last message under the tag that contains the text, or null. */
    public static String last(String tag, String text) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                found = item.msg;
            }
        }
        return found;
    }
}
