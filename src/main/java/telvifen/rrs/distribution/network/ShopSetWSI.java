/*
 * Submits a user's shop settings (name, phone, whether the phone is shown, and an image) to the
 * "appMemberStore/setting" method. It then builds a UserInfo that reflects the submitted settings.
 * All the parameters come from setters called before the request. The reply supplies only the
 * image URL; the other fields are copied from the values that were sent.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.UserInfo;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSetWSI extends HttpPostAPI{

    private String userId;
    private String shopName;
    private String phone;
    private String ifShowphone;
    private String shopImg;
    private UserInfo userInfo;


    public ShopSetWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> param) {
        // The user id goes under the key "id" as an Integer, and non-numeric text throws
        // NumberFormatException.
        param.put("id",Integer.valueOf(userId));
        param.put("shopName",shopName);
        param.put("phone",phone);
        param.put("ifShowphone",ifShowphone);
        // The one-argument URLEncoder.encode uses the platform default charset, and it fails if
        // shopImg was never set.
        param.put("shopImg", URLEncoder.encode(shopImg));
    }

    @Override
    protected boolean analysisOutput(String strJson) throws JSONException {
        JSONObject jObj = new JSONObject(strJson);
        userInfo = new UserInfo();
        // The phone, shop name and show-phone flag are copied from the request fields, so UserInfo
        // shows what was sent rather than what the server returned.
        userInfo.setPhone(phone);
        userInfo.setShop(shopName);
        userInfo.setImgUrl(jObj.getString("imgUrl"));
        userInfo.setShowPhone(ifShowphone);
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appMemberStore/setting" ;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIfShowphone(String ifShowphone) {
        this.ifShowphone = ifShowphone;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
