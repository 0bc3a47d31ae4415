/*
 * Fetches the product category list from appProduct/getProductNewType with no request parameters
 * and turns each element of the JSON array reply into a MenuItem.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.shop.bean.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductNewType extends HttpPostAPI {


    private List<MenuItem> listMenuItems = new ArrayList<MenuItem>();

    public GetProductNewType(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> pMap) {

    }

    @Override
    protected boolean analysisOutput(String pJson) throws JSONException {
        // A body that is not a JSON array throws JSONException.
        JSONArray array = new JSONArray(pJson);
        for (int i = 0; i < array.length(); i++) {
            MenuItem menuItem = new MenuItem();
            JSONObject o = array.getJSONObject(i);
            // optString with an empty default means a missing key gives "" rather than failing the
            // parse, so entries are kept even when fields are absent.
            menuItem.setClassName(o.optString("className", ""));
            menuItem.setId(o.optString("id", ""));
            menuItem.setLevel(o.optString("level", ""));
            menuItem.setParentId(o.optString("parentId", ""));
            listMenuItems.add(menuItem);
        }
        return true;
    }


    public List<MenuItem> getListMenuItems() {
        return listMenuItems;
    }

    @Override
    protected String getMethodName() {
        return "appProduct/getProductNewType";
    }
}
