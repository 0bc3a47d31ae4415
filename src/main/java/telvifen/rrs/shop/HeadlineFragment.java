/*
 * Rotates headline titles in a TextSwitcher, and a tap opens the link of the title being shown in
 * WebViewActivity. The headline request is built in onCreate and run in onStart only while its
 * list is empty; its success starts fillTopNews. fillTopNews schedules a Timer that advances
 * topPosition every five seconds on the timer's thread and posts message 1 to topHandler.
 * topHandler then sets the title at that position on the switcher. onStop cancels the request and
 * the timer.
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
import telvifen.rrs.shop.network.GetHeadlinesAPI;

import hz.toollib.interfaces.WebAPIListener;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 轮播显示头条标题
 */
public class HeadlineFragment extends Fragment implements ViewSwitcher.ViewFactory {

	@ViewInject(id = R.id.fh_tv_toptag)
	TextView tvTopTag;
	@ViewInject(id = R.id.fh_ts_topnews)
	TextSwitcher tsTopNews;

	GetHeadlinesAPI getHeadlinesAPI;

	public HeadlineFragment() {
	}

	public static HeadlineFragment newInstance() {
		HeadlineFragment fragment = new HeadlineFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getHeadlinesAPI = new GetHeadlinesAPI(getActivity());
		// A failed fetch is ignored, so the switcher stays blank until onStart runs again and
		// retries.
		getHeadlinesAPI.setListener(new WebAPIListener() {
			@Override
			public void onLoadSuccess(int successNum) {
				fillTopNews();
			}

			@Override
			public void onLoadFail(int errNum, String errMessage) {

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_headline, container, false);
		FinalActivity.initInjectedView(this, view);
		// Each new view's switcher gets the factory; makeView shows topText, null before the first
		// fetch.
		tsTopNews.setFactory(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// When headlines are already loaded, only the rotation and click handler are set up again,
		// with no new request.
		if (getHeadlinesAPI.getHeadlines().size() == 0) {
			getHeadlinesAPI.doConnectInBackground();
		} else {
			fillTopNews();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// onStart fetches again or restarts the rotation.
		getHeadlinesAPI.setCanceled(true);
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Index of the headline last chosen; the timer thread writes it, and the handler and click
	 * listener read it.
	 */
	private int topPosition = 0;
	private Timer timer;

	private void fillTopNews() {
		// This guard also keeps the modulo below from dividing by zero.
		if (getHeadlinesAPI.getHeadlines().size() == 0)
			return;
		final int delay = 5000; // 5s
		// Kept in the field so that onStop can cancel it.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// With 3 headlines and topPosition starting at 0, the first tick after 1 ms moves
				// to 1, then 2, 0, 1 and so on.
				topPosition = (topPosition + 1) % getHeadlinesAPI.getHeadlines().size();
				// The TimerTask runs off the main thread, so the view update is handed to
				// topHandler instead of being done here.
				topHandler.sendEmptyMessage(1);
			}
		}, 1, delay);
		tsTopNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("share", false);
				// topPosition is read at tap time, so the title and link belong to the headline
				// the handler set most recently.
				intent.putExtra("title", getHeadlinesAPI.getHeadlines().get(topPosition).getTitle());
				intent.putExtra("url", getHeadlinesAPI.getHeadlines().get(topPosition).getLink());
				startActivity(intent);
			}
		});
	}

	/**
	 * Created with no Looper argument, so it is bound to the looper of the thread that constructs
	 * the fragment, and it handles only what == 1.
	 */
	Handler topHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				topText = getHeadlinesAPI.getHeadlines().get(topPosition).getTitle();
				tsTopNews.setText(topText);
			}
			super.handleMessage(msg);
		}
	};
	private String topText;

	@Override
	public View makeView() {
		TextView tv = new TextView(getActivity());
		// The size is read in pixels and applied with COMPLEX_UNIT_PX, so the dimension is not
		// scaled a second time.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_18));
		tv.setTextColor(Color.parseColor("#030303"));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		tv.setLayoutParams(lp);
		tv.setText(topText);
		return tv;
	}
}
