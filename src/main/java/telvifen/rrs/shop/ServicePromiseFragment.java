/*
 * Shows a rotating line of service promise text in a TextSwitcher and opens a web page when it is
 * tapped. A Timer thread advances the index every five seconds and posts a message, and the
 * Handler then sets the text on the thread that created it. The timer is started in onCreateView
 * and cancelled in onDestroyView, so each view gets exactly one timer.
 */
package telvifen.rrs.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import telvifen.rrs.R;
import telvifen.rrs.common.WebViewActivity;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Title : ServicePromiseFragment.java
 * @Package telvifen.rrs.shop
 * @Description : 服务承诺
 */
public class ServicePromiseFragment extends Fragment implements ViewSwitcher.ViewFactory {
    @ViewInject(id = R.id.fh_ts_topnews)
    TextSwitcher textSwitcher;
    private String text;
    /**
     * Index into texts; written by the Timer thread and read by the Handler.
     */
    private int position = 0;
    /**
     * Made anew in each onCreateView and cancelled in onDestroyView.
     */
    private Timer timer;
    String[] texts = {
            "1：我们很强",
            "2：我们很硬",
            "3：我们很屌",
            "4：我们很科学"
    };
    String url = "http://www.baidu.com";

    public static ServicePromiseFragment newInstance() {
        ServicePromiseFragment fragment = new ServicePromiseFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_service_promise, container, false);
        FinalActivity.initInjectedView(this, root);
        fillTexts();
        return root;
    }

    private void fillTexts() {
        // The factory must be set before setText, because the switcher builds its two TextViews
        // through makeView.
        textSwitcher.setFactory(this);

        text = "正在加载服务承诺...";
        textSwitcher.setText(text);

        timer = new Timer();
        // Runs on the Timer's own thread, first after 1 ms and then every 5000 ms, so the loading
        // text shows only briefly.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The index moves before the first display: starting from 0, the order shown is 1,
                // 2, 3, 0, 1 and so on.
                position = (position + 1) % texts.length;
                topHandler.sendEmptyMessage(1);
            }
        }, 1, 5000);

        textSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "服务承诺");
                intent.putExtra("share", false);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer thread so no more messages are posted for the destroyed view.
        timer.cancel();
    }

    /**
     * A Handler made without a Looper is tied to the creating thread's Looper, so the text update
     * runs there instead of on the Timer thread.
     */
    Handler topHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                text = texts[position];
                textSwitcher.setText(text);
            }
        }
    };

    @Override
    public View makeView() {
        TextView tv = new TextView(getActivity());
        // The dimension is read in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_18));
        tv.setTextColor(Color.parseColor("#030303"));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(lp);

        // Uses the current text, which is still null when setFactory first builds the views.
        tv.setText(text);

        return tv;
    }
}
