/*
 * Submits the shop certification form and keeps the server's copy of the certified details.
 * Setters fill ten request fields, and getInputParam copies them into the parameter map, including
 * openid only when it is set. The call targets "appMemberStore/certify", and analysisOutput turns
 * the JSON reply into a UserInfo that getUserInfo hands back. getUserInfo returns null until a
 * reply has been parsed.
 */
package telvifen.rrs.mine.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交店铺信息(店铺认证)接口
 */
public class ShopInfoWSI extends HttpPostAPI {

    private String phone;//手机号
    private String shopName;//店铺名称
    private String userName;//姓名
    private String job;//职业
    /**
     * province, city and town hold region ids as strings, not names.
     */
    private String province;//省id
    private String city;//市id
    private String town;//区id
    private String address;//详细地址
    private String openid;//微信openid, 没有时不发送
    private String recommendCode;//推荐码

    private UserInfo userInfo;//返回的认证信息

    public ShopInfoWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("phone", phone);
        params.put("shopName", shopName);
        params.put("userName", userName);
        params.put("job", job);
        params.put("province", province);
        params.put("city", city);
        params.put("town", town);
        params.put("address", address);
        // A null openid leaves the key out entirely, whereas the other fields are sent even with
        // null values.
        if (openid != null) {
            params.put("openid", openid);
        }
        params.put("recommendCode", recommendCode);
    }

    /**
     * 返回的认证信息放入UserInfo, 由SharedUtil.setPerUserInfo保存
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // Throws JSONException if the reply is not a JSON object.
        JSONObject res = new JSONObject(result);
        // The new UserInfo is assigned before its fields are read. If any getString below throws
        // on a missing key, getUserInfo returns this partly filled object instead of the previous
        // one or null.
        userInfo = new UserInfo();
        userInfo.setAuthentication(res.getString("authentication"));
        // Reply keys differ from the setter names: "shopName" fills shop and "userName" fills
        // name.
        userInfo.setShop(res.getString("shopName"));
        userInfo.setName(res.getString("userName"));
        userInfo.setPhone(res.getString("phone"));
        userInfo.setProvince(res.getString("province"));
        userInfo.setCity(res.getString("city"));
        userInfo.setTown(res.getString("town"));
        userInfo.setAddress(res.getString("address"));
        userInfo.setJob(res.getString("job"));
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appMemberStore/certify";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
