/*
 * Shows the shop owner's header (shop name, level label, avatar, verification badge) and routes
 * taps on its avatar and buttons to other screens. The stored user profile is re-read on every
 * resume, so values changed on another screen show when the user returns. Taps arrive through the
 * injected click handler. The order button first fetches an order URL in the background, then
 * opens it in a web view.
 */
package telvifen.rrs.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.ErweimaActivity;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.WebViewActivity;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.distribution.ManageNoteTrendsActivity;
import telvifen.rrs.distribution.ShopSetActivity;
import telvifen.rrs.shop.network.GetOrderIdAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.StringUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class ShopHeaderFragment extends Fragment{

    private static final String TAG = "ShopHeaderFragment";

    @ViewInject(id = R.id.fsh_tv_shopname)
    TextView tvShopName;
    @ViewInject(id = R.id.fsh_iv_auth)
    ImageView ivAuth;
    @ViewInject(id = R.id.fsh_tv_level)
    TextView tvLevel;
    @ViewInject(click = "onClick", id = R.id.fsh_iv_head)
    ImageView ivHead;
    @ViewInject(click = "onClick", id = R.id.fsh_ibtn_qrcode)
    ImageButton ibtnQrcode;
    @ViewInject(click = "onClick", id = R.id.fsh_ibtn_news)
    ImageButton ibtnNews;
    @ViewInject(click = "onClick", id = R.id.fsh_ibtn_myorder)
    ImageButton ibtnMyOrder;

    private UserInfo userInfo;
    private String level = "V1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_header, container, false);
        // Binds the annotated fields and their click handlers to the inflated view; onResume and
        // onClick use these fields, so this must run before either.
        FinalActivity.initInjectedView(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kept in a field because the order request in onClick reads the user id from it.
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();
        tvShopName.setText(userInfo.getShop());
        Log.e(TAG, "onResume: "+userInfo.getLevel());
        // With no stored level the default stays, so the label reads "LV1"; a stored level of "3"
        // gives "L3".
        if (userInfo.getLevel() != null) {
            level = userInfo.getLevel();
        }
        tvLevel.setText("L"+level);
        FinalBitmap fb = FinalBitmap.create(getActivity());
        String url = userInfo.getImgUrl();
        Log.e(TAG, "onResume: 用户头像"+url);
        // An empty URL, or one ending in "=" (for example a query whose last parameter has no
        // value), gets the placeholder image. The emptiness check runs first, so substring is
        // never called on an empty string, where the start index would be -1.
        if (StringUtil.isEmpty(url) || url.substring(url.length()-1,url.length()).equals("=")){
            ivHead.setImageResource(R.mipmap.shop_del_img_nor);
        }else{
            fb.display(ivHead,userInfo.getImgUrl());
        }
        // Only the exact value "0" hides the badge; any other value shows it.
        ivAuth.setVisibility(userInfo.getAuthentication().equals("0") ? View.GONE : View.VISIBLE);
    }


    /**
     * Named in the click attribute of the annotations above, so its name, public access and single
     * View parameter must stay as they are.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.fsh_ibtn_news://消息动态
            {
                Intent intentNews = new Intent(getActivity(), ManageNoteTrendsActivity.class);
                startActivity(intentNews);
            }
            break;
            case R.id.fsh_ibtn_myorder://我的订单
            {
                final DialogUtil dialogUtil = DialogUtil.getInstance(getActivity());
                // The non-cancellable progress dialog stays up until one of the two callbacks
                // below dismisses it.
                dialogUtil.showProgressDialog("","请稍等",false);
                final GetOrderIdAPI getOrderIdAPI = new GetOrderIdAPI(getActivity());
                getOrderIdAPI.setUserId(userInfo.getId());
                getOrderIdAPI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        dialogUtil.dismissProgressDialog();
                        Intent intentOrder = new Intent(getActivity(), WebViewActivity.class);
                        // The URL is read from the API object after the load succeeds; it is not
                        // known before the request finishes.
                        intentOrder.putExtra("url", getOrderIdAPI.getUrl());
                        intentOrder.putExtra("title", "我的订单");
                        intentOrder.putExtra("share", false);
                        startActivity(intentOrder);
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        dialogUtil.dismissProgressDialog();
                        dialogUtil.showShortToast(errMessage);
                    }
                });
                getOrderIdAPI.doConnectInBackground();
            }
            break;
            case R.id.fsh_iv_head://进入微店
            {
                Intent intent = new Intent(getActivity(), ShopSetActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.fsh_ibtn_qrcode://二维码
            {
                Intent intentQrcode = new Intent();
                intentQrcode.setClass(getActivity(),ErweimaActivity.class);
                startActivity(intentQrcode);
            }
            break;
            default: break;
        }
    }

}
