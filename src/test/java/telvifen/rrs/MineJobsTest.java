/*
 * Exercises MainActivity's Mine tab and the jobs it starts. These are the referral page with its
 * totals, paged friend list and three share paths, the experience-store invite, contacting the
 * shop, the about page and rating in an app store. The update check and the first-start promo and
 * guide are covered too. Tests log in, open the Mine tab and follow each click to the activity,
 * dialog or intent Robolectric records. Private dialog fields are read by reflection, and
 * screen-size qualifiers decide whether the referral list needs a scroll to load more.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import telvifen.rrs.common.ErweimaActivity;
import telvifen.rrs.common.ShareDialog;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.mine.AboutUsActivity;
import telvifen.rrs.mine.RecommendActivity;
import telvifen.rrs.mine.view.ContactShopDialog;
import telvifen.rrs.root.MainActivity;

/** The Mine tab and app-level jobs. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Index 3 in the start intent opens MainActivity on the Mine tab.
     */
    private static MainActivity mineTab(String phone) throws Exception {
        TestSupport.loginAs(phone, "123456");
        return TestSupport.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3));
    }


    /** Six more shops registered with user 1's share code, after user 2. */
    private void sixMoreReferrals() throws Exception {
        // Adds users 11 to 16, referred by user 1, with rising creation dates. Together with user
        // 2, user 1 then has seven referrals, and the sixth added is the newest.
        for (int i = 1; i <= 6; i++) {
            support.server.table("users").put(new JSONObject().put("id", 10 + i).put("phone", "1390000000" + i)
                    .put("shopName", "好友" + i).put("referrer", "1").put("createDate", "2016-06-0" + i));
        }
    }

    /**
     * On a 360×640dp screen the first five friends fill the list, so the earliest added only loads
     * after scrolling; the adapter count reaching 7 proves the second page arrived.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recommendShowsCodeTotalsFriendsAndShares() throws Exception {
        sixMoreReferrals();
        MainActivity main = mineTab("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.fm_ll_recommend).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fm_ll_assesion).getVisibility());
        main.findViewById(R.id.fm_ll_recommend).performClick();
        Activity rec = TestSupport.startNext(main);
        assertEquals(RecommendActivity.class, rec.getClass());
        // The referral count turns to 7 once the page's request returns, so the other fields are
        // read after that.
        TestSupport.waitFor(() -> text(rec, R.id.ar_tv_recommNums).equals("7"));
        assertEquals("K7P3Q9", text(rec, R.id.ar_tv_recommendcode));
        assertEquals("小林的微店", text(rec, R.id.ar_tv_shopname));
        assertEquals("Lv2", text(rec, R.id.ar_tv_level));
        // referral commission 10; points 1+2+2
        assertEquals("10.00", text(rec, R.id.ar_tv_commisson));
        assertEquals("5", text(rec, R.id.ar_tv_score));
        // friends newest first, five a page; the next page comes on scrolling to the end
        View list = rec.findViewById(R.id.ar_main_container);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("好友6"));
        assertFalse(TestSupport.texts(list).contains("好友1"));
        RecyclerView rv = TestSupport.find(list, RecyclerView.class);
        rv.scrollBy(0, 10000);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 7);

        // The same link must end the SMS text and also be the ShareDialog's targetUrl, so both
        // share paths point to one address.
        String appUrl = "http://203.0.113.10/app/storecode/getCode?userId=1&experienceStoreId=0";
        rec.findViewById(R.id.ar_ibtn_smsShare).performClick();
        Intent sms = TestSupport.nextStarted(rec);
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        String message = sms.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.startsWith("小林的微店") && message.endsWith(appUrl));

        rec.findViewById(R.id.ar_ibtn_thirdShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        assertEquals(appUrl, ReflectionHelpers.getField(share, "targetUrl"));
        // A successful share both toasts and dismisses the dialog, checked below.
        share.findViewById(R.id.ds_btn_weixin).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(share.isShowing());

        // The QR screen must end with a drawable in its image view, showing a code image was set.
        rec.findViewById(R.id.ar_ibtn_qrcode).performClick();
        Activity qr = TestSupport.startNext(rec);
        assertEquals(ErweimaActivity.class, qr.getClass());
        assertNotNull(((ImageView) qr.findViewById(R.id.aqc_iv_qrcode)).getDrawable());
    }

    /**
     * On the taller 411×891dp screen the loaded rows do not fill the list, so more pages load with
     * no scroll until all seven rows are laid out.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void referralsShorterThanTheScreenLoadEveryPage() throws Exception {
        sixMoreReferrals();
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.fm_ll_recommend).performClick();
        View list = TestSupport.startNext(main).findViewById(R.id.ar_main_container);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("好友1"));
        assertEquals(7, TestSupport.find(list, RecyclerView.class).getChildCount());
    }

    /**
     * User 3 sees the invite row instead of the referral row. Pressing it opens a ShareDialog
     * whose title and target link are read by reflection, and its circle button ends in the
     * success toast.
     */
    @Test
    public void experienceMemberInvitesThroughShareDialog() throws Exception {
        MainActivity main = mineTab("13800000003");
        assertEquals(View.GONE, main.findViewById(R.id.fm_ll_recommend).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fm_ll_assesion).getVisibility());
        main.findViewById(R.id.fm_ll_assesion).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        assertEquals("海滨生活馆邀请你加入示例商城", ReflectionHelpers.getField(share, "title"));
        assertEquals("http://203.0.113.14/shop/storecode/getCode?userId=3&experienceStoreId=1",
                ReflectionHelpers.getField(share, "targetUrl"));
        share.findViewById(R.id.ds_btn_circle).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The contact dialog lists the shop name and phone; its call button starts a dial intent for
     * that number and dismisses the dialog.
     */
    @Test
    public void contactShopShowsAndDialsTheShopPhone() throws Exception {
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.fm_ll_contactShop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContactShopDialog && dialog.isShowing());
        String shown = TestSupport.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[小林的微店]") && shown.contains("[13800000001]"));
        dialog.findViewById(R.id.dcs_btn_call).performClick();
        Intent dial = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    /**
     * The about page shows version 1.0, and its two rows start a dial intent and a view intent for
     * the company phone and site.
     */
    @Test
    public void aboutUsShowsVersionAndOpensPhoneAndSite() throws Exception {
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.fm_ll_aboutUs).performClick();
        Activity about = TestSupport.startNext(main);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("当前版本1.0", text(about, R.id.aau_tv_versionCode));
        about.findViewById(R.id.aau_ll_tel).performClick();
        Intent tel = TestSupport.nextStarted(about);
        assertEquals(Intent.ACTION_DIAL, tel.getAction());
        assertEquals("tel:4009999999", tel.getDataString());
        about.findViewById(R.id.aau_ll_url).performClick();
        Intent web = TestSupport.nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.company.example", web.getDataString());
    }

    /**
     * With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that no
     * activity resolves, as when no store is installed. The app answers with this toast, and no
     * activity is recorded.
     */
    @Test
    public void rateOpensMarketOrToastsWithoutStore() throws Exception {
        MainActivity main = mineTab("13800000001");
        main.findViewById(R.id.fm_ll_score).performClick();
        Intent market = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=telvifen.rrs", market.getDataString());
        // no app store installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.fm_ll_score).performClick();
        assertEquals("找不到对应的应用商店", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void updateCheckAtStartShowsNewerVersion() throws Exception {
        // The update check at start shows this property's version in its dialog. finally clears it
        // because system properties are global to the JVM and would reach later tests.
        System.setProperty("rrs.update.version", "1.1");
        try {
            mineTab("13800000001");
            assertEquals("最新版本：1.1", TestSupport.dialogMessage());
        } finally {
            System.clearProperty("rrs.update.version");
        }
    }

    /**
     * The promo shows at start and hides after 2000 ms of idle time, revealing the guide; clicking
     * the guide detaches it within 500 ms. On the next start the close button hides the promo at
     * once, the guide stays gone and the first-login flag reads false.
     */
    @Test
    public void promoHidesThenGuideShowsOnlyOnce() throws Exception {
        MainActivity main = mineTab("13800000001");
        View promo = main.findViewById(R.id.am_rl_img);
        View guide = main.findViewById(R.id.scroll_left);
        assertEquals(View.VISIBLE, promo.getVisibility());
        TestSupport.idleFor(2000);
        assertEquals(View.INVISIBLE, promo.getVisibility());
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        TestSupport.idleFor(500);
        assertNull(guide.getParent());

        // the next start: the close button hides the promo at once, and no guide comes
        MainActivity again = TestSupport.start(MainActivity.class);
        again.findViewById(R.id.am_ibtn_close).performClick();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.am_rl_img).getVisibility());
        TestSupport.idleFor(2000);
        assertEquals(View.GONE, again.findViewById(R.id.scroll_left).getVisibility());
        assertFalse(SharedUtil.getInstance(again).getIsFirstLogin());
    }
}
