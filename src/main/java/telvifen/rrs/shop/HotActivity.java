/*
 * Pages through hot products. For each page index the paging base class asks for, loadData sends a
 * new GetProductByTypeAPI request for type "3" with five items per page and reports the outcome
 * through onLoaded. getDataList reads the rows from that latest request, and getAdapter shows them
 * with a HotAdapter.
 */
package telvifen.rrs.shop;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.shop.adapter.HotAdapter;
import telvifen.rrs.shop.network.GetProductByTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingActivity;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class HotActivity extends ListPagingActivity {


    @ViewInject(id = R.id.title)
    TitleView mTitle;

    GetProductByTypeAPI getHotGoodsWSI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot);
        FinalActivity.initInjectedView(this);
    }

    @Override
    public void loadData(int pageIndex) {
        // The field is replaced on every call, so getDataList has to be read for the request it
        // belongs to; after a newer call it reads the newer request.
        getHotGoodsWSI = new GetProductByTypeAPI(this);
        getHotGoodsWSI.setType("3");
        getHotGoodsWSI.setPageIndex(pageIndex);
        getHotGoodsWSI.setPageCount(5);
        getHotGoodsWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
            }
        });
        getHotGoodsWSI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        return getHotGoodsWSI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new HotAdapter(this, list);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }


}
