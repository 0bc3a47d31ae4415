/*
 * Shows the current user's points. onCreate styles the NumberSeekBar and the underlined rules
 * link, then shows a progress dialog and runs GetMyScoreWSI for the user id. On success, the score
 * string fills the text view and drives the seek bar. On failure, the error message is shown as a
 * toast. Both callbacks close the dialog.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.network.GetMyScoreWSI;
import telvifen.rrs.distribution.view.NumberSeekBar;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Class: MyScoreActivity
 * 我的积分界面
 */
public class MyScoreActivity extends BaseActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.seekbar)
    NumberSeekBar mSeekbar;
    @ViewInject(id = R.id.ams_tv_scorenum)
    TextView tvScoreNum;
    @ViewInject(id = R.id.ams_tv_fen)
    TextView tvFen;
    @ViewInject(id = R.id.ams_tv_scorerules)
    TextView tvScoreRules;

    /**
     * Shared by the loading dialog in onCreate and by both request callbacks.
     */
    private DialogUtil mDialogUtil = DialogUtil.getInstance(this);

    GetMyScoreWSI getMyScoreWSI;

    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        FinalActivity.initInjectedView(this);


        userInfo = SharedUtil.getInstance(this).getUserInfo();

        mTitle.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyScoreActivity.this.finish();
            }
        });


        mSeekbar.setTextSize(18);
        mSeekbar.setTextColor(Color.parseColor("#cc003a"));
        mSeekbar.setMyPadding(10,0,10,60);



        tvScoreRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyScoreActivity.this,ScoreRulesActivity.class);
                MyScoreActivity.this.startActivity(intent);
            }
        });
        // Paint.setFlags replaces all the paint's flags with the underline flag alone, rather than
        // adding to them.
        tvScoreRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvScoreRules.setTextColor(Color.parseColor("#0C7AAB"));

        mDialogUtil.showProgressDialog("", "正在加载", false);
        getMyScoreWSI = new GetMyScoreWSI(this);
        getMyScoreWSI.setUserId(userInfo.getId());
        getMyScoreWSI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                mDialogUtil.dismissProgressDialog();
                // getScore returns a string that is shown as-is and also parsed with
                // Integer.valueOf, so a non-numeric score throws NumberFormatException here.
                tvScoreNum.setText(getMyScoreWSI.getScore());
                if(Integer.valueOf(getMyScoreWSI.getScore())>35000){
                    mSeekbar.setProgress(35000);
                }
                // Progress is the score divided by 100 with integer division, so 12345 points
                // gives progress 123.
                mSeekbar.setProgress(Integer.valueOf(getMyScoreWSI.getScore()) /100);
                // The bar's label is the raw score followed by the 分 suffix, for example "12345分".
                mSeekbar.setmText(getMyScoreWSI.getScore() + "分");
            }

            @Override
            public void onLoadFail(int i, String err) {
                mDialogUtil.dismissProgressDialog();
                mDialogUtil.showShortToast(err);
            }
        });
        getMyScoreWSI.doConnectInBackground();

    }
}
