/*
 * Lets the user choose one of three shop decoration templates. onCreate highlights the type saved
 * in SharedUtil. onClick takes the type from the tapped button and sends it to the server with
 * SetDecorationAPI. Only the success callback calls selectType, which restyles the buttons and
 * saves the type locally. On failure, the server's error message is shown as a toast.
 */
package telvifen.rrs.distribution;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.shop.network.SetDecorationAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 店铺模板装饰
 */
public class DecorateActivity extends BaseActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @ViewInject(id = R.id.ad_btn_type0)
    Button btnType0;

    @ViewInject(id = R.id.ad_btn_type1)
    Button btnType1;

    @ViewInject(id = R.id.ad_btn_type2)
    Button btnType2;

    /**
     * A button's index in this list equals its template type, so the buttons must be added in
     * onCreate in the order 0, 1, 2.
     */
    List<Button> buttons = new ArrayList<>();
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate);
        FinalActivity.initInjectedView(this);

        mTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DecorateActivity.this.finish();
            }
        });

        buttons.add(btnType0);
        buttons.add(btnType1);
        buttons.add(btnType2);

        //装饰模板选择标记
        type = SharedUtil.getInstance(this).getDecorateType();
        // selectType indexes buttons with this value, so it expects 0 to 2, the same range that
        // onClick produces.
        selectType(type);
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then sends the chosen type for the current
     * user id. Both callbacks close the dialog.
     */
    public void onClick(View view) {
        DialogUtil.getInstance(this).showProgressDialog("", "正在保存", false);
        SetDecorationAPI setDecorationAPI = new SetDecorationAPI(this);
        setDecorationAPI.setUserId(SharedUtil.getInstance(this).getUserInfo().getId());

        switch (view.getId()) {
            case R.id.ad_btn_type0:
                type = 0;
                break;
            case R.id.ad_btn_type1:
                type = 1;
                break;
            case R.id.ad_btn_type2:
                type = 2;
                break;
            // Any other view id falls back to template 0.
            default:
                type = 0;
                break;
        }
        // The API takes the type as a string, for example "2" for the third button.
        setDecorationAPI.setDecoration(type + "");
        setDecorationAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                DialogUtil.getInstance(DecorateActivity.this).dismissProgressDialog();
                selectType(type);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(DecorateActivity.this).dismissProgressDialog();
                DialogUtil.getInstance(DecorateActivity.this).showShortToast(errMessage);
            }
        });
        setDecorationAPI.doConnectInBackground();
    }

    /**
     * Resets all three buttons to the grey "use this template" style, then marks buttons.get(type)
     * as in use and writes the type to SharedUtil, so the next onCreate restores it.
     */
    private void selectType(int type) {
        for (Button btn : buttons) {
            btn.setSelected(false);
            btn.setTextColor(Color.parseColor("#777777"));
            btn.setText("使用此模板");
        }
        Button bt = buttons.get(type);
        bt.setTextColor(Color.WHITE);
        bt.setSelected(true);
        bt.setText("正在使用");
        SharedUtil.getInstance(this).setDecorateType(type);
    }
}
