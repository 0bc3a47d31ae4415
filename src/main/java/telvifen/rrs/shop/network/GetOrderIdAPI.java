/*
 * Sends the user id to the waredetails/getOrderId method and keeps the reply, with its quote marks
 * removed, as a string that getUrl returns; setUserId has to be called before the parameters are
 * gathered.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

public class GetOrderIdAPI extends HttpPostAPI {

    private String url;
    private String userId;

    public GetOrderIdAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> pMap) {
        pMap.put("userId", userId);
    }

    @Override
    protected boolean analysisOutput(String pJson) throws JSONException {
        // Every double quote is stripped, so a body of "abc" in quotes becomes abc; parsing never
        // fails here and always reports success.
        url = pJson.replace("\"", "");
        return true;
    }

    @Override
    protected String getMethodName() {
        return "waredetails/getOrderId";
    }


    public void setUserId(String pUserId) {
        userId = pUserId;
    }

    public String getUrl() {
        return url;
    }
}
