/*
 * Drives one-key login from the JS side. callQuickLogin answers through the JS callback, and the
 * test fires the library singleton's prefetch and token listeners itself to reach each outcome.
 * The first test checks three things: a login with no successful prefetch fails with -1000, a
 * prefetch is used up by one login, and success, error and cancel each log quitActivity once. The
 * second test builds the UnifyUiConfig for a plain activity and drives its listeners: the privacy
 * sheet, the lifecycle and click events sent to JS, and the custom view that ends a waiting login
 * with 200.
 */
package com.j.bbb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.j.jcnlibrary.R;
import com.j.jcnlibrary.third.impl.onekey.QuickLoginConfig;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** One-key login through its stand-in, with the privacy sheet. */
public class QuickLoginTest extends AppTest {

    @Test
    public void quickLoginAnswersJsAndEveryEndQuitsThePage() throws Exception {
        // The SDKs are initialised in this order, each with an empty JSON argument array, before
        // any login call.
        runtime.call("initThirdSdk", "[]");
        runtime.call("initQuickLogin", "[]");
        // the service cannot be reached here: the prefetch fails
        runtime.call("callQuickLogin", "[]");
        // With no prefetched number the call fails at once, with code -1000 and an empty message.
        assertEquals("{\"code\":-1000,\"msg\":\"\",\"status\":\"fail\"}", lastAnswer());

        // Each branch starts from a fresh successful prefetch, because a finished login resets it,
        // as the -1000 after the success shows.
        prefetchedThenCall();
        // Calling the singleton's stored token listener plays the result that the login page would
        // deliver.
        QuickLogin.getInstance().tokenListener.onGetTokenSuccess("tok", "acc");
        assertEquals("{\"accessCode\":\"acc\",\"status\":\"success\",\"token\":\"tok\"}", lastAnswer());
        assertTrue(TestLogs.has("BDConvert", "QuickLogin"));
        // Success closes the page exactly once; the quitActivity count rises by one for each
        // finished login and reaches 3 below.
        assertEquals(1, ShadowLog.getLogsForTag("QuickLogin").stream().filter(l -> l.msg.equals("quitActivity")).count());
        // the prefetch was reset: the next login fetches again
        runtime.call("callQuickLogin", "[]");
        assertEquals("{\"code\":-1000,\"msg\":\"\",\"status\":\"fail\"}", lastAnswer());

        prefetchedThenCall();
        // A token error passes its code and message through unchanged into the fail answer.
        QuickLogin.getInstance().tokenListener.onGetTokenError("YD", 1011, "token expired");
        assertEquals("{\"code\":1011,\"msg\":\"token expired\",\"status\":\"fail\"}", lastAnswer());

        prefetchedThenCall();
        QuickLogin.getInstance().tokenListener.onCancelGetToken();
        // Cancelling is answered as a fail with code 200, the same code the other-login view
        // gives.
        assertEquals("{\"code\":200,\"msg\":\"\",\"status\":\"fail\"}", lastAnswer());
        assertEquals(3, ShadowLog.getLogsForTag("QuickLogin").stream().filter(l -> l.msg.equals("quitActivity")).count());
    }

    /**
     * Plays a successful number prefetch, then starts a login so that the token listener has a
     * call waiting.
     */
    private void prefetchedThenCall() throws Exception {
        QuickLogin.getInstance().preMobileListener.onGetMobileNumberSuccess("YD", "138****0000");
        runtime.call("callQuickLogin", "[]");
    }

    @Test
    public void loginPageConfigAndPrivacySheet() throws Exception {
        runtime.call("initThirdSdk", "[]");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UnifyUiConfig config = QuickLoginConfig.getUnifyUiConfig(page);
        // assertArrayEquals compares element by element, so both the order and the boxed types
        // (Boolean, Integer) must match.
        assertArrayEquals(new Object[]{true, 360, 432, 0, 0, true}, (Object[]) config.get("dialogMode"));
        assertEquals(page.getString(R.string.quick_login_btn_text), config.get("loginBtnText"));
        assertEquals(page.getString(R.string.quick_login_privacy_text_two_link), config.get("protocol2Link"));

        // login tapped with the box unchecked: the privacy sheet; its button agrees and logs in again
        TextView privacy = new TextView(page);
        privacy.setText("我已阅读并同意《用户协议》");
        Button login = new Button(page);
        int[] clicks = {0};
        login.setOnClickListener(v -> clicks[0]++);
        // Returning true means the entry handles the unchecked-box tap itself, here by showing a
        // dialog instead of logging in.
        assertTrue(((LoginListener) config.get("loginListener")).onDisagreePrivacy(privacy, login));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet copies the privacy TextView's text and uses LinkMovementMethod, so the links
        // in it stay clickable.
        TextView text = sheet.findViewById(R.id.content_textView);
        assertEquals("我已阅读并同意《用户协议》", text.getText().toString());
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // The agree button dismisses the sheet, sets the privacy state to true, clicks the login
        // button once (clicks goes from 0 to 1) and sends oneKeyClick with code 1.
        sheet.findViewById(R.id.button).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(TestLogs.has("QuickLogin", "setPrivacyState true"));
        assertEquals(1, clicks[0]);
        assertEquals("{\"code\":1}", lastEvent("oneKeyClick"));

        // the close button only closes
        runtime.events.clear();
        ((LoginListener) config.get("loginListener")).onDisagreePrivacy(privacy, login);
        // Each call shows a new sheet, and getLatestDialog returns that newest one.
        sheet = ShadowDialog.getLatestDialog();
        // The close icon dismisses without agreeing: the click count stays at 1 and no event is
        // sent.
        sheet.findViewById(R.id.iv_close).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1, clicks[0]);
        assertTrue(runtime.events.isEmpty());

        ((ActivityLifecycleCallbacks) config.get("activityLifecycleCallbacks")).onCreate(page);
        // Lifecycle callbacks reach JS as oneKeyCreate events that carry the callback's name as
        // type.
        assertEquals("{\"type\":\"onCreate\"}", lastEvent("oneKeyCreate"));
        ((ClickEventListener) config.get("clickEventListener")).onClick(4, 7);
        // onClick(4, 7) is forwarded with its second argument as the code.
        assertEquals("{\"code\":7}", lastEvent("oneKeyClick"));
        ((ClickEventListener) config.get("clickEventListener")).onClick(2, 9);
        // Type 2 sends no oneKeyClick event, so the last event still has code 7.
        assertEquals("{\"code\":7}", lastEvent("oneKeyClick"));

        // "other login" closes the page with 200 for the waiting login
        QuickLogin.getInstance().preMobileListener.onGetMobileNumberSuccess("YD", "138****0000");
        // A prefetch and a pending login come first so that the custom view has a login to end.
        runtime.call("callQuickLogin", "[]");
        ((View) config.get("customView")).performClick();
        // Clicking the custom view ends the waiting login as a fail with code 200.
        assertEquals("{\"code\":200,\"msg\":\"\",\"status\":\"fail\"}", lastAnswer());
    }
}
