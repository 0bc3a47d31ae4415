package telvifen.rrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.ShopManageActivity;
import telvifen.rrs.distribution.ShopSetActivity;
import telvifen.rrs.shop.ShopIndexActivity;

/** Shop management (J35-J39): settings, decoration, certification, certificate, store binding. */
@RunWith(RobolectricTestRunner.class)
public class ShopManageTest {
    @Rule
    public TestSupport support = new TestSupport();

    /** Logs in and opens the screen that a row of ShopManageActivity starts. */
    private static Activity openRow(String phone, int row) throws Exception {
        TestSupport.loginAs(phone, "123456");
        Activity manage = TestSupport.start(ShopManageActivity.class);
        manage.findViewById(row).performClick();
        return TestSupport.startNext(manage);
    }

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
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap image = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(set).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        shadowOf(set).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeFile(picked.getPath())));
        save(set);
        TestSupport.waitFor(set::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功！"));
        JSONObject user = support.server.user("1");
        assertEquals("小林新店", user.getString("shopName"));
        assertEquals("0", user.getString("showPhone"));
        UserInfo saved = SharedUtil.getInstance(set).getUserInfo();
        assertEquals("小林新店", saved.getShop());
        assertEquals("0", saved.getShowPhone());
        assertEquals(user.getString("imgUrl"), saved.getImgUrl());
        // the shop header shows the new name and the avatar that the stand-in now serves
        Activity shop = TestSupport.start(ShopIndexActivity.class);
        assertEquals("小林新店", ((TextView) shop.findViewById(R.id.fsh_tv_shopname)).getText().toString());
        ImageView head = shop.findViewById(R.id.fsh_iv_head);
        TestSupport.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 150);
        assertEquals(Color.RED, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(75, 75));
    }
}
