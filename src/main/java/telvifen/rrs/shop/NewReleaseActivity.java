/*
 * Lists newly released products page by page under a sale-start time. onCreate injects the views
 * and shows the time passed in the "time" extra. loadData reports each page request's outcome
 * through onLoaded, and getDataList and getAdapter hand the loaded items and their adapter to the
 * paging base class.
 */
package telvifen.rrs.shop;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.shop.adapter.NewReleaseAdapter;
import telvifen.rrs.shop.network.GetProductByTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingActivity;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class NewReleaseActivity extends ListPagingActivity {


    private String startTime;

    GetProductByTypeAPI getNewReleaseWSI;
    @ViewInject(id = R.id.anr_tv_time)
    TextView tvStartTime;
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_release);
        // Must follow setContentView, since the injected ids are looked up in the layout just set.
        FinalActivity.initInjectedView(this);
        startTime = getIntent().getStringExtra("time");
        // A missing "time" extra yields null, which the concatenation prints as the text "null"
        // before the suffix.
        tvStartTime.setText(startTime + "开售");
    }

    @Override
    public void loadData(int pageIndex) {
        // A new request object replaces the previous one for each page, so getDataList returns the
        // list held by the latest request.
        getNewReleaseWSI = new GetProductByTypeAPI(this);
        getNewReleaseWSI.setType("0");
        getNewReleaseWSI.setPageIndex(pageIndex);
        // Requests type "0" products, five per page, at the page index the base class passes in.
        getNewReleaseWSI.setPageCount(5);
        getNewReleaseWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);

            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
            }
        });
        getNewReleaseWSI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        return getNewReleaseWSI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new NewReleaseAdapter(this, list);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
