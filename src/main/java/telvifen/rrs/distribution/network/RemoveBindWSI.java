/*
 * Asks the server to unbind the user from an experience store by posting the single "userId"
 * parameter to "appUser/removeBind". setUserId must run before the request parameters are built,
 * because getInputParam reads the field only at that moment.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 解除与体验店绑定的接口
 */
public class RemoveBindWSI extends HttpPostAPI {

    private String userId;//用户id

    public RemoveBindWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // If setUserId was never called, the map still gets the key, with a null value.
        params.put("userId", userId);
    }

    /**
     * 返回内容不读取, 收到即解绑成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/removeBind";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
