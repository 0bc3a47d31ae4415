/*
 * Shows a paged list of college entries of type "1", with a title back button that finishes the
 * screen. loadData, getDataList and getAdapter override ListPagingActivity: loadData fetches one
 * page and reports the outcome through onLoaded, getDataList supplies the fetched items, and
 * getAdapter wraps a list in an AnswerAdapter.
 */
package telvifen.rrs.distribution;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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

public class AnswerActivity extends ListPagingActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;

    GetCollegeListWSI getCollegeListWSI;

    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer);

        FinalActivity.initInjectedView(this);
        mTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData(int pageIndex) {
        // A new request object is made for each page, and getDataList reads from whichever one
        // this field holds, so it returns the latest request's list. Each page asks for 100 items.
        getCollegeListWSI = new GetCollegeListWSI(this);
        getCollegeListWSI.setType("1");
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
        return new AnswerAdapter(this, list);
    }
}
