/*
 * Loads the banner adverts for a user, optionally limited to one experience store, from
 * "appAdvertisement/getAds". getInputParam sends userId and, when set, the store id.
 * analysisOutput turns the JSON array reply into a list of string maps that getAdsList returns.
 */
package telvifen.rrs.select.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取广告轮播图的接口
 */
public class GetAdsAPI extends HttpPostAPI {

    private String userId;//用户id
    /**
     * When left null, the store id is not sent at all.
     */
    private String experienceId;//体验店id, 只在体验店页面设置

    /**
     * 每条广告: "imgUrl"图片, "proId"商品id, "ifUp"("1"/"2"表示已在我的店铺); 每次解析换成新的列表
     */
    private List<Map<String, String>> adsList = new ArrayList<>();

    public GetAdsAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
        if (experienceId != null) {
            // The experienceId field goes out under the key "experienceStoreId".
            params.put("experienceStoreId", experienceId);
        }
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        // Built in a local list and swapped in only after every element has parsed. A
        // JSONException therefore keeps the previous list, and a list handed out earlier is never
        // changed by later parses.
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<String, String> ad = new HashMap<>();
            ad.put("imgUrl", object.getString("imgUrl"));
            ad.put("proId", object.getString("proId"));
            // For example, an element with "ifUp" set to "2" becomes a map whose "ifUp" is "2";
            // all three values are kept as strings.
            ad.put("ifUp", object.getString("ifUp"));
            list.add(ad);
        }
        adsList = list;
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appAdvertisement/getAds";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    public List<Map<String, String>> getAdsList() {
        return adsList;
    }
}
