/*
 * Sets a new password for a phone number once the SMS code checks out, posting phone, pwd and code
 * to "appUser/forgetPwd". The fields are read only when getInputParam runs, and the reply body is
 * not parsed.
 */
package telvifen.rrs.mine.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 通过短信验证码重设密码接口(找回密码和修改密码共用)
 */
public class ForgetPwdWSI extends HttpPostAPI {

    private String phone;//手机号
    private String password;//新密码
    private String code;//短信验证码

    public ForgetPwdWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("phone", phone);
        // The new password is sent under "pwd", the same key RegisterWSI uses for the first
        // password.
        params.put("pwd", password);
        params.put("code", code);
    }

    /**
     * 返回内容不读取, 收到即修改成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/forgetPwd";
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
}
