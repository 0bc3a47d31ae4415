/*
 * Asks the server for a user's commission totals filtered by type and status, and keeps the total
 * and the payout threshold for display. Set the user id, type and status, send the request, and
 * read getTotal, getThreshold or getText after analysisOutput has run; before that, both amounts
 * are null.
 */
package telvifen.rrs.commission.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import hz.toollib.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益金额统计
 */
public class GetTJMoneyAPI extends HttpPostAPI {

    private String userId, type, status, total, threshold;

    public GetTJMoneyAPI(Context context) {
        super(context);
        // Empty defaults keep the equals checks in getText from throwing when setType or setStatus
        // is never called.
        type = "";
        status = "";
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userid", userId);
        params.put("type", type);
        params.put("status", status);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        // getString throws JSONException if sumMoney or monMoney is missing, so both keys must be
        // in the reply; each value is reformatted with the argument 2.
        total = StringUtil.stringValue2String(jsonObject.getString("sumMoney"), 2);
        threshold = StringUtil.stringValue2String(jsonObject.getString("monMoney"), 2);
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appCommission/getTJMoney";
    }

    public String getTotal() {
        return total;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getText() {
        // Only type "1" with status "4" adds the threshold; for example type "1" with status "0"
        // gives just the total line.
        if (type.equals("1") && status.equals("4"))
            return "佣金合计：" + total + "元，提现标准：" + threshold + "元";
        else
            return "佣金合计：" + total + "元";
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
}
