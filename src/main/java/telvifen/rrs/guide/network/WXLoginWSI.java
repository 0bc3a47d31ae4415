/*
 * Logs in with a WeChat openid and fills a UserInfo from the server's JSON reply, marking it as a
 * WeChat login. The caller sets openid, starts the request through the inherited HttpPostAPI flow,
 * then reads getUserInfo and getFlag. As with the phone login, parsing stores the reply's
 * decoration value into SharedUtil.
 */
package telvifen.rrs.guide.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WXLoginWSI extends HttpPostAPI {
    private static final String IP="http://192.168.11.243:8080/";

    private String openid;
    /**
     * Created once in the constructor and refilled by each parse, so a repeated request overwrites
     * the object an earlier caller may still hold.
     */
    private UserInfo userInfo;
    /**
     * False until a reply has been parsed, then the server's flag from the latest reply.
     */
    private boolean flag=false;

    private String wxNickName="";

    public WXLoginWSI(Context context) {
        super(context);
        userInfo = new UserInfo();
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // openid is the only request parameter.
        params.put("openid", openid);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONObject res = new JSONObject(result);

        // Read first, so a reply without flag throws before any userInfo field changes, leaving
        // earlier values in place.
        flag= res.getBoolean("flag");

        userInfo.setId(String.valueOf(res.getInt("id")));
        userInfo.setNumMessage(res.getString("numMessage"));
        userInfo.setShop(res.getString("shopName"));
        userInfo.setLevel(res.getString("level"));
        userInfo.setImgUrl(res.getString("imgUrl"));
        userInfo.setSign(res.getString("sign"));
        userInfo.setAuthentication(res.getString("authentication"));
        userInfo.setInvitationCode(res.getString("invitationCode"));
        userInfo.setShowPhone(res.getString("showPhone"));
        // The phone number comes from the reply's telephone key rather than from caller input.
        userInfo.setPhone(res.getString("telephone"));
        userInfo.setExperienceStoreId(res.optString("experienceStoreId","0"));
        // Login type 1 tags this UserInfo as a WeChat login, and the openid is stored with it.
        userInfo.setLoginType(1);
        userInfo.setOpenid(openid);
        userInfo.setExperienceStoreId(res.optString("experienceStoreId","0"));
        userInfo.setUserType(res.optString("userType","0"));
        // A non-integer decoration value throws NumberFormatException here, after the userInfo
        // fields are already filled.
        SharedUtil.getInstance(getContext()).setDecorateType(Integer.valueOf(res.optString("decoration","0")));

        return true;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean getFlag(){
        return flag;
    }

    @Override
    protected String getMethodName() {
        return "appUser/wechatLogin";
    }
}
