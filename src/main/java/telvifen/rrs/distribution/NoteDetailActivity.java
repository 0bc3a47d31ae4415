/*
 * Shows one note as a web page. The note id comes from the launching intent, and the stored user's
 * id, experience store id and user type are added to build the query of a page loaded into a
 * WebView that has JavaScript and DOM storage turned on. Nothing is loaded when the id is missing
 * or empty, so the web view stays blank.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.widget.BaseActivity;

public class NoteDetailActivity extends BaseActivity {
    private static final String TAG = "NoteDetailActivity";

    @Bind(R.id.view4)
    TitleView titleView;
    @Bind(R.id.webView)
    WebView webView;

    private String noteId;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        ButterKnife.bind(this);
        intent=getIntent();
        // noteId is null when the intent carries no "noteId" extra, and TextUtils.isEmpty treats
        // that the same as an empty string.
        noteId=intent.getStringExtra("noteId");
        Log.e("noteId",String.valueOf(noteId));
        if(!TextUtils.isEmpty(noteId)){
            // Because a WebViewClient is set and its override returns the default result, followed
            // links open inside this WebView and are not handed to another app.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            WebSettings ws = webView.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setDomStorageEnabled(true);
            Log.e(TAG, "onCreate: http://203.0.113.14/app//note/note?id="+Uri.encode(noteId)+"&&userid="+SharedUtil.getInstance(NoteDetailActivity.this).getUserInfo().getId()+"&experienceStoreId="+SharedUtil.getInstance(NoteDetailActivity.this).getUserInfo().getExperienceStoreId()+"&userType="+SharedUtil.getInstance(NoteDetailActivity.this).getUserInfo().getUserType());
            // Only the note id passes through Uri.encode, while the user fields are appended in
            // their plain string form. The loaded URL also adds ifShow=1, which the logged URL
            // above does not include.
            webView.loadUrl("http://203.0.113.14/app//note/note?id="+Uri.encode(noteId)+"&&userid="+SharedUtil.getInstance(NoteDetailActivity.this).getUserInfo().getId()+"&experienceStoreId="+SharedUtil.getInstance(NoteDetailActivity.this).getUserInfo().getExperienceStoreId()+"&userType="+SharedUtil.getInstance(NoteDetailActivity.this).getUserInfo().getUserType()+"&ifShow=1");
        }

    }
}
