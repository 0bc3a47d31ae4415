/*
 * Requests the user's points from appUser/getScore and stores them as text in score. The value
 * stays null until a reply has been parsed.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的积分接口
 */
public class GetMyScoreWSI extends HttpPostAPI {

    private String userId;//用户id

    private String score;//积分, 整数文本

    public GetMyScoreWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
    }

    /**
     * 返回{"score":"..."}, 或直接是积分数
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        String text = result.trim();
        // Handles two reply forms. {"score":"120"} yields 120 through getString, and a missing key
        // throws JSONException. A bare "\"120\"" is kept as 120 once its quotes are removed.
        if (text.startsWith("{")) {
            score = new JSONObject(text).getString("score");
        } else {
            score = text.replace("\"", "");
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/getScore";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScore() {
        return score;
    }
}
