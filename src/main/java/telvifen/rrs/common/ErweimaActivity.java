/*
 * Shows a QR code for the logged-in user's shop link and saves it as a PNG on external storage
 * when the save button is long-pressed. onCreate injects the views, loads the user from
 * SharedUtil, makes sure the ririshun folder exists, and renders the QR bitmap. The same bitmap
 * and user id are reused later by the save handler. The file is named after the user id, so saving
 * again replaces the earlier image for that user.
 */
package telvifen.rrs.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import telvifen.rrs.R;
import telvifen.rrs.common.beans.UserInfo;

import hz.toollib.util.DialogUtil;
import hz.toollib.util.FileUtil;
import hz.toollib.util.ImageUtil;
import hz.toollib.widget.BaseActivity;

import java.io.File;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ErweimaActivity extends BaseActivity {
    @ViewInject(id = R.id.aqc_iv_qrcode)
    ImageView ivQrcode;
    @ViewInject(id=R.id.aw_btn_save)
    Button btnSave;
    private Bitmap mQrcodeBitmap;
    private UserInfo userInfo;

    /**
     * Made at field initialisation with this, before onCreate has run.
     */
    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weweima);
        FinalActivity.initInjectedView(this);
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        File dir = new File(FileUtil.getSDPath()+"/ririshun/");
        if(!dir.exists()){
            // mkdir creates only the last folder level, so the SD path itself must already exist.
            dir.mkdir();
        }
        String url = URLUtils.getShopUrl(this);
        // The shareType=6 parameter is appended to the shop URL before encoding, so scanners
        // receive it too.
        mQrcodeBitmap = QRUtils.createQRImage(url + "&shareType=6");
        ivQrcode.setImageBitmap(mQrcodeBitmap);
        btnSave.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String filePath = FileUtil.getSDPath()+"/ririshun/qrcode"+userInfo.getId()+".png";
                File file = new File(filePath);
                if(file.exists()){
                    // Any earlier file for this user is removed before the new bitmap is written
                    // to the same path.
                    file.delete();
                }
                ImageUtil.saveBitmapToFile(mQrcodeBitmap,filePath);
                // The media scan broadcast lets gallery apps list the new image without a rescan
                // of the whole device.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+FileUtil.getSDPath()+"/ririshun/qrcode"+userInfo.getId()+".png")));
                mDialogUtil.showShortToast("保存成功！图片路径:"+filePath);
                // Returning false leaves the long press unconsumed, so other click handling on the
                // button still runs.
                return false;
            }
        });
    }
}
