/*
 * Sends a latitude and longitude to appExperienceStore/getStores and parses the JSON array reply
 * into NearbyShopBean objects. The coordinates come from the setters and are 0.0 if never set.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.shop.bean.NearbyShopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShopAPI extends HttpPostAPI {
    private List<NearbyShopBean> list = new ArrayList<NearbyShopBean>();

    public GetShopAPI(Context context) {
        super(context);
    }

    private double latitude;
    /**
     * The field name is spelled longtitue, but it is sent under the key longitude.
     */
    private double longtitue;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongtitue(double longtitue) {
        this.longtitue = longtitue;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> pMap) {
        pMap.put("latitude", latitude);
        pMap.put("longitude", longtitue);
    }

    @Override
    protected boolean analysisOutput(String pJson) throws JSONException {
        // Every field is read with getString or getDouble, so one missing key throws JSONException
        // and stops the parse at that element.
        JSONArray array = new JSONArray(pJson);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            NearbyShopBean shop = new NearbyShopBean();
            shop.setAddress(o.getString("address"));
            shop.setCreateBy(o.getString("createBy"));
            shop.setCreateDate(o.getString("createDate"));
            // Response keys are renamed on the bean: id becomes shopId, shopPic becomes showPicUrl
            // and telephone becomes phone.
            shop.setShopId(o.getString("id"));
            shop.setLatitude(o.getDouble("latitude"));
            shop.setLongitude(o.getDouble("longitude"));
            shop.setShopName(o.getString("shopName"));
            shop.setShowPicUrl(o.getString("shopPic"));
            shop.setPhone(o.getString("telephone"));
            list.add(shop);
        }
        return true;
    }

    public List<NearbyShopBean> getList() {
        return list;
    }

    @Override
    protected String getMethodName() {
        return "appExperienceStore/getStores";
    }
}
