/*
 * Loads the four advertisement slots for an experience store from
 * appAdvertisement/getShopAdvertisement. Each element of the reply carries a position that picks
 * the slot: 0 new product, 1 flash sale, 2 group buy, 3 hot. Each slot keeps a picture id and a
 * product name; slot 0 also keeps a start time and slot 1 an end time. The store id defaults to
 * the logged-in user's and can be replaced before the request.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.SharedUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShopAdvertisementAPI extends HttpPostAPI {

    private String startTime;

    private String newPic;
    private String newName;

    private String groupBuyPic;
    private String groupBuyName;

    private String hotPic;
    private String hotName;

    private String secKillName;
    private String secKillPic;
    private String secKillEndTime;

    private String experienceId;

    public void setExperienceId(String pExperienceId) {
        experienceId = pExperienceId;
    }

    public GetShopAdvertisementAPI(Context context) {
        super(context);
        // Read once at construction; setExperienceId replaces it.
        experienceId = SharedUtil.getInstance(context).getUserInfo().getExperienceStoreId();
    }

    @Override
    protected void getInputParam(HashMap<String, Object> pMap) {
        pMap.put("experienceStoreId", experienceId);
    }

    @Override
    protected boolean analysisOutput(String pJson) throws JSONException {

        JSONArray array = new JSONArray(pJson);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // The position arrives as a string and is parsed with Integer.valueOf, so non-numeric
            // text throws NumberFormatException rather than JSONException.
            int pos = Integer.valueOf(o.getString("position"));
            String picurl = o.getString("picId");
            String proName = o.getString("proName");
            // Positions outside 0 to 3 are ignored, and when a position appears twice the later
            // element overwrites the earlier one. A slot with no matching element keeps its
            // previous value, which is null on a fresh instance.
            switch (pos) {
                case 0:
                    newPic = picurl;
                    newName = proName;
                    // Only the position 0 entry has startTime read, and only position 1 has
                    // endTime, so those keys are not needed on the other entries.
                    startTime=o.getString("startTime");
                    break;
                case 1:
                    secKillPic = picurl;
                    secKillName = proName;
                    secKillEndTime=o.getString("endTime");
                    break;
                case 2:
                    groupBuyPic = picurl;
                    groupBuyName = proName;
                    break;
                case 3:
                    hotPic = picurl;
                    hotName = proName;
                    break;
            }
        }

        return true;
    }

    @Override
    protected String getMethodName() {
        return "appAdvertisement/getShopAdvertisement";
    }

    public String getNewPic() {
        return newPic;
    }

    public String getSecKillPic() {
        return secKillPic;
    }

    public String getGroupBuyPic() {
        return groupBuyPic;
    }

    public String getHotPic() {
        return hotPic;
    }

    public String getNewName() {
        return newName;
    }

    public String getSecKillName() {
        return secKillName;
    }

    public String getGroupBuyName() {
        return groupBuyName;
    }

    public String getHotName() {
        return hotName;
    }

    public String getSecKillEndTime() {
        return secKillEndTime;
    }

    public String getStartTime() {
        return startTime;
    }
}
