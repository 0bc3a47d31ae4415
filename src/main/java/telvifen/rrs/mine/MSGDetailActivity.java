/*
 * Shows the title and content of one message. With an empty "from" extra, it reads the plain
 * "title" and "content" extras. With a non-empty "from", it reads the JPush notification title and
 * alert text instead, and inserts them once into the local message table. The stored flag, set
 * after the insert or when the activity is restored from saved state, keeps later onResume calls
 * and recreations from adding duplicate rows.
 */
package telvifen.rrs.mine;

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

public class MSGDetailActivity extends BaseActivity {

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.textView13)
    TextView tvTitle;
    @Bind(R.id.textView16)
    TextView tvContent;
    String from;
    SQLiteDatabase db;
    Intent intent;
    String title;
    String content;
    /**
     * Set on recreation because a restored instance is assumed to have written its row already.
     */
    boolean stored;//已写入数据库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgdetail);
        ButterKnife.bind(this);
        intent = getIntent();
        // A non-null saved state means this is a recreated instance, so no insert is done again.
        stored = savedInstanceState != null;
        if (null != intent) {
            from = intent.getStringExtra("from");//判断是否是从主推页面过来的
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != intent) {
            if (!TextUtils.isEmpty(from)) {
                // The database is opened only for pushed messages, and only once per instance.
                if (null == db) {
                    initDB();
                }
            }
        }
        if (TextUtils.isEmpty(from)) {
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
        } else {
            title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            content = intent.getStringExtra(JPushInterface.EXTRA_ALERT);

            if (!stored) {
                // The first column gets NULL and the title and content are bound as parameters.
                db.execSQL("insert into message VALUES (NULL, ?,? )",
                        new String[]{title, content});
                stored = true;
            }
        }
        tvTitle.setText(title);
        tvContent.setText(content);

    }

    /**
     * Opens the database through the shared DBhelper instance and keeps it in db for the insert in
     * onResume.
     */
    private void initDB() {
        DBhelper helper = DBhelper.getInstance(this);
        db = helper.getReadableDatabase();
    }
}
