/*
 * Activity that loads the stored user's product types and shows each type as a scrollable tab
 * paging an OnlineGoodsActivityFragment for that type id. onCreate binds the views and reads the
 * user before initData, which sends the request. The success callback builds the pages and the
 * adapter, and the failure callback closes the progress dialog and shows the error as a toast.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.ProductType;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.goodsmg.network.GetProductTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OnlineGoodsActivity extends BaseActivity {
    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.online_viewpager)
    ViewPager onlineViewpager;

    FragmentManager fm;
    FragmentTransaction ft;
    public Intent intent = new Intent();
    UserInfo userInfo;
    GetProductTypeAPI getProductTypeAPI;
    private List<ProductType> listType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_goods);
        ButterKnife.bind(this);
        // This has to run before initData, which passes userInfo.getId() to the request; in the
        // other order userInfo would still be null there.
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        initData();
    }
    private void initData() {
        // The pages sit directly in this activity, so the activity's support fragment manager
        // holds them.
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        getProductTypeAPI = new GetProductTypeAPI(this);
        getProductTypeAPI.setUserId(userInfo.getId());
        getProductTypeAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                DialogUtil.getInstance(OnlineGoodsActivity.this).dismissProgressDialog();
                List<OnlineGoodsActivityFragment> listFragments = new ArrayList<>();
                listType = getProductTypeAPI.getList();
                // Fragments are built in listType order, so page i and tab title i both belong to
                // type i. For example, two types give two tabs, and an empty list gives no tabs.
                for(int i =0;i<listType.size();i++){
                    OnlineGoodsActivityFragment onlineGoodsFragment = OnlineGoodsActivityFragment.newInstance(listType.get(i).getId());
                    listFragments.add(onlineGoodsFragment);
                }
                onlineViewpager.setAdapter(new TypePagerAdapter(fm,listType,listFragments));
                // The tabs are created from the adapter's titles, so this call has to come after
                // setAdapter.
                tab.setupWithViewPager(onlineViewpager);
                tab.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(OnlineGoodsActivity.this).dismissProgressDialog();
                DialogUtil.getInstance(OnlineGoodsActivity.this).showShortToast(errMessage);
            }
        });
        // The dialog and the request start only while the API's list is still empty. Both
        // callbacks close the dialog.
        if (getProductTypeAPI.getList().size() == 0) {
            DialogUtil.getInstance(this).showProgressDialog("", "正在加载", false);
            getProductTypeAPI.doConnectInBackground();
        }
    }
    /**
     * getCount and getPageTitle read typeList, while getItem reads listFragments. Both lists are
     * built together in onLoadSuccess with the same length, and getItem depends on that.
     */
    private class TypePagerAdapter extends FragmentStatePagerAdapter{

        private List<ProductType> typeList;
        private List<OnlineGoodsActivityFragment> listFragments;

        public TypePagerAdapter(FragmentManager fm, List<ProductType> typeList,List<OnlineGoodsActivityFragment> listFragments) {
            super(fm);
            this.typeList = typeList;
            this.listFragments = listFragments;
        }

        @Override
        public Fragment getItem(int position) {

            return  listFragments.get(position);
        }

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeList.get(position).getName();
        }
    }
}
