/*
 * Shows the seckill product list in pages through ListPagingActivity: loadData requests one page
 * of type "1" products, onLoaded tells the base class the outcome, and the base class then takes
 * the rows from getDataList and binds them with SeckillAdapter.
 */
package telvifen.rrs.shop;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.shop.adapter.SeckillAdapter;
import telvifen.rrs.shop.network.GetProductByTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingActivity;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Title : SeckillActivity.java
 * @Package telvifen.rrs.shop
 * @Description : 秒杀
 */
public class SeckillActivity extends ListPagingActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        FinalActivity.initInjectedView(this);
    }


    /**
     * Holds the latest page request; getDataList reads its reply, so it is only valid after
     * loadData.
     */
    GetProductByTypeAPI getSeckillWSI;

    @Override
    public void loadData(int pageIndex) {
        getSeckillWSI = new GetProductByTypeAPI(this);
        // Unlike SceneActivity, the page index is passed on, five items per page.
        getSeckillWSI.setType("1");
        getSeckillWSI.setPageIndex(pageIndex);
        getSeckillWSI.setPageCount(5);

        getSeckillWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // The base class is told the outcome and then reads the rows through getDataList.
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
            }
        });
        getSeckillWSI.doConnectInBackground();

    }

    @Override
    public List getDataList() {
        // Returns the rows of the most recently requested page only.
        return getSeckillWSI.getList();
    }


    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new SeckillAdapter(this, list);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Overrides the base class's item decoration with none.
        return null;
    }
}
