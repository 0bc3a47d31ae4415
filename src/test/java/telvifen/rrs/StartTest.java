/*
 * Drives the app's start from the launcher and checks where it lands. Each test may save a login
 * through SharedUtil, then launches WelcomeActivity, idles the main looper and builds whichever
 * activity it started. The TestSupport rule gives every test a fresh backend, so a saved login is
 * re-checked against it on each run.
 */
package telvifen.rrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.guide.LoginActivity;
import telvifen.rrs.guide.WelcomeActivity;
import telvifen.rrs.root.MainActivity;

/**
 * The start as Android does it: RRSApplication, then the launcher WelcomeActivity. Run alone
 * (README) it prints the screen it reaches; rrs.phone and rrs.password give a saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TestSupport support = new TestSupport();

    /** Starts the launcher and the activity it forwards to; returns that activity. */
    static Activity launch() throws Exception {
        Activity welcome = TestSupport.start(WelcomeActivity.class);
        // 2500 ms of looper time lets WelcomeActivity's delayed posts run. startNext then waits up
        // to 10 s of real time for the started intent.
        TestSupport.idleFor(2500);
        return TestSupport.startNext(welcome);
    }

    static void saveLogin(String phone, String password) {
        UserInfo user = new UserInfo();
        user.setPhone(phone);
        user.setPassword(password);
        // Written before launch so the start finds a saved user. No id is set, so any id read
        // afterwards was stored by the re-login.
        SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
    }

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("rrs.phone");
        // Without rrs.phone nothing is saved and LoginActivity is expected. A phone given without
        // rrs.password saves an empty password.
        if (phone != null) saveLogin(phone, System.getProperty("rrs.password", ""));
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getName() + "\nTexts:"
                + TestSupport.texts(screen.getWindow().getDecorView()));
        assertEquals(phone == null ? LoginActivity.class : MainActivity.class, screen.getClass());
    }

    @Test
    public void savedLoginReLogsInAndOpensMain() throws Exception {
        saveLogin("13800000001", "123456");
        Activity screen = launch();
        assertEquals(MainActivity.class, screen.getClass());
        // The saved user had no id, so "1" shows that the re-login overwrote it with the backend's
        // user.
        assertEquals("1", SharedUtil.getInstance(screen).getUserInfo().getId());
    }

    @Test
    public void savedWeChatLoginReLogsInByOpenid() throws Exception {
        UserInfo user = new UserInfo();
        user.setPhone("13800000001");
        // Login type 1 with an openid and no password is the WeChat case this test names.
        user.setLoginType(1);
        user.setOpenid("oWx7Hq2LmT9kP4sR1vB8nC3dE6fG");
        SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        Activity screen = launch();
        assertEquals(MainActivity.class, screen.getClass());
        UserInfo saved = SharedUtil.getInstance(screen).getUserInfo();
        assertEquals("1", saved.getId());
        assertEquals("小林的微店", saved.getShop());
        // The re-login keeps the login type and adds the shop from the backend.
        assertEquals(1, saved.getLoginType());
    }

    @Test
    public void failedReLoginShowsMessageAndStillOpensMain() throws Exception {
        saveLogin("13800000001", "wrong1");
        Activity screen = launch();
        assertEquals(MainActivity.class, screen.getClass());
        // A rejected password still ends on MainActivity, and only the toast shows the failure.
        assertTrue(ShadowToast.showedToast("密码错误"));
    }
}
