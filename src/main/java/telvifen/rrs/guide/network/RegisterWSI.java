/*
 * Registers a new account by phone number. The five setters fill fields that getInputParam copies
 * into the parameter map, and getMethodName points the call at "appUser/register". Nothing from
 * the reply is kept, so the caller can read nothing back after the call.
 */
package telvifen.rrs.guide.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 手机号注册接口
 */
public class RegisterWSI extends HttpPostAPI {

    private String phone;//手机号
    private String password;//密码
    private String code;//短信验证码
    private String shareCode;//推荐人的邀请码
    private String channelId;//推送的channelId

    public RegisterWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("phone", phone);
        // The password goes out under the key "pwd", not "password"; ForgetPwdWSI uses the same
        // key.
        params.put("pwd", password);
        params.put("code", code);
        // shareCode and channelId are always put, with null values when their setters were not
        // called.
        params.put("shareCode", shareCode);
        params.put("channelId", channelId);
    }

    /**
     * 返回内容不读取, 收到即注册成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/register";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
