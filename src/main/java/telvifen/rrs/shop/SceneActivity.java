/*
 * Shows a list of scenes through ListPagingActivity: loadData sends the request, onLoaded reports
 * success or failure to the base class, and the base class then reads the rows through getDataList
 * and shows them with the adapter from getAdapter.
 */
package telvifen.rrs.shop;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.goodsmg.network.GetProductTypeAPI;
import telvifen.rrs.shop.adapter.SceneAdapter;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.widget.ListPagingActivity;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SceneActivity extends ListPagingActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @ViewInject(id = R.id.fragmentContainer)
    FrameLayout mframeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);
        FinalActivity.initInjectedView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns off refresh on the base class's list fragment each time the activity starts.
        getFragment().setRefreshEnable(false, false);
    }

    @Override
    public void loadData(int pageIndex) {
        //获取场景列表 并嵌入展示列表中
        getProductTypeAPI = new GetProductTypeAPI(this);
        // pageIndex is not passed to the request, so every call fetches the same list; the reply
        // stays on this instance for getDataList.
        getProductTypeAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
            }
        });
        getProductTypeAPI.doConnectInBackground();
    }

    GetProductTypeAPI getProductTypeAPI;

    @Override
    public List getDataList() {
        // Only valid after loadData has created the request and it has succeeded.
        return getProductTypeAPI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new SceneAdapter(this, list);
    }

}
