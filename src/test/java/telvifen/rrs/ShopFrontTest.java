/*
 * Robolectric tests for the shop front screens. Each test logs in through TestSupport, starts
 * ShopIndexActivity or a screen reached from it, and waits for data from the server held by the
 * support rule. It then clicks views and checks texts, the intents that were started and the URLs
 * loaded into web views. The static helpers are shared: shop() opens a logged-in, loaded shop
 * page; list, goods, count, row and rows find and read RecyclerViews; productPage follows a click
 * through to WebViewActivity. Tests that change support.server's data do so before logging in or
 * opening a screen, so the page loads that state.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.ErweimaActivity;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.distribution.SearchActivity;
import telvifen.rrs.shop.GoodsSearchActivity;
import telvifen.rrs.shop.GroupBuyActivity;
import telvifen.rrs.shop.HeadlineFragment;
import telvifen.rrs.shop.HotActivity;
import telvifen.rrs.shop.NewReleaseActivity;
import telvifen.rrs.shop.SceneActivity;
import telvifen.rrs.shop.SceneListActivity;
import telvifen.rrs.shop.SeckillActivity;
import telvifen.rrs.shop.ShopIndexActivity;

/** The shop front: ShopIndexActivity, its fragments and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class ShopFrontTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * TestSupport; the tests reach the server through its server field.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Tests compare against this prefix plus the product id and a trailing "&", e.g. PRODUCT +
     * "101&", so id 101 cannot also match 1010.
     */
    private static final String PRODUCT = "http://203.0.113.10/app/waredetails/waredetails?id=";

    /**
     * The switchers show one headline at a time and rotate, so checks accept any member of this
     * list instead of a fixed one.
     */
    static final java.util.List<String> HEADLINES = java.util.Arrays.asList(
            "新品净水机上市，店主佣金翻倍", "六月空调节，体验店同步促销", "店长笔记分享可得积分");

    /** Logs in and opens the shop page as the dashboard does; waits for its tiles. */
    static Activity shop(String phone) throws Exception {
        // The login must come first so the page starts with that user's saved info.
        TestSupport.loginAs(phone, "123456");
        final Activity shop = TestSupport.start(ShopIndexActivity.class);
        // The new-products tile keeps a placeholder text until its data arrives, so waiting on it
        // means later checks see loaded tiles.
        TestSupport.waitFor(() -> !text(shop, R.id.asi_tv_new_name).startsWith("正在加载"));
        return shop;
    }


    /**
     * Looks the id up inside the given fragment's container, so an id used by two fragments
     * (asi_iv_band sits in both asi_frag_link and asi_frag_puzzle) resolves to the intended one.
     */
    static View in(Activity a, int fragment, int id) {
        return a.findViewById(fragment).findViewById(id);
    }

    /** The text of a fragment's switcher (under Robolectric it may be in either child). */
    static String switcher(Activity a, int fragment) {
        TextSwitcher switcher = (TextSwitcher) in(a, fragment, R.id.fh_ts_topnews);
        // Both children are joined. A check that compares the result to a whole headline therefore
        // passes only while the other child's text is empty.
        return ((TextView) switcher.getChildAt(0)).getText() + "" + ((TextView) switcher.getChildAt(1)).getText();
    }

    /** The first list (RecyclerView) under the view. */
    static RecyclerView list(View view) {
        return TestSupport.find(view, RecyclerView.class);
    }

    static RecyclerView goods(Activity shop) {
        // The goods list is the first RecyclerView inside the page's fragment container.
        return list(shop.findViewById(R.id.fragment_container));
    }

    static int count(RecyclerView list) {
        // Returns 0 instead of throwing when the list or its adapter is not there yet, so waitFor
        // can poll before data arrives.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // A holder is null until the RecyclerView has been measured and laid out. The 1000 by
        // 10000 bounds make room for many rows, so later positions bind in the same pass.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 10000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list to show its rows; returns their texts. */
    static String rows(final RecyclerView list) throws Exception {
        // Waiting on the adapter count covers the asynchronous load; row(list, 0) then forces a
        // layout so the rows have views for texts to read.
        TestSupport.waitFor(() -> count(list) > 0);
        // Without this layout pass the list has no child views, and the joined text would stay
        // empty even after the adapter holds items.
        row(list, 0);
        return TestSupport.texts(list);
    }

    static String loadedUrl(Activity web) {
        // Robolectric's shadow records the URL handed to the WebView, so the tests check the
        // address without any page being fetched.
        return shadowOf((WebView) web.findViewById(R.id.awv_webview)).getLastLoadedUrl();
    }

    /** Clicks the view and opens the product page it leads to; returns the URL it loads. */
    static String productPage(Activity from, View click) throws Exception {
        click.performClick();
        // The click only queues an intent; startNext turns it into the next activity, which must
        // be the web page for the URL to be read.
        Activity web = TestSupport.startNext(from);
        assertEquals(WebViewActivity.class, web.getClass());
        return loadedUrl(web);
    }

    @Test
    public void shopPageShowsHeaderTilesHeadlinesAndScenes() throws Exception {
        Activity shop = shop("13800000001");
        assertEquals("小林的微店", text(shop, R.id.fsh_tv_shopname));
        assertEquals("LV2", text(shop, R.id.fsh_tv_level));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.fsh_iv_auth).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.asi_ibtn_contact).getVisibility());
        // The four tile names are joined in order: new, seckill, group buy, hot.
        assertEquals("反渗透净水机 超滤净水器 中央软水机 波轮洗衣机", text(shop, R.id.asi_tv_new_name) + " "
                + text(shop, R.id.asi_tv_seckill_name) + " " + text(shop, R.id.asi_tv_group_name) + " "
                + text(shop, R.id.asi_tv_hot_name));
        // the seckill tile counts down to its end time, years away
        assertTrue(Integer.parseInt(text(shop, R.id.asi_tv_seckill_hour)) > 10000);
        // The decor view covers every fragment on the page, so one text search spans the scenes
        // row and the menus.
        final View page = shop.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(page).contains("[厨房冰鲜] [阳台洗护] [卧室清凉] [全屋净水]"));
        TestSupport.waitFor(() -> HEADLINES.contains(switcher(shop, R.id.asi_frag_headline)));
        // the ticker rotates the service promises
        assertTrue(switcher(shop, R.id.asi_frag_service).contains("：我们很"));
        // Needs no wait: the scene waits above have already let the page load.
        assertTrue(TestSupport.texts(page).contains("[新品] [冰箱] [洗衣机]"));
    }

    @Test
    public void headerHidesBadgeAndContactByUserSettings() throws Exception {
        // The second user's settings hide both the certification badge and the contact button.
        Activity shop = shop("13800000002");
        assertEquals("阿明优选", text(shop, R.id.fsh_tv_shopname));
        assertEquals(View.GONE, shop.findViewById(R.id.fsh_iv_auth).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.asi_ibtn_contact).getVisibility());
    }

    @Test
    public void shopPageWithoutServerShowsFailures() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // The server stops after the login succeeded, so the session exists but every load the
        // page makes fails.
        support.server.stop();
        Activity shop = TestSupport.start(ShopIndexActivity.class);
        TestSupport.waitFor(() -> "加载失败，请重试".equals(text(shop, R.id.asi_tv_hot_name)));
        TestSupport.waitFor(() -> "数据访问失败，请重试".equals(TestSupport.dialogMessage()));
        // the links have no URLs and the scenes no list: taps are ignored
        shop.findViewById(R.id.asi_ibtn_banner1).performClick();
        shop.findViewById(R.id.asi_ibtn_show_right).performClick();
        // my orders: the failure shows as a toast
        shop.findViewById(R.id.fsh_ibtn_myorder).performClick();
        TestSupport.waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The shadow queues every activity the page starts, so null proves none of the three
        // clicks opened a screen.
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    static long timerThreads() {
        // java.util.Timer names its thread "Timer-" followed by a number, so counting these
        // threads shows how many timers are alive.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void shopPageTickersFollowItsLife() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        // The count is taken before the page exists, so only timers the page starts change it.
        long before = timerThreads();
        // setup() runs the page through create, start and resume; keeping the controller lets the
        // test drive pause, stop and destroy later.
        ActivityController<ShopIndexActivity> page = Robolectric.buildActivity(ShopIndexActivity.class).setup();
        ShopIndexActivity shop = page.get();
        TestSupport.waitFor(() -> HEADLINES.contains(switcher(shop, R.id.asi_frag_headline))
                && !text(shop, R.id.asi_tv_new_name).startsWith("正在加载"));
        // headlines that get a new view once they are loaded
        FragmentManager fm = shop.getSupportFragmentManager();
        HeadlineFragment headline = HeadlineFragment.newInstance();
        fm.beginTransaction().add(android.R.id.content, headline).commitNow();
        // The callable re-reads headline.getView() on each call, so after the detach and attach it
        // checks the new view and not the destroyed one.
        Callable<Boolean> shown = () -> HEADLINES.contains(((TextView) ((TextSwitcher) headline
                .getView().findViewById(R.id.fh_ts_topnews)).getCurrentView()).getText().toString());
        TestSupport.waitFor(shown);
        // Detaching drops the fragment's view and attaching builds a fresh one, which must show a
        // headline again once its ticker runs.
        fm.beginTransaction().detach(headline).commitNow();
        fm.beginTransaction().attach(headline).commitNow();
        TestSupport.waitFor(shown);
        // a paused page's countdown rests; a closed page's tickers stop
        page.pause();
        TextView hour = (TextView) shop.findViewById(R.id.asi_tv_seckill_hour);
        // The text is cleared after pause. If the countdown were still running it would write a
        // time back during the 2000 ms idle.
        hour.setText("");
        TestSupport.idleFor(2000);
        assertEquals("", hour.getText().toString());
        page.stop().destroy();
        // A Timer's thread ends only after the cancel, on its own schedule, so the test waits for
        // the count to return instead of asserting it at once.
        TestSupport.waitFor(() -> timerThreads() == before);
    }

    @Test
    public void browseGoodsByCategory() throws Exception {
        Activity shop = shop("13800000001");
        assertTrue(rows(goods(shop)).startsWith(" [对开门冰箱　521升风冷无霜对开门冰箱] [售价：￥3999.00] [月销量：36]"));
        // Three goods are in the unfiltered list.
        assertEquals(3, count(goods(shop)));
        RecyclerView menu = (RecyclerView) shop.findViewById(R.id.first_menu);
        // The third top-level category opens a popup with its subcategories, fetched from the
        // server.
        row(menu, 2).performClick();
        // The popup is not part of the activity's views, so it is taken from the application
        // shadow's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView children = list(popup.getContentView());
        assertEquals(" [全部] [滚筒洗衣机] [波轮洗衣机]", rows(children));
        // Picking the second subcategory closes the popup and reloads the goods with that filter.
        row(children, 1).performClick();
        assertFalse(popup.isShowing());
        // The reload is asynchronous: the test waits for the count to drop to the single matching
        // product.
        TestSupport.waitFor(() -> count(goods(shop)) == 1);
        assertEquals(" [XQG80-B12726　8公斤变频滚筒洗衣机] [售价：￥2599.00] [月销量：48]", rows(goods(shop)));
    }

    @Test
    public void searchGoodsInMyShop() throws Exception {
        Activity shop = shop("13800000001");
        TextView search = (EditText) shop.findViewById(R.id.ct_et_search);
        search.setText("净水");
        // The search field reacts to the IME search action, as a keyboard's search key would send
        // it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // nextStarted only returns the intent, so the test starts SearchActivity itself with it on
        // the next line.
        Intent intent = TestSupport.nextStarted(shop);
        assertEquals("净水", intent.getStringExtra("keyword"));
        Activity result = TestSupport.start(SearchActivity.class, intent);
        assertEquals(" [HRO5009-4　500加仑反渗透厨下净水机] [售价：￥1999.00] [月销量：55]",
                rows(list(result.findViewById(R.id.fragmentContainer))));
        // searching again replaces the list
        TextView again = (EditText) result.findViewById(R.id.ct_et_search);
        again.setText("冰箱");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search reloads asynchronously; waiting for a product code prefix from the new
        // keyword shows the list was replaced.
        TestSupport.waitFor(() -> TestSupport.texts(result.findViewById(R.id.fragmentContainer)).contains("[BCD-521WDPW　"));
        assertEquals(1, count(list(result.findViewById(R.id.fragmentContainer))));
        assertTrue(productPage(result, row(list(result.findViewById(R.id.fragmentContainer)), 0)).startsWith(PRODUCT + "101&"));
    }

    @Test
    public void productPageLoadsTheGoodsUrl() throws Exception {
        Activity shop = shop("13800000001");
        // Waits for the goods to load, since row(goods(shop), 1) needs an adapter with at least
        // two items.
        rows(goods(shop));
        row(goods(shop), 1).performClick();
        Activity web = TestSupport.startNext(shop);
        assertEquals("滚筒洗衣机", text(web, R.id.ct_tv_title));
        // The login type is read back from the saved user info, so the expected URL follows
        // whatever the login stored.
        assertEquals(PRODUCT + "103&userid=1&loginType=" + loginType(web) + "&userType=0&experienceStoreId=0&ifShow=1",
                loadedUrl(web));
        // the page can be shared
        web.findViewById(R.id.ct_ibtn_right).performClick();
        // The share button opens a dialog; its QQ button is the share target here.
        ShadowDialog.getLatestDialog().findViewById(R.id.ds_btn_qq).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    static int loginType(Activity a) {
        return telvifen.rrs.common.SharedUtil.getInstance(a).getUserInfo().getLoginType();
    }

    @Test
    public void shareMyShop() throws Exception {
        Activity shop = shop("13800000001");
        shop.findViewById(R.id.ct_ibtn_right).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content and targetUrl fields are read by reflection to check what would be
        // shared.
        assertEquals("欢迎光顾小林的微店的示例家微店", org.robolectric.util.ReflectionHelpers.getField(dialog, "content"));
        assertEquals(telvifen.rrs.common.URLUtils.getShopUrl(shop), org.robolectric.util.ReflectionHelpers.getField(dialog, "targetUrl"));
        dialog.findViewById(R.id.ds_btn_weixin).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful share closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showAndSaveMyShopQrCode() throws Exception {
        Activity shop = shop("13800000001");
        shop.findViewById(R.id.fsh_ibtn_qrcode).performClick();
        Activity qr = TestSupport.startNext(shop);
        assertEquals(ErweimaActivity.class, qr.getClass());
        // The QR image is read back from the ImageView as a bitmap, then copied into an int pixel
        // array, which is the form RGBLuminanceSource takes.
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                qr.findViewById(R.id.aqc_iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing decodes the pixels. decode throws when it finds no code, which fails the test, so
        // a readable code with exactly this text is required: the shop URL plus shareType=6.
        assertEquals(telvifen.rrs.common.URLUtils.getShopUrl(qr) + "&shareType=6", new com.google.zxing.qrcode.QRCodeReader()
                .decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                        new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
        // Saving the code is bound to a long click on the button.
        qr.findViewById(R.id.aw_btn_save).performLongClick();
        // The saved file must exist with content under the SD path's ririshun folder, and the
        // toast must name that path.
        File file = new File(hz.toollib.util.FileUtil.getSDPath() + "/ririshun/qrcode1.png");
        assertTrue(file.length() > 0);
        assertEquals("保存成功！图片路径:" + file.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersPage() throws Exception {
        Activity shop = shop("13800000001");
        shop.findViewById(R.id.fsh_ibtn_myorder).performClick();
        Activity web = TestSupport.startNext(shop);
        assertEquals("我的订单", text(web, R.id.ct_tv_title));
        // The first test user has id 1, so the orders page is asked for with userId=1.
        assertEquals(support.server.getBaseUrl() + "app/myorder/myorder?userId=1", loadedUrl(web));
        // The title's right button is hidden here, so the orders page offers no share button.
        assertEquals(View.INVISIBLE, web.findViewById(R.id.ct_ibtn_right).getVisibility());
    }

    @Test
    public void callTheShop() throws Exception {
        Activity shop = shop("13800000001");
        shop.findViewById(R.id.asi_ibtn_contact).performClick();
        Intent dial = TestSupport.nextStarted(shop);
        // ACTION_DIAL only opens the dialer with the number filled in; tel:13800000001 is the shop
        // owner's phone.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void newReleases() throws Exception {
        Activity shop = shop("13800000001");
        // in() scopes the lookup to the puzzle fragment, which holds the tiles.
        in(shop, R.id.asi_frag_puzzle, R.id.asi_ll_newrelease).performClick();
        Activity list = TestSupport.startNext(shop);
        assertEquals(NewReleaseActivity.class, list.getClass());
        assertEquals("2016-06-01 10:00:00开售", text(list, R.id.anr_tv_time));
        assertTrue(rows(list(list.getWindow().getDecorView())).startsWith(
                " [星港 对开门冰箱BCD-521WDPW] [521升风冷无霜对开门冰箱] [￥3999.00] [市场价：￥4599.00] [抢先预约]"));
        // The row's order button, not the row itself, opens the product page.
        assertTrue(productPage(list, row(list(list.getWindow().getDecorView()), 0).findViewById(R.id.inra_btn_neworder))
                .startsWith(PRODUCT + "101&"));
    }

    @Test
    public void featuredNewProductOpensItsPage() throws Exception {
        Activity shop = shop("13800000001");
        // settle lets the pending loads finish, so the tile has its product before the click.
        TestSupport.settle();
        in(shop, R.id.asi_frag_puzzle, R.id.asi_iv_new_image).performClick();
        // While the product is fetched the click shows a waiting dialog; the web page opens once
        // the fetch is done.
        assertEquals("请稍等...", TestSupport.dialogMessage());
        Activity web = TestSupport.startNext(shop);
        assertEquals("反渗透净水机", text(web, R.id.ct_tv_title));
        assertTrue(loadedUrl(web).startsWith(PRODUCT + "107&"));
    }

    @Test
    public void featuredNewProductOpensCampaignOrNewReleases() throws Exception {
        // store 2 runs a campaign page
        support.server.user("1").put("experienceStoreId", "2");
        Activity shop = shop("13800000001");
        in(shop, R.id.asi_frag_puzzle, R.id.asi_iv_new_image).performClick();
        Intent campaign = TestSupport.nextStarted(shop);
        // The campaign URL carries the store id both as a path segment and as experienceStoreId;
        // shareType is left empty.
        assertEquals(support.server.getBaseUrl() + "app/activity/newproduct/2?shareType=&userType=0&userid=1"
                + "&experienceStoreId=2&ifShow=1", campaign.getStringExtra("url"));
        // store 3 has neither a campaign nor new goods
        support.server.user("1").put("experienceStoreId", "3");
        // A second shop() logs in again so the new store id reaches the saved user, then opens a
        // new page.
        shop = shop("13800000001");
        in(shop, R.id.asi_frag_puzzle, R.id.asi_iv_new_image).performClick();
        // Only the component's class name is compared, because nextStarted returns the intent and
        // nothing is started.
        assertEquals(NewReleaseActivity.class.getName(), TestSupport.nextStarted(shop).getComponent().getClassName());
    }

    /** Opens a puzzle tile's list; checks its first row and that its button opens the product page. */
    static void tileList(int tile, Class<?> screen, String firstRow, int productId) throws Exception {
        Activity shop = shop("13800000001");
        in(shop, R.id.asi_frag_puzzle, tile).performClick();
        Activity list = TestSupport.startNext(shop);
        assertEquals(screen, list.getClass());
        RecyclerView rows = list(list.getWindow().getDecorView());
        // The rows text is passed as the failure message, so a mismatch shows what the list held.
        assertTrue(rows(rows), rows(rows).startsWith(firstRow));
        View row = row(rows, 0);
        // Seckill rows carry isa_btn_neworder and the other lists inra_btn_neworder; the helper
        // picks whichever the row has.
        assertTrue(productPage(list, row.findViewById(row.findViewById(R.id.inra_btn_neworder) == null
                ? R.id.isa_btn_neworder : R.id.inra_btn_neworder)).startsWith(PRODUCT + productId + "&"));
    }

    @Test
    public void seckillGoods() throws Exception {
        // Seckill rows show a countdown label where other lists show a price.
        tileList(R.id.asi_ll_seckill, SeckillActivity.class, " [星港 三门冰箱BCD-258WDVM] [258升变频三门冰箱] [距结束]", 102);
    }

    @Test
    public void groupBuyGoods() throws Exception {
        tileList(R.id.asi_ll_groupbuy, GroupBuyActivity.class,
                " [青禾 滚筒洗衣机XQG80-B12726] [8公斤变频滚筒洗衣机] [￥2599.00] [参与团购]", 103);
    }

    @Test
    public void hotGoods() throws Exception {
        tileList(R.id.asi_ll_hot, HotActivity.class,
                " [星港 对开门冰箱BCD-521WDPW] [521升风冷无霜对开门冰箱] [￥3999.00] [立即购买]", 101);
    }

    @Test
    public void seckillRowsCountDownAndCloseWhenOver() throws Exception {
        String soon = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + (90 * 60 + 30) * 1000));
        support.server.find("products", "id", "102").put("secondKillTime", soon);
        // A past end time makes product 105's seckill over, so its row's order button is disabled.
        support.server.find("products", "id", "105").put("secondKillTime", "2016-06-01 10:00:00");
        TestSupport.loginAs("13800000001", "123456");
        Activity seckill = TestSupport.start(SeckillActivity.class);
        RecyclerView list = list(seckill.getWindow().getDecorView());
        rows(list);
        View open = row(list, 0);
        assertEquals("01:30", ((TextView) open.findViewById(R.id.isa_tv_seckill_hour)).getText() + ":"
                + ((TextView) open.findViewById(R.id.isa_tv_seckill_minute)).getText());
        assertTrue(open.findViewById(R.id.isa_btn_neworder).isEnabled());
        assertFalse(row(list, 1).findViewById(R.id.isa_btn_neworder).isEnabled());
        assertEquals("￥2699.00", ((TextView) open.findViewById(R.id.isa_tv_oldprice)).getText().toString());
        // a row reused for the closed goods, then for the open ones again
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        // Binding position 1's closed goods into position 0's holder imitates RecyclerView reusing
        // a row. The cleared hour text must stay empty over 2000 ms, so the open row's countdown
        // no longer writes into the reused view.
        list.getAdapter().bindViewHolder(reused, 1);
        ((TextView) open.findViewById(R.id.isa_tv_seckill_hour)).setText("");
        TestSupport.idleFor(2000);
        assertEquals("", ((TextView) open.findViewById(R.id.isa_tv_seckill_hour)).getText().toString());
        // Binding the open goods back must enable the order button again, so a closed row does not
        // leave the button disabled on reuse.
        list.getAdapter().bindViewHolder(reused, 0);
        assertTrue(open.findViewById(R.id.isa_btn_neworder).isEnabled());
    }

    @Test
    public void promotionLinks() throws Exception {
        Activity shop = shop("13800000001");
        // A one-element array holds the intent, because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        // The banner's URL arrives asynchronously and a click before that starts nothing. The loop
        // clicks on each poll until a click queues an intent.
        TestSupport.waitFor(() -> {
            shop.findViewById(R.id.asi_ibtn_banner1).performClick();
            return (next[0] = shadowOf(shop).getNextStartedActivity()) != null;
        });
        assertEquals("滤芯管家", next[0].getStringExtra("title"));
        assertEquals(support.server.getBaseUrl() + "app/link/manager", next[0].getStringExtra("url"));
        // The default passed is true, so the check fails unless the intent explicitly sets share
        // to false.
        assertFalse(next[0].getBooleanExtra("share", true));
        // settle lets the link fragment load its URLs before its brand button is clicked.
        TestSupport.settle();
        in(shop, R.id.asi_frag_link, R.id.asi_iv_band).performClick();
        assertEquals(support.server.getBaseUrl() + "app/link/brand", TestSupport.nextStarted(shop).getStringExtra("url"));
        // the puzzle's brand street has its own address
        in(shop, R.id.asi_frag_puzzle, R.id.asi_iv_band).performClick();
        Activity web = TestSupport.startNext(shop);
        assertEquals("品牌街", text(web, R.id.ct_tv_title));
        // The puzzle's brand street loads a fixed address instead of one served from the test
        // server.
        assertEquals("http://m.shop.example/bbs/?board=3.0", loadedUrl(web));
    }

    @Test
    public void headlineOpensItsPage() throws Exception {
        Activity shop = shop("13800000001");
        TestSupport.waitFor(() -> HEADLINES.contains(switcher(shop, R.id.asi_frag_headline)));
        in(shop, R.id.asi_frag_headline, R.id.fh_ts_topnews).performClick();
        Intent page = TestSupport.nextStarted(shop);
        // The title must be one of the headlines; its index decides the URL.
        int index = HEADLINES.indexOf(page.getStringExtra("title"));
        assertTrue(index >= 0);
        // Headline pages are numbered from 1: the first headline opens app/headline/1.
        assertEquals(support.server.getBaseUrl() + "app/headline/" + (index + 1), page.getStringExtra("url"));
    }

    @Test
    public void sceneOpensItsGoods() throws Exception {
        Activity shop = shop("13800000001");
        RecyclerView scenes = (RecyclerView) shop.findViewById(R.id.asi_rv_show);
        assertTrue(rows(scenes).contains("[阳台洗护]"));
        // The dots under the scene list act as a page indicator and must exist once scenes load.
        assertTrue(((ViewGroup) shop.findViewById(R.id.asi_ll_dots)).getChildCount() > 0);
        // The second scene opens a list of its goods, titled with the scene's name.
        row(scenes, 1).performClick();
        Activity list = TestSupport.startNext(shop);
        assertEquals(SceneListActivity.class, list.getClass());
        assertEquals("阳台洗护", text(list, R.id.ct_tv_title));
        assertEquals(" [XQG80-B12726　8公斤变频滚筒洗衣机] [售价：￥2599.00] [月销量：48]",
                rows(list(list.findViewById(R.id.asl_fl_container))));
    }

    /** Adds new products (ad type "0") of the supplier's own store to the stand-in. */
    void addNewProducts(int from, int n) throws Exception {
        for (int i = from; i < from + n; i++) {
            // Product 101 is copied through toString into a new JSONObject, so changing id and
            // name leaves 101 itself untouched. Ids run from from to from + n - 1, e.g. 201 to 204
            // for from=201, n=4.
            support.server.table("products").put(new org.json.JSONObject(support.server.find("products", "id", "101")
                    .toString()).put("id", String.valueOf(i)).put("name", "新品" + i));
        }
    }

    @Test
    public void pagingAppendsPagesAndStopsAfterAShortOne() throws Exception {
        // With the four added products there are seven new products: the first page holds 5, and
        // scrolling to the end loads a second page of 2.
        addNewProducts(201, 4);
        TestSupport.loginAs("13800000001", "123456");
        // The screen is started directly with a time extra instead of from the shop page.
        Activity screen = TestSupport.start(NewReleaseActivity.class, new Intent().putExtra("time", "2016-06-01"));
        RecyclerView list = list(screen.getWindow().getDecorView());
        rows(list);
        assertEquals(5, count(list));
        // Scrolling far past the end reaches the list's bottom, which loads the next page.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> count(list) == 7);
        list.scrollToPosition(6);
        TestSupport.settle();
        // Position 6 is the last row and holds the last product added, 204.
        assertTrue(TestSupport.texts(list.findViewHolderForAdapterPosition(6).itemView).contains("新品204"));
        // page 2 was short: the list has ended, later goods are not asked for
        addNewProducts(301, 5);
        list.scrollToPosition(0);
        TestSupport.settle();
        list.scrollBy(0, 100000);
        TestSupport.settle();
        assertEquals(7, count(list));
    }

    @Test
    public void sceneScreenListsTypesThatOpenTheirGoods() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity scenes = TestSupport.start(SceneActivity.class);
        RecyclerView list = list(scenes.getWindow().getDecorView());
        assertTrue(rows(list).startsWith(" [冰箱]"));
        // The type's picture, not the whole row, opens the goods of that type.
        row(list, 0).findViewById(R.id.ina_iv_picShow).performClick();
        Activity goods = TestSupport.startNext(scenes);
        assertEquals("冰箱", text(goods, R.id.ct_tv_title));
        assertTrue(rows(list(goods.findViewById(R.id.asl_fl_container))).startsWith(" [BCD-521WDPW　"));
    }

    @Test
    public void goodsSearchScreenHasATabPerType() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity search = TestSupport.start(GoodsSearchActivity.class, new Intent().putExtra("keyword", "净水"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) search.findViewById(R.id.viewPager);
        // The pager gets its adapter only after the product types load.
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        // Page titles come from the product types; page 0 and page 3 are checked.
        assertEquals("冰箱 净水", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(3));
        // Moving to page 3 makes the pager create that page's fragment, so its view exists after
        // settle.
        pager.setCurrentItem(3);
        TestSupport.settle();
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals(" [HRO5009-4　500加仑反渗透厨下净水机] [售价：￥1999.00] [月销量：55]", rows(list(page)));
        // searching again lists the new keyword's goods
        TextView again = (EditText) search.findViewById(R.id.ct_et_search);
        again.setText("冰箱");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search again refreshes the pager's pages, so the whole pager's text is searched for
        // a product code from the new keyword.
        TestSupport.waitFor(() -> TestSupport.texts(pager).contains("[BCD-521WDPW　"));
    }
}
