/*
 * Asks appMyRecord/deleteRecord to remove the note with the given id. Whether the server reports
 * the note as removed is stored in deleteResult, which getDeleteResult reads after the reply.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 删除店长笔记接口
 */
public class DeleteNoteAPI extends HttpPostAPI {

    private String id;//笔记id

    private boolean deleteResult;//服务器是否已删除

    public DeleteNoteAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("id", id);
    }

    /**
     * 返回true表示已删除, 其他内容表示未删除
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // Only a reply that is exactly true after trimming counts, so "false", "1" or "\"true\""
        // all leave deleteResult false. The method still returns true, so callers must read the
        // outcome through getDeleteResult.
        deleteResult = result.trim().equals("true");
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appMyRecord/deleteRecord";
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getDeleteResult() {
        return deleteResult;
    }
}
