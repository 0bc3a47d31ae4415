/*
 * Requests the bind details of one user and keeps four strings from the reply, esImg, esName,
 * msImg and msName, which the getters return after a successful load.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBindWSI extends HttpPostAPI{
    public GetBindWSI(Context context) {
        super(context);
    }

    private String userId;
    private String esImg;
    private String esName;
    private String msImg;
    private String msName;
    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // userId must hold a decimal integer, so "42" is sent as the number 42; null or
        // non-numeric text makes Integer.valueOf throw NumberFormatException.
        params.put("userId", Integer.valueOf(userId));
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONObject res = new JSONObject(result);
        // getString throws JSONException if any of the four keys is missing, so all four are
        // required.
        esImg = res.getString("esImg");
        esName = res.getString("esName");
        msImg = res.getString("msImg");
        msName = res.getString("msName");
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/getBind";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEsImg() {
        return esImg;
    }

    public String getEsName() {
        return esName;
    }

    public String getMsImg() {
        return msImg;
    }

    public String getMsName() {
        return msName;
    }
}
