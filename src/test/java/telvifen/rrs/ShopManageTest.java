/*
 * Robolectric tests for the shop management screens. Most tests log in, open ShopManageActivity,
 * click one of its rows and work the screen that row starts. They then check the user record on
 * the server (support.server), the user info SharedUtil saved, and what later screens show.
 * Activity results such as a picked image and its crop are fed in by hand. One test slows an
 * endpoint and sets location system properties, clearing them in a finally block. waitForAddress
 * polls the three linked address spinners, whose lists load one after another.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.beans.AddressBean;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.AddressSelectorFragment;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.ImpowerActivity;
import telvifen.rrs.distribution.ShopManageActivity;
import telvifen.rrs.distribution.ShopSetActivity;
import telvifen.rrs.mine.ShopInfoActivity;
import telvifen.rrs.shop.ShopIndexActivity;

/** Shop management: settings, decoration, certification, certificate, store binding. */
@RunWith(RobolectricTestRunner.class)
public class ShopManageTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own TestSupport
     * and reaches the server through its server field.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /** Logs in and opens the screen that a row of ShopManageActivity starts. */
    private static Activity openRow(String phone, int row) throws Exception {
        // The login comes first so the management screen and the screen it opens read that user's
        // saved info.
        TestSupport.loginAs(phone, "123456");
        Activity manage = TestSupport.start(ShopManageActivity.class);
        manage.findViewById(row).performClick();
        // The row click only queues an intent; startNext returns the started screen.
        return TestSupport.startNext(manage);
    }

    /**
     * Each settings screen saves through the right button of its TitleView.
     */
    private static void save(Activity screen) {
        ((TitleView) screen.findViewById(R.id.title)).getRightButton().performClick();
    }

    @Test
    public void shopSettingsSaveNameFlagAndAvatar() throws Exception {
        ShopSetActivity set = (ShopSetActivity) openRow("13800000001", R.id.asm_ll_shopset);
        assertEquals("小林的微店", ((EditText) set.findViewById(R.id.ass_et_shopname)).getText().toString());
        ((EditText) set.findViewById(R.id.ass_et_shopname)).setText("小林新店");
        ((ToggleButton) set.findViewById(R.id.ass_tbtn_showTel)).setChecked(false);
        // album: the host answers with the picked file, then the crop with its image
        set.findViewById(R.id.ass_tv_photoalbum).performClick();
        Intent pick = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 150 by 150 red PNG is written to external storage, because the crop step is
        // handed this file's URI.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap image = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult plays the picker returning that file. The screen must then ask for a crop
        // of the same URI.
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(set).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop answer carries the decoded bitmap in the "data" extra, which becomes the new
        // avatar.
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeFile(picked.getPath())));
        save(set);
        // Saving is asynchronous; the screen finishes once the server has accepted it.
        TestSupport.waitFor(set::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功！"));
        JSONObject user = support.server.user("1");
        assertEquals("小林新店", user.getString("shopName"));
        // Turning the phone toggle off is stored as "0" on the server and in the saved user info.
        assertEquals("0", user.getString("showPhone"));
        UserInfo saved = SharedUtil.getInstance(set).getUserInfo();
        assertEquals("小林新店", saved.getShop());
        assertEquals("0", saved.getShowPhone());
        assertEquals(user.getString("imgUrl"), saved.getImgUrl());
        // the shop header shows the new name and the avatar that the stand-in now serves
        Activity shop = TestSupport.start(ShopIndexActivity.class);
        assertEquals("小林新店", ((TextView) shop.findViewById(R.id.fsh_tv_shopname)).getText().toString());
        ImageView head = shop.findViewById(R.id.fsh_iv_head);
        // The avatar is fetched asynchronously. A width of 150 shows it is the uploaded image and
        // not a placeholder.
        TestSupport.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 150);
        // The centre pixel (75, 75) must be red, matching the picked image.
        assertEquals(Color.RED, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(75, 75));
    }

    @Test
    public void decorationTemplateIsSavedAndFollowed() throws Exception {
        // User 2 starts on template 1; switching to template 2 is checked on the server, in the
        // saved prefs and in the shop URL.
        Activity decorate = openRow("13800000002", R.id.asm_ll_decorate);
        Button[] buttons = {decorate.findViewById(R.id.ad_btn_type0), decorate.findViewById(R.id.ad_btn_type1),
                decorate.findViewById(R.id.ad_btn_type2)};
        assertEquals("正在使用", buttons[1].getText().toString());
        buttons[2].performClick();
        TestSupport.waitFor(() -> buttons[2].getText().toString().equals("正在使用"));
        assertEquals("使用此模板", buttons[1].getText().toString());
        assertEquals("2", support.server.user("2").getString("decoration"));
        assertEquals(2, SharedUtil.getInstance(decorate).getDecorateType());
        assertTrue(URLUtils.getShopUrl(decorate).endsWith("&decoration=2"));
        // the stand-in keeps it: the next login brings it back
        SharedUtil.getInstance(decorate).setDecorateType(0);
        TestSupport.loginAs("13800000002", "123456");
        assertEquals(2, SharedUtil.getInstance(decorate).getDecorateType());
    }

    @Test
    public void certificationIsSubmittedFromLocatedAddress() throws Exception {
        // The position and place names the screen is expected to fill in are set as system
        // properties; the finally block clears them so later tests do not see them.
        System.setProperty("rrs.location.latitude", "30.25");
        System.setProperty("rrs.location.longitude", "120.17");
        System.setProperty("rrs.location.province", "浙江省");
        System.setProperty("rrs.location.city", "杭州市");
        System.setProperty("rrs.location.district", "上城区");
        // The fix must land before the first province list is shown (else the selector's own pick of
        // the list's first item wins over the fix's names); the stand-in's provinces answer late.
        StandInServer.Endpoint[] provinces = new StandInServer.Endpoint[1];
        // The province handler sleeps 300 ms, then passes the request to the endpoint in
        // provinces[0], which is the value on() returned. The array lets the lambda read a value
        // that is assigned after it was built.
        provinces[0] = support.server.on("appRegion/getProvince", p -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, because the handler lambda passes it on
                // instead of catching it silently.
                throw new IllegalStateException(e);
            }
            return provinces[0].handle(p);
        });
        try {
            Activity info = openRow("13800000002", R.id.asm_ll_impower);
            assertEquals(ShopInfoActivity.class, info.getClass());
            waitForAddress(info, "浙江省", "杭州市", "上城区");
            assertEquals("13800000002", text(info, R.id.asi_et_phone));
            assertEquals("阿明优选", text(info, R.id.asi_et_shopName));
            ((EditText) info.findViewById(R.id.asi_et_userName)).setText("王小明");
            ((EditText) info.findViewById(R.id.las_tv_address)).setText("延安路1号");
            ((Spinner) info.findViewById(R.id.ocupation_spinner)).setSelection(2);
            Button submit = info.findViewById(R.id.asi_btn_getCert);
            submit.performClick();
            // The button text changes once the server accepts the submission, so the record checks
            // below run after it exists.
            TestSupport.waitFor(() -> submit.getText().toString().equals("认证中"));
            assertTrue(ShadowToast.showedToast("认证已经提交！"));
            assertEquals("2", support.server.user("2").getString("authentication"));
            JSONObject cert = support.server.find("certifications", "userId", "2");
            assertEquals("212", cert.get("town").toString());
            assertEquals("设计师", cert.getString("job"));
            assertEquals("延安路1号", cert.getString("address"));
            UserInfo saved = SharedUtil.getInstance(info).getUserInfo();
            assertEquals("2", saved.getAuthentication());
            assertEquals("杭州市", saved.getCity());
            // shown again: the form comes back from the stand-in, the button stays disabled
            Activity again = TestSupport.start(ShopInfoActivity.class);
            waitForAddress(again, "浙江省", "杭州市", "上城区");
            assertEquals("设计师", text(again, R.id.asi_et_job));
            assertEquals("认证中", text(again, R.id.asi_btn_getCert));
            assertFalse(again.findViewById(R.id.asi_btn_getCert).isClickable());
        } finally {
            for (String key : new String[]{"latitude", "longitude", "province", "city", "district"}) {
                System.clearProperty("rrs.location." + key);
            }
        }
    }

    @Test
    public void certifiedUserSeesCertificate() throws Exception {
        Activity impower = openRow("13800000001", R.id.asm_ll_impower);
        assertEquals(ImpowerActivity.class, impower.getClass());
        // The intro text is a Spanned, so its underline span can be checked.
        Spanned text = (Spanned) ((TextView) impower.findViewById(R.id.ai_tv_shopname)).getText();
        assertTrue(text.toString().startsWith("        小林的微店经审核"));
        UnderlineSpan[] underline = text.getSpans(0, text.length(), UnderlineSpan.class);
        // The text starts with eight spaces and the shop name is five characters, so the underline
        // runs from 8 to 13 and covers the name exactly.
        assertEquals(8, text.getSpanStart(underline[0]));
        assertEquals(13, text.getSpanEnd(underline[0]));
    }

    @Test
    public void storeBindingIsShownAndRemoved() throws Exception {
        Activity remove = openRow("13800000003", R.id.asm_ll_removebind);
        TestSupport.waitFor(() -> text(remove, R.id.arb_tv_esName).equals("市南体验店"));
        assertEquals("海滨生活馆", text(remove, R.id.arb_tv_msName));
        remove.findViewById(R.id.arb_btn_removebind).performClick();
        // Removing the binding first asks for confirmation; its positive button sends the request.
        assertEquals("解除绑定后将无法获得佣金，确定解除绑定？", TestSupport.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "解绑成功".equals(TestSupport.dialogMessage()));
        // Unbinding turns the user into type 0 on the server and in the saved info, and empties
        // the store id.
        assertEquals("0", support.server.user("3").getString("userType"));
        UserInfo saved = SharedUtil.getInstance(remove).getUserInfo();
        assertEquals("0", saved.getUserType());
        assertEquals("", saved.getExperienceStoreId());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(remove::isFinishing);
        Activity manage = TestSupport.start(ShopManageActivity.class);
        // A new management screen no longer shows the row, because the user is no longer bound to
        // a store.
        assertEquals(View.GONE, manage.findViewById(R.id.asm_ll_removebind).getVisibility());
    }

    @Test
    public void shopNameIsCheckedBeforeSaving() throws Exception {
        Activity set = openRow("13800000001", R.id.asm_ll_shopset);
        EditText name = set.findViewById(R.id.ass_et_shopname);
        name.setText("");
        save(set);
        // An empty name and a name with a forbidden character are each rejected with a dialog
        // before any request.
        assertEquals("请输入店铺名", TestSupport.dialogMessage());
        name.setText("小林#店");
        save(set);
        assertEquals("请去掉`~!@#$%^&*等非法字符", TestSupport.dialogMessage());
        // settle lets any request that had been sent land, so the unchanged server name proves
        // nothing was saved.
        TestSupport.settle();
        assertEquals("小林的微店", support.server.user("1").getString("shopName"));
    }

    @Test
    public void certificationFormIsChecked() throws Exception {
        Activity info = openRow("13800000002", R.id.asm_ll_impower);
        TestSupport.waitFor(() -> text(info, R.id.asi_et_shopName).equals("阿明优选"));
        // Each case breaks one field: empty shop name, forbidden character, empty user name, empty
        // phone, and a phone that is not accepted. The expected message names the failing check.
        String[][] cases = {{"", "王明", "13800000002", "请输入店铺名"},
                {"阿明*优选", "王明", "13800000002", "请去掉`~!@#$%^&*等非法字符"},
                {"阿明优选", "", "13800000002", "请输入姓名"},
                {"阿明优选", "王明", "", "请输入手机号"},
                {"阿明优选", "王明", "2380000000", "请输入正确的手机号"}};
        for (String[] c : cases) {
            ((EditText) info.findViewById(R.id.asi_et_shopName)).setText(c[0]);
            ((EditText) info.findViewById(R.id.asi_et_userName)).setText(c[1]);
            ((EditText) info.findViewById(R.id.asi_et_phone)).setText(c[2]);
            info.findViewById(R.id.asi_btn_getCert).performClick();
            assertEquals(c[3], TestSupport.dialogMessage());
        }
        TestSupport.settle();
        // After all five failures the server still holds the user as not certified.
        assertEquals("0", support.server.user("2").getString("authentication"));
    }

    @Test
    public void addressSelectorChainsProvinceCityDistrict() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity info = TestSupport.start(ShopInfoActivity.class);
        // Before any change, user 1's saved address fills the three spinners.
        waitForAddress(info, "山东省", "青岛市", "市南区");
        ((Spinner) info.findViewById(R.id.las_spn_province)).setSelection(1);
        // A new province reloads the cities and districts, and each falls back to its first item.
        waitForAddress(info, "浙江省", "杭州市", "西湖区");
        ((Spinner) info.findViewById(R.id.las_spn_city)).setSelection(1);
        waitForAddress(info, "浙江省", "宁波市", "海曙区");
        // The chosen city has two districts.
        assertEquals(2, ((Spinner) info.findViewById(R.id.las_spn_district)).getCount());
        info.findViewById(R.id.asi_btn_getCert).performClick();
        TestSupport.waitFor(() -> text(info, R.id.asi_btn_getCert).equals("认证中"));
        JSONObject cert = support.server.find("certifications", "userId", "1");
        // The submitted record holds the province, city and district values last selected.
        assertEquals("2 22 221", cert.get("province") + " " + cert.get("city") + " " + cert.get("town"));
        // the selector is also added in code, the ordinary way
        AddressSelectorFragment added = new AddressSelectorFragment();
        ((FragmentActivity) info).getSupportFragmentManager().beginTransaction().add(android.R.id.content, added).commitNow();
        assertEquals(info.findViewById(android.R.id.content), added.getView().getParent());
    }


    /** Waits until the address selector shows these names (each list loads after the one above). */
    private static void waitForAddress(Activity screen, String... names) throws Exception {
        int[] ids = {R.id.las_spn_province, R.id.las_spn_city, R.id.las_spn_district};
        // Each poll runs idleFor(20), so pending loads are processed between checks. A null
        // selection means that spinner's list has not loaded yet.
        TestSupport.waitFor(() -> {
            TestSupport.idleFor(20);
            for (int i = 0; i < 3; i++) {
                Object item = ((Spinner) screen.findViewById(ids[i])).getSelectedItem();
                // Comparing names in order means a lower list must match only after the one above
                // it has loaded.
                if (item == null || !((AddressBean) item).getName().equals(names[i])) return false;
            }
            return true;
        });
    }
}
