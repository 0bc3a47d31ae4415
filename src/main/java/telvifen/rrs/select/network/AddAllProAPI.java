/*
 * Asks the server to put all goods on sale in the user's shop in one call, posting only "userid"
 * to "appProduct/addAllPro". The reply body is not read; reaching analysisOutput counts as
 * success.
 */
package telvifen.rrs.select.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 一键上架全部商品接口
 */
public class AddAllProAPI extends HttpPostAPI {

    private String userid;//用户id

    public AddAllProAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // The key is lowercase "userid", unlike "userId" in RemoveBindWSI and GetAdsAPI.
        params.put("userid", userid);
    }

    /**
     * 返回内容不读取, 收到即上架成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appProduct/addAllPro";
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
