/*
 * Requests the product categories for one user from appProduct/getProductType and turns each
 * element of the returned JSON array into a ProductType with an id, a name and an image.
 */
package telvifen.rrs.goodsmg.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductTypeAPI
        extends HttpPostAPI
{
    private List<ProductType>   list;
    private String              userId;

    public GetProductTypeAPI(Context context)
    {
        super(context);
        list    = new ArrayList<>();
        userId  = "";
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params)
    {
        params.put("userid", userId);
    }

    @Override
    protected boolean analysisOutput(String result)
            throws JSONException
    {
        JSONArray array = new JSONArray(result);
        // Cleared before parsing, so getList reflects only the latest response. A missing id or
        // className throws and leaves the list partly filled.
        list.clear();
        for (int i = 0; i < array.length(); i++)
        {
            ProductType pt      = new ProductType();
            JSONObject  object  = array.getJSONObject(i);
            pt.setId(object.getString("id"));
            pt.setName(object.getString("className"));
            // Any failure reading imgId, not only a JSONException, falls back to an empty image
            // string, so the category is still added.
            try
            {
                pt.setProductImg(object.getString("imgId"));
            }catch (Exception e)
            {
                pt.setProductImg("");
            }
            list.add(pt);
        }
        return true;
    }

    @Override
    protected String getMethodName()
    {
        return "appProduct/getProductType";
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public List<ProductType> getList()
    {
        return list;
    }
}
