/*
 * Fetches one page of a user's commissions, filtered by type and status, and rebuilds commissions
 * from the returned JSON array with one Commission per object. The caller sets the filters and the
 * page, starts the request, and reads getCommissions after success. Each parse replaces the
 * previous page.
 */
package telvifen.rrs.commission.network;

import android.content.Context;

import telvifen.rrs.commission.model.Commission;
import telvifen.rrs.common.HttpPostAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页获取佣金列表的接口
 */
public class GetCommissionAPI extends HttpPostAPI {

    private String userId;//用户id
    private String type;//佣金类型 0基础 1月度 2奖励
    private String status;//状态 4待结算 0可提现 2已提现
    private int page;//页码
    /**
     * There is no setter, so every request asks for ten rows; page is 0 until setPage is called.
     */
    private int rows = 10;//每页条数

    private List<Commission> commissions = new ArrayList<>();//本页的佣金

    public GetCommissionAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
        params.put("type", type);
        params.put("status", status);
        // Numbers go into the form as text, so page 2 and ten rows are sent as page=2 and rows=10.
        params.put("page", page);
        params.put("rows", rows);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        commissions.clear();
        for (int i = 0; i < array.length(); i++) {
            // getString throws when a key is missing, and the base class reports that as a parse
            // failure; items read before the bad one stay in commissions.
            JSONObject object = array.getJSONObject(i);
            Commission com = new Commission();
            com.setOrderIdBig(object.getString("orderIdBig"));
            com.setOrderCode(object.getString("orderCode"));
            com.setGoodsName(object.getString("goodsName"));
            com.setDate(object.getString("date"));
            com.setCommission(object.getString("commission"));
            com.setDealShop(object.getString("dealShop"));
            com.setDealer(object.getString("dealer"));
            com.setImage(object.getString("image"));
            com.setStatus(object.getString("status"));
            com.setSource(object.getString("source"));
            commissions.add(com);
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appCommission/getCommission";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Commission> getCommissions() {
        return commissions;
    }
}
