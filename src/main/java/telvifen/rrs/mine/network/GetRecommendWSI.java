/*
 * Requests one page of the user's recommended friends from "appUser/recommend". getInputParam
 * sends userId, page and rows. analysisOutput stores the commission, recommend count and score as
 * strings and rebuilds the friend list from the "friends" array. The list object is reused across
 * calls and holds only the latest page.
 */
package telvifen.rrs.mine.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.mine.model.MyRecommendBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRecommendWSI extends HttpPostAPI {

    private String userId;
    private int pageIndex;
    private int pageCount;
    private String commisson;
    private String score;
    private String recommNums;
    private List<MyRecommendBean> list =new ArrayList<>();
    public GetRecommendWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // userId must parse as an integer. page and rows are sent as 0 unless their setters were
        // called.
        params.put("userId",Integer.valueOf(userId));
        params.put("page",pageIndex);
        params.put("rows",pageCount);

    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONObject res = new JSONObject(result);
        // getString throws JSONException when a key is missing. A failure at any of these four
        // keys happens before list.clear, so the previous page stays in the list.
        setCommisson(res.getString("commissonmoney"));
        setRecommNums(res.getString("number"));
        setScore(res.getString("integrate"));
        setScore(res.getString("integrate"));
        // Reading friends with getString and then parsing it accepts either a nested array or a
        // string that holds one.
        JSONArray array = new JSONArray(res.getString("friends"));
        list.clear();
        // A friends value of [{"id":"7","date":"d","name":"A"}] yields one bean with id 7,
        // datetime d and name A. A bad element part way through leaves the earlier beans in the
        // list.
        for(int i=0;i< array.length();i++){
            MyRecommendBean mrb = new MyRecommendBean();
            JSONObject object = array.getJSONObject(i);
            mrb.setId(object.getString("id"));
            mrb.setDatetime(object.getString("date"));
            mrb.setName(object.getString("name"));
            list.add(mrb);
        }
        return true;
    }
    /**
     * Returns the same list instance each time, so anyone holding it sees it cleared and refilled
     * by the next analysisOutput.
     */
    public List<MyRecommendBean> getList() {
        return list;
    }

    @Override
    protected String getMethodName() {
        return "appUser/recommend";
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getCommisson() {
        return commisson;
    }

    public void setCommisson(String commisson) {
        this.commisson = commisson;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getRecommNums() {
        return recommNums;
    }

    public void setRecommNums(String recommNums) {
        this.recommNums = recommNums;
    }
}
