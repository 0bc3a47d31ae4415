/*
 * Fetches the districts of one city and parses the JSON array response into AddressBean entries,
 * each holding regionId as a string id and regionName as its name. Call setCityid before the
 * request parameters are built, then read getList after parsing.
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
 * 获取地址中区的WSI
 */
public class GetAreasWSI extends HttpPostAPI{

	public GetAreasWSI(Context context) {
		super(context);
		
	}

	/**
	 * If setCityid is never called this stays "0" and is sent as cityId 0. Any value set must
	 * parse as an integer, or getInputParam throws NumberFormatException.
	 */
	private String cityid = "0";

    private List<AddressBean> list = new ArrayList<AddressBean>();
    
	@Override
	protected void getInputParam(HashMap<String, Object> params) {
		params.put("cityId", Integer.valueOf(cityid));

	}

	/**
	 * 解析出的数据放在List中
	 */
	@Override
	protected boolean analysisOutput(String str) throws JSONException {
		
		JSONArray jsonArray  = new JSONArray(str);
		// Emptied first, so an empty response array leaves an empty list.
		list.clear();			
		
		for(int i = 0; i< jsonArray.length();i++){
			JSONObject jsonres = jsonArray.getJSONObject(i);
			AddressBean ab = new AddressBean();
			// getInt throws JSONException when regionId is missing or not numeric, which aborts
			// the parse.
			ab.setAddId(String.valueOf(jsonres.getInt("regionId")));
			ab.setName(jsonres.getString("regionName"));
			list.add(ab);
		}		
		 
		return true;
	}

	
	@Override
	protected String getMethodName() {
		return "appRegion/getTown";
	}

	/**
	 * cityid为市id
	 */
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public List<AddressBean> getList() {
		return list;
	}

	
}
