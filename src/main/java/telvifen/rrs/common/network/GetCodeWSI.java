/*
 * Asks appUser/getCode to send an SMS code for a phone number and purpose type. The code the
 * server returns is kept in code, which stays null until analysisOutput has run.
 */
package telvifen.rrs.common.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码接口
 */
public class GetCodeWSI extends HttpPostAPI {

    private String phone;//手机号
    private String type;//"0"注册 "1"找回/修改密码 "2"添加银行卡 "3"绑定手机

    /**
     * 服务器发出的验证码, 请求成功前为null; 页面用它核对用户输入的验证码
     */
    private String code;

    public GetCodeWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("phone", phone);
        params.put("type", type);
    }

    /**
     * 返回的是验证码: JSON字符串(去掉引号), 或{"code":...}
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // Trimming first means leading whitespace cannot hide the opening brace. A reply like
        // {"code":"4821"} goes through JSONObject.getString, and a missing key throws
        // JSONException. Any other reply is taken as the bare code, so "\"4821\"" becomes 4821
        // once its quotes are removed.
        String text = result.trim();
        if (text.startsWith("{")) {
            code = new JSONObject(text).getString("code");
        } else {
            code = text.replace("\"", "");
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/getCode";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }
}
