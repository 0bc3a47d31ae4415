/*
 * Fetches the store verification profile for a user from "appMemberStore/verify" and copies the
 * JSON fields into one VerifyMsgBean. Callers set userId, run the request through HttpPostAPI,
 * then read the result with getBean.
 */
package telvifen.rrs.mine.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.mine.model.VerifyMsgBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVerifyMessageAPI extends HttpPostAPI {
    private VerifyMsgBean bean = new VerifyMsgBean();
    private String userId;
    public void setUserId(String pUserId) {
        this.userId = pUserId;
    }

    public GetVerifyMessageAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // Unlike the bank and recommend requests, userId is sent here as the raw string without
        // integer parsing.
        params.put("userId",userId);

    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // optString makes each missing key an empty string, so only a body that is not a JSON
        // object fails here. The same bean is overwritten on every call.
        JSONObject obj = new JSONObject(result);
        bean.setAddress(obj.optString("address"));
        bean.setTown(obj.optString("town"));
        bean.setCity(obj.optString("city"));
        bean.setProvince(obj.optString("province"));
        bean.setPhone(obj.optString("phone"));
        bean.setProfession(obj.optString("profession"));
        bean.setShopName(obj.optString("shopName"));
        bean.setUserName(obj.optString("userName"));
        return true;
    }

    public VerifyMsgBean getBean() {
        return bean;
    }

    @Override
    protected String getMethodName() {
        return "appMemberStore/verify";
    }
}
