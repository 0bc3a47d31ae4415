/*
 * Sends a new bank card's details for a user. The caller fills seven fields through the setters,
 * getInputParam copies each under its form key, and any HTTP 200 reply counts as success. Every
 * field is sent even when unset, then as the text null.
 */
package telvifen.rrs.commission.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 添加银行卡接口
 */
public class AddBankCardAPI extends HttpPostAPI {

    private String userId;//用户id
    private String bankName;//银行名称
    private String bankCode;//银行卡号
    private String userName;//开户人姓名
    private String identityCard;//身份证号
    private String phone;//手机号
    /**
     * The SMS code goes out under the key identifycode, spelled differently from identityCard; the
     * key must match the server's name exactly.
     */
    private String identifycode;//短信验证码

    public AddBankCardAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
        params.put("bankName", bankName);
        params.put("bankCode", bankCode);
        params.put("userName", userName);
        params.put("identityCard", identityCard);
        params.put("phone", phone);
        params.put("identifycode", identifycode);
    }

    /**
     * 返回内容不读取, 收到即添加成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        // The path is joined to the server base as written, so its spelling must match the server
        // route.
        return "appBank/addBackCard";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIdentifycode(String identifycode) {
        this.identifycode = identifycode;
    }
}
