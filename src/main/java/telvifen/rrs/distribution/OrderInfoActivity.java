/*
 * Shows one order's details. onCreate takes the order id from the launching Intent's "orderId"
 * extra, hands it to GetOrderDetailsWSI and starts a background load. The success callback copies
 * the loaded order bean and goods into the injected text views, and a failed load only shows the
 * error message as a toast. onGoodsInfo reuses the goods held by the same request object to open
 * the goods detail page.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.GoodsUtils;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.network.GetOrderDetailsWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.StringUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class OrderInfoActivity extends BaseActivity {
    @ViewInject(id = R.id.aoi_tv_orderid) //订单号
            TextView tvOrderId;
    @ViewInject(id = R.id.aoi_tv_orderdate) //时间
            TextView tvOrderDate;
    @ViewInject(id = R.id.title) //头部
            TitleView mTitle;
    @ViewInject(id = R.id.aoi_tv_proinfo) //商品信息
            TextView tvProInfo;
    @ViewInject(id = R.id.aoi_tv_pronums) //份数
            TextView tvProNums;
    @ViewInject(id = R.id.aoi_tv_price) //价格
            TextView tvPrice;
    @ViewInject(id = R.id.aoi_tv_address) //地址
            TextView tvAddress;
    @ViewInject(id = R.id.aoi_tv_receivername) //收货人名字
            TextView tvReceiverName;
    @ViewInject(id = R.id.aoi_tv_receiverphone) //收货人电话
            TextView tvReceiverPhone;
    @ViewInject(id = R.id.aoi_tv_amount) //订单金额
            TextView tvAmount;


    /**
     * Shows the failure toast. It is created in a field initializer, so it is bound to this
     * activity before onCreate runs.
     */
    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

    GetOrderDetailsWSI getOrderDetailsWSI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // Fills the @ViewInject fields from the layout set just above, so it must come after
        // setContentView. Both callbacks below rely on those fields.
        FinalActivity.initInjectedView(this);

        String orderId=getIntent().getStringExtra("orderId");

        getOrderDetailsWSI = new GetOrderDetailsWSI(this);
        getOrderDetailsWSI.setOrderId(orderId);
        getOrderDetailsWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                tvReceiverName.setText(getOrderDetailsWSI.getOrderBean().getReceivername());
                tvReceiverPhone.setText(getOrderDetailsWSI.getOrderBean().getReceiverPhone());
                tvOrderId.setText(getOrderDetailsWSI.getOrderBean().getOrderId());
                tvOrderDate.setText(getOrderDetailsWSI.getOrderBean().getOrderdate());
                tvAddress.setText(getOrderDetailsWSI.getOrderBean().getAddress());
                // Amount and price get the yuan sign in front and pass through
                // StringUtil.stringValue2String with 2 as its second argument. The other fields
                // are set exactly as the bean returns them.
                tvAmount.setText("￥" + StringUtil.stringValue2String(getOrderDetailsWSI.getOrderBean().getAmount(), 2));
                tvProInfo.setText("商品名称：" + getOrderDetailsWSI.getGoods().getName());
                tvProNums.setText(getOrderDetailsWSI.getOrderBean().getPronums());
                tvPrice.setText("￥" + StringUtil.stringValue2String(getOrderDetailsWSI.getOrderBean().getPrice(), 2));
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                mDialogUtil.showShortToast(errMessage);
            }
        });
        getOrderDetailsWSI.doConnectInBackground();


    }

    /**
     * Takes a View so it can act as a click handler. It reads getGoods() from the same request the
     * success callback reads, so it depends on the details having loaded.
     */
    public void onGoodsInfo(View view) {
        URLUtils.getProductUrl(this,getOrderDetailsWSI.getGoods().getId());
        GoodsUtils.jumpToGoodsDetail(this,getOrderDetailsWSI.getGoods(),1);
    }
}
