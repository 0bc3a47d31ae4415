/*
 * Posts the chosen shop decoration template for a user to appMemberStore/setDecoration. setUserId
 * and setDecoration must be called before the parameters are built, because getInputParam copies
 * both fields into the request.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 设置店铺装修模板接口
 */
public class SetDecorationAPI extends HttpPostAPI {

    private String userId;//用户id
    private String decoration;//模板 "0"/"1"/"2"

    public SetDecorationAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // A field that was never set goes in as a null value, which HashMap accepts.
        params.put("userId", userId);
        params.put("decoration", decoration);
    }

    /**
     * 返回内容不读取, 收到即设置成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appMemberStore/setDecoration";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }
}
