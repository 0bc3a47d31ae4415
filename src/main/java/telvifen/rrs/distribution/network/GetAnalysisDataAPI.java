/*
 * Fetches a report for one user, selected by reportType and timeType, and parses it into four
 * results. The "orderResult" array becomes a ranking list of AnalysisShopBean, and "myNum" becomes
 * the user's own ranking number. The "reportResult" array becomes a series of AnalysisDataBean
 * date and count pairs, and "shopName" becomes a single name. Callers set the inputs, run the
 * request, then read the getters.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.distribution.bean.AnalysisDataBean;
import telvifen.rrs.distribution.bean.AnalysisShopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAnalysisDataAPI extends HttpPostAPI {
    private String userId;
    private int rankingNum;
    private String shopName;
    /**
     * Both lists are created once and only appended to, so entries from every parse by this
     * instance build up; use a new instance for each request.
     */
    private List<AnalysisShopBean> listBean = new ArrayList<>();
    private List<AnalysisDataBean> listDataBean = new ArrayList<>();
    /**
     * timeType and reportType are sent as numbers and default to 0 when their setters are not
     * called.
     */
    private int timeType;
    private int reportType;

    public GetAnalysisDataAPI(Context context) {
        super(context);
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId",userId);
        params.put("reportType",reportType);
        params.put("timeType",timeType);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // getJSONArray, getInt and getString each throw JSONException when their key is missing,
        // so the whole parse fails on any absent field.
        JSONObject obj = new JSONObject(result);
        JSONArray rankingArray = obj.getJSONArray("orderResult");
        rankingNum = obj.getInt("myNum");
        for (int i = 0; i < rankingArray.length(); i++) {
            JSONObject json = rankingArray.getJSONObject(i);
            AnalysisShopBean bean = new AnalysisShopBean();
            bean.setCount(json.getInt("count"));
            bean.setNum(json.getInt("num"));
            bean.setShopName(json.getString("shopName"));
            bean.setUserId(json.getInt("userId"));
            listBean.add(bean);
        }
        JSONArray anaArray = obj.getJSONArray("reportResult");
        for (int i=0;i<anaArray.length();i++){
            JSONObject json = anaArray.getJSONObject(i);
            AnalysisDataBean dataBean = new AnalysisDataBean();
            dataBean.setDate(json.getString("date"));
            // The count comes from the key "nums", not "num" as in the ranking entries.
            dataBean.setNum(json.getInt("nums"));
            listDataBean.add(dataBean);
        }
        shopName = obj.getString("shopName");
        return true;
    }

    public String getShopName() {
        return shopName;
    }

    public int getRankingNum() {
        return rankingNum;
    }

    public List<AnalysisDataBean> getListDataBean() {
        return listDataBean;
    }

    public List<AnalysisShopBean> getListBean() {
        return listBean;
    }

    @Override
    protected String getMethodName() {
        return "apptongji/getReport";
    }

    @Override
    protected String getURL() {
        return super.getURL();
    }
}
