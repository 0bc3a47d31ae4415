/*
 * Drives the app's money and message screens under Robolectric, with the TestSupport rule's server
 * answering the app's requests. Pushes are sent as broadcasts through openPush, which returns the
 * intent of the screen the app started. Each test then starts that screen and polls its text with
 * screen and waitForText, because content arrives asynchronously. Commission tests pick tabs
 * through page and read rows through listRow. Withdrawal and card tests check both the dialogs
 * shown and the server rows fetched by row, and message tests also read the two local SQLite
 * databases directly.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.type;
import static telvifen.rrs.TestSupport.click;
import static telvifen.rrs.TestSupport.find;
import static telvifen.rrs.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import hz.toollib.widget.FragmentAdapter;
import telvifen.rrs.commission.AddBankAccountActivity;
import telvifen.rrs.commission.CommissionActivity;
import telvifen.rrs.common.DBhelper;
import telvifen.rrs.common.DataBaseHelper;
import telvifen.rrs.distribution.DBMSGDetailActivity;
import telvifen.rrs.distribution.OrderInfoActivity;
import telvifen.rrs.mine.AccountSettingActivity;
import telvifen.rrs.mine.NotificationListActivity;

/** Notifications, commission, withdrawal and bank accounts. */
@RunWith(RobolectricTestRunner.class)
public class MoneyMessagesTest {
    /**
     * A fresh TestSupport is made for each test; its server field answers the find lookups that
     * row() performs.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Without this reset, DataBaseHelper.getInstance would hand back a helper bound to an earlier
     * test's application, and its database file would not belong to the current test.
     */
    @Before
    public void freshMessageDb() throws Exception {
        // DataBaseHelper keeps the first context it was given; each test has a new one
        java.lang.reflect.Field shared = DataBaseHelper.class.getDeclaredField("dbHelper");
        // setAccessible allows the reflective write whatever the field's access modifier is. Null
        // works as the target object because the field is static.
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** Delivers an opened push as the JPush stand-in does, and returns the screen it started. */
    private static Intent openPush(String title, String alert, String extra) {
        // The intent uses JPush's notification-opened action and extra keys, so the app's receiver
        // handles it like a notification the user tapped.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        push.putExtra(JPushInterface.EXTRA_ALERT, alert);
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling lets the queued broadcast be delivered before the started activity is read.
        TestSupport.idleFor(10);
        // getNextStartedActivity pops the intent recorded for the activity the receiver launched,
        // or returns null if none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String screen(Activity activity) {
        // Joins every text under the decor view into one string. The assertions match runs like
        // "[a] [b]", so a contains check proves adjacent texts appear in that order.
        return TestSupport.texts(activity.getWindow().getDecorView());
    }



    /** Waits until the screen shows the text. */
    private static void waitForText(final Activity activity, final String text) throws Exception {
        // Polls instead of reading once, since a read right after start could run before the
        // server's answer is drawn.
        TestSupport.waitFor(() -> screen(activity).contains(text));
    }

    private static void waitForDialog(final String message) throws Exception {
        // message.equals is called on the expected text, so a null dialog message (no dialog yet)
        // keeps the wait going instead of throwing.
        TestSupport.waitFor(() -> message.equals(TestSupport.dialogMessage()));
    }

    private JSONObject row(String table, String field, String value) throws Exception {
        // Returns the server row whose field equals the value as a JSONObject. A null result means
        // no such row, which the deletion checks rely on.
        return support.server.find(table, field, value);
    }

    @Test
    public void pushedOrderMessageIsStoredListedAndOpensTheOrder() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // isOrder "0" plus the order fields make this an order message; orderId 1002 is the order
        // the list row must open.
        Intent open = openPush("新订单", "您有一个新订单", "{\"title\":\"新订单\",\"date\":\"2016-06-01 10:30\","
                + "\"isOrder\":\"0\",\"orderId\":\"1002\",\"orderNO\":\"DD201606010002\","
                + "\"orderPrice\":\"3999.00\",\"proName\":\"厨下净水机\",\"proImg\":\"\",\"proId\":\"101\"}");
        // An opened order push goes to the notification list, not straight to the order screen.
        assertEquals(NotificationListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = TestSupport.start(NotificationListActivity.class, open);
        waitForText(list, "订单编号:DD201606010002");
        assertTrue(screen(list).contains("[新订单] [2016-06-01 10:30] [商品名称:厨下净水机]"));

        ((RecyclerView) list.findViewById(R.id.notification_list)).getChildAt(0).performClick();
        // startNext builds the activity the row click requested. The next wait is for a name that
        // only the loaded order shows, so it proves the order details arrived.
        Activity order = TestSupport.startNext(list);
        assertEquals(OrderInfoActivity.class, order.getClass());
        waitForText(order, "李四");
        assertTrue(screen(order).contains("DD201606010002"));
    }

    @Test
    public void pushedCommissionMessageOpensCommissionAndPlainPushShowsDetail() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity list = TestSupport.start(NotificationListActivity.class,
                openPush("佣金到账", "", "{\"title\":\"佣金到账\",\"isOrder\":\"1\",\"proName\":\"软水机\"}"));
        waitForText(list, "商品名称:软水机");
        ((RecyclerView) list.findViewById(R.id.notification_list)).getChildAt(0).performClick();
        assertEquals(CommissionActivity.class.getName(),
                TestSupport.nextStarted(list).getComponent().getClassName());

        // With an empty extra object the push is a plain one and opens the detail screen instead
        // of the list.
        Intent open = openPush("系统通知", "明日起新品上架", "{}");
        assertEquals(DBMSGDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = TestSupport.start(DBMSGDetailActivity.class, open);
        assertTrue(screen(detail).contains("[系统通知] [明日起新品上架]"));
        Cursor stored = DBhelper.getInstance(detail).getReadableDatabase()
                .rawQuery("select title, content from message", null);
        assertTrue(stored.moveToFirst());
        // Title and content are concatenated so one assertion checks both columns of the first
        // stored row.
        assertEquals("系统通知明日起新品上架", stored.getString(0) + stored.getString(1));
        stored.close();
    }

    @Test
    public void messageDatabasesTakeAnUpgrade() {
        // an update that raises DATABASE_VERSION runs onUpgrade on the stored database
        DBhelper msg = DBhelper.getInstance(RuntimeEnvironment.getApplication());
        // Calls onUpgrade directly from version 1 to 2 on each helper. Each then queries an other
        // column, which throws if the upgrade left the table without it.
        msg.onUpgrade(msg.getWritableDatabase(), 1, 2);
        msg.getReadableDatabase().rawQuery("select other from message", null).close();
        DataBaseHelper detail = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
        detail.onUpgrade(detail.getWritableDatabase(), 1, 2);
        detail.getReadableDatabase().rawQuery("select other from messagedetail", null).close();
    }

    @Test
    public void pushedDetailIsStoredOnceAndAListedMessageAtOnce() throws Exception {
        Intent open = openPush("系统通知", "明日起新品上架", "{}");
        SQLiteDatabase db = DBhelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // The count is taken before the detail activity is driven through its lifecycle, so the
        // difference isolates what that activity inserts.
        long before = DatabaseUtils.queryNumEntries(db, "message");
        // Pausing, resuming and recreating runs onCreate a second time. The following assertion of
        // exactly one new row shows the message is not inserted again on each create.
        Robolectric.buildActivity(DBMSGDetailActivity.class, open).setup().pause().resume().recreate();
        assertEquals(before + 1, DatabaseUtils.queryNumEntries(db, "message"));

        Activity list = TestSupport.start(NotificationListActivity.class,
                new Intent().putExtra("message", "{\"title\":\"公告\",\"isOrder\":\"2\",\"content\":\"系统维护\"}"));
        waitForText(list, "系统维护");
        // Opening the file read-only by path checks what was actually written, independent of the
        // helper object the app holds.
        SQLiteDatabase other = SQLiteDatabase.openDatabase(
                list.getDatabasePath(DataBaseHelper.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, DatabaseUtils.queryNumEntries(other, "messagedetail"));
        other.close();
    }

    @Test
    public void notificationListToastsNoHistoryThenNoMore() throws Exception {
        TestSupport.start(NotificationListActivity.class);
        // settle lets the empty history load finish, so the latest toast is the no-history one.
        TestSupport.settle();
        assertEquals("没有历史消息", ShadowToast.getTextOfLatestToast());

        Activity list = TestSupport.start(NotificationListActivity.class,
                new Intent().putExtra("message", "{\"title\":\"公告\",\"isOrder\":\"2\",\"content\":\"系统维护\"}"));
        waitForText(list, "系统维护");
        // With one message listed, the list's later load finds nothing more and toasts a different
        // text than the empty case.
        TestSupport.settle();
        assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
    }

    /** The first view of that type under root (depth first), or null. */

    /** Clicks the visible view showing that text. */

    /** The commission page shown at that tab (0 待结算, 1 可提现, 2 已提现), once it is selected. */
    private static View page(CommissionActivity commission, int tab) throws Exception {
        ((TabLayout) commission.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The fragment is taken from the adapter only after its tab was selected, so its view has
        // been created when getView is read.
        ViewPager pager = (ViewPager) commission.findViewById(R.id.viewPager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The row at that position of the list in the view. */
    private static View listRow(View view, int position) throws Exception {
        // Finds the first RecyclerView under the page, depth first.
        RecyclerView list = find(view, RecyclerView.class);
        // Waits for more children than position, so getChildAt does not return null for a row
        // still loading; position 1 waits for at least two rows.
        TestSupport.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    @Test
    public void commissionListAndTotalsByTypeAndStatus() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        CommissionActivity commission = TestSupport.start(CommissionActivity.class);
        // Order commissions, pending tab: 80.00.
        waitForText(commission, "佣金合计：80.00元");
        assertTrue(TestSupport.texts(listRow(page(commission, 0), 0)).contains("[订单编号：RRS201605120003] [软水机 S2]"));
        assertTrue(TestSupport.texts(listRow(page(commission, 0), 0)).contains("[佣金：￥80.00]"));

        View cashable = page(commission, 1);
        // The withdrawable tab totals 47.50, which is the 12.50 and 35.00 of the two rows the
        // withdrawal tests use.
        waitForText(commission, "佣金合计：47.50元");
        assertTrue(TestSupport.texts(listRow(cashable, 1)).contains("[订单编号：RRS201605010001]"));
        assertTrue(TestSupport.texts(listRow(cashable, 0)).contains("[立即提现]"));

        ((RadioButton) commission.findViewById(R.id.ac_rb_month)).setChecked(true);
        // The month type's total line also carries the withdrawal threshold. The page is re-read
        // after the type change, because the list content depends on the checked radio.
        waitForText(commission, "佣金合计：150.00元，提现标准：100.00元");
        assertTrue(TestSupport.texts(listRow(page(commission, 0), 0)).contains("[四月月度佣金]"));

        ((RadioButton) commission.findViewById(R.id.ac_rb_reward)).setChecked(true);
        View reward = page(commission, 1);
        // The reward type's withdrawable tab totals 10.00, and its rows show shop and buyer
        // instead of an order code.
        waitForText(commission, "佣金合计：10.00元");
        assertTrue(TestSupport.texts(listRow(reward, 0)).contains("[成交店铺：阿明优选　成交人：王明]"));
    }

    /** User 1 taps 立即提现 on the first withdrawable commission (C201605060002, 12.50). */
    private static Activity withdrawalScreen() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        CommissionActivity commission = TestSupport.start(CommissionActivity.class);
        // listRow waits for the row before its cash button is clicked, so the click never hits a
        // list that is still empty.
        listRow(page(commission, 1), 0).findViewById(R.id.ic_btn_cash).performClick();
        return TestSupport.startNext(commission);
    }

    @Test
    public void withdrawOneCommissionToTheChosenCard() throws Exception {
        Activity account = withdrawalScreen();
        assertEquals(AccountSettingActivity.class, account.getClass());
        waitForText(account, "建设银行");
        // The amount is the tapped commission's 12.50, and the target shown at first is the
        // default card.
        assertTrue(screen(account).contains("[提现金额：] [12.50] [元] [提现到：] [工商银行]"));

        // Tapping row 1's select area makes the second card the target, so the withdrawal must
        // record its number rather than the default's.
        listRow(account.getWindow().getDecorView(), 1).findViewById(R.id.menu_ll_select).performClick();
        click(account, R.id.aas_btn_complete);
        waitForDialog("提现成功");
        JSONObject withdrawn = row("commissions", "orderCode", "C201605060002");
        // A withdrawn commission gets status "2" and the chosen card's number in bankCode on the
        // server.
        assertEquals("2", withdrawn.getString("status"));
        assertEquals("6217000010002223334", withdrawn.getString("bankCode"));

        CommissionActivity again = TestSupport.start(CommissionActivity.class);
        page(again, 1);
        // Reopening, tab 1 totals 35.00: the earlier 47.50 minus the 12.50 just withdrawn.
        waitForText(again, "佣金合计：35.00元");
    }

    /** Presses 完成 and checks that C201605060002 was withdrawn to that card number. */
    private void withdrawsTo(Activity account, String bankCode) throws Exception {
        click(account, R.id.aas_btn_complete);
        waitForDialog("提现成功");
        // Reads the commission row again after the success dialog, so the check sees the card
        // number stored by this withdrawal.
        assertEquals(bankCode, row("commissions", "orderCode", "C201605060002").getString("bankCode"));
    }

    @Test
    public void withdrawalWithNoRowTappedGoesToTheDefaultCardShown() throws Exception {
        // Moves the default flag from card 1 to card 2 on the server before the screen loads.
        row("cards", "id", "1").put("isUse", "0");
        row("cards", "id", "2").put("isUse", "1");
        Activity account = withdrawalScreen();
        // The header now names card 2's bank. No row is tapped, so the withdrawal must go to card
        // 2's number.
        waitForText(account, "[提现到：] [建设银行] [工商银行] [建设银行]");
        withdrawsTo(account, "6217000010002223334");
    }

    @Test
    public void deletingTheTappedCardSelectsTheDefaultCardAgain() throws Exception {
        Activity account = withdrawalScreen();
        waitForText(account, "建设银行");
        View second = listRow(account.getWindow().getDecorView(), 1);
        second.findViewById(R.id.menu_ll_select).performClick();
        // After the tap, the header shows the tapped card, not the default.
        assertTrue(screen(account).contains("[提现到：] [建设银行]"));
        second.findViewById(R.id.menu_ibtn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the tapped card is deleted, the header falls back to card 1, the default, and the
        // withdrawal goes to card 1's number.
        waitForText(account, "[提现到：] [工商银行] [工商银行] [添加新的储蓄卡]");
        withdrawsTo(account, "6222020200112233445");
    }

    @Test
    public void editModeWithdrawsTheTickedCommissionsOnly() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        CommissionActivity commission = TestSupport.start(CommissionActivity.class);
        // Waits for both withdrawable rows, so the later check-all covers two commissions.
        listRow(page(commission, 1), 1);
        commission.findViewById(R.id.title).findViewById(R.id.ct_btn_right).performClick();
        withText(commission.getWindow().getDecorView(), "提现").performClick();
        // The title bar's right button is pressed, and 提现 with nothing ticked answers with a
        // dialog instead of starting a screen.
        assertEquals("请选择佣金订单", TestSupport.dialogMessage());

        ((CheckBox) commission.findViewById(R.id.ac_cb_checkall)).setChecked(true);
        withText(commission.getWindow().getDecorView(), "提现").performClick();
        Intent cash = TestSupport.nextStarted(commission);
        // The started intent joins the ticked order codes with a comma in list order. commAmount
        // is their sum, 12.50 + 35.00 = 47.5.
        assertEquals("C201605060002,C201605010001", cash.getStringExtra("orderId"));
        assertEquals("0", cash.getStringExtra("commSource"));
        assertEquals(47.5, cash.getDoubleExtra("commAmount", 0), 0.001);
    }

    @Test
    public void withdrawalWithNoCardAsksForOne() throws Exception {
        TestSupport.loginAs("13800000003", "123456");
        CommissionActivity commission = TestSupport.start(CommissionActivity.class);
        listRow(page(commission, 1), 0).findViewById(R.id.ic_btn_cash).performClick();
        Activity account = TestSupport.startNext(commission);
        // User 3 has a withdrawable commission but no card. The complete button cannot be clicked
        // and the add button is shown, so the only way on is adding a card.
        waitForText(account, "请添加银行储蓄卡");
        assertFalse(account.findViewById(R.id.aas_btn_complete).isClickable());
        assertEquals(View.VISIBLE, account.findViewById(R.id.aas_ibtn_set).getVisibility());
    }

    @Test
    public void bankCardsChooseDefaultThenDelete() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity account = TestSupport.start(AccountSettingActivity.class);
        waitForText(account, "建设银行");
        // The header shows card 1's bank, then the rows list card 1 and card 2, then the add-card
        // row.
        assertTrue(screen(account).contains("[提现到：] [工商银行] [工商银行] [建设银行] [添加新的储蓄卡]"));
        listRow(account.getWindow().getDecorView(), 1).findViewById(R.id.menu_ll_select).performClick();
        // Opened without a commission, the complete button sets the default card instead of
        // withdrawing.
        click(account, R.id.aas_btn_complete);
        waitForDialog("默认账号设置成功");
        // Choosing row 1 moves isUse from card 1 to card 2 on the server.
        assertEquals("1", row("cards", "id", "2").getString("isUse"));
        assertEquals("0", row("cards", "id", "1").getString("isUse"));

        account = TestSupport.start(AccountSettingActivity.class);
        waitForText(account, "[提现到：] [建设银行]");
        // After reopening, row 0 is still card 1, though card 2 now heads the header. Deleting it
        // first asks for confirmation.
        listRow(account.getWindow().getDecorView(), 0).findViewById(R.id.menu_ibtn_delete).performClick();
        assertEquals("确定删除此银行账号？", TestSupport.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null row proves card 1 is gone from the server, not just from the screen.
        assertEquals(null, row("cards", "id", "1"));
        // The lambda can capture only effectively final locals, and account was reassigned above.
        final Activity shown = account;
        TestSupport.waitFor(() -> !screen(shown).contains("[工商银行]"));

        // With only the default card left, pressing complete still sets it successfully.
        click(account, R.id.aas_btn_complete);
        waitForDialog("默认账号设置成功");
    }

    @Test
    public void addFirstBankCardWithSmsCode() throws Exception {
        TestSupport.loginAs("13800000003", "123456");
        Activity account = TestSupport.start(AccountSettingActivity.class);
        waitForText(account, "请添加银行储蓄卡");
        click(account, R.id.aas_ibtn_set);
        Activity add = TestSupport.startNext(account);
        assertEquals(AddBankAccountActivity.class, add.getClass());

        withText(add.getWindow().getDecorView(), "选择银行").performClick();
        // Position 1 of the bank popup fills the bank field with the bank asserted next.
        choosePopupItem(1);
        assertEquals("建设银行", ((TextView) add.findViewById(R.id.aaba_et_bank)).getText().toString());
        type(add, R.id.aaba_et_account, "6217000099998887776");
        type(add, R.id.aaba_et_name, "赵峰");
        type(add, R.id.aaba_et_identity, "370202198001011234");
        type(add, R.id.aaba_et_phone, "13800000003");
        click(add, R.id.aaba_btn_verification);
        waitForDialog("验证码已发送到您的手机上，请注意查收");
        // The code typed is the one the server stored for this phone when it was sent.
        type(add, R.id.aaba_et_verification, row("codes", "phone", "13800000003").getString("code"));
        withText(add.getWindow().getDecorView(), "提交").performClick();
        waitForDialog("添加成功");
        JSONObject card = row("cards", "bankCode", "6217000099998887776");
        assertEquals("建设银行", card.getString("bankName"));
        assertEquals("3", card.getString("userId"));
        // User 3 had no card, so the new card belongs to user 3 and becomes the default (isUse
        // "1").
        assertEquals("1", card.getString("isUse"));
    }

    @Test
    public void addBankCardChecksEachInputAndTheCode() throws Exception {
        TestSupport.loginAs("13800000003", "123456");
        Activity add = TestSupport.start(AddBankAccountActivity.class);
        View screen = add.getWindow().getDecorView();
        int[] fields = {R.id.aaba_et_bank, R.id.aaba_et_account, R.id.aaba_et_name, R.id.aaba_et_identity,
                R.id.aaba_et_phone, R.id.aaba_et_verification};
        String[] values = {"工商银行", "6222020200998877665", "赵峰", "370202198001011234", "13800000003", "123456"};
        String[] refusals = {"请输入银行名称", "请输入银行账号", "请输入姓名", "请输入身份证号", "请输入手机号码",
                "请输入验证码", "验证码填写错误"};
        // Each pass presses submit, expects the refusal for the first still-empty field, then
        // fills that field. On pass 6 all six fields are filled but 123456 was never sent, so the
        // seventh refusal is the wrong-code one.
        for (int i = 0; i < refusals.length; i++) {
            withText(screen, "提交").performClick();
            assertEquals(refusals[i], TestSupport.dialogMessage());
            if (i < fields.length) type(add, fields[i], values[i]);
        }
        // A 10-digit number is refused before any code is requested.
        type(add, R.id.aaba_et_phone, "1380000000");
        click(add, R.id.aaba_btn_verification);
        assertEquals("请填写正确的手机号码！", TestSupport.dialogMessage());

        // a code sent to one phone does not add a card for another
        type(add, R.id.aaba_et_phone, "13800000003");
        click(add, R.id.aaba_btn_verification);
        waitForDialog("验证码已发送到您的手机上，请注意查收");
        type(add, R.id.aaba_et_verification, row("codes", "phone", "13800000003").getString("code"));
        // Changing the phone after the code was sent makes the code fail for the new number, and
        // user 3 still has no card.
        type(add, R.id.aaba_et_phone, "13800000002");
        withText(screen, "提交").performClick();
        waitForDialog("验证码错误");
        assertEquals(null, row("cards", "userId", "3"));
    }

    /** Clicks the item at that position of the popup menu shown last. */
    private static void choosePopupItem(int position) {
        // The popup is the root view registered last with WindowManagerGlobal; its ListView is
        // clicked at that position with the position as the item id.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        ListView items = find(windows.getRootView(names[names.length - 1]), ListView.class);
        items.performItemClick(null, position, position);
    }
}
