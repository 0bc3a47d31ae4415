/*
 * Submits a shop-owner signing application to appUser/sign. The setters fill ten fields,
 * getInputParam copies each under a key of the same name, and any reply that reaches
 * analysisOutput counts as success. String fields that were never set are sent as null.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 提交店长签约申请接口
 */
public class GetSignWSI extends HttpPostAPI {

    private String userId;//用户id
    private String phone;//手机号
    private String userName;//姓名
    /**
     * Sent exactly as given. Nothing here restricts it to "1" or "0".
     */
    private String isShop;//是否有实体店 "1"有 "0"无
    private String job;//职业
    /**
     * A float keeps only about seven significant digits, so a figure like 12345678.9 is stored as
     * 12345679. If never set, it goes out as 0.0.
     */
    private float presalesPrice;//预计销售额
    /**
     * The region fields carry ids, not names, and go out as text exactly as the caller set them.
     */
    private String province;//省id
    private String city;//市id
    private String town;//区id
    private String address;//详细地址

    public GetSignWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
        params.put("phone", phone);
        params.put("userName", userName);
        params.put("isShop", isShop);
        params.put("job", job);
        // The float is autoboxed to a Float in the map, unlike the other values, which are
        // Strings.
        params.put("presalesPrice", presalesPrice);
        params.put("province", province);
        params.put("city", city);
        params.put("town", town);
        params.put("address", address);
    }

    /**
     * 返回内容不读取, 收到即提交成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/sign";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIsShop(String isShop) {
        this.isShop = isShop;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setPresalesPrice(float presalesPrice) {
        this.presalesPrice = presalesPrice;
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
}
