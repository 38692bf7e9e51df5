/*
 * Robolectric tests for sign-in and the account screens. They cover one-key login with the SIM
 * number, phone plus SMS code, and WeChat authorization followed by phone binding. They also cover
 * the input rules, forced login for an account already signed in, the profile tab and its entries,
 * avatar upload, settings with voice, agreements and logout, and the about screen's hidden
 * switches. Private helpers chain the screens in the app's order (mine tab, one-key page,
 * LandActivity) and wait on visible results rather than fixed delays. assertLoggedIn checks the
 * stored state that every successful login path must leave.
 */
package com.brivazo.aidaniu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.aidaniu.bean.CodeWXEntryBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.ui.activitys.AIPlusTalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.activitys.AboutActivity;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.AgreementWebViewActivity;
import com.brivazo.aidaniu.ui.activitys.SettingActivity;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.ui.activitys.LandActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.ui.fragments.MyPageFragment;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.carrier.onekey.OneKeyLoginService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 第 10 步：一键登录、验证码登录、微信登录、我的页、设置、关于（issue 11） */
public class AccountTest extends AppTest {


    /**
     * Idling first runs toasts that XToastUtils posted from other threads; the result is null if
     * no toast was shown.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 从启动进入“我的”标签，等个人信息请求返回 */
    private static MyPageFragment mine(AdvisoryMainActivity main, final String name) {
        main.findViewById(R.id.ly_tab_mine).performClick();
        final MyPageFragment page = (MyPageFragment) shown(main);
        // The wait on the name field ties this helper to the user-info reply: callers pass the
        // name expected once that reply is applied, such as 未登录 or 用户0006.
        waitFor(() -> name.equals(text(page.getView().findViewById(R.id.tv_lvshi_name))));
        return page;
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }

    /** 未登录时点“未登录”进入一键登录页 */
    private static OneKeyLoginActivity oneKey(AdvisoryMainActivity main) {
        MyPageFragment page = mine(main, "未登录");
        // 布局里本来就写着“未登录”：等用户信息请求回来、点击才接上
        final android.view.View name = page.getView().findViewById(R.id.tv_lvshi_name);
        waitFor(name::hasOnClickListeners);
        name.performClick();
        return next(OneKeyLoginActivity.class);
    }

    /** 一键登录页点“其他方式登录”进入 LandActivity（一键登录页关闭，结果转交） */
    private static LandActivity land(OneKeyLoginActivity oneKey) {
        oneKey.findViewById(R.id.tv_other_login).performClick();
        // Checked before the next screen is taken: the one-key page must close itself.
        assertTrue(oneKey.isFinishing());
        // peek leaves the intent queued for next() below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("switchState", false));
        // FORWARD_RESULT passes LandActivity's result straight on to the caller of the one-key
        // page.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        return next(LandActivity.class);
    }

    private static void getCode(LandActivity land, String phone) {
        ((EditText) land.findViewById(R.id.et_phone)).setText(phone);
        land.findViewById(R.id.btn_getCode).performClick();
        final EditText code = land.findViewById(R.id.et_code);
        // The screen fills the code field by itself once the SMS request returns, so a non-empty
        // field marks the request as done; tests later compare the value with server.smsCode.
        waitFor(() -> code.getText().length() > 0);
    }

    /** 首次登录的福利弹窗：点关闭 */
    private static void closeWelfare() {
        // The welfare popup appears asynchronously after a first login, so its arrival is awaited
        // before its close button is clicked.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.welfare_close).performClick();
    }

    private static void assertLoggedIn(Activity screen, String phone) {
        assertTrue(screen.isFinishing());
        // 200 is the result code the login screens set on success, read through the Robolectric
        // shadow.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(PreferencesUtils.getPreferenceLoging("keep_log_in", false));
        assertEquals(phone, PreferencesUtils.getPreferenceString("keep_phone_number", ""));
        // A 32-character token, companyId 0 rather than the -1 default, and login_info containing
        // the phone together form the stored state every successful path must leave.
        assertEquals(32, PreferencesUtils.getPreferenceString("token", "").length());
        assertEquals(0, PreferencesUtils.getPreferenceInt("companyId", -1));
        assertTrue(PreferencesUtils.getPreferenceString("login_info", "").contains(phone));
    }

    @Test
    public void oneKeyLogin() {
        String phone = "13800000001";
        // The SIM reports this number and the test server issues a token for it, so the one-key
        // page can log in without an SMS code.
        OneKeyLoginService.setSimPhoneNumber(phone, server.issueOneKeyToken(phone));
        AdvisoryMainActivity main = start();
        OneKeyLoginActivity oneKey = oneKey(main);
        // The mask keeps the first three and last four digits: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(oneKey.findViewById(R.id.tv_mask_phone)));
        ((CheckBox) oneKey.findViewById(R.id.agreement_cb)).setChecked(true);
        oneKey.findViewById(R.id.btn_one_key_login).performClick();
        // Finishing is awaited because the login completes asynchronously after the click.
        waitFor(oneKey::isFinishing);
        assertLoggedIn(oneKey, phone);
    }

    @Test
    public void phoneAndSmsCodeLogin() {
        // With no SIM number, the one-key page shows its fallback text and the flow moves on to
        // LandActivity.
        OneKeyLoginService.setSimPhoneNumber(null, null);
        AdvisoryMainActivity main = start();
        OneKeyLoginActivity oneKey = oneKey(main);
        assertEquals("未能获取本机号码", text(oneKey.findViewById(R.id.tv_mask_phone)));
        LandActivity land = land(oneKey);
        String phone = "13800000002";
        getCode(land, phone);
        assertEquals(server.smsCode(phone), text(land.findViewById(R.id.et_code)));
        // The resend countdown is already running when the code arrives, and its label starts at
        // 59 seconds.
        assertEquals("59s后再次获取", text(land.findViewById(R.id.btn_getCode)));
        ((CheckBox) land.findViewById(R.id.agreement_cb)).setChecked(true);
        land.findViewById(R.id.btn_login).performClick();
        closeWelfare();
        assertLoggedIn(land, phone);
        // 回到“我的”：显示个人信息
        main.findViewById(R.id.ly_tab_zx).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine(main, "用户0002");
    }

    @Test
    public void weChatLoginBindsPhone() {
        OneKeyLoginService.setSimPhoneNumber(null, null);
        LandActivity land = land(oneKey(start()));
        ((CheckBox) land.findViewById(R.id.agreement_cb)).setChecked(true);
        // 微信授权后把 code 发回本应用的 WXEntryActivity（与微信发出的 Intent 相同）
        String wxCode = server.issueWxCode("union-3");
        // A successful authorization response carrying a code that the test server issued.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = wxCode;
        android.os.Bundle bundle = new android.os.Bundle();
        // toBundle serializes the response into the form the SDK reads back in handleIntent.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = land.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // MMessageActV2.send starts an activity in the target package; Robolectric records the
        // intent instead of launching it.
        MMessageActV2.send(land, args);
        Intent fromWx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        fromWx.putExtra("wx_token_key", args.token);  // 微信发出时带上
        // setup runs onCreate, where handleIntent dispatches to onResp; onResp stores the code,
        // posts the sticky event and finishes, all before setup returns.
        WXEntryActivity entry = org.robolectric.Robolectric.buildActivity(WXEntryActivity.class, fromWx).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(wxCode, Global.Code_WXEntry);
        // 新微信用户：改为绑定手机号，code 用过即移除
        waitFor(() -> "绑定".equals(text(land.findViewById(R.id.btn_login))));
        assertNull(EventBus.getDefault().getStickyEvent(CodeWXEntryBean.class));
        String phone = "13800000003";
        getCode(land, phone);
        // The same login button now submits the phone binding with the received SMS code.
        land.findViewById(R.id.btn_login).performClick();
        closeWelfare();
        assertLoggedIn(land, phone);
    }

    @Test
    public void loginRulesAndSingleLogin() {
        // 手机号不对、验证码为空、未勾协议：都不登录
        LandActivity land = org.robolectric.Robolectric.buildActivity(LandActivity.class).setup().get();
        ((EditText) land.findViewById(R.id.et_phone)).setText("1380000");
        // A seven-digit number keeps the get-code button disabled.
        assertFalse(land.findViewById(R.id.btn_getCode).isEnabled());
        land.findViewById(R.id.btn_login).performClick();
        assertEquals("请检查你输入的手机号码是否准确", toast());
        ((EditText) land.findViewById(R.id.et_phone)).setText("13800000004");
        // A valid number with an empty code field fails the code check instead.
        land.findViewById(R.id.btn_login).performClick();
        assertEquals("验证码非法", toast());
        getCode(land, "13800000004");
        land.findViewById(R.id.btn_login).performClick();
        assertEquals("请阅读并同意下方用户协议和隐私政策", toast());
        // 协议文字
        land.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(land.getString(R.string.document_title_user_agreement),
                text(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        // 验证码错
        ((EditText) land.findViewById(R.id.et_code)).setText("000000".equals(server.smsCode("13800000004")) ? "111111" : "000000");
        ((CheckBox) land.findViewById(R.id.agreement_cb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();  // ButterKnife 防连点
        // The code typed above is chosen to differ from the server's: 111111 when the real code is
        // 000000, and 000000 otherwise.
        land.findViewById(R.id.btn_login).performClick();
        // This toast comes from the server's reply, so it is polled instead of read once; the
        // screen must stay open afterwards.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(land.isFinishing());

        // 已在本机用验证码登录的账号，一键登录（另一设备）要确认强制登录
        String phone = "13800000005";
        login(phone);
        OneKeyLoginService.setSimPhoneNumber(phone, server.issueOneKeyToken(phone));
        OneKeyLoginActivity oneKey = org.robolectric.Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        ((CheckBox) oneKey.findViewById(R.id.agreement_cb)).setChecked(true);
        oneKey.findViewById(R.id.btn_one_key_login).performClick();
        // The confirmation dialog appears only after the server answers, so the wait covers both
        // its existence and its showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the forced login finishes the page with result code 200, the same as a normal
        // success.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(oneKey::isFinishing);
        assertEquals(200, shadowOf(oneKey).getResultCode());

        // 运营商 token 被服务端拒绝：改走其他方式登录
        OneKeyLoginService.setSimPhoneNumber(phone, "onekey-forged");
        // onekey-forged is a token the server never issued, so the one-key page closes with a
        // toast and opens LandActivity.
        oneKey = org.robolectric.Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        ((CheckBox) oneKey.findViewById(R.id.agreement_cb)).setChecked(true);
        oneKey.findViewById(R.id.btn_one_key_login).performClick();
        final OneKeyLoginActivity rejected = oneKey;
        waitFor(rejected::isFinishing);
        assertEquals("一键登录认证失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        // 从一键登录来的 LandActivity，返回键回到一键登录页
        LandActivity other = next(LandActivity.class);
        // The key event (action 0 is ACTION_DOWN) goes straight to onKeyDown; the screen must
        // finish and start OneKeyLoginActivity again.
        other.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
        next(OneKeyLoginActivity.class);
    }

    /** 先点一下（ButterKnife 防连点、应用 1 秒防连点），再取被启动的界面 */
    private static void click(android.view.View v) {
        // 1100 ms is just over the one-second window, so two calls in a row never fall inside it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started() {
        // Consumes the intent, so each call returns the next screen started since the previous
        // call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void profileShowsUserInfo() {
        login("13800000006");
        MyPageFragment page = mine(start(), "用户0006");
        // A fresh account shows 0次, and its stored headImg points at the default avatar.
        assertEquals("0次", text(page.getView().findViewById(R.id.tv_money)));
        assertTrue(PreferencesUtils.getPreferenceString("headImg", "").endsWith("avatar_default.png"));
    }

    @Test
    public void avatarFromAlbumIsCroppedAndUploaded() {
        login("13800000007");
        AdvisoryMainActivity main = start();
        MyPageFragment page = mine(main, "用户0007");
        // Storage permissions are granted first, so the album choice leads straight to the picker
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(page.getView().findViewById(R.id.im_hand_portrait));
        // Item 1 of the avatar dialog is the album choice; results are delivered to main, the host
        // activity, which is where Android returns results for its fragment's requests.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);  // 从相册选择
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
        Intent crop = started();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result returns a 250x250 bitmap in its data extra.
        android.graphics.Bitmap cropped = android.graphics.Bitmap.createBitmap(250, 250, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The stored headImg changing to an /upload/ path marks the upload as finished.
        waitFor(() -> PreferencesUtils.getPreferenceString("headImg", "").contains("/upload/"));
    }

    @Test
    public void profileEntriesOpenTheirScreens() {
        login("13800000008");
        MyPageFragment page = mine(start(), "用户0008");
        // rows and screens are parallel arrays: rows[i] must open screens[i].
        int[] rows = {R.id.rl_money, R.id.rl_law_case, R.id.rl_rechargeable_card, R.id.rl_yijian_fanhui, R.id.rl_setting};
        String[] screens = {"MyWalletActivity", "CaseActivity", "RechargeActivity", "FeedbackActivity", "SettingActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(page.getView().findViewById(rows[i]));
            Intent intent = started();
            assertEquals("com.brivazo.aidaniu.ui.activitys." + screens[i], intent.getComponent().getClassName());
            // Only index 2, the recharge-card row, sets isBindCard to true; the others must leave
            // it false or absent.
            assertEquals(i == 2, intent.getBooleanExtra("isBindCard", false));
        }
    }

    @Test
    public void settingsVoiceAgreementsAndLogout() {
        login("13800000009");
        // isExpert is set before start, so the logout check below can see it survive.
        PreferencesUtils.setPreferenceLike("isExpert", true);
        AdvisoryMainActivity main = start();
        MyPageFragment page = mine(main, "用户0009");
        click(page.getView().findViewById(R.id.rl_setting));
        SettingActivity setting = next(SettingActivity.class);
        // 语音开关：确认后才关
        android.widget.CompoundButton voice = setting.findViewById(R.id.sb_ios);
        // The voice switch starts on; the first click only opens a confirmation and leaves the
        // switch on until the positive button is pressed.
        assertTrue(voice.isChecked());
        click(voice);
        assertTrue(voice.isChecked());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(voice.isChecked());
        assertTrue(PreferencesUtils.getPreferenceVoice("isMute", false));
        // TTSUtils.isMute is static, so the mute is seen across the process as well as in
        // preferences.
        assertTrue(TTSUtils.isMute);
        // 隐私政策网页
        click(setting.findViewById(R.id.rl_privacy_policy));
        AgreementWebViewActivity web = next(AgreementWebViewActivity.class);
        assertTrue(texts(web.findViewById(R.id.titlebar)).contains("隐私政策"));
        // The trailing slash is trimmed from server.url before the path is added, so the expected
        // URL has exactly one slash.
        assertEquals(server.url().replaceAll("/$", "") + "/upload/policy.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // fetch downloads the page, which checks that the server serves the policy content, not
        // only that the WebView was pointed at it.
        assertTrue(fetch(server.url() + "/upload/policy.html").contains("<h1>隐私政策</h1>"));
        click(setting.findViewById(R.id.rl_user_agreement));
        web = next(AgreementWebViewActivity.class);
        assertTrue(fetch(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).contains("<h1>用户协议</h1>"));
        // 退出登录：配置清空，但授权同意和专家版保留
        click(setting.findViewById(R.id.tv_login_out));
        // Logout finishes the settings screen asynchronously; the preferences are checked only
        // after that.
        waitFor(setting::isFinishing);
        assertFalse(PreferencesUtils.getPreferenceLoging("keep_log_in", false));
        assertEquals("", PreferencesUtils.getPreferenceString("token", ""));
        assertTrue(PreferencesUtils.getPreferenceLoging("firstUserAuthorize", false));
        assertTrue(PreferencesUtils.getPreferenceVoice("isExpert", false));
    }

    @Test
    public void aboutUnlocksExperienceSwitchesServerAndChecksUpdate() {
        login("13800000010");
        MyPageFragment page = mine(start(), "用户0010");
        click(page.getView().findViewById(R.id.rl_setting));
        org.robolectric.android.controller.ActivityController<SettingActivity> settings =
                org.robolectric.Robolectric.buildActivity(SettingActivity.class, started()).setup();
        SettingActivity setting = settings.get();
        // The experience row stays hidden until the about screen's hidden switch has been turned
        // on.
        assertEquals(android.view.View.GONE, setting.findViewById(R.id.rl_experience_version).getVisibility());
        click(setting.findViewById(R.id.rl_about));
        // Paused by hand to mirror leaving settings; it is resumed after the about screen is
        // destroyed.
        settings.pause();
        org.robolectric.android.controller.ActivityController<AboutActivity> about =
                org.robolectric.Robolectric.buildActivity(AboutActivity.class, started()).setup();
        TextView version = about.get().findViewById(R.id.tv_version);
        assertTrue(text(version).startsWith("V "));
        // Nine clicks on the version label set the static AboutActivity.isShow flag.
        for (int i = 0; i < 9; i++) {
            version.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AboutActivity.isShow);
        // 专家审核版：点 9 次、确认
        for (int i = 0; i < 9; i++) {
            about.get().findViewById(R.id.switch_expert).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The positive button confirms the expert review switch; the version label then gets a new
        // prefix, and BuildApi.BASE_URL points at the review host.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(version).startsWith("专家审核版 : "));
        assertEquals("https://api-consult-review.example/", BuildApi.BASE_URL);
        // 手动检查更新
        click(about.get().findViewById(R.id.tv_updateVersion));
        // The label itself reports the outcome of the check, so it is polled until the update
        // request returns.
        waitFor(() -> "已是最新版本".equals(text(about.get().findViewById(R.id.tv_updateVersion))));
        about.pause().stop().destroy();
        // 设置页回来显示体验版入口，点进 AI 对话
        settings.resume();
        // Resuming settings re-reads the flag set on the about screen and shows the row.
        assertEquals(android.view.View.VISIBLE, setting.findViewById(R.id.rl_experience_version).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        click(setting.findViewById(R.id.rl_experience_version));
        assertEquals(AIPlusTalkAdvisoryActivity.class.getName(), started().getComponent().getClassName());
        // 下次启动仍连专家审核版
        BuildApi.BASE_URL = "https://api-consult.example/";
        // BASE_URL was overwritten above and Application.onCreate runs again; getting the review
        // host back shows the choice was stored and reapplied at startup.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("https://api-consult-review.example/", BuildApi.BASE_URL);
    }
}
