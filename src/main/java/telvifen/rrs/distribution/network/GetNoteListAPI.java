/*
 * Sends a user id, page number and row count to the "appMyRecord/getAllRecord" method and turns
 * the JSON array reply into NoteBean objects. The overridden hooks give HttpPostAPI the request
 * parameters, the reply parser and the method path. Callers set the user id, and optionally the
 * page and row count, before the request runs, then read the parsed notes through getList.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.distribution.bean.NoteBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNoteListAPI extends HttpPostAPI {

    private String userId;
    /**
     * Unless the setters change them, the request asks for page 1 with two rows per page.
     */
    private int pageIndex=1;
    private int rows=2;
    /**
     * The same list instance is reused for every reply, and getList returns it directly, so a
     * later parse also changes a list a caller is still holding.
     */
    private List<NoteBean> listNote = new ArrayList<>();


    public GetNoteListAPI(Context context) {
        super(context);
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> param) {
        param.put("userId",userId);
        param.put("page",pageIndex);
        param.put("rows",rows);
    }

    @Override
    protected boolean analysisOutput(String strJson) throws JSONException {
        // Clearing first means the list holds only the latest page rather than adding each page to
        // the last.
        listNote.clear();
        JSONArray array = new JSONArray(strJson);
        for (int i=0;i<array.length();i++){
            // Each getString or getInt throws JSONException when its key is missing, so one
            // incomplete entry ends the parse; entries added before it stay in the list.
            JSONObject jobj = array.getJSONObject(i);
            NoteBean noteBean = new NoteBean();
            noteBean.setNoteId(jobj.getString("id"));
            noteBean.setRecordTitle(jobj.getString("recordTitle"));
            noteBean.setRecordDate(jobj.getString("recordDate"));
            noteBean.setContent(jobj.getString("content"));
            noteBean.setImgUrl(jobj.getString("imgUrl"));
            noteBean.setProUrl(jobj.getString("proUrl"));
            noteBean.setProId(jobj.getString("proId"));
            noteBean.setProInfo(jobj.getString("proInfo"));
            noteBean.setSalesPrice(jobj.getInt("salesPrice"));
            noteBean.setSalesNums(jobj.getInt("salesNums"));
            listNote.add(noteBean);
        }
        return true;
    }

    public List<NoteBean> getList() {
        return listNote;
    }

    @Override
    protected String getMethodName() {
        return "appMyRecord/getAllRecord";
    }
}
