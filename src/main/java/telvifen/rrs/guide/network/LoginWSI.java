/*
 * Sends a phone-and-password login and turns the server's JSON reply into a UserInfo. The caller
 * sets phone and password, starts the request through the inherited HttpPostAPI flow, and reads
 * getUserInfo after success. Parsing also writes the reply's decoration value into SharedUtil as a
 * side effect.
 */
package telvifen.rrs.guide.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App登录接口
 */
public class LoginWSI extends HttpPostAPI {
    /**
     * Sent by getInputParam and copied into the UserInfo on success, so set it before the request
     * starts.
     */
    private String phone;//手机号
    private String password;//密码

    /**
     * Null until a reply has been parsed; each successful parse replaces it with a new object.
     */
    private UserInfo userInfo;//用户信息

    public LoginWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("phone", phone);
        // The server takes the password under the key "pwd".
        params.put("pwd", password);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {

        // getInt and getString throw JSONException when a key is missing; only the optString
        // fields below may be absent, falling back to "0".
        JSONObject res = new JSONObject(result);
        userInfo = new UserInfo();
        userInfo.setPhone(phone);
        userInfo.setPassword(password);
        userInfo.setId(String.valueOf(res.getInt("id")));
        userInfo.setNumMessage(res.getString("numMessage"));
        userInfo.setShop(res.getString("shopName"));
        userInfo.setLevel(res.getString("level"));
        userInfo.setImgUrl(res.getString("imgUrl"));
        userInfo.setSign(res.getString("sign"));
        userInfo.setAuthentication(res.getString("authentication"));
        userInfo.setInvitationCode(res.getString("invitationCode"));
        userInfo.setShowPhone(res.getString("showPhone"));
        userInfo.setExperienceStoreId(res.optString("experienceStoreId","0"));
        userInfo.setUserType(res.optString("userType","0"));
        // Integer.valueOf turns "2" into 2 but throws NumberFormatException for a non-integer such
        // as "2.5".
        SharedUtil.getInstance(getContext()).setDecorateType(Integer.valueOf(res.optString("decoration","0")));


        // Any reply that parses counts as success; a malformed one surfaces as the thrown
        // exception.
        return true;
    }


    @Override
    protected String getMethodName() {
        return "appUser/phoneLogin";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
