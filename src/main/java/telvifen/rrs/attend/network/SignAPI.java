/*
 * Posts the user id to the daily sign endpoint; any HTTP 200 reply counts as a completed sign.
 */
package telvifen.rrs.attend.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 每日签到接口
 */
public class SignAPI extends HttpPostAPI {

    private String userId;//用户id

    public SignAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
    }

    /**
     * 返回内容不读取, 收到即签到成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appSign/sign";
    }

    /**
     * getInputParam reads this on the worker thread, so set it before doConnectInBackground; an
     * unset id is sent as the text null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
