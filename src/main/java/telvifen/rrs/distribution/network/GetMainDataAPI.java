/*
 * Fetches the home-screen figures for the user stored in SharedUtil and parses the reply into a
 * new MainData. The five values dMoney, kMoney, yMoney, vn and orderNum are all kept as strings.
 * getMainData returns null until a reply has been parsed.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.distribution.bean.MainData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMainDataAPI extends HttpPostAPI {
    MainData mainData;
    @Override
    protected void getInputParam(HashMap<String, Object> params)
    {
        // The user id is read from the stored user info when the request is built, so this class
        // has no setter for it.
        params.put("userId", SharedUtil.getInstance(getContext()).getUserInfo().getId());

    }

    public GetMainDataAPI(Context context)
    {
        super(context);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException
    {
        JSONObject object=new JSONObject(result);
        // A fresh MainData is made on each parse; a missing key throws JSONException partway
        // through, and the new object then holds only the fields set before it.
        mainData=new MainData();
        mainData.setdMoney(object.getString("dMoney"));
        mainData.setkMoney(object.getString("kMoney"));
        mainData.setyMoney(object.getString("yMoney"));
        mainData.setVn(object.getString("vn"));
        mainData.setOrderNum(object.getString("orderNum"));
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appUser/getMainData";
    }

    public MainData getMainData() {
        return mainData;
    }
}
