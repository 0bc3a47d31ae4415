/*
 * Fragment that fetches the stored user's product types and turns each type into a scrollable tab.
 * Each tab pages an OnlineGoodsActivityFragment for that type id. onCreateView binds the views and
 * then calls initData, whose listener builds the pages and the adapter only when the request
 * succeeds. On failure the progress dialog closes and the error appears as a toast. onDestroyView
 * marks the request canceled, closes the dialog and unbinds the views.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.ProductType;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.goodsmg.network.GetProductTypeAPI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class NoteGoodsFragment extends Fragment {


    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    FragmentManager fm;
    FragmentTransaction ft;
    public Intent intent = new Intent();
    private UserInfo userInfo;
    GetProductTypeAPI getProductTypeAPI;
    private List<ProductType> listType;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_goods, container,false);
        ButterKnife.bind(this,view);
        initData();
        return view;
    }
    private void initData() {
        // The tab pages are fragments nested inside this fragment, so they belong to its child
        // fragment manager.
        fm = getChildFragmentManager();
        ft = fm.beginTransaction();
        userInfo = SharedUtil.getInstance(getActivity()).getUserInfo();

        getProductTypeAPI = new GetProductTypeAPI(getActivity());
        getProductTypeAPI.setUserId(userInfo.getId());
        getProductTypeAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                // Page fragments are built in the same order as listType, so page i and tab title
                // i both belong to type i. For example, three types give three tabs, and zero
                // types give an empty pager.
                List<OnlineGoodsActivityFragment> listFragments = new ArrayList<>();
                listType = getProductTypeAPI.getList();
                for(int i =0;i<listType.size();i++){
                    OnlineGoodsActivityFragment onlineGoodsFragment = OnlineGoodsActivityFragment.newInstance(listType.get(i).getId());
                    listFragments.add(onlineGoodsFragment);
                }
                viewpager.setAdapter(new TypePagerAdapter(fm,listType,listFragments));
                // The tabs are built from the adapter's page titles, so this call has to come
                // after setAdapter.
                tabLayout.setupWithViewPager(viewpager);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(getActivity()).dismissProgressDialog();
                DialogUtil.getInstance(getActivity()).showShortToast(errMessage);
            }
        });
        // The request starts only while the API object's list is still empty. If the list already
        // has entries, neither the dialog nor the connection is started here.
        if (getProductTypeAPI.getList().size() == 0) {
            // This dialog is closed by both listener callbacks and by onDestroyView.
            DialogUtil.getInstance(getActivity()).showProgressDialog("", "正在加载", false);
            getProductTypeAPI.doConnectInBackground();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A type request still running reports nothing to the unbound views; its dialog goes.
        getProductTypeAPI.setCanceled(true);
        DialogUtil.getInstance(getActivity()).dismissProgressDialog();
        ButterKnife.unbind(this);
    }

    /**
     * Pager adapter over two parallel lists: typeList gives the page count and titles, and
     * listFragments gives the pages. getItem depends on both lists having the same length, which
     * holds because onLoadSuccess builds them together.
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
