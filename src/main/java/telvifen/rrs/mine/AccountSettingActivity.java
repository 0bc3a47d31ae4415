/*
 * Lets the user pick one of their bank cards, either to make it the default account or, in cash
 * mode, to withdraw a commission to it. onCreate reads the mode from the launching intent and sets
 * up the list; onResume reloads the cards through GetAccountsWSI, which fills accounts and resets
 * selectPosition to the server's default card. MenuAdapter shows those cards plus a trailing add
 * row, moves selectPosition on taps and deletes cards after confirmation. onFinish submits the
 * card at selectPosition through GetCommMoneyAPI or UpdateAccountsWSI, depending on the mode.
 */
package telvifen.rrs.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.commission.AddBankAccountActivity;
import telvifen.rrs.commission.network.GetCommMoneyAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.AccountsBean;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.network.GetAccountsWSI;
import telvifen.rrs.common.views.FullyLinearLayoutManager;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.mine.network.DeleteAccountsWSI;
import telvifen.rrs.mine.network.UpdateAccountsWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;
import hz.toollib.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AccountSettingActivity extends BaseActivity {

    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.aas_ll_comm)
    LinearLayout llComm;
    @ViewInject(id = R.id.aas_tv_comm)
    TextView tvComm;
    @ViewInject(id = R.id.aas_ll_account)
    LinearLayout llAccount;
    @ViewInject(id = R.id.aas_tv_bankname)
    TextView tvBankName;
    @ViewInject(id = R.id.aas_ibtn_set)
    ImageButton ibtnAdd;
    @ViewInject(id = R.id.aas_menu_list)
    RecyclerView rvList;
    @ViewInject(id = R.id.aas_btn_complete)
    Button tvComplete;
    @ViewInject(id = R.id.aas_view_bgView)
    View bgView;

    private MenuAdapter menuAdapter;
    /**
     * Shared by the loader, the adapter and onFinish; it is refilled in place with clear and
     * addAll, so the adapter always reads this same list object.
     */
    private List<AccountsBean> accounts = new ArrayList<>();

    /**
     * Read once from the "cashMode" extra, default false; decides whether the commission row is
     * shown and which request onFinish sends.
     */
    private boolean cashMode;
    /**
     * Only read in cash mode; a missing extra gives 0.
     */
    private double commAmount;
    private String orderId;
    private String commSource;

    UserInfo userInfo;
    PopupWindow window;
    /**
     * Kept as a field because its own listener reads the loaded data back from it through getList
     * and getDefaultBank.
     */
    GetAccountsWSI getAccountsWSI;
    UpdateAccountsWSI updateAccountsWSI;
    DeleteAccountsWSI deleteAccountsWSI;

    /**
     * Index into accounts of the card onFinish submits; set from the default card on each load and
     * from row taps.
     */
    int selectPosition =0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        FinalActivity.initInjectedView(this);
        cashMode = getIntent().getBooleanExtra("cashMode", false);
        if (cashMode) {
            orderId = getIntent().getStringExtra("orderId");
            commSource = getIntent().getStringExtra("commSource");
            commAmount = getIntent().getDoubleExtra("commAmount", 0);
            // Shows two decimals, e.g. 12.5 becomes "12.50".
            tvComm.setText(String.format("%.2f", commAmount));
            llComm.setVisibility(View.VISIBLE);
        } else {
            llComm.setVisibility(View.GONE);
        }

        // Read once here; every request on this screen sends its id, so a stored user is assumed.
        userInfo = SharedUtil.getInstance(this).getUserInfo();


        // This button is only visible when the list is empty; otherwise the adapter's last row
        // opens the same add screen.
        ibtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, AddBankAccountActivity.class);
                startActivity(intent);
            }
        });

        menuAdapter = new MenuAdapter();
        rvList.setAdapter(menuAdapter);
        rvList.setLayoutManager(new FullyLinearLayoutManager(this));
        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means a card added in AddBankAccountActivity shows
        // up when the user comes back.
        getAccount();
    }

    private void getAccount(){
        // Each load builds a new request object, and the field now points at it.
        getAccountsWSI = new GetAccountsWSI(this);
        getAccountsWSI.setUserId(userInfo.getId());
        getAccountsWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // Replaces the old contents instead of appending, so a reload after a delete shows
                // only the remaining cards.
                accounts.clear();
                accounts.addAll(getAccountsWSI.getList());
                if (accounts.size() == 0) {//无默认银行卡
                    tvBankName.setText("请添加银行储蓄卡");
                    ibtnAdd.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    // With no cards there is nothing at selectPosition, so the complete button
                    // stops taking clicks and onFinish never indexes an empty list.
                    tvComplete.setClickable(false);
                } else {
                    // The header and the selected row are the server's default bank until the user
                    // taps a row.
                    tvBankName.setText(getAccountsWSI.getDefaultBank().getBankName());
                    selectPosition = accounts.indexOf(getAccountsWSI.getDefaultBank());
                    // With cards present, the adapter's add row takes over from the add button.
                    ibtnAdd.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    tvComplete.setClickable(true);
                }
                // Rebinds every row so the card rows, the add row and the selection mark follow
                // the new list.
                menuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(AccountSettingActivity.this).showShortToast(errMessage);
            }
        });
        getAccountsWSI.doConnectInBackground();
    }

    /**
     * Handles the complete button and sends the card at selectPosition, so at least one card must
     * be loaded. The progress dialog cannot be cancelled and is dismissed in both success and
     * failure callbacks.
     */
    public void onFinish(View view) {
        //完成按钮
        if (cashMode) {//提现模式
            DialogUtil.getInstance(this).showProgressDialog("", "正在提交提现申请", false);
            GetCommMoneyAPI getCommMoneyAPI = new GetCommMoneyAPI(this);
            // The chosen card's bankCode names the payout account; orderId and commSource are
            // passed on unchanged from the launching intent.
            getCommMoneyAPI.setBankCode(accounts.get(selectPosition).getBankCode());
            getCommMoneyAPI.setOrderId(orderId);
            getCommMoneyAPI.setCommSource(commSource);
            getCommMoneyAPI.setListener(new WebAPIListener() {
                @Override
                public void onLoadSuccess(int successNum) {
                    DialogUtil.getInstance(AccountSettingActivity.this).dismissProgressDialog();
                    DialogUtil.getInstance(AccountSettingActivity.this).showCommitDialogWithFinish("", "提现成功");
                }

                @Override
                public void onLoadFail(int errNum, String errMessage) {
                    DialogUtil.getInstance(AccountSettingActivity.this).dismissProgressDialog();
                    // Cash-mode failure uses showCommitDialog, whereas the default-account branch
                    // uses showCommitDialogWithFinish for failure too.
                    DialogUtil.getInstance(AccountSettingActivity.this).showCommitDialog("错误", errMessage);
                }
            });
            getCommMoneyAPI.doConnectInBackground();
        } else {//设置默认账户
            DialogUtil.getInstance(this).showProgressDialog("", "正在保存默认账号", false);
            updateAccountsWSI = new UpdateAccountsWSI(this);
            updateAccountsWSI.setUserId(userInfo.getId());
            // Saves the chosen card as the user's default account by its bankCode.
            updateAccountsWSI.setBankCode(accounts.get(selectPosition).getBankCode());
            updateAccountsWSI.setListener(new WebAPIListener() {
                @Override
                public void onLoadSuccess(int successNum) {
                    DialogUtil.getInstance(AccountSettingActivity.this).dismissProgressDialog();
                    DialogUtil.getInstance(AccountSettingActivity.this).showCommitDialogWithFinish("", "默认账号设置成功");
                }

                @Override
                public void onLoadFail(int errNum, String errMessage) {
                    DialogUtil.getInstance(AccountSettingActivity.this).dismissProgressDialog();
                    DialogUtil.getInstance(AccountSettingActivity.this).showCommitDialogWithFinish("错误", errMessage);
                }
            });
            updateAccountsWSI.doConnectInBackground();
        }

    }

    /**
     * Binds accounts followed by one extra add row; reads selectPosition from the activity to mark
     * the chosen card and writes it when a card row is tapped.
     */
    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

        @Override
        public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setaccount_item_adapter, parent, false);
            return new MenuAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuAdapter.ViewHolder holder, final int position) {

            // Example: with two cards getItemCount returns 3, so positions 0 and 1 are cards and
            // position 2 is the add row.
            if (position == accounts.size()) {
                holder.menuTvType.setText("添加新的储蓄卡");
                holder.menuImgSelect.setImageResource(R.mipmap.mine_icon_add_nor);
                holder.menuIbtnDelete.setVisibility(View.GONE);
                // a holder recycled from a card row drops that row's select listener, so the whole
                // row opens the add screen
                holder.llSelect.setOnClickListener(null);
                // setOnClickListener makes a view clickable even with a null listener, so
                // clickability is switched off explicitly afterwards.
                holder.llSelect.setClickable(false);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AccountSettingActivity.this, AddBankAccountActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                // Captured as final so the select and delete listeners act on this row's card.
                final AccountsBean ab = accounts.get(position);
                holder.menuTvType.setText(ab.getBankName());
                // Card rows restore the delete button that a recycled add-row holder had hidden.
                holder.menuImgSelect.setVisibility(View.VISIBLE);
                holder.menuIbtnDelete.setVisibility(View.VISIBLE);
                holder.llSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvBankName.setText(ab.getBankName());
                        menuAdapter.notifyDataSetChanged();
                        // notifyDataSetChanged only schedules the rebind, so assigning
                        // selectPosition after it still takes effect when the rows redraw with the
                        // new mark.
                        selectPosition = position;
                    }
                });

                // Only the row at selectPosition shows the selected icon; all other card rows show
                // the unselected one.
                if (selectPosition == position)
                    holder.menuImgSelect.setImageResource(R.mipmap.mine_btn_acount_select);
                else
                    holder.menuImgSelect.setImageResource(R.mipmap.mine_btn_acount_unselect);

                holder.menuIbtnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(AccountSettingActivity.this);
                        // The dialog cannot be dismissed with back or an outside tap, so the user
                        // has to choose confirm or cancel.
                        builder.setMessage("确定删除此银行账号？")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        DialogUtil.getInstance(AccountSettingActivity.this).showProgressDialog("", "正在删除账号", false);
                                        deleteAccountsWSI = new DeleteAccountsWSI(AccountSettingActivity.this);
                                        deleteAccountsWSI.setUserId(userInfo.getId());
                                        // The card to delete is identified by its bankCode.
                                        deleteAccountsWSI.setBankCode(ab.getBankCode());
                                        deleteAccountsWSI.setListener(new WebAPIListener() {
                                            @Override
                                            public void onLoadSuccess(int successNum) {
                                                // Reloads the remaining cards, so that the header and
                                                // the selection show the default card again.
                                                getAccount();
                                                DialogUtil.getInstance(AccountSettingActivity.this).dismissProgressDialog();
                                                DialogUtil.getInstance(AccountSettingActivity.this).showShortToast("删除成功");
                                            }

                                            @Override
                                            public void onLoadFail(int errNum, String errMessage) {
                                                DialogUtil.getInstance(AccountSettingActivity.this).dismissProgressDialog();
                                                DialogUtil.getInstance(AccountSettingActivity.this).showShortToast(errMessage);
                                            }
                                        });
                                        deleteAccountsWSI.doConnectInBackground();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The +1 is the add row; with no cards this still returns 1, though the list is hidden
            // in that case.
            return accounts.size() + 1;
        }

        /**
         * Looks up its four views once when created; onBindViewHolder only updates them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView menuImgSelect;
            TextView menuTvType;
            ImageButton menuIbtnDelete;
            LinearLayout llSelect;

            public ViewHolder(View itemView) {
                super(itemView);
                menuImgSelect = (ImageView) itemView.findViewById(R.id.menu_img_select);
                menuTvType = (TextView) itemView.findViewById(R.id.menu_tv_type);
                menuIbtnDelete = (ImageButton) itemView.findViewById(R.id.menu_ibtn_delete);
                llSelect = (LinearLayout) itemView.findViewById(R.id.menu_ll_select);

            }
        }
    }
}
