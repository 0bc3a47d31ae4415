/*
 * Pops up an action menu for one product: share, put on or take off the shelf, delete, and pin or
 * unpin. Share opens a share dialog and closes the menu. The other three buttons send an
 * EditProductAPI request whose status code depends on the button, the list's on/off state and the
 * item's pinned state. On success the popup sets edited, closes and calls the OnEditedListener.
 * For goods in the off-shelf list, only the put-on button stays visible.
 */
package telvifen.rrs.goodsmg;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import telvifen.rrs.R;
import telvifen.rrs.common.ShareDialog;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.goodsmg.network.EditProductAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.StringUtil;

/**
 * 商品管理
 */
public class GoodsManagePopup extends PopupWindow {

    private ImageButton ibtnShare;
    private ImageButton ibtnOff;
    private ImageButton ibtnDel;
    private ImageButton ibtnTop;
    /**
     * Becomes true only after a successful request; readable through isEdited.
     */
    private boolean edited = false;

    private View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pgm_ibtn_share) {
                share();
            } else {
                DialogUtil.getInstance(context).showProgressDialog("", "正在加载", false);
                UserInfo userInfo = SharedUtil.getInstance(context).getUserInfo();
                editProductAPI = new EditProductAPI(context);
                editProductAPI.setUserid(userInfo.getId());
                editProductAPI.setPid(goods.getId());
                // Status codes sent: off/on toggle "2" or "1", delete "0", pin "3", unpin "4".
                switch (v.getId()) {
                    case R.id.pgm_ibtn_off:
                        // isOn comes from the list that opened the popup, not from the item.
                        if (isOn) editProductAPI.setStatus("2"); //下架
                        else editProductAPI.setStatus("1");
                        break;
                    case R.id.pgm_ibtn_del:
                        editProductAPI.setStatus("0"); //删除
                        break;
                    case R.id.pgm_ibtn_top:
                        // Example: a pinned item sends "4" to unpin; an unpinned one sends "3" to
                        // pin.
                        if (goods.isTop()) editProductAPI.setStatus("4");
                        else editProductAPI.setStatus("3");
                        break;
                    default:
                        return;
                }
                editProductAPI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        DialogUtil.getInstance(context).dismissProgressDialog();
                        DialogUtil.getInstance(context).showShortToast("操作成功");
                        edited = true;
                        // Closes before the callback runs, so a listener that reloads the list
                        // does so after the popup is gone.
                        dismiss();
                        if (onEditedListener != null) onEditedListener.onEdited();
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(context).dismissProgressDialog();
                        DialogUtil.getInstance(context).showShortToast("错误：" + errMessage);
                        // A failure closes the popup without setting edited or calling the
                        // listener.
                        dismiss();
                    }
                });
                editProductAPI.doConnectInBackground();
            }
        }
    };
    Context context;
    private Goods goods;
    private boolean isOn;

    public void setOnEditedListener(OnEditedListener onEditedListener) {
        this.onEditedListener = onEditedListener;
    }

    OnEditedListener onEditedListener;

    public static GoodsManagePopup newInstance(Context context, Goods goods, boolean isOn) {
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_goods_manage, null);
        return new GoodsManagePopup(view, goods, isOn);
    }

    private GoodsManagePopup(View view, Goods goods, boolean isOn) {
        // Focusable, so the popup takes touch and key input while shown.
        super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the window close on an outside touch on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        this.goods = goods;
        this.isOn = isOn;
        // Taken from the inflated view, so it is the context given to newInstance.
        this.context = view.getContext();
        ibtnShare = (ImageButton) view.findViewById(R.id.pgm_ibtn_share);
        ibtnOff = (ImageButton) view.findViewById(R.id.pgm_ibtn_off);
        ibtnDel = (ImageButton) view.findViewById(R.id.pgm_ibtn_del);
        ibtnTop = (ImageButton) view.findViewById(R.id.pgm_ibtn_top);

        // Off-shelf goods keep only the put-on button; share, pin and delete are hidden.
        if (isOn) ibtnOff.setImageResource(R.mipmap.shopmg_ppw_off);
        else {
            ibtnOff.setImageResource(R.mipmap.shopmg_ppw_on);
            ibtnTop.setVisibility(View.GONE);
            ibtnDel.setVisibility(View.GONE);
            ibtnShare.setVisibility(View.GONE);
        }
        ibtnShare.setOnClickListener(onMenuClickListener);
        ibtnOff.setOnClickListener(onMenuClickListener);
        ibtnDel.setOnClickListener(onMenuClickListener);
        ibtnTop.setOnClickListener(onMenuClickListener);

        // The pin icon shows the action the tap will take, based on the item's current pinned
        // state.
        if (goods.isTop())
            ibtnTop.setImageResource(R.mipmap.shopmg_ppw_untop);
        else
            ibtnTop.setImageResource(R.mipmap.shopmg_ppw_top);
    }

    /**
     * Replaced with a new request on each menu action.
     */
    EditProductAPI editProductAPI;

    private void share() {
        String shareUrl = URLUtils.getProductUrl(context, goods.getId());
        ShareDialog shareDialog = new ShareDialog(context);
        // Formats the price to two decimal places in the share text, and sends the product's URL
        // and image with it.
        shareDialog.initShare(goods.getName(), "售价：￥" + StringUtil.double2String(goods.getPrice(), 2) + "，示例微店，正品保证，店主推荐", shareUrl, goods.getImage());
        shareDialog.show();
        dismiss();
    }

    public boolean isEdited() {
        return edited;
    }

    public interface OnEditedListener {
        void onEdited();
    }
}
