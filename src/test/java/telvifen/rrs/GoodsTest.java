/*
 * Drives the goods-management screen and the supplier catalogue under Robolectric, then checks
 * both what the screens show and the rows left in the server's shelf table. The server comes from
 * the TestSupport rule. Static helpers find the page the current pager shows and read its text,
 * its first row or its empty image. They also press tabs, the on/off shelf switch, the edit button
 * and row popups, each followed by a settle or a waitFor because requests answer asynchronously.
 * shelf() reads state back for the account in the user field, so tests for another account must
 * change that field before asserting.
 */
package telvifen.rrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.goodsmg.GoodsManageActivity;
import telvifen.rrs.root.MainActivity;
import telvifen.rrs.select.SelectActivity;
import telvifen.rrs.select.SelectFragment;

/** Goods management and the supplier catalogue. User 1 has 101 (pinned), 103, 107 on shelf, 105 off. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * The rule's server is what shelf() reads: tests seed its tables before an activity starts and
     * read them after the screen has acted.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /** The page a pager shows, of the fragments that manager holds. */
    static View page(FragmentManager fm) {
        // Relies on the pager adapter giving the user-visible hint only to its current page, so
        // the first fragment that is visible, added and has a view is the one on screen; null
        // until such a page exists.
        for (Fragment f : fm.getFragments()) {
            if (f.getUserVisibleHint() && f.isAdded() && f.getView() != null) return f.getView();
        }
        return null;
    }

    static String texts(FragmentManager fm) {
        View page = page(fm);
        // An empty string while no page exists lets contains() checks inside waitFor fail and
        // retry instead of throwing.
        return page == null ? "" : TestSupport.texts(page);
    }

    /** The shown page loaded and has no rows (its empty image shows). */
    static boolean empty(FragmentManager fm) {
        // Assumes the page layout puts the empty-state image as its second child; false while no
        // page is shown, so waitFor keeps polling until a page has loaded and has no rows.
        ViewGroup page = (ViewGroup) page(fm);
        return page != null && page.getChildAt(1) instanceof ImageView && page.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    static RecyclerView list(View v) {
        return TestSupport.find(v, RecyclerView.class);
    }

    /** The view of that id in the first row of the shown page. */
    static View inRow(FragmentManager fm, int id) {
        // getChildAt(0) is the first row laid out, not adapter position 0, and throws when the
        // list has no rows, so callers first wait for row text.
        return list(page(fm)).getChildAt(0).findViewById(id);
    }

    /**
     * Account whose rows shelf() matches; tests logged in as another account set it to that
     * account's id before asserting.
     */
    String user = "1";

    /** The user's shelf row of that product as status + iftop, or null. */
    String shelf(String proId) throws Exception {
        // Scans the whole table and returns the first row for this user and product. The two
        // characters are status then iftop: user 1's pinned 101 on shelf reads "11", unpinned
        // "10", taken off but still pinned "01", and deleted null.
        for (int i = 0; i < support.server.table("shelf").length(); i++) {
            JSONObject row = support.server.table("shelf").getJSONObject(i);
            if (row.getString("userId").equals(user) && row.getString("proId").equals(proId)) {
                return row.getString("status") + row.getString("iftop");
            }
        }
        return null;
    }

    static GoodsManageActivity goodsManage() throws Exception {
        // Logs in as user 1 and waits until the shown page has rows, which carry this price label,
        // so callers can use inRow at once.
        TestSupport.loginAs("13800000001", "123456");
        GoodsManageActivity a = TestSupport.start(GoodsManageActivity.class);
        TestSupport.waitFor(() -> texts(a.getSupportFragmentManager()).contains("售价"));
        return a;
    }

    static void tab(Activity a, int id, int index) throws Exception {
        ((TabLayout) a.findViewById(id)).getTabAt(index).select();
        // settle lets the tab change reach the pager; the new page may still be loading, so
        // callers waitFor its rows.
        TestSupport.settle();
    }

    /** 0 on shelf, 1 off shelf. */
    static void shelfView(Activity a, int index) throws Exception {
        ((RadioGroup) a.findViewById(R.id.agm_rb_on).getParent()).getChildAt(index).performClick();
        // The buttons are reached through agm_rb_on's parent group, so the index follows that
        // group's child order.
        TestSupport.settle();
    }

    static void editButton(Activity a) throws Exception {
        ((TitleView) a.findViewById(R.id.title)).getRightButton().performClick();
        TestSupport.settle();
    }

    /** Opens the popup of the first row and clicks that button. */
    static PopupWindow popup(FragmentManager fm, int button) throws Exception {
        // Takes the latest popup window the application shadow recorded, which is the one this
        // click opened. With a button id it clicks it and waits for the popup to close; with 0 the
        // wait passes at once and the open popup is returned for inspection.
        inRow(fm, R.id.igm_ibtn_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (button != 0) popup.getContentView().findViewById(button).performClick();
        TestSupport.waitFor(() -> !popup.isShowing() || button == 0);
        TestSupport.settle();
        return popup;
    }

    /**
     * User 1's first category on shelf shows 101's row with price and commission; the off-shelf
     * view of that category is empty, while the third category's off-shelf view holds 105.
     */
    @Test
    public void onAndOffShelfByCategory() throws Exception {
        GoodsManageActivity a = goodsManage();
        FragmentManager fm = a.getSupportFragmentManager();
        assertTrue(TestSupport.texts(a.findViewById(R.id.tabLayout)).contains("[冰箱] [洗衣机] [空调] [净水]"));
        assertTrue(texts(fm), texts(fm).contains("[BCD-521WDPW　521升风冷无霜对开门冰箱] [售价：￥3999.00] [佣金：￥120.00]"));
        shelfView(a, 1);
        TestSupport.waitFor(() -> empty(fm));
        tab(a, R.id.tabLayout, 2);
        TestSupport.waitFor(() -> texts(fm).contains("KFR-35GW"));
    }

    /**
     * Ticks on different tabs add up: 101 and 103 go off in one request, 101 keeping its pin
     * ("01") and 103 reading "00". Success empties the page and ends edit mode. The off-shelf view
     * then puts 101 back on with select-all, and deleting 105 removes its row.
     */
    @Test
    public void batchTakeOffPutOnAndDelete() throws Exception {
        GoodsManageActivity a = goodsManage();
        FragmentManager fm = a.getSupportFragmentManager();
        editButton(a);
        a.findViewById(R.id.agm_ibtn_onoff).performClick();
        // With nothing ticked the action button only shows this dialog text.
        assertEquals("请选择商品", TestSupport.dialogMessage());
        // ticks on two tabs go in one call; from the on-shelf view the button takes off
        inRow(fm, R.id.igm_cb_check).performClick();
        tab(a, R.id.tabLayout, 1);
        TestSupport.waitFor(() -> texts(fm).contains("XQG80-B12726"));
        inRow(fm, R.id.igm_cb_check).performClick();
        a.findViewById(R.id.agm_ibtn_onoff).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("批量下架操作成功"));
        assertEquals("01", shelf("101"));
        assertEquals("00", shelf("103"));
        TestSupport.waitFor(() -> empty(fm));
        // The title button back on its first label shows that the batch success left edit mode,
        // which is why editButton is pressed again below.
        assertEquals("编辑", ((TitleView) a.findViewById(R.id.title)).getRightButton().getText().toString());
        // from the off-shelf view it puts on
        shelfView(a, 1);
        TestSupport.waitFor(() -> texts(fm).contains("BCD-521WDPW"));
        editButton(a);
        a.findViewById(R.id.agm_cb_checkall).performClick();
        a.findViewById(R.id.agm_ibtn_onoff).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("批量上架操作成功"));
        assertEquals("11", shelf("101"));
        TestSupport.waitFor(() -> empty(fm));
        // delete
        tab(a, R.id.tabLayout, 2);
        TestSupport.waitFor(() -> texts(fm).contains("KFR-35GW"));
        editButton(a);
        inRow(fm, R.id.igm_cb_check).performClick();
        a.findViewById(R.id.agm_ibtn_del).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("批量删除操作成功"));
        assertNull(shelf("105"));
    }

    /**
     * 102 is seeded on shelf and unpinned, so the first tab has 101 and 102. Only 101 is ticked
     * there, and select-all on the second tab ticks that tab's 103. The result "01 10 00" shows
     * 102 stayed on shelf: the first tab's partial choice survived the switch and select-all did
     * not spread to it.
     */
    @Test
    public void switchingTabsKeepsAPartialChoice() throws Exception {
        support.server.table("shelf").put(new JSONObject().put("userId", "1").put("proId", "102").put("status", "1").put("iftop", "0"));
        GoodsManageActivity a = goodsManage();
        FragmentManager fm = a.getSupportFragmentManager();
        editButton(a);
        inRow(fm, R.id.igm_cb_check).performClick();
        tab(a, R.id.tabLayout, 1);
        TestSupport.waitFor(() -> texts(fm).contains("XQG80-B12726"));
        a.findViewById(R.id.agm_cb_checkall).performClick();
        tab(a, R.id.tabLayout, 0);
        a.findViewById(R.id.agm_ibtn_onoff).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("批量下架操作成功"));
        assertEquals("01 10 00", shelf("101") + " " + shelf("102") + " " + shelf("103"));
    }

    /**
     * Builds the title view on a theme wrapper rather than an Activity. Both the keyboard search
     * action and the search button pass the text to the listener, so the keyword is appended
     * twice.
     */
    @Test
    public void titleSearchWorksInAWrappedContext() throws Exception {
        TitleView title = new TitleView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        StringBuilder searched = new StringBuilder();
        title.setOnSearchListener(searched::append);
        title.getSearchEditText().setText("超滤");
        title.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        title.findViewById(R.id.ct_ibtn_search).performClick();
        assertEquals("超滤超滤", searched.toString());
    }

    /**
     * Walks 101 through its pin states: "11" to "10" and back with the top button, then "01" after
     * taking it off, which empties the on-shelf page.
     */
    @Test
    public void popupPinTakeOffPutOnAndDelete() throws Exception {
        GoodsManageActivity a = goodsManage();
        FragmentManager fm = a.getSupportFragmentManager();
        // 101 is pinned: the top button unpins, then pins again
        popup(fm, R.id.pgm_ibtn_top);
        assertTrue(ShadowToast.showedToast("操作成功"));
        assertEquals("10", shelf("101"));
        popup(fm, R.id.pgm_ibtn_top);
        assertEquals("11", shelf("101"));
        popup(fm, R.id.pgm_ibtn_off);
        assertEquals("01", shelf("101"));
        TestSupport.waitFor(() -> empty(fm));
        // off shelf: only putting on is offered
        shelfView(a, 1);
        TestSupport.waitFor(() -> texts(fm).contains("BCD-521WDPW"));
        // Passing 0 opens the popup without pressing anything so its buttons can be checked; in
        // the off-shelf view delete is hidden and the off button puts the product on, back to
        // "11".
        PopupWindow off = popup(fm, 0);
        assertEquals(View.GONE, off.getContentView().findViewById(R.id.pgm_ibtn_del).getVisibility());
        off.getContentView().findViewById(R.id.pgm_ibtn_off).performClick();
        TestSupport.waitFor(() -> !off.isShowing());
        assertEquals("11", shelf("101"));
        shelfView(a, 0);
        TestSupport.waitFor(() -> texts(fm).contains("BCD-521WDPW"));
        popup(fm, R.id.pgm_ibtn_del);
        assertNull(shelf("101"));
        TestSupport.waitFor(() -> empty(fm));
    }

    /**
     * The popup's share button opens the latest dialog, and its ds_btn_weixin button ends in a
     * success toast.
     */
    @Test
    public void shareProduct() throws Exception {
        GoodsManageActivity a = goodsManage();
        popup(a.getSupportFragmentManager(), R.id.pgm_ibtn_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ds_btn_weixin).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("分享成功"));
    }

    /** The pages of the SelectFragment the activity hosts. */
    static FragmentManager pages(FragmentActivity a) {
        // Catalogue pages are children of the SelectFragment, not of the activity, so its child
        // manager holds the pager's fragments; a missing SelectFragment fails the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectFragment) return f.getChildFragmentManager();
        }
        throw new AssertionError("no SelectFragment");
    }

    /** SelectActivity as GoodsManage's add button opens it. */
    static SelectActivity select() throws Exception {
        // Opens the catalogue as a user does, from user 1's goods screen, and waits for priced
        // rows so inRow(pages(s), …) has a row to use.
        GoodsManageActivity a = goodsManage();
        a.findViewById(R.id.agm_btn_add).performClick();
        SelectActivity s = (SelectActivity) TestSupport.startNext(a);
        TestSupport.waitFor(() -> texts(pages(s)).contains("售价"));
        return s;
    }

    /**
     * User 1 already sells 101, so the catalogue leaves that product out and the first ad hides
     * its add button. Picking the drawer's fourth category moves the pager to item 3. A search
     * keyword then rebuilds the tabs, and the same category shows only matching products.
     */
    @Test
    public void catalogueByCategoryDrawerAndSearch() throws Exception {
        SelectActivity s = select();
        String shown = texts(pages(s));
        // only what is not in my shop yet
        assertTrue(shown, shown.contains("[BCD-258WDVM] [售价：￥2299.00] [佣金：￥69.00/件] [分销量：21次]"));
        assertFalse(shown, shown.contains("BCD-521WDPW"));
        // the first ad (101) is in my shop already: no add button
        assertEquals(View.GONE, s.findViewById(R.id.btn_add).getVisibility());
        // the drawer lists the categories and picks a tab
        s.findViewById(R.id.fs_ibtn_drawer).performClick();
        TestSupport.settle();
        RecyclerView types = (RecyclerView) s.findViewById(R.id.fs_rv_type);
        assertEquals(" [冰箱] [洗衣机] [空调] [净水]", TestSupport.texts(types));
        types.getChildAt(3).performClick();
        TestSupport.settle();
        assertEquals(3, ((ViewPager) s.findViewById(R.id.select_good_list_viewpager)).getCurrentItem());
        TestSupport.waitFor(() -> texts(pages(s)).contains("HSW-WS2"));
        // the search rebuilds the tabs with the keyword
        TitleView title = (TitleView) s.findViewById(R.id.title);
        title.getSearchEditText().setText("超滤");
        title.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        // After the rebuild the category is picked again by index, on the catalogue's own tab
        // layout.
        tab(s, R.id.tab, 3);
        TestSupport.waitFor(() -> texts(pages(s)).contains("HU603-1"));
        assertFalse(texts(pages(s)).contains("HSW-WS2"));
    }

    /**
     * Adding the first catalogue row creates 102 on shelf and unpinned ("10") and disables that
     * row's button; a newly started goods screen then lists it.
     */
    @Test
    public void addOneFromRowThenListedOnShelf() throws Exception {
        SelectActivity s = select();
        inRow(pages(s), R.id.btn_add).performClick();
        TestSupport.waitFor(() -> "添加成功".equals(TestSupport.dialogMessage()));
        TestSupport.settle();
        assertFalse(inRow(pages(s), R.id.btn_add).isEnabled());
        assertEquals("10", shelf("102"));
        GoodsManageActivity a = TestSupport.start(GoodsManageActivity.class);
        TestSupport.waitFor(() -> texts(a.getSupportFragmentManager()).contains("BCD-258WDVM"));
    }

    @Test
    public void addFromSlideshowFirstAd() throws Exception {
        TestSupport.loginAs("13800000002", "123456");
        SelectActivity s = TestSupport.start(SelectActivity.class);
        View add = s.findViewById(R.id.btn_add);
        TestSupport.waitFor(() -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        TestSupport.waitFor(() -> "添加成功".equals(TestSupport.dialogMessage()));
        assertEquals(View.GONE, add.getVisibility());
        user = "2";
        assertEquals("10", shelf("101"));
    }

    static void leave(SelectActivity s) {
        // commitNow removes the catalogue fragment synchronously, so the page is gone before the
        // caller's synchronized block releases the server.
        FragmentManager fm = s.getSupportFragmentManager();
        fm.beginTransaction().remove(fm.findFragmentById(R.id.as_fl_container)).commitNow();
    }

    /**
     * Holding support.server's lock keeps server code that synchronizes on the same object from
     * answering until the fragment is removed. The page's loads, and later its add, therefore
     * complete after it is gone. Nothing may fail on those late answers, and the add must still
     * reach the server, leaving user 2's 101 at "10".
     */
    @Test
    public void selectPageLeftWhileItsRequestsRun() throws Exception {
        TestSupport.loginAs("13800000002", "123456");
        // the stand-in answers once the page is gone: types and ads, then an add
        synchronized (support.server) {
            leave(TestSupport.start(SelectActivity.class));
        }
        TestSupport.settle();
        SelectActivity s = TestSupport.start(SelectActivity.class);
        View add = s.findViewById(R.id.btn_add);
        TestSupport.waitFor(() -> add.getVisibility() == View.VISIBLE);
        synchronized (support.server) {
            add.performClick();
            leave(s);
        }
        TestSupport.settle();
        user = "2";
        assertEquals("10", shelf("101"));
    }

    /**
     * From the main screen's catalogue tab, the one-key button shelves every product user 1 lacks.
     * The page then empties, and 101, 102, 105 and 109 all have status 1. substring(0, 1) checks
     * status alone, ignoring iftop; a missing row would throw.
     */
    @Test
    public void addAllFromSelectTab() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        MainActivity m = TestSupport.start(MainActivity.class);
        m.findViewById(R.id.cbn_ibtn_select).performClick();
        TestSupport.waitFor(() -> texts(pages(m)).contains("BCD-258WDVM"));
        m.findViewById(R.id.fs_btn_onekeyon).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("全部商品已上架"));
        TestSupport.waitFor(() -> empty(pages(m)));
        for (String id : new String[]{"101", "102", "105", "109"}) assertEquals("1", shelf(id).substring(0, 1));
    }
}
