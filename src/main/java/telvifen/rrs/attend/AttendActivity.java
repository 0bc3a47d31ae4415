/*
 * Shows a monthly sign-in calendar for the stored user and lets them sign in for today. On
 * creation it builds the CalendarView, then asks GetSignDetailAPI for the signed dates of the
 * displayed month. It marks matching cells and enables the sign button only when the current month
 * is shown and today is not among those dates. Each month change in the calendar triggers a fresh
 * load through the same listener path. A successful SignAPI call marks today's cell and disables
 * the button.
 */
package telvifen.rrs.attend;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import telvifen.rrs.R;
import telvifen.rrs.attend.network.GetSignDetailAPI;
import telvifen.rrs.attend.network.SignAPI;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DateTimeUtil;
import hz.toollib.util.DialogUtil;
import hz.toollib.widget.BaseActivity;

import java.util.Calendar;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class AttendActivity extends BaseActivity {

    private static final String TAG = "AttendActivity";
    @ViewInject(id = R.id.aa_calendar)
    CalendarView mCalendar;
    @ViewInject(id = R.id.aa_btn_sign, click = "sign")
    Button btnSign;
    @ViewInject(id = R.id.aa_tv_text1)
    TextView tvText1;
    @ViewInject(id = R.id.aa_tv_text2)
    TextView tvText2;
    /**
     * Date string passed to the first month load in initCalendar; later loads take their date from
     * the month-change callback instead.
     */
    private String calenderString;
    UserInfo userInfo;
    /**
     * One instance, created in initCalendar and reused for every month load; its user id, date and
     * listener are set again before each request.
     */
    GetSignDetailAPI getSignDetailAPI;
    SignAPI signAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend);
        // Injection needs the content view already set, and every later step reads these injected
        // fields.
        FinalActivity.initInjectedView(this);
        // Read before initCalendar because the first month load sends userInfo.getId().
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        initView();
        initCalendar();
    }

    private void initView() {
        SpannableString spText1 = new SpannableString(tvText1.getText());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.rrsred));
        // indexOf gives -1 when the character is absent, and setSpan rejects a negative start, so
        // the layout texts must contain these characters.
        int oneIndex = tvText1.getText().toString().indexOf("1");
        spText1.setSpan(span, oneIndex, oneIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText1.setText(spText1);

        SpannableString spText2 = new SpannableString(tvText2.getText());
        // Example: if "+1" starts at index 5, the span covers indices 5 to 7, exclusive at both
        // ends, which is exactly the two characters.
        int plusOneIndex = tvText2.getText().toString().indexOf("+1");
        spText2.setSpan(span, plusOneIndex, plusOneIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int fiveIndex = tvText2.getText().toString().indexOf("5");
        spText2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rrsred)), fiveIndex, fiveIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText2.setText(spText2);
        // The button stays disabled until a month load has decided whether today is already
        // signed.
        btnSign.setEnabled(false);
    }

    private void initCalendar() {
        mCalendar.initCalendar();
        calenderString = mCalendar.getDateString(mCalendar.getDateString("yyyy-MM-dd"));

        // CalendarView rebuilds its items before calling this, so the load below marks cells of
        // the newly shown month.
        mCalendar.setOnMonthChangedListener(new CalendarView.OnMonthChangedListener() {

            @Override
            public void onMonthChanged(int year, String month, String day) {
                initMonthAttendList(year + "-" + month + "-" + day);
            }
        });
        // Must exist before the first initMonthAttendList call, which uses it.
        getSignDetailAPI = new GetSignDetailAPI(this);
        initMonthAttendList(calenderString);
    }

    public void sign(View view) {

        // The dialog cannot be cancelled by the user, so both callbacks below dismiss it.
        DialogUtil.getInstance(this).showProgressDialog("", "正在签到", false);
        signAPI = new SignAPI(this);
        signAPI.setUserId(userInfo.getId());
        signAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                DialogUtil.getInstance(AttendActivity.this).dismissProgressDialog();
                DialogUtil.getInstance(AttendActivity.this).showCommitDialog("", "签到成功");
                btnSign.setEnabled(false);
                btnSign.setText("已签到");
                // Today's cell is found by matching its yyyy-MM-dd string against each item's
                // format date; the loop stops at the first match, and if no item matches nothing
                // is marked.
                Calendar calendar = Calendar.getInstance();
                for (CalendarItem calendarItem : mCalendar.getItems()) {
                    if (calendarItem.getFormatDate().equals(DateTimeUtil
                            .dateToString(calendar.getTime(), "yyyy-MM-dd"))) {
                        calendarItem.setHasMark(true);
                        mCalendar.refreshCalendar();
                        break;
                    }
                }
            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                DialogUtil.getInstance(AttendActivity.this).dismissProgressDialog();
                DialogUtil.getInstance(AttendActivity.this).showCommitDialog("签到失败", errMessage);
            }
        });
        signAPI.doConnectInBackground();
    }

    /**
     * Fetches signed dates for the month containing pCalenderString, marks matching cells, then
     * decides the button state from the result.
     */
    private void initMonthAttendList(String pCalenderString) {
        DialogUtil.getInstance(this).showProgressDialog("", "正在载入", false);
        getSignDetailAPI.setUserId(userInfo.getId());
        getSignDetailAPI.setDate(pCalenderString);
        getSignDetailAPI.setListener(new WebAPIListener() {
            @Override
            public void onLoadSuccess(int successNum) {
                // Each item is compared with every returned date; marks are only ever set here,
                // which works because a month change rebuilds the list with new items.
                for (CalendarItem calendarItem : mCalendar.getItems()) {
                    for (String dateString : getSignDetailAPI.getSignDates()) {
                        if (calendarItem.getFormatDate().equals(dateString)) {
                            calendarItem.setHasMark(true);
                        }

                    }
                }
                mCalendar.refreshCalendar();
                Log.e(TAG, "onLoadSuccess: " + getSignDetailAPI.getSignDates()
                        + "today:" + mCalendar.getDateString("yyyy-MM-dd"));
                // Signing is possible only while the current month is shown and today's yyyy-MM-dd
                // string is not in the returned dates.
                if (!mCalendar.isCurrentMonth()) {
                    btnSign.setEnabled(false);
                    btnSign.setText("今日已签到");
                } else {
                    if (getSignDetailAPI.getSignDates().contains(mCalendar.getDateString("yyyy-MM-dd"))) {
                        btnSign.setEnabled(false);
                        btnSign.setText("今日已签到");
                    } else {
                        btnSign.setEnabled(true);
                        btnSign.setText("签到");
                    }
                }

                DialogUtil.getInstance(AttendActivity.this).dismissProgressDialog();

            }

            @Override
            public void onLoadFail(int errNum, String errMessage) {
                // On failure the marks and button keep their previous state, so after the first
                // load the button remains disabled.
                DialogUtil.getInstance(AttendActivity.this).dismissProgressDialog();
                DialogUtil.getInstance(AttendActivity.this).showShortToast(errMessage);

            }
        });
        getSignDetailAPI.doConnectInBackground();
    }


}
