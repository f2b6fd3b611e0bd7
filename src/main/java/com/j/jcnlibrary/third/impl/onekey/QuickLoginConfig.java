/*
 * Builds the dialog-style UnifyUiConfig that OneKeyLoginImpl.initQuickLogin installs for the
 * quick-login authorization page. It sets layout offsets, colors, string resources and the two
 * protocol texts and links. It also adds a custom text view whose click goes through
 * ThirdSdkManager to OneKeyLoginImpl.quitQuickLogin(true). Its callbacks for privacy refusal, page
 * creation and clicks post app events through JcnAppEventManager. The context must resolve the
 * library's string resources, and each call builds a new config and a new custom view.
 */
package com.j.jcnlibrary.third.impl.onekey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j.jcnlibrary.R;
import com.j.jcnlibrary.event.AppEventSourceType;
import com.j.jcnlibrary.event.JcnAppEventManager;
import com.j.jcnlibrary.third.ThirdSdkManager;
import com.j.jcnlibrary.third.inner.ThirdType;
import com.j.jcnlibrary.ui.dialog.BottomSheetDialogLogin;
import com.j.jcnlibrary.utils.DeviceUtil;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;

import java.util.HashMap;

public class QuickLoginConfig {

    /**
     * Fixed colors for the page, parsed from hex strings once when the class loads and shared by
     * every config built.
     */
    private static int NUMBER_COLOR = Color.parseColor("#000000");
    private static int SLOGAN_COLOR = Color.parseColor("#999999");
    private static int OTHER_LOGIN_COLOR = Color.parseColor("#333333");
    private static int LOGIN_BTN_TEXT_COLOR = Color.parseColor("#ffffff");
    private static int PRIVACY_NORMAL_COLOR = Color.parseColor("#666666");
    private static int PRIVACY_LINK_COLOR = Color.parseColor("#37a8e8");

    public static UnifyUiConfig getUnifyUiConfig(Context context){
        // This text view becomes the custom "other login" entry. The layout params center it
        // horizontally and pin it to the parent's bottom, raised by 120 dp.
        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        /**点击其他登录*/
        textView.setText(context.getResources().getString(R.string.quick_login_other_btn_text));
        // The margin is given in dp and converted by DeviceUtil.dip2px, so the gap is computed for
        // the device's screen.
        rp.setMargins(0, 0, 0, DeviceUtil.dip2px(context, 120));
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setTextColor(OTHER_LOGIN_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLayoutParams(rp);
        // The privacy box starts unchecked, so a login tap first reaches onDisagreePrivacy below.
        // The custom view's handler calls quitQuickLogin(true), which closes the page and reports
        // the cancel code to the waiting listener. The resource names passed as strings are looked
        // up by the SDK, and every offset and size number is handed to the SDK exactly as written.
        return new UnifyUiConfig.Builder()
                .setBackgroundImage("dialog_bg")
                /**logo*/
                //logo图标
                .setLogoIconName("logo")
                //logo宽度
                .setLogoWidth(90)
                //logo高度
                .setLogoHeight(98)
                //logo距离控件顶部偏移量
                .setLogoTopYOffset(18)
                //号码颜色
                .setMaskNumberColor(NUMBER_COLOR)
                //号码字体大小
                .setMaskNumberSize(24)
                //号码距离控件底部偏移量
                .setMaskNumberBottomYOffset(252)
                .setMaskNumberTypeface(Typeface.DEFAULT_BOLD)
                //设置slogan颜色
                .setSloganColor(SLOGAN_COLOR)
                //设置slogan距离控件底部偏移量
                .setSloganBottomYOffset(232)
                //设置slogan字体大小
                .setSloganSize(12)
                //设置登录按钮提示字样
                .setLoginBtnText(context.getResources().getString(R.string.quick_login_btn_text))
                //设置登录按钮提示字样大小
                .setLoginBtnTextSize(17)
                //设置登录按钮提示字样颜色
                .setLoginBtnTextColor(LOGIN_BTN_TEXT_COLOR)
                //设置登录按钮背景图片
                .setLoginBtnBackgroundRes("common_btn_bg")
                //设置登录按钮距离控件底部偏移量
                .setLoginBtnBottomYOffset(152)
                //设置隐私栏复选框状态下背景图片
                .setCheckedImageName("icon_dh_xz")
                //设置隐私栏复选框非状态下背景图片
                .setUnCheckedImageName("icon_dh")
                //设置隐私栏复选框的宽度
                .setPrivacyCheckBoxWidth(24)
                //设置隐私栏复选框的高度
                .setPrivacyCheckBoxHeight(24)
                //设置隐私栏复选框文本大小
                .setPrivacySize(12)
                //隐私栏复选框与隐私栏文本间距
                .setPrivacyTextMarginLeft(1)
                //隐私栏非运营商协议文字颜色
                .setPrivacyTextColor(PRIVACY_NORMAL_COLOR)
                //隐私栏非运营商协议文字颜色
                .setPrivacyDialogTextColor(PRIVACY_NORMAL_COLOR)
                //隐私栏运营商协议颜色
                .setPrivacyProtocolColor(PRIVACY_LINK_COLOR)
                //隐私栏运营商协议颜色
                .setPrivacyDialogProtocolColor(PRIVACY_LINK_COLOR)
                //默认隐私栏复选框是否选中
                .setPrivacyState(false)
                //隐私栏文本是否居中
                .setPrivacyTextGravityCenter(true)
                //隐私栏文本起始文字
                .setPrivacyTextStart(context.getResources().getString(R.string.quick_login_privacy_text_start))
                //一般协议
                .setProtocolText(context.getResources().getString(R.string.quick_login_privacy_text_one))
                //一般协议链接
                .setProtocolLink(context.getResources().getString(R.string.quick_login_privacy_text_one_link))
                //一般协议2
                .setProtocol2Text(context.getResources().getString(R.string.quick_login_privacy_text_two))
                //一般协议2链接
                .setProtocol2Link(context.getResources().getString(R.string.quick_login_privacy_text_two_link))
                //隐私栏结束文字
                .setPrivacyTextEnd("")
                //隐私栏左边距
                .setPrivacyMarginLeft(30)
                //隐私栏右边距
                .setPrivacyMarginRight(30)
                //复选框对齐方式
                .setCheckBoxGravity(Gravity.TOP)
                //设置隐私栏复选框初始状态
                .setPrivacyState(false)
                //设置隐私栏距控件底部偏移量
                .setPrivacyBottomYOffset(50)
                //弹出式协议是否自适应
                .setPrivacyDialogAuto(true)
                .addCustomView(textView, "1", 2, (ctx, activity, customView) -> {
                    ((OneKeyLoginImpl) ThirdSdkManager.getInstance().getThirdPart(ThirdType.QUICKLOGIN)).quitQuickLogin(true);
                })
                //设置授权页面和弹出式授权页面是否为弹出式
                .setDialogMode(true, 360, 432, 0, 0, true)
                .setLoginListener(new LoginListener() {
                    @Override
                    public boolean onDisagreePrivacy(TextView tvPrivacy, Button mLoginBtn) {
                        new BottomSheetDialogLogin(tvPrivacy.getContext(), tvPrivacy.getText(), () -> {
                            // The state must be set before performClick: the repeated click then
                            // runs with the box checked instead of landing in this refusal handler
                            // again.
                            QuickLogin.getInstance().setPrivacyState(true);
                            mLoginBtn.performClick();
                            HashMap<String, Object> args = new HashMap<>();
                            args.put("code", 1);
                            // Posts oneKeyClick with code 1, the same event type that the click
                            // listener below uses for type 4 clicks.
                            JcnAppEventManager.postMsg(AppEventSourceType.oneKeyClick, args);
                        }).show();
                        // Returns true on every refusal, whether or not the user later confirms in
                        // the sheet.
                        return true;
                    }
                })
                //授权页是否显示加载框
                .setLoadingVisible(true)
                .setActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(){
                    @Override
                    public void onCreate(Activity activity) {
                        // Only page creation is reported, as oneKeyCreate with type "onCreate";
                        // the other lifecycle callbacks do nothing.
                        HashMap<String, Object> args = new HashMap<>();
                        args.put("type", "onCreate");
                        JcnAppEventManager.postMsg(AppEventSourceType.oneKeyCreate, args);
                    }

                    @Override
                    public void onStart(Activity activity) {
                    }

                    @Override
                    public void onResume(Activity activity) {
                    }

                    @Override
                    public void onPause(Activity activity) {
                    }

                    @Override
                    public void onStop(Activity activity) {
                    }

                    @Override
                    public void onDestroy(Activity activity) {
                    }
                })
                .setClickEventListener(new ClickEventListener() {
                    @Override
                    public void onClick(int type, int code) {
                        // Only clicks of type 4 are forwarded, and the SDK's code is passed
                        // through unchanged under the "code" key.
                        if (type == 4) {
                            HashMap<String, Object> args = new HashMap<>();
                            args.put("code", code);
                            JcnAppEventManager.postMsg(AppEventSourceType.oneKeyClick, args);
                        }
                    }
                })
                .build(context);
    }
}
