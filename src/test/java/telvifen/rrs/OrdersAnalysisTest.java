/*
 * Checks the order management screen (tabs, status filters and their count badges), order details
 * with the link to the goods page, and the analysis screen's rankings and line chart, through
 * Robolectric with a tall screen qualifier so that more rows lay out. Helpers read a tab's page
 * from the view pager's fragment adapter, the analysis report from the activity's last fragment,
 * and view text flattened by TestSupport.texts into bracketed runs that assertions match as
 * substrings. listed reduces a page's text to the last two digits of each order number, so an
 * expected list reads like "01,02,03".
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static telvifen.rrs.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import hz.toollib.widget.FragmentAdapter;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.distribution.AnalysisActivity;
import telvifen.rrs.distribution.OrderInfoActivity;
import telvifen.rrs.distribution.OrderManageActivity;

/** Orders by status, order details, and the data analysis with rankings and chart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrdersAnalysisTest {
    @Rule
    public TestSupport support = new TestSupport();




    /** The order page at that tab of OrderManageActivity, once selected. */
    private static View page(Activity orders, int tab) {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The tab is selected before its page is read; getItem on the FragmentAdapter gives that
        // position's fragment, whose view is returned.
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The last two digits of each order number listed in the page, in order. */
    private static String listed(View page) {
        // Captures the two digits before the closing bracket of each number;
        // "[订单号：DD201606010003]" yields "03".
        Matcher numbers = Pattern.compile("订单号：DD\\d+(\\d\\d)]").matcher(TestSupport.texts(page));
        StringBuilder out = new StringBuilder();
        while (numbers.find()) out.append(out.length() > 0 ? "," : "").append(numbers.group(1));
        // Commas go only between numbers, so one order gives "03" and none gives an empty string.
        return out.toString();
    }

    private static void waitForOrders(View page, String expected) throws Exception {
        TestSupport.waitFor(() -> listed(page).equals(expected));
    }

    @Test
    public void ordersByTabAndStatusFilterWithBadges() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity orders = TestSupport.start(OrderManageActivity.class);
        View going = page(orders, 0);
        waitForOrders(going, "01,02,03,04,07");
        assertTrue(TestSupport.texts(going).contains("[收件人：张三]"));
        assertTrue(TestSupport.texts(going).contains("[￥2599.00] [×1] [查看详情]"));
        // Badges appear once the counts load. They are joined in filter order and must agree with
        // what each filter lists below: one, two, one and one orders.
        TestSupport.waitFor(() -> orders.findViewById(R.id.aom_btn_refund).getVisibility() == View.VISIBLE);
        assertEquals("1 2 1 1", text(orders, R.id.aom_btn_forpayment) + " " + text(orders, R.id.aom_btn_noshipments)
                + " " + text(orders, R.id.aom_btn_shipments) + " " + text(orders, R.id.aom_btn_refund));

        int[] filters = {R.id.aom_ll_forpayment, R.id.aom_ll_noshipments, R.id.aom_ll_shipments, R.id.aom_ll_refund};
        // Each filter narrows tab 0 to the orders of one status, in the same order as filters.
        String[] expected = {"01", "02,03", "04", "07"};
        for (int i = 0; i < filters.length; i++) {
            orders.findViewById(filters[i]).performClick();
            waitForOrders(going, expected[i]);
        }
        waitForOrders(page(orders, 1), "05,06,10");
        waitForOrders(page(orders, 2), "08,09");
        // On the third tab the status filter bar is hidden; returning to the first tab shows its
        // full list again.
        assertEquals(View.GONE, orders.findViewById(R.id.aom_ll_button).getVisibility());
        waitForOrders(page(orders, 0), "01,02,03,04,07");
    }

    @Test
    public void statusWithNoOrdersSaysSo() throws Exception {
        TestSupport.loginAs("13800000002", "123456");
        Activity orders = TestSupport.start(OrderManageActivity.class);
        TestSupport.waitFor(() -> orders.findViewById(R.id.aom_btn_shipments).getVisibility() == View.VISIBLE);
        // User 2 has no orders awaiting payment, so that badge is hidden. Filters with nothing
        // show an empty-state message, and a filter with orders hides it.
        assertEquals(View.GONE, orders.findViewById(R.id.aom_btn_forpayment).getVisibility());
        orders.findViewById(R.id.aom_ll_forpayment).performClick();
        assertEquals("还没有相关的待付款商品", text(orders, R.id.aom_tv_bgview));
        orders.findViewById(R.id.aom_ll_refund).performClick();
        assertEquals("还没有相关的退款中订单", text(orders, R.id.aom_tv_bgview));
        orders.findViewById(R.id.aom_ll_shipments).performClick();
        assertEquals(View.GONE, orders.findViewById(R.id.aom_tv_bgview).getVisibility());
        waitForOrders(page(orders, 0), "02");
    }

    @Test
    public void orderDetailsFromARowAndItsGoodsPage() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity orders = TestSupport.start(OrderManageActivity.class);
        View going = page(orders, 0);
        waitForOrders(going, "01,02,03,04,07");
        // The third row's detail link opens order 03.
        find(going, RecyclerView.class).getChildAt(2).findViewById(R.id.iom_tv_detail).performClick();
        Activity info = TestSupport.startNext(orders);
        assertEquals(OrderInfoActivity.class, info.getClass());
        TestSupport.waitFor(() -> text(info, R.id.aoi_tv_orderid).equals("DD201606010003"));
        JSONObject product = support.server.find("products", "id", "107");
        assertEquals("王五 13900000003 山东省青岛市崂山区松岭路8号", text(info, R.id.aoi_tv_receivername) + " "
                + text(info, R.id.aoi_tv_receiverphone) + " " + text(info, R.id.aoi_tv_address));
        assertEquals("商品名称：" + product.getString("info"), text(info, R.id.aoi_tv_proinfo));
        // Quantity 2 at 1999.00 gives the amount 3998.00.
        assertEquals("2 ￥1999.00 ￥3998.00", text(info, R.id.aoi_tv_pronums) + " " + text(info, R.id.aoi_tv_price)
                + " " + text(info, R.id.aoi_tv_amount));

        ((View) info.findViewById(R.id.aoi_tv_proinfo).getParent()).performClick();
        Intent goods = TestSupport.nextStarted(info);
        assertEquals(WebViewActivity.class.getName(), goods.getComponent().getClassName());
        // Tapping the product block opens WebViewActivity on the goods page for product 107 and
        // user 1.
        assertTrue(goods.getStringExtra("url").contains("/app/waredetails/waredetails?id=107&userid=1&"));
    }

    /** The analysis fragment shown (each choice of report replaces it). */
    private static View analysis(Activity activity) {
        List<Fragment> shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // The last fragment is the current report, since each choice replaces the previous one.
        return shown.get(shown.size() - 1).getView();
    }

    private static String chartLabels(View analysis) {
        // The chart is the first child of the linear_linechart container; the labels of its first
        // line's points are joined by spaces.
        LineChartView chart = (LineChartView) ((ViewGroup) analysis.findViewById(R.id.linear_linechart)).getChildAt(0);
        StringBuilder labels = new StringBuilder();
        for (PointValue point : chart.getLineChartData().getLines().get(0).getValues()) {
            labels.append(point.getLabelAsChars()).append(' ');
        }
        return labels.toString().trim();
    }

    @Test
    public void analysisRanksVisitorsThenSalesOverPeriods() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity activity = TestSupport.start(AnalysisActivity.class);
        View visitors = analysis(activity);
        TestSupport.waitFor(() -> text(visitors, R.id.tv_store_ranking).equals("7天访客排行榜第二名"));
        assertEquals("小林的微店", text(visitors, R.id.my_micro_store));
        assertTrue(TestSupport.texts(visitors).contains(
                "[7天访客排行榜] [排行榜截止到昨日] [阿明优选] [4人] [小林的微店] [3人]"));
        // The 7-day period gives seven points, one label per point.
        assertEquals("0人 0人 0人 0人 1人 0人 2人", chartLabels(visitors));

        ((RadioButton) activity.findViewById(R.id.rb_order)).setChecked(true);
        TestSupport.settle();
        View sales = analysis(activity);
        TestSupport.waitFor(() -> text(sales, R.id.tv_store_ranking).equals("7天销量排行榜第一名"));
        assertTrue(TestSupport.texts(sales).contains("[小林的微店] [5单] [阿明优选] [2单]"));
        assertEquals("0单 1单 1单 0单 1单 1单 1单", chartLabels(sales));

        ((TabLayout) sales.findViewById(R.id.tab_analys)).getTabAt(1).select();
        // Tab 1 switches the period to 30 days; that chart has six labels.
        TestSupport.waitFor(() -> text(sales, R.id.tv_store_ranking).equals("30天销量排行榜第一名"));
        assertTrue(TestSupport.texts(sales).contains("[30天销量排行榜] [排行榜截止到昨日] [小林的微店] [6单] [阿明优选] [3单]"));
        assertEquals("0单 0单 1单 0单 1单 4单", chartLabels(sales));
    }

    @Test
    public void switchingReportsAndRotatingShowOneReport() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        ActivityController<AnalysisActivity> controller = Robolectric.buildActivity(AnalysisActivity.class).setup();
        ((RadioButton) controller.get().findViewById(R.id.rb_order)).setChecked(true);
        ((RadioButton) controller.get().findViewById(R.id.rb_pay)).setChecked(true);
        // After two report switches and a recreate there must be exactly one fragment, and it
        // shows the last choice, the commission ranking.
        controller.recreate();
        TestSupport.settle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        View pay = analysis(controller.get());
        TestSupport.waitFor(() -> text(pay, R.id.tv_store_ranking).startsWith("7天佣金排行榜"));
    }

    @Test
    @Config(qualifiers = "h700dp")
    public void eleventhPlaceLongShopNameAndRankNumbersAfterScrolling() throws Exception {
        // Adds shops 11 to 19, each with five visitors from two days ago. Nine shops with 5 and
        // one with 4 then outrank user 1's 3 visitors, so user 1 ranks eleventh.
        for (int shop = 11; shop <= 19; shop++) {
            support.server.table("users").put(new JSONObject().put("id", shop).put("shopName", "店铺" + shop));
            for (int visit = 0; visit < 5; visit++) {
                support.server.table("visits").put(new JSONObject().put("userId", String.valueOf(shop))
                        .put("visitor", "w" + visit).put("date", java.time.LocalDate.now().minusDays(2).toString()));
            }
        }
        support.server.find("users", "id", "1").put("shopName", "小林的净水微店");
        TestSupport.loginAs("13800000001", "123456");
        View visitors = analysis(TestSupport.start(AnalysisActivity.class));
        TestSupport.waitFor(() -> text(visitors, R.id.tv_store_ranking).equals("7天访客排行榜第十一名"));
        // The long shop name is cut and ends with "..".
        assertEquals("小林的净水..", text(visitors, R.id.my_micro_store));

        RecyclerView ranking = (RecyclerView) visitors.findViewById(R.id.store_ranking_list);
        TestSupport.waitFor(() -> ranking.getChildCount() > 0);
        // Scrolls in 12 steps of 40 px. Every bound row at adapter position 3 or more must show
        // its 1-based rank as its first bracketed text, so a reused row's number must change with
        // its position; positions 0 to 2 are skipped.
        for (int step = 0; step < 12; step++) {
            ranking.scrollBy(0, 40);
            for (int i = 0; i < ranking.getChildCount(); i++) {
                View row = ranking.getChildAt(i);
                int position = ranking.getChildAdapterPosition(row);
                // Splitting on both brackets puts the first bracketed text at index 1.
                if (position >= 3) assertEquals(String.valueOf(position + 1), TestSupport.texts(row).split("[\\[\\]]")[1]);
            }
        }
        assertTrue(TestSupport.texts(ranking).contains("[11] [小林的净水微店] [3人]"));
    }

    @Test
    public void shopWithNothingInThePeriodHasNoReport() throws Exception {
        TestSupport.loginAs("13800000003", "123456");
        View visitors = analysis(TestSupport.start(AnalysisActivity.class));
        // the other shops are still ranked
        TestSupport.waitFor(() -> TestSupport.texts(visitors).contains("[阿明优选] [4人] [小林的微店] [3人]"));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.INVISIBLE, visitors.findViewById(R.id.tv_store_ranking).getVisibility());
        assertEquals("海滨生活馆", text(visitors, R.id.my_micro_store));
    }
}
