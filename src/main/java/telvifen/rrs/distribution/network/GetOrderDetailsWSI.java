/*
 * Requests the details of one order by its id and splits the JSON object reply into an OrderBean,
 * which holds the order and receiver fields, and a Goods, which holds the product image, name and
 * id. setOrderId must be called before the request. getOrderBean and getGoods return null until a
 * reply has been parsed.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.distribution.bean.OrderBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderDetailsWSI extends HttpPostAPI{
    private String orderId;
    private OrderBean orderBean;
    private Goods goods;


    public GetOrderDetailsWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> param) {
        param.put("orderId",orderId);
    }

    @Override
    protected boolean analysisOutput(String strJson) throws JSONException {
        JSONObject jsonres = new JSONObject(strJson);
        orderBean = new OrderBean();
        orderBean.setReceivername(jsonres.getString("receivername"));
        // The bean's order id is filled from the "orderShow" key, not from an "orderId" key.
        orderBean.setOrderId(jsonres.getString("orderShow"));
        orderBean.setOrderdate(jsonres.getString("orderdate"));
        orderBean.setReceiverPhone(jsonres.getString("receiverphone"));
        orderBean.setAddress(jsonres.getString("address"));
        // Going through toString and then Double.valueOf accepts either a JSON number or numeric
        // text, and gives decimal text; for example 12 becomes "12.0". Non-numeric text throws
        // NumberFormatException, not JSONException.
        orderBean.setPrice(String.valueOf(Double.valueOf(jsonres.get("unitPrice").toString())));
        // The quantity is read as a long, so 3 becomes "3" with no decimal part.
        orderBean.setPronums(String.valueOf(jsonres.getLong("pronums")));
        orderBean.setAmount(String.valueOf(Double.valueOf(jsonres.get("amount").toString())));

        goods = new Goods();
        goods.setImage(jsonres.getString("proImg"));
        goods.setName(jsonres.getString("proInfo"));
        goods.setId(jsonres.getString("proId"));
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appOrder/getOrderDetail" ;
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
