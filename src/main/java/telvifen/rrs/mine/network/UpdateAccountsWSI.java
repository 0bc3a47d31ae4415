/*
 * Posts userId and bankCode to the "appBank/updateBackCard" method through HttpPostAPI and accepts
 * any response body as success.
 */
package telvifen.rrs.mine.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

public class UpdateAccountsWSI extends HttpPostAPI {
    private String userId;
    private String bankCode;
    public UpdateAccountsWSI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        // userId must be a decimal integer string; null or other text makes Integer.valueOf throw
        // NumberFormatException.
        params.put("userId",Integer.valueOf(userId));
        params.put("bankCode",bankCode);

    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // The body is not inspected, so this step always reports success.
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appBank/updateBackCard";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }



}
