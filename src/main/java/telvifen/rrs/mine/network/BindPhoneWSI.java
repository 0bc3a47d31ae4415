/*
 * Links a phone number to an account that signed in through WeChat and is identified by its
 * openid, posting to "appUser/bindPhone". It carries the same code, shareCode and channelId
 * parameters as RegisterWSI, with the openid in place of a password. All five fields are read when
 * getInputParam runs, so every needed setter must be called first; the reply body is ignored.
 */
package telvifen.rrs.mine.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 微信登录用户绑定手机号接口
 */
public class BindPhoneWSI extends HttpPostAPI {

    private String openid;//微信openid
    private String phone;//手机号
    private String code;//短信验证码
    private String shareCode;//推荐人的邀请码
    private String channelId;//推送的channelId

    public BindPhoneWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // Unlike ShopInfoWSI, this class puts openid even when it is null.
        params.put("openid", openid);
        params.put("phone", phone);
        params.put("code", code);
        params.put("shareCode", shareCode);
        params.put("channelId", channelId);
    }

    /**
     * 返回内容不读取, 收到即绑定成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/bindPhone";
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
