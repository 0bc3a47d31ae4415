/*
 * Fetches the shop's link addresses from appAdvertisement/getUrl with no input parameters. The
 * five URLs in the reply object are kept in fields for the getters.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取店铺各链接地址的接口
 */
public class GetUrlAPI extends HttpPostAPI {

    /**
     * All five fields stay null until analysisOutput has read a reply.
     */
    private String lxManagerUrl;//滤芯管家
    private String raffleUrl;//游戏抽奖
    private String serviceUrl;//服务承诺
    private String designUrl;//预约设计
    private String brandUrl;//品牌街

    public GetUrlAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // Each key is read with getString, so a missing key throws JSONException. Fields assigned
        // before the failing key keep their new values, and the later ones keep their old values.
        JSONObject res = new JSONObject(result);
        lxManagerUrl = res.getString("lxManagerUrl");
        raffleUrl = res.getString("raffleUrl");
        serviceUrl = res.getString("serviceUrl");
        designUrl = res.getString("designUrl");
        brandUrl = res.getString("brandUrl");
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appAdvertisement/getUrl";
    }

    public String getLXManagerUrl() {
        return lxManagerUrl;
    }

    public String getRaffleUrl() {
        return raffleUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getDesignUrl() {
        return designUrl;
    }

    public String getBrandUrl() {
        return brandUrl;
    }
}
