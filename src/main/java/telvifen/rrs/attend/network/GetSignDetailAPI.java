/*
 * Asks the server which days of one month a user signed, sending userId and date. It turns the
 * returned JSON array of strings into signDates. Set both fields before doConnectInBackground, and
 * read getSignDates after the success callback.
 */
package telvifen.rrs.attend.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取某月签到日期的接口
 */
public class GetSignDetailAPI extends HttpPostAPI {

    private String userId;//用户id
    private String date;//所查月份中的某天, yyyy-MM-dd

    /**
     * 该月已签到的日期(yyyy-MM-dd); 同一个实例每次解析都重新填充
     */
    private List<String> signDates = new ArrayList<>();

    public GetSignDetailAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
        params.put("date", date);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // A body that is not a JSON array throws here, before the clear. The previous month's
        // dates are then kept, and the base class reports a parse failure.
        JSONArray array = new JSONArray(result);
        signDates.clear();
        for (int i = 0; i < array.length(); i++) {
            signDates.add(array.getString(i));
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appSign/getSignDetail";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getSignDates() {
        return signDates;
    }
}
