/*
 * Fetches the carousel scenes by posting to appAdvertisement/getScenes with no input parameters.
 * analysisOutput turns the reply, a JSON array, into ProductType objects holding id, name and
 * image URL, and getSceneShows returns them.
 */
package telvifen.rrs.shop.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取轮播场景列表的接口
 */
public class GetScenesAPI extends HttpPostAPI {

    /**
     * The same list object is kept for the life of the API, and each parse clears and refills it.
     * A caller holding the returned reference therefore sees the newest reply.
     */
    private List<ProductType> sceneShows = new ArrayList<>();//场景: id, 名称, 图片

    public GetScenesAPI(Context context) {
        super(context);
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        // Clearing comes after the array is parsed, so a reply that is not an array leaves the
        // previous scenes in place. An element missing id, name or imgUrl throws partway through
        // and leaves a partly filled list.
        sceneShows.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            ProductType scene = new ProductType();
            scene.setId(object.getString("id"));
            scene.setName(object.getString("name"));
            scene.setProductImg(object.getString("imgUrl"));
            sceneShows.add(scene);
        }
        return true;
    }

    @Override
    protected String getMethodName() {
        return "appAdvertisement/getScenes";
    }

    public List<ProductType> getSceneShows() {
        return sceneShows;
    }
}
