/*
 * Robolectric tests of the account flows, driving real activities through TestSupport helpers
 * (start, startNext, click, type). Each test then checks the screen, toasts and dialogs, and also
 * the tables held by support.server. WeChat login is steered through the rrs.wechat system
 * properties, and clearWechat removes them after every test. requestCode reads the SMS code back
 * from the server's codes table, so flows that need a code can be completed.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static telvifen.rrs.TestSupport.type;
import static telvifen.rrs.TestSupport.click;
import static telvifen.rrs.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.guide.LoginActivity;
import telvifen.rrs.guide.RegisterActivity;
import telvifen.rrs.mine.BindPhoneActivity;
import telvifen.rrs.mine.ForgetPwdActivity;
import telvifen.rrs.mine.UpdatePasswordActivity;
import telvifen.rrs.root.MainActivity;

/** WeChat login, bind phone, register, reset and change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The tests expect this openid to map to user 1, whose phone is 13800000001.
     */
    private static final String OPENID_1 = "oWx7Hq2LmT9kP4sR1vB8nC3dE6fG";

    /**
     * JUnit requires the rule field to be public. The rule supplies the server whose tables the
     * assertions read and change.
     */
    @Rule
    public TestSupport support = new TestSupport();

    @After
    public void clearWechat() {
        // System properties outlive a test. A leftover openid would let a later WeChat click log
        // in instead of showing the authorisation error that wechatAuthorisationErrorStaysOnLogin
        // expects.
        System.clearProperty("rrs.wechat.openid");
        System.clearProperty("rrs.wechat.nickname");
    }




    /** Asks for a code and returns the one the stand-in sent to the phone (the user's SMS). */
    private String requestCode(Activity a, int phoneId, int codeButton, String phone, String type) throws Exception {
        type(a, phoneId, phone);
        click(a, codeButton);
        // The code button turning disabled marks the request as sent and the countdown as started.
        // Reading the table before that could find no row.
        TestSupport.waitFor(() -> !a.findViewById(codeButton).isEnabled());
        // Returns the first row matching both phone and type. The same phone asked under another
        // type (these tests use 0 to register, 1 for passwords and 3 to bind) is not picked up.
        for (int i = 0; i < support.server.table("codes").length(); i++) {
            JSONObject row = support.server.table("codes").getJSONObject(i);
            if (row.getString("phone").equals(phone) && row.getString("type").equals(type)) {
                return row.getString("code");
            }
        }
        // Reached only when no row matches, which fails the test.
        throw new AssertionError("no code sent");
    }

    private Activity wechatLogin(String openid) throws Exception {
        // The WeChat button logs in as the account named here. Without these properties it shows
        // the authorisation error instead.
        System.setProperty("rrs.wechat.openid", openid);
        System.setProperty("rrs.wechat.nickname", "微信用户");
        Activity login = TestSupport.start(LoginActivity.class);
        click(login, R.id.al_ibtn_weixin);
        // The activity started next depends on the openid: Main for a known one, BindPhone for a
        // new one.
        return TestSupport.startNext(login);
    }

    /** Clicks the view that shows that text (a link with no id). */

    private int users() throws Exception {
        // Counts every row in the users table. registerChecksSendNothing expects 3 after its
        // refused attempts.
        return support.server.table("users").length();
    }

    @Test
    public void wechatLoginWithKnownOpenidOpensMain() throws Exception {
        Activity next = wechatLogin(OPENID_1);
        assertEquals(MainActivity.class, next.getClass());
        // Main must open on tab index 2. The default of 0 makes a missing extra fail the check.
        assertEquals(2, next.getIntent().getIntExtra("index", 0));
        UserInfo saved = SharedUtil.getInstance(next).getUserInfo();
        assertEquals("1", saved.getId());
        assertEquals("13800000001", saved.getPhone());
        // A WeChat login is expected to store login type 1.
        assertEquals(1, saved.getLoginType());
    }

    @Test
    public void unknownOpenidBindsAPhoneThenLogsInToMain() throws Exception {
        Activity bind = wechatLogin("oNewWx0001");
        assertEquals(BindPhoneActivity.class, bind.getClass());
        // The bind screen asks for codes of type 3.
        String code = requestCode(bind, R.id.abp_et_phone, R.id.abp_btn_code, "13900000009", "3");
        type(bind, R.id.abp_et_code, code);
        click(bind, R.id.abp_btn_commit);
        Activity main = TestSupport.startNext(bind);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(ShadowToast.showedToast("手机号绑定成功！"));
        // The bound phone is also saved locally as the logged-in user.
        assertEquals("13900000009", SharedUtil.getInstance(main).getUserInfo().getPhone());
        // the stand-in now knows the phone of that openid: WeChat login goes straight to Main
        assertEquals(MainActivity.class, wechatLogin("oNewWx0001").getClass());
    }

    @Test
    public void registerWithShareCodeThenLogIn() throws Exception {
        Activity login = TestSupport.start(LoginActivity.class);
        click(login, R.id.al_btn_register);
        Activity register = TestSupport.startNext(login);
        // Registration asks for codes of type 0.
        String code = requestCode(register, R.id.ar_et_phone, R.id.ar_btn_code, "13900000001", "0");
        type(register, R.id.ar_et_code, code);
        type(register, R.id.ar_et_password, "abc123");
        // A valid share code makes user 1 the new user's referrer, which the last line checks.
        type(register, R.id.ar_et_sharecode, "K7P3Q9");
        click(register, R.id.ar_btn_register);
        // Only the intent is checked: registering sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(register).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("注册成功！"));
        // loginAs throws AssertionError when login fails, so passing this line proves the new
        // account logs in.
        TestSupport.loginAs("13900000001", "abc123");
        assertEquals("1", support.server.find("users", "phone", "13900000001").getString("referrer"));
    }

    @Test
    public void agreementLinkOpensTheProtocolPage() throws Exception {
        Activity register = TestSupport.start(RegisterActivity.class);
        // The agreement link has no id, so it is found by its visible text.
        withText(register.getWindow().getDecorView(), "《用户协议》").performClick();
        Intent intent = TestSupport.nextStarted(register);
        assertEquals("用户协议", intent.getStringExtra("title"));
        Activity page = TestSupport.start(WebViewActivity.class, intent);
        android.webkit.WebView web = page.findViewById(R.id.awv_webview);
        // The protocol page loads a bundled asset, not a network URL.
        assertEquals("file:///android_asset/html/protocol.html", shadowOf(web).getLastLoadedUrl());
        // A Scanner with the \A delimiter returns the whole asset as one token.
        String html = new java.util.Scanner(page.getAssets().open("html/protocol.html"), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(html.contains("<title>用户协议</title>"));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        Activity login = TestSupport.start(LoginActivity.class);
        click(login, R.id.al_btn_forgetPwd);
        Activity forget = TestSupport.startNext(login);
        assertEquals(ForgetPwdActivity.class, forget.getClass());
        // The forgotten-password and change-password screens both use code type 1.
        String code = requestCode(forget, R.id.afp_et_phone, R.id.afp_btn_code, "13800000002", "1");
        type(forget, R.id.afp_et_code, code);
        type(forget, R.id.afp_et_pwd, "newpw1");
        type(forget, R.id.afp_et_repwd, "newpw1");
        click(forget, R.id.afp_btn_commit);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(forget).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("修改密码成功！"));
        TestSupport.loginAs("13800000002", "newpw1");
        // The old password must now be refused. loginAs's AssertionError carries the server
        // message and is caught below. If login succeeds, the IllegalStateException is not caught
        // and fails the test.
        try {
            TestSupport.loginAs("13800000002", "123456");
            throw new IllegalStateException("old password still logs in");
        } catch (AssertionError e) {
            assertEquals("密码错误", e.getMessage());
        }
    }

    private Activity mine() {
        // Index 3 opens Main on the tab holding the change-password and exit buttons.
        return TestSupport.start(MainActivity.class, new Intent().putExtra("index", 3));
    }

    @Test
    public void changePasswordFromMineTab() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity main = mine();
        click(main, R.id.fm_ll_updatePwd);
        Activity update = TestSupport.startNext(main);
        assertEquals(UpdatePasswordActivity.class, update.getClass());
        String code = requestCode(update, R.id.aup_et_phone, R.id.aup_btn_code, "13800000001", "1");
        type(update, R.id.aup_et_code, code);
        type(update, R.id.aup_et_pwd, "654321");
        type(update, R.id.aup_et_repwd, "654321");
        type(update, R.id.aup_et_oldpwd, "123456");
        click(update, R.id.aup_btn_commit);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(update).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("修改密码成功！"));
        // Reads the stored pwd field directly, so the server, not only the screen, must hold the
        // new password.
        assertEquals("654321", support.server.find("users", "id", "1").getString("pwd"));
        TestSupport.loginAs("13800000001", "654321");
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity main = mine();
        click(main, R.id.fm_btn_exit);
        // Exit asks for confirmation first. Pressing the positive button of the latest dialog
        // confirms it.
        assertEquals("确定退出登录？", TestSupport.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        // Main finishes itself as it opens the login screen.
        assertTrue(main.isFinishing());
        // Logging out clears the saved phone, and the login screen shows no prefilled phone.
        assertEquals("", SharedUtil.getInstance(main).getUserInfo().getPhone());
        Activity login = TestSupport.start(LoginActivity.class);
        assertEquals("", text(login, R.id.al_et_phone));
    }

    /** Each check shows its text and sends nothing (no code kept, no user added). */
    private void check(Activity a, int button, String message) {
        // The message is compared right after the click with no wait, so each validation must show
        // its dialog at once, before any request.
        click(a, button);
        assertEquals(message, TestSupport.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void registerChecksSendNothing() throws Exception {
        Activity a = TestSupport.start(RegisterActivity.class);
        check(a, R.id.ar_btn_code, "请输入手机号");
        type(a, R.id.ar_et_phone, "1380000");
        check(a, R.id.ar_btn_code, "手机号不正确");
        // settle lets any stray request finish before the codes table is counted. An empty phone
        // and a 7-digit phone must both have been refused without sending.
        TestSupport.settle();
        assertEquals(0, support.server.table("codes").length());
        String code = requestCode(a, R.id.ar_et_phone, R.id.ar_btn_code, "13900000002", "0");
        check(a, R.id.ar_btn_register, "请输入验证码");
        // Picks a code that cannot equal the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(a, R.id.ar_et_code, code.equals("000000") ? "111111" : "000000");
        check(a, R.id.ar_btn_register, "短信验证码输入不正确");
        type(a, R.id.ar_et_code, code);
        check(a, R.id.ar_btn_register, "请输入密码");
        // Five characters break the 6 to 20 length rule. The six characters typed next pass it.
        type(a, R.id.ar_et_password, "12345");
        check(a, R.id.ar_btn_register, "请输入6~20位数密码");
        type(a, R.id.ar_et_password, "123456");
        ((android.widget.CheckBox) a.findViewById(R.id.ar_cb_agreement)).setChecked(false);
        // Every other field is valid by now, so the unticked agreement is the only check left to
        // fail.
        check(a, R.id.ar_btn_register, "请同意遵守示例客户端用户协议");
        TestSupport.settle();
        // The user count must be unchanged after all the refused attempts.
        assertEquals(3, users());
    }

    @Test
    public void passwordChecksSendNothing() throws Exception {
        Activity forget = TestSupport.start(ForgetPwdActivity.class);
        String code = requestCode(forget, R.id.afp_et_phone, R.id.afp_btn_code, "13800000002", "1");
        type(forget, R.id.afp_et_code, code);
        type(forget, R.id.afp_et_pwd, "abcdef");
        // The two entries differ only in their last character, which is enough for the mismatch
        // check.
        type(forget, R.id.afp_et_repwd, "abcdeg");
        check(forget, R.id.afp_btn_commit, "两次密码输入不一致");

        // The change-password screen needs a logged-in user; the forgotten-password screen above
        // does not.
        TestSupport.loginAs("13800000001", "123456");
        Activity update = TestSupport.start(UpdatePasswordActivity.class);
        code = requestCode(update, R.id.aup_et_phone, R.id.aup_btn_code, "13800000001", "1");
        type(update, R.id.aup_et_code, code);
        // With the code typed but no new password, the first refusal is for the missing password.
        check(update, R.id.aup_btn_commit, "请输入新密码");
        type(update, R.id.aup_et_pwd, "abcdef");
        type(update, R.id.aup_et_repwd, "abcdef");
        type(update, R.id.aup_et_oldpwd, "wrong1");
        // The wrong old password is refused at once, with no wait, before anything is sent.
        check(update, R.id.aup_btn_commit, "原密码输入不正确");
        TestSupport.settle();
        // Both users still have the 123456 that loginAs uses, so neither refused form changed a
        // password.
        assertEquals("123456", support.server.find("users", "id", "2").getString("pwd"));
        assertEquals("123456", support.server.find("users", "id", "1").getString("pwd"));
    }

    @Test
    public void takenPhoneResetsCodeAndCountdown() throws Exception {
        // A new openid leads to the bind screen.
        Activity bind = wechatLogin("oNewWx0002");
        // 13800000001 already belongs to another WeChat account
        String code = requestCode(bind, R.id.abp_et_phone, R.id.abp_btn_code, "13800000001", "3");
        // Advancing 3 s lets the resend countdown run, so its reset below can be seen.
        TestSupport.idleFor(3000);
        assertTrue(text(bind, R.id.abp_btn_code).endsWith("秒后重发"));
        type(bind, R.id.abp_et_code, code);
        click(bind, R.id.abp_btn_commit);
        TestSupport.waitFor(() -> ShadowToast.showedToast("该手机号已注册!"));
        // A taken phone clears the code field and restores the button's first text and enabled
        // state.
        assertEquals("", text(bind, R.id.abp_et_code));
        assertEquals("获取手机验证码", text(bind, R.id.abp_btn_code));
        assertTrue(bind.findViewById(R.id.abp_btn_code).isEnabled());
        // Another 3 s with no change shows the countdown was stopped, not just relabelled.
        TestSupport.idleFor(3000);
        assertEquals("获取手机验证码", text(bind, R.id.abp_btn_code));
        // The bind screen stays open: no activity was started.
        assertNull(shadowOf(bind).getNextStartedActivity());

        // registering a taken phone is refused when the code is asked for
        Activity register = TestSupport.start(RegisterActivity.class);
        type(register, R.id.ar_et_phone, "13800000002");
        click(register, R.id.ar_btn_code);
        // On the register screen a taken phone is refused when the code is requested. The button
        // stays enabled, so no countdown starts.
        TestSupport.waitFor(() -> "该手机号已注册!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(register.findViewById(R.id.ar_btn_code).isEnabled());
    }

    @Test
    public void wechatAuthorisationErrorStaysOnLogin() throws Exception {
        Activity login = TestSupport.start(LoginActivity.class);
        click(login, R.id.al_ibtn_weixin);
        // No openid property is set here, so authorisation fails.
        TestSupport.waitFor(() -> ShadowToast.showedToast("授权错误"));
        TestSupport.settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // The login screen neither starts another activity nor finishes.
        assertFalse(login.isFinishing());
    }
}
