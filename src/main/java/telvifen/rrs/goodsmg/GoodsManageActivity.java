/*
 * Runs the goods-management screen. It loads the product categories, builds one GoodsListFragment
 * tab per category, and switches between on-shelf and off-shelf goods. An editing mode lets the
 * user select goods across tabs and apply a batch action. Every tab shares the activity's
 * selectedList, so selections from several tabs are sent together. The check-all box adds or
 * removes the current tab's goods, and a page-change listener resyncs the box, with mPageSelecting
 * stopping that resync from changing the selection. onEdit joins the selected ids into one request
 * and, on success, rebuilds the tabs and leaves editing mode.
 */
package telvifen.rrs.goodsmg;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.Goods;
import telvifen.rrs.common.beans.ProductType;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.goodsmg.network.EditProductAPI;
import telvifen.rrs.goodsmg.network.GetProductTypeAPI;
import telvifen.rrs.select.SelectActivity;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;
import hz.toollib.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 商品管理
 */
public class GoodsManageActivity extends BaseActivity {

    @ViewInject(id = R.id.title)
    TitleView mTitle;

    @ViewInject(id = R.id.agm_rl_edit)
    RelativeLayout rlEdit;
    @ViewInject(id = R.id.agm_cb_checkall)
    CheckBox cbCheckAll;
    @ViewInject(click = "onEdit", id = R.id.agm_ibtn_onoff)
    ImageButton ibtnOnOff;
    @ViewInject(click = "onEdit", id = R.id.agm_ibtn_del)
    ImageButton ibtnDel;
    @ViewInject(id = R.id.agm_btn_add)
    Button btnAdd;

    @ViewInject(id = R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(id = R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(id = R.id.agm_rb_on)
    RadioButton rbShowOn;

    /**
     * Reused for every reload; its category list decides how many tabs exist and in what order.
     */
    GetProductTypeAPI getProductTypeAPI;
    UserInfo userInfo;
    /**
     * Mirrors the title button's mode and is pushed to every fragment when that button is tapped.
     */
    private boolean mEditable;
    /** Set while a page switch moves the check-all box, which then leaves the selection alone. */
    private boolean mPageSelecting;
    /**
     * Stays null until the first category load succeeds, which is why the listeners check it;
     * index i is the fragment shown at ViewPager position i.
     */
    List<Fragment> mFragments;
    /**
     * The same instance is handed to every fragment, so clearing it here clears the selection for
     * all tabs.
     */
    List<Goods> selectedList = new ArrayList<>();//已经被选取的商品列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manage);
        // Must follow setContentView so the annotated views can be found; it also wires both image
        // buttons to onEdit.
        FinalActivity.initInjectedView(this);

        userInfo = SharedUtil.getInstance(this).getUserInfo();
        getProductTypeAPI = new GetProductTypeAPI(this);
        getProductTypeAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                DialogUtil.getInstance(GoodsManageActivity.this).dismissProgressDialog();
                // Tabs are built only after the categories arrive, so nothing is shown before the
                // first successful load.
                initViewPager();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(GoodsManageActivity.this).dismissProgressDialog();
                DialogUtil.getInstance(GoodsManageActivity.this).showCommitDialog("错误", errMessage);
            }
        });

        loadData();
        // Starts outside editing mode, with the edit controls hidden and the selection empty.
        setEditable(false);

        rbShowOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires both when this button gains and when it loses its check. Because fragments
                // take their status only when built, a status change needs a full reload.
                loadData();
                setEditable(false);
            }
        });

        mTitle.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text holds the mode: "编辑" means not yet editing, so a tap
                // enters editing; any other text leaves it.
                if (mTitle.getRightButton().getText().toString().equals("编辑"))
                    setEditable(true);
                else
                    setEditable(false);
                // Before any tab exists only the activity's state changes.
                if (mFragments == null)
                    return;
                for (Fragment fragment : mFragments) {
                    ((GoodsListFragment) fragment).setEditable(mEditable);
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsManageActivity.this, SelectActivity.class);
                startActivity(intent);
            }
        });

        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made before tabs exist and those made by onPageSelected, so
                // turning pages never rewrites the selection.
                if (mFragments == null || mPageSelecting)
                    return;
                GoodsListFragment f = (GoodsListFragment) mFragments.get(viewPager.getCurrentItem());
                if (f.getAdapter() != null) {
                    // Removing first keeps a check from adding duplicates, and an uncheck drops
                    // only this tab's goods. Example: selected {A, B} and the tab holds B, C.
                    // Checking gives {A, B, C}; unchecking gives {A}.
                    selectedList.removeAll(f.getAdapter().getGoodsList());
                    if (isChecked) {
                        selectedList.addAll(f.getAdapter().getGoodsList());
                    }
                    // Redraws the rows so their item boxes match the updated list.
                    f.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    private void loadData() {
        // The dialog cannot be cancelled; both listener branches dismiss it.
        DialogUtil.getInstance(this).showProgressDialog("", "正在加载...", false);
        getProductTypeAPI.doConnectInBackground();
    }

    private void initViewPager() {
        // With no categories the tab strip and pager are hidden.
        if (getProductTypeAPI.getList().size() == 0) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            List<String> titles = new ArrayList<>();
            mFragments = new ArrayList<>();
            mFragments.clear();
            for (ProductType type : getProductTypeAPI.getList()) {
                titles.add(type.getName());
                tabLayout.addTab(tabLayout.newTab().setText(type.getName()));
                // Each fragment is fixed to the status the radio shows at build time.
                GoodsListFragment fragment = GoodsListFragment.newInstance(rbShowOn.isChecked(), type.getId());
                fragment.setSelectedList(selectedList);
                mFragments.add(fragment);
            }
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, titles);
            viewPager.setAdapter(adapter);
            // Drops the page listener from any earlier build before a new one is added, so
            // rebuilds do not stack listeners.
            viewPager.clearOnPageChangeListeners();
            tabLayout.setupWithViewPager(viewPager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    GoodsListFragment f = (GoodsListFragment) mFragments.get(position);
                    // The box is checked only if this tab has goods and all of them are selected;
                    // an empty tab leaves it unchecked. The check-all listener skips this change,
                    // so the tab's own partial choices are kept.
                    mPageSelecting = true;
                    // Example: the tab holds B, C. If the selection is {A, B, C} the box is
                    // checked; if it is {A, B} the box is unchecked.
                    if (f.getAdapter() != null && f.getAdapter().getGoodsList().size() != 0 && selectedList.containsAll(f.getAdapter().getGoodsList()))
                        cbCheckAll.setChecked(true);
                    else
                        cbCheckAll.setChecked(false);
                    // Reset right away so the user's own taps on the box take effect again.
                    mPageSelecting = false;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 管理界面
     */
    private void setEditable(boolean editable) {
        this.mEditable = editable;
        mTitle.getRightButton().setText((editable ? "完成" : "编辑"));
        // Any mode change drops the selection, so a batch action only sees goods picked in the
        // current edit session.
        selectedList.clear();
        // The list is already empty, so if this triggers the check-all listener, it only removes
        // goods from an empty list.
        cbCheckAll.setChecked(false);
        if (mEditable) {
            // The batch on/off button shows the opposite of the status being viewed.
            if (rbShowOn.isChecked())//上架，显示下架图标
                ibtnOnOff.setImageResource(R.mipmap.shopmg_btn_bottom_off);
            else//下架，显示上架图标
                ibtnOnOff.setImageResource(R.mipmap.shopmg_btn_bottom_on);
            btnAdd.setVisibility(View.GONE);
            cbCheckAll.setVisibility(View.VISIBLE);
            ibtnOnOff.setVisibility(View.VISIBLE);
            ibtnDel.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            cbCheckAll.setVisibility(View.GONE);
            ibtnOnOff.setVisibility(View.GONE);
            ibtnDel.setVisibility(View.GONE);

        }
    }

    /**
     * 批量编辑
     */
    public void onEdit(View v) {
        // With nothing selected, no request is made and the user is prompted to pick goods.
        if (selectedList.size() == 0) {
            DialogUtil.getInstance(this).showCommitDialog("", "请选择商品");
        } else {
            final EditProductAPI editProductAPI = new EditProductAPI(this);
            String pid = "";
            for (Goods goods : selectedList) {
                pid += "," + goods.getId();
            }
            // Example: ids 12 and 15 build ",12,15", and substring(1) gives "12,15". The list is
            // non-empty here, so the leading comma always exists.
            editProductAPI.setPid(pid.substring(1));
            editProductAPI.setUserid(userInfo.getId());
            switch (v.getId()) {
                case R.id.agm_ibtn_del:
                    DialogUtil.getInstance(GoodsManageActivity.this).showProgressDialog("", "正在删除，请稍候", false);
                    editProductAPI.setStatus("0");
                    break;
                case R.id.agm_ibtn_onoff:
                    DialogUtil.getInstance(GoodsManageActivity.this).showProgressDialog("", "正在操作，请稍候", false);
                    // In the on-shelf view goods are taken off ("2"); in the off-shelf view they
                    // are put on ("1").
                    if (rbShowOn.isChecked())
                        editProductAPI.setStatus("2");
                    else
                        editProductAPI.setStatus("1");
                    break;
            }
            editProductAPI.setListener(new WebAPIListener() {
                @Override
                public void onLoadSuccess(int successNum) {
                    DialogUtil.getInstance(GoodsManageActivity.this).dismissProgressDialog();
                    // Rebuilds the tabs from the category list already loaded, without a new
                    // fetch, so new fragments load the changed goods.
                    initViewPager();
                    setEditable(false);

                    String temp = "";
                    // Reads the sent status back to name the action in the toast: "0" delete, "1"
                    // on-shelf, "2" off-shelf.
                    if (editProductAPI.getStatus().equals("0"))
                        temp = "删除";
                    else if (editProductAPI.getStatus().equals("1"))
                        temp = "上架";
                    else if (editProductAPI.getStatus().equals("2"))
                        temp = "下架";

                    cbCheckAll.setChecked(false);
                    DialogUtil.getInstance(GoodsManageActivity.this).showShortToast("批量" + temp + "操作成功");
                }

                @Override
                public void onLoadFail(int errNum, String errMessage) {
                    // On failure the edit mode and selection stay, so the user can retry.
                    DialogUtil.getInstance(GoodsManageActivity.this).dismissProgressDialog();
                    DialogUtil.getInstance(GoodsManageActivity.this).showShortToast("错误：" + errMessage);
                }
            });
            editProductAPI.doConnectInBackground();
        }
    }
}
