/*
 * Paged list activity for college entries of type "2", requested 100 per page and shown through
 * AnswerAdapter. The base class calls loadData with a page index and the listener reports through
 * onLoaded. A failed load also shows the error message as a toast.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.adapter.AnswerAdapter;
import telvifen.rrs.distribution.network.GetCollegeListWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.ListPagingActivity;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class OpenClassActivity extends ListPagingActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);
    GetCollegeListWSI getCollegeListWSI;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_class);
        // This fills the @ViewInject fields from the layout that was just set, so it has to follow
        // setContentView.
        FinalActivity.initInjectedView(this);
    }
    @Override
    public void loadData(int pageIndex) {

        // A new request is made for each page, and getDataList reads the list from the most recent
        // one.
        getCollegeListWSI = new GetCollegeListWSI(this);
        getCollegeListWSI.setType("2");
        getCollegeListWSI.setPageIndex(pageIndex);
        getCollegeListWSI.setPageCount(100);
        getCollegeListWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                onLoaded(true);
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                onLoaded(false);
                mDialogUtil.showShortToast(errMessage);
            }
        });
        getCollegeListWSI.doConnectInBackground();
    }

    @Override
    public List getDataList() {
        return getCollegeListWSI.getList();
    }

    @Override
    public RecyclerView.Adapter getAdapter(List list) {
        return new AnswerAdapter(this,list);
    }
}
