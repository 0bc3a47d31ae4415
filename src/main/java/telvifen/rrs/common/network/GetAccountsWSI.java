/*
 * Requests a user's bank card list and parses the JSON array response into AccountsBean objects,
 * then picks a default card. Call setUserId before the request parameters are built, then read
 * getList and getDefaultBank after parsing.
 */
package telvifen.rrs.common.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.AccountsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取银行卡列表的WSI
 */
public class GetAccountsWSI extends HttpPostAPI{
	
	/**
	 * Set to the last card whose isUse is "1", otherwise to the first card. An empty response sets
	 * it to a placeholder with an empty bank name.
	 */
	private AccountsBean defaultBank;
	
	private String userId;

    private List<AccountsBean> list = new ArrayList<AccountsBean>();

	public GetAccountsWSI(Context context) {
		super(context);
		
	}

	@Override
	protected void getInputParam(HashMap<String, Object> params) {
		// Integer.valueOf throws NumberFormatException when userId is null or not numeric, so
		// setUserId must be called first.
		params.put("userId", Integer.valueOf(userId));
	}

	/**
	 * 解析出的数据放在List中
	 */
	@Override
	protected boolean analysisOutput(String str) throws JSONException {
		
		JSONArray jsonArray  = new JSONArray(str);
		// Emptied first, so a repeated parse replaces the previous cards instead of adding to
		// them.
		list.clear();
		if(jsonArray != null && jsonArray.length() != 0){
				
		for(int i = 0; i< jsonArray.length();i++){
			JSONObject jsonres = jsonArray.getJSONObject(i);
			AccountsBean ab = new AccountsBean();
			// id and createDate are read as ints and stored as strings; getInt throws
			// JSONException when a key is missing or not numeric.
			ab.setId(String.valueOf(jsonres.getInt("id")));
			ab.setBankCode(jsonres.getString("bankCode"));
			ab.setBankName(jsonres.getString("bankName"));
			ab.setCreateDate(String.valueOf(jsonres.getInt("createDate")));
			ab.setFlag(jsonres.getString("flag"));
			ab.setIdentityCode(jsonres.getString("identityCode"));
			ab.setUserName(jsonres.getString("userName"));
			ab.setIsUse(jsonres.getString("isUse"));
			// A later match overwrites an earlier one, so if two cards are flagged "1" the second
			// becomes the default.
			if(jsonres.getString("isUse").equals("1")){
				defaultBank = ab;
			}
			list.add(ab);
		}		
		}
		else{
			AccountsBean ab = new AccountsBean();
			ab.setBankName("");
			defaultBank = ab;
		}
		// Example: three cards that all have isUse "0" leave no match, so the first card becomes
		// the default.
		if(defaultBank == null && list.size() > 0){
			defaultBank = list.get(0);
		}
		return true;
	}

	public List<AccountsBean> getList() {
		return list;
	}

	@Override
	protected String getMethodName() {
		return "appBank/getBackCards";
	}


	public AccountsBean getDefaultBank() {
		return defaultBank;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
