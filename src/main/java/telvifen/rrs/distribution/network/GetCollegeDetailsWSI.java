/*
 * Requests the content of one college item by numeric id and checks the reply's status and its
 * success flag. When either check fails it reports a fixed error message through sendMessage and
 * returns false.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCollegeDetailsWSI extends HttpPostAPI{
    public GetCollegeDetailsWSI(Context context) {
        super(context);
    }
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // id must be decimal text; Integer.valueOf throws on null or on any other text.
        params.put("id",Integer.valueOf(id));
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        boolean flag = true;
        JSONObject json = new JSONObject(result);
        // Any status other than "200" is a failure.
        if(json.getString("status").equals("200")){
            JSONObject data = json.getJSONObject("data");
            if(data.getBoolean("success")){
                // The result object is fetched but not kept; getJSONObject still throws
                // JSONException when it is absent.
                data.getJSONObject("result");
            }else if(!data.getBoolean("success")){
                // Both failure branches report code -5 with the same message.
                sendMessage(-5, "服务器异常");
                flag = false;
            }
        }else{
            sendMessage(-5, "服务器异常");
            flag = false;
        }
        return flag;
    }

    @Override
    protected String getMethodName() {
        return "studybusiness/getContent";
    }
}
