/*
 * Sends a payout request for one commission order, built from the bank code, order id and
 * commission source set on the object. The three setters must run before the request is sent,
 * because getInputParam reads the fields as they are then, and any unset field is put as null. The
 * reply body is never read, and analysisOutput reports success for any response.
 */
package telvifen.rrs.commission.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 收益提现
 */
public class GetCommMoneyAPI extends HttpPostAPI {

    private String bankCode;
    private String orderId;
    private String commSource;

    public GetCommMoneyAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("bankCode", bankCode);
        params.put("orderId", orderId);
        params.put("commSource", commSource);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appCommission/getCommMoney";
    }


    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCommSource(String commSource) {
        this.commSource = commSource;
    }
}
