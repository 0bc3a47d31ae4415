/*
 * Requests one page of goods of a given type for an experience store and parses the JSON array
 * reply into Goods objects held in list. The store id starts as the logged-in user's stored
 * experience store id and can be replaced with setExperienceId. Type, page index and page size
 * come from setters and go into the parameter map as type, page and rows.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductByTypeAPI extends HttpPostAPI {

    private List<Goods> list = new ArrayList<Goods>();
    private String type;
    private int pageIndex;
    private int pageCount;
    private String experienceId;

    public GetProductByTypeAPI(Context context) {
        super(context);
        // Reading the user info here fixes the default store id when the object is created; later
        // logins do not change it unless setExperienceId is called.
        experienceId = SharedUtil.getInstance(context).getUserInfo().getExperienceStoreId();
    }


    public void setExperienceId(String pExperienceId) {
        experienceId = pExperienceId;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> pMap) {
        pMap.put("type", type);
        pMap.put("page", pageIndex);
        pMap.put("rows", pageCount);
        pMap.put("experienceStoreId", experienceId);

    }

    @Override
    protected boolean analysisOutput(String pJson) throws JSONException {
        // A null or empty body reports failure and leaves the previous list untouched.
        if (pJson != null && !pJson.equals("")) {
            JSONArray array = new JSONArray(pJson);
            // The same list object is cleared and refilled, so a caller holding the reference from
            // getList sees the new page replace the old one.
            list.clear();
            for (int i = 0; i < array.length(); i++) {
                Goods goods = new Goods();
                JSONObject o = array.getJSONObject(i);
                // getString and getDouble throw JSONException when a key is missing, which aborts
                // the whole parse partway through; the opt calls below fall back instead, to an
                // empty string or, for optDouble, NaN.
                goods.setBrand(o.getString("proBrand"));
                goods.setName(o.getString("proName"));
                goods.setGoodsInst(o.getString("proTextInst"));
                goods.setPrice(o.getDouble("proPrice"));
                goods.setImage(o.getString("proImg"));
                goods.setModel(o.getString("promodel"));
                goods.setGoodUrl(o.getString("proUrlId"));
                goods.setSecondKillTime(o.optString("secondKillTime"));
                goods.setId(o.optString("id"));
                goods.setOldprice(o.optDouble("lowPrice"));

                goods.setDistributionCount(o.getInt("proSalenums"));
                list.add(goods);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appAdvertisement/getProductByType";
    }

    /**
     * Getters and Setters
     */
    public List<Goods> getList() {
        return list;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
