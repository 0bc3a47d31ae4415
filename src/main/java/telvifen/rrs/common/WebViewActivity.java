/*
 * Shows one web page in a WebView under a title bar, and can offer to share that page through
 * ShareDialog. All inputs come from intent extras read in onCreate.
 */
package telvifen.rrs.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import telvifen.rrs.R;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.widget.BaseActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 网页: loads the "url" extra under the "title" extra. Unless "share" is false, the title's right
 * button shares the page with "shareTitle", "content" and "image".
 */
public class WebViewActivity extends BaseActivity {
    @ViewInject(id = R.id.title)
    TitleView mTitle;
    @ViewInject(id = R.id.awv_webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Fills the @ViewInject fields by id, so it must run after setContentView and before
        // mTitle or webView is used.
        FinalActivity.initInjectedView(this);
        final Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        mTitle.getTitleTextView().setText(intent.getStringExtra("title"));
        // Sharing is on by default; only an explicit false hides the share button.
        if (intent.getBooleanExtra("share", true)) {
            mTitle.getRightImageButton().setImageResource(R.mipmap.shop_btn_title_share);
            mTitle.getRightImageButton().setVisibility(View.VISIBLE);
            mTitle.getRightImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog dialog = new ShareDialog(WebViewActivity.this);
                    // The extras are read again on each press. The page url is the share link, so
                    // it needs a query string for ShareDialog's &shareType suffix.
                    dialog.initShare(intent.getStringExtra("shareTitle"), intent.getStringExtra("content"),
                            url, intent.getStringExtra("image"));
                    dialog.show();
                }
            });
        }
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        webView.loadUrl(url);
    }
}
