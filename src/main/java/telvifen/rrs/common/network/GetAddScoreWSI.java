/*
 * Sends userId and type to appUser/addScore through HttpPostAPI. The request is built from
 * getInputParam and getMethodName, and analysisOutput takes the reply. Both fields should be set
 * before the request runs, because an unset field is put into the parameter map as null.
 */
package telvifen.rrs.common.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 增加积分接口
 */
public class GetAddScoreWSI extends HttpPostAPI {

    private String userId;//用户id
    private String type;//加分类型, "9"发布/分享笔记

    public GetAddScoreWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
        params.put("type", type);
    }

    /**
     * 返回内容不读取, 收到即加分成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/addScore";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
