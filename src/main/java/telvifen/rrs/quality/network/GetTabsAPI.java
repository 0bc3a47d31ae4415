/*
 * Fetches the water quality questionnaire and turns it into a two-level tree of QualityTabBean.
 * The request has no parameters. analysisOutput reads a JSON array of questions, each with a
 * nested "tabs" array of options, and fills the list that getTabs returns.
 */
package telvifen.rrs.quality.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.quality.model.QualityTabBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取水质问卷(问题及选项)的接口
 */
public class GetTabsAPI extends HttpPostAPI {

    /**
     * The same list object lives as long as the instance, so callers holding it see it cleared and
     * refilled on each parse.
     */
    private List<QualityTabBean> tabs = new ArrayList<>();//问题列表

    public GetTabsAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
    }

    /**
     * 每个问题: id, tabname, type, tabs(选项: id, tabname)
     */
    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        // Cleared before parsing, so if a later element throws JSONException the list holds only
        // the questions read so far.
        tabs.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            QualityTabBean tab = new QualityTabBean();
            tab.setId(object.getString("id"));
            tab.setTabname(object.getString("tabname"));
            tab.setType(object.getString("type"));
            // For example, a question with two options yields one bean whose getTabs holds two
            // beans that carry only id and tabname. A question without a "tabs" key makes
            // getJSONArray throw.
            JSONArray options = object.getJSONArray("tabs");
            for (int j = 0; j < options.length(); j++) {
                JSONObject o = options.getJSONObject(j);
                QualityTabBean option = new QualityTabBean();
                option.setId(o.getString("id"));
                option.setTabname(o.getString("tabname"));
                tab.getTabs().add(option);
            }
            tabs.add(tab);
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appProductTab/getTabs";
    }

    public List<QualityTabBean> getTabs() {
        return tabs;
    }
}
