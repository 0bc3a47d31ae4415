/*
 * Sends the appProduct/getProductByC request built from filter and paging fields, then parses the
 * JSON array it returns into Goods objects. The setters have to run before the request is made,
 * because getInputParam copies their current values into the parameters. analysisOutput refills
 * goodsList, and getGoodsList exposes that list.
 */
package telvifen.rrs.goodsmg.network;

import android.content.Context;

import telvifen.rrs.common.HttpPostAPI;
import telvifen.rrs.common.beans.Goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductByCAPI
        extends HttpPostAPI
{
    private String          userid;
    private String          status;
    private String          proname;
    private String          protype;
    private List<Goods>     goodsList;
    private int             rows;
    private int             page;

    /**
     * The defaults ask for page 1 with 10 rows, empty user, name and type filters, and status "3".
     */
    public GetProductByCAPI(Context context)
    {
        super(context);
        goodsList   = new ArrayList<>();
        userid      = "";
        status      = "3";
        proname     = "";
        protype     = "";

        rows        = 10;
        page        = 1;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params)
    {
        params.put("userid", userid);
        params.put("status", status);
        params.put("proname", proname);
        params.put("protype", protype);

        params.put("rows", rows);
        params.put("page", page);
    }

    @Override
    protected boolean analysisOutput(String result)
            throws JSONException
    {
        JSONArray array = new JSONArray(result);
        // The same list instance is cleared and refilled on each response, so anyone holding
        // getGoodsList sees the new page replace the old one. If a required key is missing, the
        // JSONException escapes mid-loop and the list keeps only the items parsed so far.
        goodsList.clear();
        for (int i = 0; i < array.length(); i++)
        {
            Goods       goods   = new Goods();
            JSONObject  object  = array.getJSONObject(i);
            goods.setId(object.getString("proId"));
            goods.setName(object.getString("proModel"));
            // proInfo and iftop are optional. A missing key is ignored and that field is left
            // unset on the Goods.
            try
            {
                goods.setGoodsInst(object.getString("proInfo"));
            }catch (JSONException e){}
            goods.setGoodUrl(object.getString("prourl"));
            goods.setImage(object.getString("imgUrl"));
            goods.setPrice(object.getDouble("salesPrice"));
            goods.setCommission(object.getDouble("commMoney"));
            // Only the exact string "1" counts as true; "0" or any other value gives false.
            goods.setIsMonBack(object.getString("ismonBack").equals("1"));
            goods.setDistributionCount(object.getInt("salesNums"));
            try
            {
                goods.setTop(object.getString("iftop").equals("1"));
            }catch (JSONException e){}
            goodsList.add(goods);
        }
        return true;
    }

    @Override
    protected String getMethodName()
    {
        return "appProduct/getProductByC";
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setProname(String proname)
    {
        this.proname = proname;
    }

    public List<Goods> getGoodsList()
    {
        return goodsList;
    }

    public void setProtype(String protype)
    {
        this.protype = protype;
    }

    public void setRows(int rows)
    {
        this.rows = rows;
    }

    public void setPage(int page)
    {
        this.page = page;
    }
}
