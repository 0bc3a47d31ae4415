/*
 * Describes the POST request that adds a product for a user. getInputParam sends the userid and
 * pid set beforehand, getMethodName names the endpoint, and analysisOutput treats any response
 * body as success.
 */
package telvifen.rrs.select.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 添加商品接口
 */
public class AddProductAPI extends HttpPostAPI {

	private String userid;
	private String pid;

	public AddProductAPI(Context context) {
		super(context);
	}

	@Override
	protected void getInputParam(HashMap<String, Object> param) {
		param.put("userid", userid);
		param.put("pid", pid);
	}

	@Override
	protected boolean analysisOutput(String result) throws JSONException {
		return true;
	}

	@Override
	protected String getMethodName() {
		return "appProduct/addProduct ";
	}

	/*
	 *     以下为set方法
	*/

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
