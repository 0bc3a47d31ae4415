/*
 * Exercises the water-quality questionnaire, the map of nearby experience stores, a store's page
 * and joining a store, under Robolectric with the TestSupport rule's server. The device location
 * is supplied through the rrs.location.latitude and rrs.location.longitude system properties,
 * which nearby sets before starting the map. Store tests tap a marker by its text, take the bubble
 * added last to the map view, and follow it to the store page. After each test the location
 * properties are cleared.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.distribution.RemoveBindActivity;
import telvifen.rrs.quality.GoodsByTabsActivity;
import telvifen.rrs.quality.WaterQualityActivity;
import telvifen.rrs.shop.NearbyActivity;
import telvifen.rrs.shop.NearbyDetailShopActivity;
import telvifen.rrs.shop.NearbyRouteActivity;
import telvifen.rrs.shop.bean.NearbyShopBean;

/** Water-quality finder, nearby experience stores, a store's page and joining it. */
@RunWith(RobolectricTestRunner.class)
public class NearbyQualityTest {
    /**
     * A fresh TestSupport is made per test; storePageLeftWhileItsAdsLoad also locks its server
     * object.
     */
    @Rule
    public TestSupport support = new TestSupport();

    @After
    public void clearLocation() {
        // System properties are shared by the whole JVM, so a location set by one test would
        // otherwise reach later tests.
        System.clearProperty("rrs.location.latitude");
        System.clearProperty("rrs.location.longitude");
    }

    /** The first view under root whose text (or content description) is that text. */

    static View screen(Activity a) {
        // The decor view is the root that withText and texts search.
        return a.getWindow().getDecorView();
    }

    static NearbyActivity nearby(String lat, String lng) throws Exception {
        // Both properties are set before the activity starts; storesOfTheFirstGoodFix covers the
        // case of setting them afterwards.
        System.setProperty("rrs.location.latitude", lat);
        System.setProperty("rrs.location.longitude", lng);
        return TestSupport.start(NearbyActivity.class);
    }

    /** Clicks the store's marker; returns the bubble it shows. */
    static Button bubble(NearbyActivity a, String store) {
        withText(screen(a), store).performClick();
        ViewGroup map = (ViewGroup) a.findViewById(R.id.bmapView);
        // The bubble is taken as the map's last child, so it must be appended when a marker is
        // tapped; the assertion confirms it names the tapped store.
        Button bubble = (Button) map.getChildAt(map.getChildCount() - 1);
        assertEquals(store, bubble.getText().toString());
        return bubble;
    }

    /** The store page as the marker's bubble opens it. */
    static NearbyDetailShopActivity storePage(String phone) throws Exception {
        TestSupport.loginAs(phone, "123456");
        NearbyActivity a = nearby("36.07", "120.39");
        // Waits for the marker, since stores load asynchronously after the location is known.
        TestSupport.waitFor(() -> withText(screen(a), "市南体验店") != null);
        bubble(a, "市南体验店").performClick();
        return (NearbyDetailShopActivity) TestSupport.startNext(a);
    }

    @Test
    public void questionnaireToGoods() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        WaterQualityActivity a = TestSupport.start(WaterQualityActivity.class);
        Button next = (Button) a.findViewById(R.id.awq_btn_next);
        // The next button is waited for, then settle lets the questions finish drawing before
        // their rows are inspected.
        TestSupport.waitFor(() -> next.getVisibility() == View.VISIBLE);
        TestSupport.settle();
        // the water question offers the water test
        assertEquals(View.VISIBLE, ((View) withText(screen(a), "您家的水质情况").getParent())
                .findViewById(R.id.fwq_btn_button).getVisibility());
        assertEquals(View.GONE, ((View) withText(screen(a), "安装位置").getParent())
                .findViewById(R.id.fwq_btn_button).getVisibility());
        // a single-choice question keeps one tick
        withText(screen(a), "井水").performClick();
        withText(screen(a), "自来水").performClick();
        TestSupport.settle();
        assertTrue(((CheckBox) withText(screen(a), "自来水")).isChecked());
        // Ticking a second answer of a single-choice question unticks the first.
        assertFalse(((CheckBox) withText(screen(a), "井水")).isChecked());
        assertEquals("下一步", next.getText().toString());
        next.performClick();
        // a multiple-choice question keeps them all
        withText(screen(a), "异味").performClick();
        withText(screen(a), "杂质").performClick();
        next.performClick();
        TestSupport.settle();
        // After the last question the button text becomes 完成, and pressing it starts the goods
        // screen.
        assertEquals("完成", next.getText().toString());
        next.performClick();
        Intent intent = TestSupport.nextStarted(a);
        // The chosen answers reach the goods screen as the comma-separated tabs extra.
        assertEquals("11,13,15", intent.getStringExtra("tabs"));
        GoodsByTabsActivity goods = TestSupport.start(GoodsByTabsActivity.class, intent);
        TestSupport.waitFor(() -> TestSupport.texts(screen(goods)).contains("HU603-1"));
        String shown = TestSupport.texts(screen(goods));
        // A matching model is shown and a non-matching one is absent; shown is passed as the
        // failure message so a miss prints the whole screen.
        assertTrue(shown, shown.contains("HRO5009-4　500加仑反渗透厨下净水机") && !shown.contains("HSW-WS2"));
    }

    @Test
    public void nearbyStoresOnMap() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        NearbyActivity a = nearby("36.07", "120.39");
        TestSupport.waitFor(() -> withText(screen(a), "崂山体验店") != null);
        // two stores within reach, the one in Beijing is not
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.bmapView)).getChildCount());
        bubble(a, "崂山体验店").performClick();
        Intent intent = TestSupport.nextStarted(a);
        assertEquals(NearbyDetailShopActivity.class.getName(), intent.getComponent().getClassName());
        // The bean passed as info identifies the tapped store by shopId "2".
        assertEquals("2", ((NearbyShopBean) intent.getSerializableExtra("info")).getShopId());
    }

    @Test
    public void storesOfTheFirstGoodFix() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        NearbyActivity a = TestSupport.start(NearbyActivity.class);
        // The activity starts and settles with no location set, then the properties arrive later.
        // Idling 1000 lets a later location update load the stores.
        TestSupport.settle();
        System.setProperty("rrs.location.latitude", "36.07");
        System.setProperty("rrs.location.longitude", "120.39");
        TestSupport.idleFor(1000);
        TestSupport.waitFor(() -> withText(screen(a), "崂山体验店") != null);
    }

    @Test
    public void noStoresNearby() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        NearbyActivity a = nearby("30.0", "100.0");
        // A point far from every store gives the toast and leaves the map with no markers.
        TestSupport.waitFor(() -> ShadowToast.showedToast("没有查询到附近店铺信息"));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.bmapView)).getChildCount());
    }

    @Test
    public void questionsKeptWhenRecreated() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        ActivityController<WaterQualityActivity> c = Robolectric.buildActivity(WaterQualityActivity.class).setup();
        TestSupport.waitFor(() -> c.get().findViewById(R.id.awq_btn_next).getVisibility() == View.VISIBLE);
        // The activity is recreated after the questions have loaded, and they must show again
        // without another start.
        c.recreate();
        TestSupport.waitFor(() -> withText(screen(c.get()), "您家的水质情况") != null);
    }

    @Test
    public void storePageLeftWhileItsAdsLoad() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        NearbyActivity a = nearby("36.07", "120.39");
        TestSupport.waitFor(() -> withText(screen(a), "市南体验店") != null);
        bubble(a, "市南体验店").performClick();
        // the stand-in answers once the ads part is gone
        synchronized (support.server) {
            NearbyDetailShopActivity s = (NearbyDetailShopActivity) TestSupport.startNext(a);
            s.getSupportFragmentManager().beginTransaction()
                    .remove(s.getSupportFragmentManager().findFragmentById(R.id.ands_frag_ad)).commitNow();
        }
        TestSupport.settle();
    }

    @Test
    public void storePageCallAndRoute() throws Exception {
        NearbyDetailShopActivity s = storePage("13800000001");
        // The ads ViewPager is the first child of the ad_pager container.
        ViewPager ads = (ViewPager) ((ViewGroup) s.findViewById(R.id.ad_pager)).getChildAt(0);
        // hot goods (101, 106), the seckill tile, the new goods (101, 103, 107) and the two ads of this store
        TestSupport.waitFor(() -> TestSupport.texts(screen(s)).contains("[立柜式空调]")
                && TestSupport.texts(screen(s)).contains("[壁挂式空调]")
                && TestSupport.texts(screen(s)).contains("[滚筒洗衣机]") && ads.getAdapter() != null);
        String shown = TestSupport.texts(screen(s));
        assertTrue(shown, shown.contains("[市南体验店]") && shown.contains("[地址：山东省青岛市市南区香港中路100号]")
                && shown.contains("[0532-80000001]") && shown.contains("[¥1999.0]"));
        // Only this store's two ads are paged.
        assertEquals(2, ads.getAdapter().getCount());
        s.findViewById(R.id.ands_ibtn_call).performClick();
        Intent call = TestSupport.nextStarted(s);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Calling uses ACTION_CALL with the store's number as a tel: URI.
        assertEquals("tel:0532-80000001", call.getDataString());
        withText(screen(s), "导航").performClick();
        Intent route = TestSupport.nextStarted(s);
        // The route carries the store's latitude 36.067, not the device's 36.07.
        assertEquals(36.067, route.getDoubleExtra("latitude", 0), 1e-9);
        NearbyRouteActivity r = TestSupport.start(NearbyRouteActivity.class, route);
        assertEquals(1, ((ViewGroup) r.findViewById(R.id.anr_mv_map)).getChildCount());
    }

    @Test
    public void joinStore() throws Exception {
        NearbyDetailShopActivity s = storePage("13800000001");
        Button join = (Button) s.findViewById(R.id.btn_join);
        assertEquals("我要加盟", join.getText().toString());
        join.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定加盟体验店吗", TestSupport.dialogMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("加盟成功"));
        assertEquals("已加盟体验店", join.getText().toString());
        // After joining, the stored user info holds user type "1" and the store's id "1", and the
        // unbind screen then lists the store.
        assertEquals("1", SharedUtil.getInstance(s).getUserInfo().getUserType());
        assertEquals("1", SharedUtil.getInstance(s).getUserInfo().getExperienceStoreId());
        RemoveBindActivity bind = TestSupport.start(RemoveBindActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(screen(bind)).contains("市南体验店"));
    }

    @Test
    public void joinedStoreShowsDisabledButton() throws Exception {
        // User 3 has already joined a store, so the button shows the joined text and cannot be
        // clicked.
        NearbyDetailShopActivity s = storePage("13800000003");
        Button join = (Button) s.findViewById(R.id.btn_join);
        assertEquals("已加盟体验店", join.getText().toString());
        assertFalse(join.isClickable());
    }
}
