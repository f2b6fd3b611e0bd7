/* Stand-in for the NetEase one-key sign-in SDK's page config (not served by any reachable registry):
   keeps each value by setter name so the host can read what the page would show. */
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.CustomViewListener;
import com.netease.nis.quicklogin.listener.LoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Records each option of the sign-in page in a map under the setter's name without "set", and get
 * reads it back, giving null for an option never set. build copies the map and ignores its
 * context, so builder calls made after build leave a built config unchanged. Every addCustomView
 * call stores under the one key "customView", so only the last view is kept, and a click on it
 * passes the listener null for the activity. Nothing here draws a page.
 */
public class UnifyUiConfig {
    private final Map<String, Object> values;

    private UnifyUiConfig(Map<String, Object> values) {
        this.values = values;
    }

    /** The value stored under the setter's name without "set", e.g. "loginBtnText". */
    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setBackgroundImage(String name) { return put("backgroundImage", name); }
        public Builder setLogoIconName(String name) { return put("logoIconName", name); }
        public Builder setLogoWidth(int width) { return put("logoWidth", width); }
        public Builder setLogoHeight(int height) { return put("logoHeight", height); }
        public Builder setLogoTopYOffset(int offset) { return put("logoTopYOffset", offset); }
        public Builder setMaskNumberColor(int color) { return put("maskNumberColor", color); }
        public Builder setMaskNumberSize(int size) { return put("maskNumberSize", size); }
        public Builder setMaskNumberBottomYOffset(int offset) { return put("maskNumberBottomYOffset", offset); }
        public Builder setMaskNumberTypeface(Typeface typeface) { return put("maskNumberTypeface", typeface); }
        public Builder setSloganColor(int color) { return put("sloganColor", color); }
        public Builder setSloganBottomYOffset(int offset) { return put("sloganBottomYOffset", offset); }
        public Builder setSloganSize(int size) { return put("sloganSize", size); }
        public Builder setLoginBtnText(String text) { return put("loginBtnText", text); }
        public Builder setLoginBtnTextSize(int size) { return put("loginBtnTextSize", size); }
        public Builder setLoginBtnTextColor(int color) { return put("loginBtnTextColor", color); }
        public Builder setLoginBtnBackgroundRes(String name) { return put("loginBtnBackgroundRes", name); }
        public Builder setLoginBtnBottomYOffset(int offset) { return put("loginBtnBottomYOffset", offset); }
        public Builder setCheckedImageName(String name) { return put("checkedImageName", name); }
        public Builder setUnCheckedImageName(String name) { return put("unCheckedImageName", name); }
        public Builder setPrivacyCheckBoxWidth(int width) { return put("privacyCheckBoxWidth", width); }
        public Builder setPrivacyCheckBoxHeight(int height) { return put("privacyCheckBoxHeight", height); }
        public Builder setPrivacySize(int size) { return put("privacySize", size); }
        public Builder setPrivacyTextMarginLeft(int margin) { return put("privacyTextMarginLeft", margin); }
        public Builder setPrivacyTextColor(int color) { return put("privacyTextColor", color); }
        public Builder setPrivacyDialogTextColor(int color) { return put("privacyDialogTextColor", color); }
        public Builder setPrivacyProtocolColor(int color) { return put("privacyProtocolColor", color); }
        public Builder setPrivacyDialogProtocolColor(int color) { return put("privacyDialogProtocolColor", color); }
        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }
        public Builder setPrivacyTextGravityCenter(boolean center) { return put("privacyTextGravityCenter", center); }
        public Builder setPrivacyTextStart(String text) { return put("privacyTextStart", text); }
        public Builder setProtocolText(String text) { return put("protocolText", text); }
        public Builder setProtocolLink(String link) { return put("protocolLink", link); }
        public Builder setProtocol2Text(String text) { return put("protocol2Text", text); }
        public Builder setProtocol2Link(String link) { return put("protocol2Link", link); }
        public Builder setPrivacyTextEnd(String text) { return put("privacyTextEnd", text); }
        public Builder setPrivacyMarginLeft(int margin) { return put("privacyMarginLeft", margin); }
        public Builder setPrivacyMarginRight(int margin) { return put("privacyMarginRight", margin); }
        public Builder setCheckBoxGravity(int gravity) { return put("checkBoxGravity", gravity); }
        public Builder setPrivacyBottomYOffset(int offset) { return put("privacyBottomYOffset", offset); }
        public Builder setPrivacyDialogAuto(boolean auto) { return put("privacyDialogAuto", auto); }
        public Builder setLoadingVisible(boolean visible) { return put("loadingVisible", visible); }
        public Builder setLoginListener(LoginListener listener) { return put("loginListener", listener); }
        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) { return put("activityLifecycleCallbacks", callbacks); }
        public Builder setClickEventListener(ClickEventListener listener) { return put("clickEventListener", listener); }

        /** Stored as {dialogMode, width, height, offsetX, offsetY, bottom}. */
        public Builder setDialogMode(boolean dialogMode, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return put("dialogMode", new Object[]{dialogMode, width, height, offsetX, offsetY, bottom});
        }

        /** Wires the view's click to the listener, as the page would. */
        public Builder addCustomView(View view, String viewId, int positionType, CustomViewListener listener) {
            view.setOnClickListener(v -> listener.onClick(v.getContext(), null, v));
            return put("customView", view);
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(new HashMap<>(values));
        }
    }
}
