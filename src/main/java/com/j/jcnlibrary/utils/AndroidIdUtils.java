/*
 * Supplies a device id: the system ANDROID_ID, cached in a static field, or else a random
 * 16-character hex id kept in private SharedPreferences so later calls return the same value.
 */
package com.j.jcnlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AndroidIdUtils {

    /**
     * Process-wide cache of the system id, fetched again while it is null or empty.
     */
    private static String androidId = "";

    public static String getSafeAndroidId(Context context) {
        String androidId = internalGetAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        } else {
            SharedPreferences sp = context.getSharedPreferences("jcn_android_data", Context.MODE_PRIVATE);
            String storedId = sp.getString("jcn_android_id", "");
            // The fallback is generated and saved only once, and apply() writes it to disk
            // asynchronously.
            if (TextUtils.isEmpty(storedId)) {
                storedId = getUUID();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("jcn_android_id", storedId);
                editor.apply();
            }
            return storedId;
        }
    }

    public static String getUUID() {
        String uuid = "";
        try {
            uuid = UUID.randomUUID().toString();
            uuid = uuid.replace("-", "");
            // A UUID without dashes is 32 hex characters, so keeping the first 16 gives a 64-bit
            // random id.
            return uuid.substring(0, 16);
        } catch (Throwable e) {
            e.printStackTrace();

        }
        return "";
    }

    public static String getAndroidId(Context context) {
        return getSafeAndroidId(context);
    }

    private static String internalGetAndroidId(Context context) {
        String mAndroidId = AndroidIdUtils.androidId;
        if (TextUtils.isEmpty(mAndroidId)) {
            try {
                // Exceptions are swallowed here, so the cached value stays as it was and the
                // caller falls back to the stored id.
                mAndroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                AndroidIdUtils.androidId = mAndroidId;
            } catch (Exception e) {
            }
        }
        return mAndroidId;
    }
}
