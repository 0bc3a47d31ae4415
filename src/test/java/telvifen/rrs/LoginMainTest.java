/*
 * Covers signing in through LoginActivity and what MainActivity does afterwards: the bottom tab
 * shown, how its fragments survive switching and recreation, the dashboard figures and the
 * two-press exit. Screens start through TestSupport against its server. Requests answer
 * asynchronously, so checks on server results waitFor a toast or a changed text. shownTab also
 * asserts that at most one tab fragment is visible.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.commission.CommissionActivity;
import telvifen.rrs.distribution.fragment.DistributionFragment;
import telvifen.rrs.guide.LoginActivity;
import telvifen.rrs.mine.MineFragment;
import telvifen.rrs.root.MainActivity;
import telvifen.rrs.select.SelectFragment;

/** Log in, MainActivity's three tabs, the dashboard and back-to-exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Only fills in the fields and presses login without waiting, so each caller chooses whether
     * to settle, waitFor a toast or read the next intent.
     */
    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.al_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.al_et_password)).setText(password);
        login.findViewById(R.id.al_btn_login).performClick();
        return login;
    }

    /** MainActivity as the login opens it. */
    static MainActivity openMain() {
        // Index 2 is the extra the login passes, as logInSavesUserAndOpensShopTab checks, and it
        // opens on the DistributionFragment tab.
        return TestSupport.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2));
    }

    private static Class<?> shownTab(MainActivity main) {
        // Fails as soon as a second added, unhidden fragment turns up; returns null if there is
        // none.
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }


    /**
     * A good login for user 2 starts MainActivity with index 2 and finishes the login screen. It
     * stores the returned user, the typed password and a decorate type of 1 in SharedUtil.
     */
    @Test
    public void logInSavesUserAndOpensShopTab() throws Exception {
        LoginActivity login = logIn("13800000002", "123456");
        Intent next = TestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("index", 0));
        assertTrue(login.isFinishing());
        UserInfo user = SharedUtil.getInstance(login).getUserInfo();
        assertEquals("2", user.getId());
        assertEquals("阿明优选", user.getShop());
        assertEquals("123456", user.getPassword());
        assertEquals(1, SharedUtil.getInstance(login).getDecorateType());
    }

    @Test
    public void inputChecksShowTheirTextAndSendNothing() throws Exception {
        // Each case breaks one rule: an empty phone, a ten-digit phone, an empty password. The
        // dialog must carry that check's text, and the empty next-activity check rules out a
        // successful login.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"1380000000", "123456", "请输入正确的手机号"},
                {"13800000001", "", "请输入密码"}};
        for (String[] c : cases) {
            LoginActivity login = logIn(c[0], c[1]);
            TestSupport.settle();
            assertEquals(c[2], TestSupport.dialogMessage());
            // a request would answer with a toast (unknown phone, wrong password)
            assertNull(ShadowToast.getLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    /**
     * The server's refusal arrives as a toast with its message; the login screen stays open and
     * the stored user id remains an empty string.
     */
    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = logIn("13800000001", "654321");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", SharedUtil.getInstance(login).getUserInfo().getId());
    }

    /**
     * Each bottom button shows its fragment, hides the others and moves the selected state. After
     * all three tabs have been visited the manager holds exactly three fragments.
     */
    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        MainActivity main = openMain();
        assertEquals(DistributionFragment.class, shownTab(main));
        assertTrue(main.findViewById(R.id.cbn_ibtn_shop).isSelected());
        main.findViewById(R.id.cbn_ibtn_select).performClick();
        TestSupport.settle();
        assertEquals(SelectFragment.class, shownTab(main));
        assertTrue(main.findViewById(R.id.cbn_ibtn_select).isSelected());
        assertFalse(main.findViewById(R.id.cbn_ibtn_shop).isSelected());
        main.findViewById(R.id.cbn_ibtn_mine).performClick();
        TestSupport.settle();
        assertEquals(MineFragment.class, shownTab(main));
        main.findViewById(R.id.cbn_ibtn_shop).performClick();
        TestSupport.settle();
        assertEquals(DistributionFragment.class, shownTab(main));
        // the tabs are kept, not made again
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Built without an index extra, then recreated after the Mine tab was opened. Two fragments
     * before and after shows the restored ones are reused rather than added again, and the
     * recreated screen comes back on the distribution tab.
     */
    @Test
    public void recreatedMainShowsOneTabOfEach() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.cbn_ibtn_mine).performClick();
        TestSupport.settle();
        MainActivity main = controller.recreate().get();
        TestSupport.settle();
        assertEquals(DistributionFragment.class, shownTab(main));
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void dashboardShowsTheUsersNumbers() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        MainActivity main = openMain();
        // The account field starts at the placeholder, so a change there marks the dashboard
        // request as answered.
        TestSupport.waitFor(() -> !text(main, R.id.fd_tv_account).equals("￥0.00"));
        // commissions pending 80+150, withdrawable 35+12.5+10, withdrawn 20; 1 visitor today;
        // 6 orders in the last 7 days
        assertEquals("￥230.00", text(main, R.id.fd_tv_account));
        assertEquals("57.50", text(main, R.id.fd_tv_cashout));
        assertEquals("20.00", text(main, R.id.fd_tv_cashed));
        assertEquals("1", text(main, R.id.fd_tv_today));
        assertEquals("6", text(main, R.id.fd_tv_seven));
        main.findViewById(R.id.fd_ll_commission).performClick();
        assertEquals(CommissionActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void dashboardFailureKeepsPlaceholdersAndShowsMessage() throws Exception {
        // Stores, without logging in, a user id the server has no record of, so the dashboard
        // request fails.
        UserInfo gone = new UserInfo();
        gone.setId("99");
        SharedUtil.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(gone);
        MainActivity main = openMain();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("￥0.00", text(main, R.id.fd_tv_account));
        assertEquals("0", text(main, R.id.fd_tv_seven));
    }

    @Test
    public void backAsksOnceThenExits() throws Exception {
        // The first back press only warns with a toast; a second press straight after finishes the
        // activity.
        TestSupport.loginAs("13800000001", "123456");
        MainActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
