/*
 * Asks appAdvertisement/getProductNew for the current user's new-product entry and parses a reply
 * that is either a link or a single product. After a successful parse exactly one of getUrl and
 * getGoods is non-null.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.beans.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProductNewAPI extends HttpPostAPI {

    private Goods goods;

    private String url;

    public GetProductNewAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> pMap) {
        // User id and store id are read when the parameters are gathered, not when the object is
        // built, so they follow the current login.
        UserInfo user = SharedUtil.getInstance(getContext()).getUserInfo();
        pMap.put("userId", user.getId());
        pMap.put("experienceStoreId", user.getExperienceStoreId());
    }

    @Override
    protected boolean analysisOutput(String pJson) throws JSONException {
        JSONObject o = new JSONObject(pJson);
        // A missing type defaults to "0", so only an explicit "1" is treated as a link; any other
        // value builds a Goods.
        String type = o.optString("type", "0");
        if (type.equals("1")) {
            url = o.getString("url");
            goods = null;
        } else {
            goods = new Goods();
            goods.setId(o.getString("proId"));
            goods.setName(o.getString("proName"));
            goods.setImage(o.getString("proImg"));
            goods.setPrice(o.getDouble("proPrice"));

            url = null;
        }

        return true;
    }

    @Override
    protected String getMethodName() {
        return "appAdvertisement/getProductNew";
    }

    public Goods getGoods() {
        return goods;
    }

    public String getUrl() {
        return url;
    }
}
