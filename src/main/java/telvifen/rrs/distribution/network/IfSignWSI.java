/*
 * Sends a user id to the "appUser/ifsign" method and reads the JSON reply into a UserInfo profile
 * (address parts, name, phone and job). It also reads three separate values: the shop flag, the
 * presales price and the status, each exposed through its own getter. All of these are null until
 * a reply has been parsed.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IfSignWSI extends HttpPostAPI{
    private String status;
    private String userId;
    private String phone;
    private String userName;
    private String job;
    private String province;
    private String city;
    private String town;
    private String address;
    private String isShop;
    private String presalesPrice;
    /**
     * Rebuilt on each parse, so a caller holding an earlier instance keeps the old values.
     */
    private UserInfo userInfo;

    public IfSignWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> param) {
        // Only the user id is sent, as text; the order calls convert it to an Integer first.
        param.put("userId",userId);
    }

    @Override
    protected boolean analysisOutput(String strJson) throws JSONException {
        JSONObject jsonRes = new JSONObject(strJson);
        userInfo = new UserInfo();
        userInfo.setProvince(jsonRes.getString("province"));
        userInfo.setCity(jsonRes.getString("city"));
        userInfo.setTown(jsonRes.getString("town"));
        userInfo.setAddress(jsonRes.getString("address"));
        userInfo.setName(jsonRes.getString("userName"));
        userInfo.setPhone(jsonRes.getString("phone"));
        userInfo.setJob(jsonRes.getString("job"));
        // These three values are kept outside UserInfo and are stored through the public setters,
        // which callers can also use.
        setIsShop(jsonRes.getString("isShop"));
        // The price becomes decimal text, for example 15 becomes "15.0".
        setPresalesPrice(String.valueOf(Double.valueOf(jsonRes.get("presalesPrice").toString())));
        // The status is read last, so a missing key earlier in the reply throws before the status
        // is updated, and any earlier status stays in place.
        setStatus(jsonRes.getString("status"));
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/ifsign";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsShop() {
        return isShop;
    }

    public String getPresalesPrice() {
        return presalesPrice;
    }

    public void setPresalesPrice(String presalesPrice) {
        this.presalesPrice = presalesPrice;
    }

    public void setIsShop(String isShop) {
        this.isShop = isShop;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
