/*
 * Requests one page of goods for a tab from the appProductTab/getProductByTabs endpoint and parses
 * the reply into Goods objects. Callers set userid and tabs, and optionally page and rows, before
 * the request runs. getInputParam copies those four values into the request fields, and
 * analysisOutput reads the reply as a JSON array and rebuilds goodsList, which getGoodsList then
 * exposes.
 */
package telvifen.rrs.quality.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.Goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 由标签获取商品
 */
public class GetProductByTabsAPI extends HttpPostAPI {

    private String userid;
    private String tabs;

    private List<Goods> goodsList = new ArrayList<>();

    /**
     * Page size and page number sent with the request; by default it asks for page 1 with 10
     * goods.
     */
    private int rows = 10;
    private int page = 1;

    public GetProductByTabsAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> hashMap) {
        hashMap.put("userid", userid);
        hashMap.put("tabs", tabs);
        hashMap.put("page", page);
        hashMap.put("rows", rows);
    }

    @Override
    protected boolean analysisOutput(String jsonString) throws JSONException {

        JSONArray array = new JSONArray(jsonString);

        // The same list object is reused, and it is emptied on every parse, so it only ever holds
        // the most recent page.
        goodsList.clear();
        for (int i = 0; i < array.length(); i++) {

            Goods goods = new Goods();
            JSONObject jsonObject = array.getJSONObject(i);

            goods.setId(jsonObject.getString("proId"));   //商品id
            goods.setName(jsonObject.getString("proModel")); //商品名
            // proInfo is optional: if the key is missing, getString throws, the exception is
            // dropped and the description stays unset. A missing key among the other required
            // fields instead aborts the whole parse with JSONException.
            try {
                goods.setGoodsInst(jsonObject.getString("proInfo")); //商品描述
            } catch (JSONException e) {
            }
            goods.setGoodUrl(jsonObject.getString("prourl"));         //商品详情URL
            goods.setImage(jsonObject.getString("imgUrl"));         //商品图片URL
            goods.setPrice(jsonObject.getDouble("salesPrice"));       //商品价格
            goods.setCommission(jsonObject.getDouble("commMoney"));      //佣金
            // Only the exact string "1" gives true; "0" or any other value gives false.
            goods.setIsMonBack(jsonObject.getString("ismonBack").equals("1")); //是否返现
            goods.setDistributionCount(jsonObject.getInt("salesNums"));        //已分配数量

            // iftop is optional like proInfo; without it the top flag keeps whatever default Goods
            // gives it.
            try {
                goods.setTop(jsonObject.getString("iftop").equals("1"));
            } catch (JSONException e) {
            }

            goodsList.add(goods);

        }
        // Reached only after every element has parsed; an empty array also returns true, leaving
        // goodsList empty.
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appProductTab/getProductByTabs";
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }


    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
