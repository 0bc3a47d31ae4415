/*
 * Shows the current user's binding between two parties, with an image and a name for each, and
 * lets the user cancel that binding. onCreate injects the views, shows a progress dialog and
 * starts GetBindWSI in the background. That request's success callback fills both images and both
 * names, then closes the dialog. The remove button asks for confirmation, then runs RemoveBindWSI.
 * On success it calls showCommitDialogWithFinish and passes SharedUtil a user record with user
 * type "0" and an empty experience store id. Both requests use the user id read from SharedUtil's
 * stored user info.
 */
package telvifen.rrs.distribution;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.network.GetBindWSI;
import telvifen.rrs.distribution.network.RemoveBindWSI;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.StringUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class RemoveBindActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Fields marked with ViewInject stay null until FinalActivity.initInjectedView runs in
     * onCreate. The click attribute on the button routes its taps to onClick.
     */
    @ViewInject(id=R.id.title)
    TitleView mTitle;
    @ViewInject(id=R.id.arb_iv_head)
    ImageView ivEsImg;
    @ViewInject(id=R.id.arb_iv_head1)
    ImageView ivShopImg;
    @ViewInject(id=R.id.arb_tv_esName)
    TextView tvEsName;
    @ViewInject(id=R.id.arb_tv_msName)
    TextView tvShopName;
    @ViewInject(id=R.id.arb_btn_removebind,click="onClick")
    Button btnRemoveBind;
    private SharedUtil msharedUtil;
    /**
     * Obtained in the field initializer, before onCreate runs. This one instance shows and
     * dismisses the loading dialog for the bind lookup.
     */
    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);
    private UserInfo userInfo;
    /**
     * Kept as fields so the listener callbacks can read the loaded values back from the same
     * request object after it completes.
     */
    GetBindWSI getBindWSI;
    RemoveBindWSI removeBindWSI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_bind);
        // Must follow setContentView, because injection looks up the annotated ids in the layout
        // just set. Called earlier, it would leave every injected view null.
        FinalActivity.initInjectedView(this);
        msharedUtil=SharedUtil.getInstance(this);
        // The dialog stays up until onLoadSuccess or onLoadFail dismisses it.
        mDialogUtil.showProgressDialog("","获取绑定信息",true);
        getBindWSI=new GetBindWSI(this);
        getBindWSI.setUserId(msharedUtil.getUserInfo().getId());
        // The listener is attached before doConnectInBackground so that the completion of the
        // request reaches these callbacks.
        getBindWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                FinalBitmap fb = FinalBitmap.create(RemoveBindActivity.this);
                // A returned address that ends in "=null" counts as missing, the same as an empty
                // one. For example, "img?path=null" shows the default icon instead of being
                // loaded.
                String url=getBindWSI.getEsImg();
                // fall back to the default icon when no image address was returned
                if (StringUtil.isEmpty(url)||url.endsWith("=null"))
                {
                    ivEsImg.setImageResource(R.mipmap.distribution_icon_dayingjia_nor);
                }
                else
                {
                    fb.display(ivEsImg,getBindWSI.getEsImg());
                }

                // The second image is displayed as returned, with no fallback check.
                fb.display(ivShopImg,getBindWSI.getMsImg());
                Log.i("http",getBindWSI.getEsName());
                tvEsName.setText(getBindWSI.getEsName());
                tvShopName.setText(getBindWSI.getMsName());
                // Dismissed last, after every view has been filled.
                mDialogUtil.dismissProgressDialog();
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                // On failure the views keep their layout defaults, and the server's message
                // appears as a toast.
                mDialogUtil.dismissProgressDialog();
                mDialogUtil.showShortToast(errMessage);
            }
        });
        getBindWSI.doConnectInBackground();
    }

    @Override
    public void onClick(View v) {
        // Only the remove button's id is handled. Any other id does nothing.
        switch (v.getId())
        {
            case R.id.arb_btn_removebind:
                // The unbind request is sent only from the positive button. Cancelling leaves both
                // the binding and the stored user unchanged.
                new AlertDialog.Builder(this)
                        .setMessage("解除绑定后将无法获得佣金，确定解除绑定？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogUtil.getInstance(RemoveBindActivity.this).showProgressDialog("","正在解绑",false);
                                // A new request object is built for each confirmation and replaces
                                // any earlier one in the field.
                                removeBindWSI=new RemoveBindWSI(RemoveBindActivity.this);
                                removeBindWSI.setUserId(msharedUtil.getUserInfo().getId());
                                removeBindWSI.setListener(new WebAPIListener() {
                                    @Override
                                    public void onLoadSuccess(int successNum) {
                                        DialogUtil.getInstance(RemoveBindActivity.this).
                                                dismissProgressDialog();
                                        DialogUtil.getInstance(RemoveBindActivity.this).showCommitDialogWithFinish("","解绑成功");
                                        // A fresh UserInfo with only two values set, user type "0"
                                        // and an empty experience store id, is handed to
                                        // setRemoveBindInfo. This happens after the success dialog
                                        // has been opened.
                                        UserInfo info=new UserInfo();
                                        info.setUserType("0");
                                        info.setExperienceStoreId("");
                                        SharedUtil.getInstance(RemoveBindActivity.this).
                                                setRemoveBindInfo(info);

                                    }

                                    @Override
                                    public void onLoadFail(int errNum, String errMessage) {
                                        DialogUtil.getInstance(RemoveBindActivity.this).
                                                dismissProgressDialog();
                                        // On failure the activity stays open, and the server's
                                        // message is shown in a dialog.
                                        DialogUtil.getInstance(RemoveBindActivity.this).showCommitDialog("错误",errMessage);

                                    }
                                });
                                removeBindWSI.doConnectInBackground();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
        }
    }
}
