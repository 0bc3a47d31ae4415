/*
 * Sends an experience store id and a user id to appUser/join and keeps the raw reply as text.
 * getIsBind reports success as an empty reply body.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;

import java.util.HashMap;

import org.json.JSONException;

public class JoinWSI extends HttpPostAPI {

    public JoinWSI(Context context) {
        super(context);
        isBind = false;
        // Starting from an empty string makes getIsBind return true until a reply is parsed.
        bindString = "";
    }

    private String experienceStoreId;

    public String getExperienceStoreId() {
        return experienceStoreId;
    }

    public void setExperienceStoreId(String pExperienceStoreId) {
        experienceStoreId = pExperienceStoreId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String pUserId) {
        userId = pUserId;
    }

    private String userId;
    private boolean isBind;
    private String bindString;

    @Override
    protected void getInputParam(HashMap<String, Object> pMap) {
        pMap.put("experienceStoreId", experienceStoreId);
        pMap.put("userId", userId);
    }

    @Override
    protected boolean analysisOutput(String pJson) throws JSONException {
        // The body is stored unchanged; no JSON is parsed.
        bindString = pJson;
        return true;
    }

    public boolean getIsBind() {
        // True only when the last reply was the empty string; any text in the reply makes it
        // false.
        return bindString.equals("");
    }

    @Override
    protected String getMethodName() {
        return "appUser/join";
    }
}
