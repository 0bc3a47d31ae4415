/*
 * Fetches the headline list from "appAdvertisement/getHeadlines" with no request parameters,
 * parses the JSON array reply into Headline objects, and exposes them through getHeadlines.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.shop.bean.Headline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取头条新闻的接口
 */
public class GetHeadlinesAPI extends HttpPostAPI {

    /**
     * 请求前为空列表; 同一个实例每次解析都重新填充
     */
    private List<Headline> headlines = new ArrayList<>();

    public GetHeadlinesAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        // Because the list is cleared first, a JSONException partway through leaves only the
        // headlines before the bad element. Unlike GetAdsAPI, the list that callers hold is
        // changed in place.
        headlines.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Headline headline = new Headline();
            headline.setTitle(object.getString("title"));
            // Each element must carry both "title" and "link"; a missing key makes getString throw
            // and ends the parse.
            headline.setLink(object.getString("link"));
            headlines.add(headline);
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appAdvertisement/getHeadlines";
    }

    public List<Headline> getHeadlines() {
        return headlines;
    }
}
