/*
 * Requests a user's order counts per status and stores the four counts as text in an OrderBean,
 * read through getOrderBean after the reply is parsed. setUserId must be called first with numeric
 * text, because the id is converted to an Integer.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.distribution.bean.OrderBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderNum extends HttpPostAPI{
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private OrderBean orderBean;

    public GetOrderNum(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> param) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric user id.
        param.put("userId",Integer.valueOf(userId));
    }

    @Override
    protected boolean analysisOutput(String strJson) throws JSONException {
        JSONObject jsonres = new JSONObject(strJson);
        orderBean = new OrderBean();
        // On Android, getString turns a JSON number into text, so a count arrives as "5" whether
        // the server sends 5 or "5".
        orderBean.setPayNums(jsonres.getString("payNums"));
        orderBean.setDeliveNums(jsonres.getString("deliveNums"));
        orderBean.setCompNums(jsonres.getString("compNums"));
        orderBean.setExitNums(jsonres.getString("exitNums"));
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appOrder/getOrderNum";
    }

    public OrderBean getOrderBean() {
        return orderBean;
    }
}
