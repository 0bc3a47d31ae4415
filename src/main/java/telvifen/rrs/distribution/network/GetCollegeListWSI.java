/*
 * Fetches one page of college items of a given type and turns the reply, a top-level JSON array,
 * into CollegeBean objects. Every item gets its type, id and title. Type "1" items also get
 * content, and imgids as the image, while type "2" items get videoUrl and other types get nothing
 * more. The list is cleared on each parse, so getList holds only the latest page.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.distribution.bean.CollegeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCollegeListWSI extends HttpPostAPI{

    private String type;
    private int pageIndex;
    private int pageCount;

    private List<CollegeBean> list = new ArrayList<>();

    public List<CollegeBean> getList() {
        return list;
    }

    public GetCollegeListWSI(Context context) {
        super(context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("type", type);
        // Sent as "page" and "rows"; both are 0 if their setters were not called.
        params.put("page", pageIndex);
        params.put("rows", pageCount);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONArray jsonArray = new JSONArray(result);
        list.clear();
        for (int i = 0;i<jsonArray.length();i++){
            JSONObject jsonres = jsonArray.getJSONObject(i);
            CollegeBean cb = new CollegeBean();
            cb.setType(type);
            // The numeric id is stored as text, so 17 becomes "17".
            cb.setId(String.valueOf(jsonres.getInt("id")));
            cb.setTitle(jsonres.getString("title"));
            // type must be set before parsing, since equals is called on it for every item.
            if(type.equals("1")){
                cb.setContent(jsonres.getString("content"));
                cb.setImage(jsonres.getString("imgids"));
            }
            if(type.equals("2")){
                cb.setVideoUrl(jsonres.getString("videoUrl"));
            }
            list.add(cb);
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "studybusiness/getStudyInfo";
    }
}
