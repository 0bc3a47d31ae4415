/*
 * Changes the state of one or more of the user's goods. Setters fill userid, pid and status,
 * getInputParam copies them into the parameter map under the same keys, and the call goes to
 * "appProduct/editProduct". The reply body is not parsed, so any reply that reaches analysisOutput
 * counts as success.
 */
package telvifen.rrs.goodsmg.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 修改我的商品状态接口(删除/上架/下架/置顶/取消置顶)
 */
public class EditProductAPI extends HttpPostAPI {

    private String userid;//用户id
    private String pid;//商品id, 多个以","分隔
    private String status;//"0"删除 "1"上架 "2"下架 "3"置顶 "4"取消置顶

    public EditProductAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userid", userid);
        params.put("pid", pid);
        // Status goes out as the string code, for example "3" to pin or "4" to unpin; nothing here
        // checks that the value is one of the five codes.
        params.put("status", status);
    }

    /**
     * 返回内容不读取, 收到即修改成功
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appProduct/editProduct";
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * This is the only getter; it returns the code last set, so a handler can tell which action
     * this instance carried.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
