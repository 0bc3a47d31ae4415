/*
 * Fetches one page of a user's orders filtered by status and parses each element of the JSON array
 * reply into an OrderBean in a reused list. The user id must be numeric text, because it is
 * converted to an Integer when the parameters are built. pageIndex and pageCount have no
 * initializer, so they are sent as 0 unless their setters are called.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.distribution.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderListWSI extends HttpPostAPI{
    private String userId,status;
    /**
     * pageCount is the page size; it is sent under the key "rows".
     */
    private int pageIndex,pageCount;

    private List<OrderBean> list = new ArrayList<>();

    public GetOrderListWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> param) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id; for example
        // "42" is sent as the number 42.
        param.put("userId",Integer.valueOf(userId));
        param.put("status",status);
        param.put("page",pageIndex);
        param.put("rows",pageCount);
    }

    @Override
    protected boolean analysisOutput(String strJson) throws JSONException {
        // The array is parsed before the list is cleared, so a reply that is not a JSON array
        // leaves the previous page untouched. A missing key inside the loop leaves a partly filled
        // list.
        JSONArray jsonArray = new JSONArray(strJson);
        list.clear();
        for (int i =0;i<jsonArray.length();i++){
            JSONObject jsonres = jsonArray.getJSONObject(i);
            OrderBean ob = new OrderBean();
            ob.setReceivername(jsonres.getString("receivername"));
            // Here the order id comes from "orderId" and the display number from "orderShow"; the
            // details call fills its order id from "orderShow".
            ob.setOrderId(jsonres.getString("orderId"));
            ob.setBigorderId(jsonres.getString("orderShow"));
            ob.setOrderdate(jsonres.getString("orderdate"));
            // The same normalisation as the unit price: 99.5 stays "99.5" and 100 becomes "100.0".
            ob.setAmount(String.valueOf(Double.valueOf(jsonres.get("amount").toString())));
            ob.setAddress(jsonres.getString("address"));
            ob.setProInfo(jsonres.getString("proInfo"));
            ob.setPronums(String.valueOf(jsonres.getLong("pronums")));
            ob.setReceiverPhone(jsonres.getString("receiverphone"));
            ob.setOrderstatus(jsonres.getString("status"));
            ob.setPrice(String.valueOf(Double.valueOf(jsonres.get("unitPrice").toString())));
            list.add(ob);
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appOrder/getOrders";
    }

    public List<OrderBean> getList() {
        return list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
