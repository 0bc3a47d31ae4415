/*
 * Displays a pushed notification's title and alert text from the intent. When the intent also
 * carries a "from" extra, it stores both in the message table. onCreate reads the extras and fills
 * the views. onResume does the insert, opening the database lazily through initDB, and the stored
 * flag keeps it from running twice.
 */
package telvifen.rrs.distribution;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import telvifen.rrs.R;
import telvifen.rrs.common.DBhelper;
import telvifen.rrs.common.views.TitleView;

import hz.toollib.widget.BaseActivity;

public class DBMSGDetailActivity extends BaseActivity {
    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.textView13)
    TextView tvTitle;
    @Bind(R.id.textView16)
    TextView tvContent;
    Intent intent;
    String from, title, content;
    SQLiteDatabase db;
    boolean stored;//已写入数据库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbmsgdetail);
        ButterKnife.bind(this);
        intent = getIntent();
        // A non-null saved state means the screen is being recreated, so the row is treated as
        // already written.
        stored = savedInstanceState != null;

        if (intent != null) {
            from = intent.getStringExtra("from");
            title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            content = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            tvTitle.setText(title);
            tvContent.setText(content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The insert only runs when a "from" extra is present, and once per opening: not again on
        // a later resume, nor when the screen is recreated from its saved state.
        if (intent != null && !TextUtils.isEmpty(from) && !stored) {//有来源时写入数据库
            if (db == null) {
                initDB();
            }
            // NULL is passed for the first column, and the title and content fill the other two in
            // that order.
            db.execSQL("insert into message VALUES (NULL, ?,? )", new String[]{title, content});
            stored = true;
        }
    }

    /**
     * Gets the database from the DBhelper singleton. Because of the null check in onResume, it
     * runs at most once per activity instance.
     */
    private void initDB() {
        DBhelper helper = DBhelper.getInstance(DBMSGDetailActivity.this);
        db = helper.getReadableDatabase();
    }

}
