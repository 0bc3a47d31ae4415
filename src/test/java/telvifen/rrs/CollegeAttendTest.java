/*
 * Robolectric tests for the college screens, the daily sign-in calendar, the store-manager
 * contract form and the points page. Tests log in with TestSupport.loginAs and open screens from
 * the dashboard or start them directly. They wait for asynchronous loads with waitFor, then
 * compare what is shown with rows put into or read from support.server tables (signs, scores,
 * contracts, regions). The contract form takes its location from rrs.location system properties,
 * which clearLocation removes after every test. Helpers such as marks, spinners and loaded read
 * the calendar grid, the region spinners and the sign-in button state.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static telvifen.rrs.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.attend.AttendActivity;
import telvifen.rrs.attend.CalendarItem;
import telvifen.rrs.attend.CalendarView;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.distribution.AnswerDetailsActivity;
import telvifen.rrs.distribution.CollegeActivity;
import telvifen.rrs.distribution.MyScoreActivity;
import telvifen.rrs.distribution.ScoreRulesActivity;
import telvifen.rrs.distribution.ShopRulesActivity;
import telvifen.rrs.distribution.bean.CollegeBean;
import telvifen.rrs.distribution.SignActivity;
import telvifen.rrs.distribution.view.NumberSeekBar;
import telvifen.rrs.root.MainActivity;

/** College, daily attendance, store-manager contract and points. */
@RunWith(RobolectricTestRunner.class)
public class CollegeAttendTest {
    @Rule
    public TestSupport support = new TestSupport();

    @After
    public void clearLocation() {
        // System properties outlive the test, so a location left behind would prefill the contract
        // form in a later test.
        for (String key : new String[]{"latitude", "longitude", "province", "city", "district"}) {
            System.clearProperty("rrs.location." + key);
        }
    }

    /** Logs in and opens a screen from the dashboard's button, as the user does. */
    private Activity fromDashboard(String phone, int button) throws Exception {
        // Every user these tests log in as has the password 123456.
        TestSupport.loginAs(phone, "123456");
        // Index 2 opens Main on the dashboard tab that holds the shortcut buttons.
        Activity main = TestSupport.start(MainActivity.class, new Intent().putExtra("index", 2));
        main.findViewById(button).performClick();
        return TestSupport.startNext(main);
    }

    private static Activity open(Activity from, int id) throws Exception {
        // The view is found by id and exists as soon as the activity is created, so unlike tapRow
        // no wait is needed.
        from.findViewById(id).performClick();
        return TestSupport.startNext(from);
    }


    /** The view showing that text, or null. */

    /** Waits for a list row with that title and taps it; returns the intent it starts. */
    private static Intent tapRow(Activity list, String title) throws Exception {
        View root = list.getWindow().getDecorView();
        // Rows arrive asynchronously, so the title is awaited before the click. withText is called
        // again because the lambda's result is not kept.
        TestSupport.waitFor(() -> withText(root, title) != null);
        withText(root, title).performClick();
        return TestSupport.nextStarted(list);
    }

    @Test
    public void openClassRowOpensItsVideo() throws Exception {
        Activity college = fromDashboard("13800000001", R.id.fd_ibtn_college);
        assertEquals(CollegeActivity.class, college.getClass());
        Activity classes = open(college, R.id.ac_ll_openclass);
        Intent video = tapRow(classes, "公开课：如何写好店长笔记");
        assertEquals(WebViewActivity.class.getName(), video.getComponent().getClassName());
        // The video URL and title are passed to the web view screen as extras.
        assertEquals("http://video.example/college/notes.mp4", video.getStringExtra("url"));
        assertEquals("公开课：如何写好店长笔记", video.getStringExtra("title"));
    }

    @Test
    public void questionRowShowsItsArticleAndImages() throws Exception {
        // Started without a login; the question list must still load.
        Activity answers = open(TestSupport.start(CollegeActivity.class), R.id.ac_ll_answer);
        Intent detail = tapRow(answers, "新开的店怎样选第一批商品？");
        assertEquals(AnswerDetailsActivity.class.getName(), detail.getComponent().getClassName());
        String images = ((CollegeBean) detail.getSerializableExtra("answer")).getImage();
        // The image field holds absolute URLs built on the server's base URL and joined by a
        // comma. These two images become the two list rows checked below.
        assertEquals(support.server.getBaseUrl() + "img/college/1_1.jpg," + support.server.getBaseUrl()
                + "img/college/1_2.jpg", images);
        Activity a = TestSupport.start(AnswerDetailsActivity.class, detail);
        assertEquals("新开的店怎样选第一批商品？", text(a, R.id.aad_tv_title));
        assertTrue(text(a, R.id.aad_tv_content).startsWith("先从销量高"));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.aad_rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void forumPageAndShopRules() throws Exception {
        Activity college = TestSupport.start(CollegeActivity.class);
        college.findViewById(R.id.ac_ll_communication).performClick();
        Intent forum = TestSupport.nextStarted(college);
        assertEquals("店主交流", forum.getStringExtra("title"));
        assertTrue(forum.getStringExtra("url").startsWith("http://buluo.qq.com/"));
        // The default of true makes a missing extra fail, so sharing must be switched off
        // explicitly.
        assertFalse(forum.getBooleanExtra("share", true));
        Activity rules = open(college, R.id.ac_ll_shoprules);
        assertEquals(ShopRulesActivity.class, rules.getClass());
        // The rules screen shows its text without any wait.
        assertTrue(TestSupport.texts(rules.getWindow().getDecorView()).contains("[店铺规则]"));
    }

    private static String day(int daysFromToday) {
        // Shifts today by the given number of days and formats it as yyyy-MM-dd, the form used by
        // the signs table and the calendar items; day(-1) is yesterday. Locale.US keeps the digits
        // ASCII.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private void signed(String date) throws Exception {
        // Adds a sign-in for user 1 straight into the server table, as if the user had signed that
        // day.
        support.server.table("signs").put(new JSONObject().put("userId", 1).put("date", date));
    }

    /** The days marked "已签" in the calendar on show. */
    private static String marks(Activity a) {
        // Lists signed days of the month on show in grid order, separated by spaces.
        GridView grid = ((CalendarView) a.findViewById(R.id.aa_calendar)).getCalendarGridView();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CalendarItem item = (CalendarItem) grid.getAdapter().getItem(i);
            // getView with no recycled view builds each cell from the adapter, so cells that are
            // off screen are read too.
            View cell = grid.getAdapter().getView(i, null, grid);
            // Days of the previous or next month that fill out the grid are skipped even when
            // marked. For example, signs on the 3rd and 4th give yyyy-MM-03 yyyy-MM-04.
            if (cell.findViewById(R.id.ic_tv_mark).getVisibility() == View.VISIBLE && !item.isLastOrNextMonth()) {
                days.append(item.getFormatDate()).append(' ');
            }
        }
        // trim drops the trailing space, and gives an empty string when no day is marked.
        return days.toString().trim();
    }

    private static Button loaded(Activity attend) throws Exception {
        Button sign = attend.findViewById(R.id.aa_btn_sign);
        // Loading has finished once the button is either enabled (not yet signed) or shows the
        // signed text. Before that, neither holds.
        TestSupport.waitFor(() -> sign.isEnabled() || sign.getText().toString().equals("今日已签到"));
        return sign;
    }

    @Test
    public void signInTodayMarksTheDayAndAddsStreakPoints() throws Exception {
        // Two signed days in a row before today make today the third day running.
        signed(day(-1));
        signed(day(-2));
        Activity attend = fromDashboard("13800000001", R.id.fd_ibtn_attend);
        assertEquals(AttendActivity.class, attend.getClass());
        Button sign = loaded(attend);
        assertTrue(sign.isEnabled());
        assertEquals("签到", sign.getText().toString());
        String today = day(0);
        assertFalse(marks(attend).contains(today));
        sign.performClick();
        TestSupport.waitFor(() -> "签到成功".equals(TestSupport.dialogMessage()));
        // After signing, the button reads as signed and is disabled.
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
        assertTrue(marks(attend).contains(today));
        // 1 point, +1 for each further day in a row: the third day running earns 3
        JSONArray scores = support.server.table("scores");
        // The last scores row is the award for this sign-in.
        assertEquals(3, scores.getJSONObject(scores.length() - 1).getInt("points"));
        String rules = text(attend, R.id.aa_tv_text1) + text(attend, R.id.aa_tv_text2);
        // The combined text is the failure message, so a mismatch shows what was on screen.
        assertTrue(rules, rules.contains("每次签到得1积分") && rules.contains("积分+1") && rules.contains("最多得5积分"));
    }

    @Test
    public void calendarShowsEveryWeekOfTheMonthAtOnce() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity attend = TestSupport.start(AttendActivity.class);
        loaded(attend);
        GridView grid = ((CalendarView) attend.findViewById(R.id.aa_calendar)).getCalendarGridView();
        boolean todayShown = false;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getChildAt counts from the first visible row. A null child, or one reaching past the
            // grid's bottom, means that week is not on screen at once.
            View cell = grid.getChildAt(i - grid.getFirstVisiblePosition());
            assertTrue("cell " + i, cell != null && cell.getHeight() > 0 && cell.getBottom() <= grid.getHeight());
            // |= keeps todayShown true once any cell is today.
            todayShown |= ((CalendarItem) grid.getAdapter().getItem(i)).isToday();
        }
        assertTrue(todayShown);
    }

    @Test
    public void signButtonIsDisabledInAnotherMonthWhichShowsItsSignedDays() throws Exception {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // The yyyy-MM- prefix of last month; Calendar handles the change of year from January back
        // to December.
        String lastMonth = new SimpleDateFormat("yyyy-MM-", Locale.US).format(last.getTime());
        signed(lastMonth + "03");
        signed(lastMonth + "04");
        TestSupport.loginAs("13800000001", "123456");
        Activity attend = TestSupport.start(AttendActivity.class);
        loaded(attend);
        // Moves the calendar back one month.
        attend.findViewById(R.id.cc_ibtn_pre).performClick();
        Button sign = attend.findViewById(R.id.aa_btn_sign);
        // Days are listed in grid order, so exactly the two seeded days must show, and no others.
        TestSupport.waitFor(() -> marks(attend).equals(lastMonth + "03 " + lastMonth + "04"));
        assertFalse(sign.isEnabled());
        // In another month the button is disabled and reads as already signed, although today is
        // not signed.
        assertEquals("今日已签到", sign.getText().toString());
        attend.findViewById(R.id.cc_ibtn_next).performClick();
        // Returning to the current month enables signing again.
        TestSupport.waitFor(sign::isEnabled);
        assertEquals("签到", sign.getText().toString());
    }

    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity first = TestSupport.start(AttendActivity.class);
        // Both screens are opened before either signs in. The second click must reach the server
        // and be refused there.
        Activity second = TestSupport.start(AttendActivity.class);
        loaded(first).performClick();
        TestSupport.waitFor(() -> "签到成功".equals(TestSupport.dialogMessage()));
        loaded(second).performClick();
        TestSupport.waitFor(() -> "今天已经签到过了".equals(TestSupport.dialogMessage()));
        int signs = 0;
        // Counts today's rows in signs: the refused second attempt must not have added one.
        for (int i = 0; i < support.server.table("signs").length(); i++) {
            if (support.server.table("signs").getJSONObject(i).getString("date").equals(day(0))) signs++;
        }
        assertEquals(1, signs);
        // A freshly opened screen loads the signed state.
        assertEquals("今日已签到", loaded(TestSupport.start(AttendActivity.class)).getText().toString());
    }

    /** Opens the contract form of a user with no contract; waits for the refusal and that many regions chosen. */
    private Activity openSign(String phone, int regions) throws Exception {
        TestSupport.loginAs(phone, "123456");
        // Counting toasts before the start means the wait reacts only to a toast shown by this
        // screen.
        int toasts = ShadowToast.shownToastCount();
        Activity sign = TestSupport.start(SignActivity.class);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // spinners gives one dash for each empty spinner, and split with -1 keeps trailing empty
        // parts. Example: with regions 3 no dash is allowed (1 part); with 0, up to three dashes
        // (4 parts).
        TestSupport.waitFor(() -> spinners(sign).split("-", -1).length <= 4 - regions);
        TestSupport.settle();
        return sign;
    }

    private static String spinners(Activity a) {
        StringBuilder names = new StringBuilder();
        for (int id : new int[]{R.id.las_spn_province, R.id.las_spn_city, R.id.las_spn_district}) {
            Object item = ((Spinner) a.findViewById(id)).getSelectedItem();
            // A null selection shows as a dash, which openSign counts.
            names.append(item == null ? "-" : ((telvifen.rrs.common.beans.AddressBean) item).getName());
        }
        return names.toString();
    }

    @Test
    public void contractOnFileFillsTheFormAndLocksTheButton() throws Exception {
        Activity sign = fromDashboard("13800000003", R.id.fd_ibtn_sign);
        assertEquals(SignActivity.class, sign.getClass());
        // The approved status on the button shows that the stored contract has loaded.
        TestSupport.waitFor(() -> text(sign, R.id.as_btn_sign).equals("审核通过"));
        TestSupport.settle();
        assertEquals("赵峰", text(sign, R.id.as_et_name));
        assertEquals("店主", text(sign, R.id.as_et_job));
        assertEquals("5000.0", text(sign, R.id.as_et_price));
        // All three spinners are set from the stored contract, not from the location.
        assertEquals("山东省青岛市市南区", spinners(sign));
        assertEquals("东海西路100号", text(sign, R.id.las_tv_address));
        // An approved contract locks the button by making it unclickable.
        assertFalse(sign.findViewById(R.id.as_btn_sign).isClickable());
    }

    @Test
    public void noContractYetLocationFillsTheAddressAndSubmitGoesUnderReview() throws Exception {
        System.setProperty("rrs.location.latitude", "30.25");
        System.setProperty("rrs.location.longitude", "120.15");
        System.setProperty("rrs.location.province", "浙江省");
        System.setProperty("rrs.location.city", "杭州市");
        System.setProperty("rrs.location.district", "西湖区");
        // Waits until all three spinners follow the location set above.
        Activity sign = openSign("13800000001", 3);
        assertTrue(ShadowToast.showedToast("您还没有签约"));
        assertEquals("13800000001", text(sign, R.id.as_et_phone));
        assertEquals("浙江省杭州市西湖区", spinners(sign));
        ((EditText) sign.findViewById(R.id.as_et_name)).setText("林晓");
        ((EditText) sign.findViewById(R.id.as_et_job)).setText("店主");
        ((EditText) sign.findViewById(R.id.as_et_price)).setText("3000");
        ((EditText) sign.findViewById(R.id.las_tv_address)).setText("文三路1号");
        // Choosing this radio button is expected to save isShop as 0.
        sign.findViewById(R.id.as_rbtn_no).performClick();
        sign.findViewById(R.id.as_btn_sign).performClick();
        TestSupport.waitFor(() -> text(sign, R.id.as_btn_sign).equals("正在审核中"));
        JSONObject contract = support.server.find("contracts", "userId", "1");
        // Status 0 is what this test expects for a submission that shows as under review.
        assertEquals("0", contract.getString("status"));
        assertEquals("0", contract.getString("isShop"));
        assertEquals(211, contract.getInt("town"));
        assertEquals("文三路1号", contract.getString("address"));
        // A newly opened form reloads the pending contract and shows the saved name.
        Activity again = TestSupport.start(SignActivity.class);
        TestSupport.waitFor(() -> text(again, R.id.as_btn_sign).equals("正在审核中"));
        assertEquals("林晓", text(again, R.id.as_et_name));
    }

    private static void check(Activity a, String message) {
        // Same immediate read of the dialog as in the account tests: each refusal must show before
        // any request.
        a.findViewById(R.id.as_btn_sign).performClick();
        assertEquals(message, TestSupport.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Keeps only the regions down to that depth (0: none, 1: provinces, 2: and cities). */
    private void regionsDownTo(int depth) throws Exception {
        JSONArray regions = support.server.table("regions");
        // Removes every region whose id has more digits than depth, so depth 2 keeps ids such as
        // 21 but drops 211. The loop runs backward so that remove(i) does not skip the next entry.
        for (int i = regions.length() - 1; i >= 0; i--) {
            if (String.valueOf(regions.getJSONObject(i).getInt("regionId")).length() > depth) regions.remove(i);
        }
    }

    @Test
    public void contractChecksShowTheirTexts() throws Exception {
        Activity sign = openSign("13800000002", 3);
        ((EditText) sign.findViewById(R.id.as_et_phone)).setText("");
        check(sign, "请输入手机号");
        ((EditText) sign.findViewById(R.id.as_et_phone)).setText("23800000002");
        // A number starting with 2 must be rejected as invalid.
        check(sign, "手机号不正确");
        ((EditText) sign.findViewById(R.id.as_et_phone)).setText("13800000002");
        check(sign, "姓名不能为空");
        ((EditText) sign.findViewById(R.id.as_et_name)).setText("王明");
        check(sign, "详细地址不能为空");
        ((EditText) sign.findViewById(R.id.las_tv_address)).setText("经十路1号");
        ((EditText) sign.findViewById(R.id.as_et_price)).setText(".");
        check(sign, "预计月销售额不正确");
        String[] texts = {"省不能为空", "市不能为空", "区不能为空"};
        // Removals pile up across passes, so each pass leaves one more spinner empty. texts[depth]
        // names the first empty level: district at depth 2, province at 0.
        for (int depth = 2; depth >= 0; depth--) {
            regionsDownTo(depth);
            // A new form is opened because the region lists are loaded only when the screen
            // starts.
            Activity form = openSign("13800000002", depth);
            ((EditText) form.findViewById(R.id.as_et_name)).setText("王明");
            ((EditText) form.findViewById(R.id.las_tv_address)).setText("经十路1号");
            check(form, texts[depth]);
        }
        TestSupport.settle();
        // No contract row exists for user 2: every refusal happened before submitting.
        assertEquals(null, support.server.find("contracts", "userId", "2"));
    }

    @Test
    public void pointsOnTheBarAndTheRulesPage() throws Exception {
        // Adds a 300-point row. The expected total of 305 means user 1's other rows add up to 5.
        support.server.table("scores").put(new JSONObject().put("userId", 1).put("type", "9").put("points", 300));
        Activity score = fromDashboard("13800000001", R.id.fd_ibtn_score);
        assertEquals(MyScoreActivity.class, score.getClass());
        TestSupport.waitFor(() -> text(score, R.id.ams_tv_scorenum).equals("305"));
        NumberSeekBar bar = score.findViewById(R.id.seekbar);
        // The bar's progress is derived from the total; 305 points give 3.
        assertEquals(3, bar.getProgress());
        StringBuilder drawn = new StringBuilder();
        // Overriding drawText on a Canvas records the strings the bar draws without reading
        // pixels. Only the score label is expected.
        bar.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("305分", drawn.toString());
        Activity rules = open(score, R.id.ams_tv_scorerules);
        assertEquals(ScoreRulesActivity.class, rules.getClass());
        // The rules page must state the daily cap of 5 points.
        assertTrue(TestSupport.texts(rules.getWindow().getDecorView()).contains("每天最多得5积分"));
    }
}
