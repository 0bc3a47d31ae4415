/*
 * Fetches the province list from appRegion/getProvince without parameters. It turns the JSON array
 * reply into AddressBean entries in list, and getList hands back that same list instance, not a
 * copy.
 */
package telvifen.rrs.common.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.AddressBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取省份信息的WSI
 */
public class GetProvincesWSI extends HttpPostAPI {

    private List<AddressBean> list = new ArrayList<AddressBean>();

    public GetProvincesWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
    }

    /**
     * 解析出的数据放在List中
     */
    @Override
    protected boolean analysisOutput(String str) throws JSONException {
        JSONArray jsonArray = new JSONArray(str);
        // The list is cleared only after the reply has parsed as an array, so a repeated request
        // replaces the old entries instead of appending. If an element fails partway, the list
        // keeps just the entries added before it.
        list.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonres = jsonArray.getJSONObject(i);
            AddressBean ab = new AddressBean();
            // regionId is read as an int and stored as text, so 11 becomes "11". A missing or
            // non-numeric id throws JSONException.
            ab.setAddId(String.valueOf(jsonres.getInt("regionId")));
            ab.setName(jsonres.getString("regionName"));
            list.add(ab);
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appRegion/getProvince";
    }

    public List<AddressBean> getList() {
        return list;
    }
}
