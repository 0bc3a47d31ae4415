/*
 * Shows pushed notifications stored in the SQLite table messagedetail, newest first, five rows per
 * page. A JSON message passed in the launching intent's "message" extra is parsed and inserted in
 * onResume once the database is open. refresh posts a page read to the swipe layout, and
 * getDataFromDataBase appends that page to list and notifies the adapter. Pull-to-refresh reloads
 * from page 1, the scroll listener asks for the next page at the end of the list, and onDestroy
 * closes the database.
 */
package telvifen.rrs.mine;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.DataBaseHelper;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.mine.adapter.NotificationAdapter;
import telvifen.rrs.mine.model.MsgBean;

import hz.toollib.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    private static final String TAG = "NotificationList";
    @Bind(R.id.notification_list)
    RecyclerView notificationList;
    NotificationAdapter adapter;
    /**
     * Backing list shared with the adapter: it is cleared for page 1 and appended to for later
     * pages, never replaced, so the adapter always holds the same object.
     */
    List<MsgBean> list = new ArrayList<>();
    @Bind(R.id.view8)
    TitleView titleView;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private SQLiteDatabase db;
    private DataBaseHelper helper;

    /**
     * Number of the last page requested, starting at 1; onLoadMore increments it and onRefresh
     * resets it to 1.
     */
    private int pageIndex = 1;
    private static final int ROWS = 5;//每页数据量
    private Intent intent;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        ButterKnife.bind(this);
        intent = getIntent();
        if (intent != null) {
            // Stays null when the activity is opened without a pushed message, e.g. from the title
            // button in MineFragment, and in that case nothing is inserted.
            message = intent.getStringExtra("message");
        }
        initView();
        refresh(1);
        titleView.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initDB has to come before addDataToTable, which writes through db directly.
        initDB();
        // The message is stored at most once per activity instance.
        if (message != null) {
            addDataToTable(message);
            // store the pushed message only once
            message = null;
        }

    }


    /**
     * Opens db once; it stays open until onDestroy closes it.
     */
    private void initDB() {
        if (db == null) {
            helper = DataBaseHelper.getInstance(this);
            db = helper.getWritableDatabase();
        }
    }

    private void initView() {

        adapter = new NotificationAdapter(list);
        // The same layout manager goes to both the RecyclerView and the scroll listener, which
        // reads its item count and first visible position.
        final LinearLayoutManager lLinearLayoutManager = new LinearLayoutManager(this);

        notificationList.setLayoutManager(lLinearLayoutManager);
        notificationList.setAdapter(adapter);
        /*设置刷新监听*/
        swipeLayout.setOnRefreshListener(this);

        notificationList.addOnScrollListener(new NotificationAddMoreScrollListner(lLinearLayoutManager) {
            /*加载更多数据*/
            @Override
            protected void onLoadMore() {
                // The counter goes up before the read; from page 1, the first scroll to the end
                // reads page 2, which is rows 6 to 10.
                pageIndex++;

                refresh(pageIndex);
            }
        });

        titleView.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.getTitleTextView().setText("通知");

    }

    private void addDataToTable(String pMessage) {
        try {
            // Keys missing from the message become empty strings through optString. Text that is
            // not valid JSON only prints a stack trace and inserts nothing, and an SQLException
            // from insertOrThrow reaches the caller because only JSONException is caught.
            JSONObject lJSONObject = new JSONObject(pMessage);
            MsgBean lMsgBean = new MsgBean();
            lMsgBean.setOrderNO(lJSONObject.optString("orderNO", ""));
            lMsgBean.setTitle(lJSONObject.optString("title", ""));
            lMsgBean.setOrderPrice(lJSONObject.optString("orderPrice", ""));
            lMsgBean.setProImg(lJSONObject.optString("proImg", ""));
            lMsgBean.setProName(lJSONObject.optString("proName", ""));
            lMsgBean.setContent(lJSONObject.optString("content", ""));
            lMsgBean.setIsOrder(lJSONObject.optString("isOrder", ""));
            lMsgBean.setProId(lJSONObject.optString("proId", ""));
            lMsgBean.setDate(lJSONObject.optString("date", ""));
            lMsgBean.setOrderId(lJSONObject.optString("orderId", ""));
            helper = DataBaseHelper.getInstance(this);

            ContentValues cv = new ContentValues();
            // The keys are DataBaseHelper's column names, the same ones getDataFromDataBase reads
            // back into MsgBean.
            cv.put(DataBaseHelper.DATABASE_TITLE, lMsgBean.getTitle());
            cv.put(DataBaseHelper.DATABASE_CONTENT, lMsgBean.getContent());
            cv.put(DataBaseHelper.DATABASE_DATE, lMsgBean.getDate());
            cv.put(DataBaseHelper.DATABASE_IS_ORDER, lMsgBean.getIsOrder());
            cv.put(DataBaseHelper.DATABASE_ORDER_ID, lMsgBean.getOrderId());
            cv.put(DataBaseHelper.DATABASE_ORDER_NUM, lMsgBean.getOrderNO());
            cv.put(DataBaseHelper.DATABASE_ORDER_PRICE, lMsgBean.getOrderPrice());
            cv.put(DataBaseHelper.DATABASE_PRO_IMG, lMsgBean.getProImg());
            cv.put(DataBaseHelper.DATABASE_PRO_NAME, lMsgBean.getProName());
            cv.put(DataBaseHelper.DATABASE_PROID, lMsgBean.getProId());
            // committed at once, so the message survives a process that never reaches onDestroy
            db.beginTransaction();
            db.insertOrThrow("messagedetail", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null) {
            db.close();
        }
    }


    //刷新数据
    @Override
    public void onRefresh() {
        pageIndex = 1;
        refresh(1);
    }

    //封装的刷新具体操作
    public void refresh(final int pPageIndex) {
        // Shows the spinner now; the posted Runnable reads the page on the UI thread and hides the
        // spinner when it finishes.
        swipeLayout.setRefreshing(true);
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                getDataFromDataBase(pPageIndex);
                Log.e(TAG, "run: " + pPageIndex);
                swipeLayout.setRefreshing(false);
            }
        });
    }

    public void getDataFromDataBase(int pPageIndex) {
        // LIMIT offset,count with offset (page - 1) * ROWS: page 1 gives 0,5 and page 3 gives
        // 10,5, ordered from the largest _id down.
        String selectSQL = "SELECT * FROM messagedetail  order by _id desc limit " + (pPageIndex - 1) * ROWS + "," + ROWS;
        Log.e(TAG, "getDataFromDataBase: " + selectSQL);
        // Starting page 1 from an empty list keeps pull-to-refresh and the first load from
        // repeating rows already shown.
        if (pPageIndex == 1) {
            list.clear();
        }
        Cursor c = db.rawQuery(selectSQL, null);
        // an empty page tells the user whether there is no more or no message at all
        if (list.size() > 0 && c.getCount() == 0) {
            DialogUtil.getInstance(this).showShortToast("没有更多消息了");
        } else if (list.size() == 0 && c.getCount() == 0) {
            DialogUtil.getInstance(this).showShortToast("没有历史消息");
        } else {
            // Rows are collected in a separate list and appended together, so the adapter is
            // notified once per page.
            List<MsgBean> lMsgBeanList = new ArrayList<>();
            while (c.moveToNext()) {
                MsgBean bean = new MsgBean();
                bean.setOrderId(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_ORDER_ID)));
                bean.setIsOrder(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_IS_ORDER)));
                bean.setOrderNO(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_ORDER_NUM)));
                bean.setProName(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_PRO_NAME)));
                bean.setProId(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_PROID)));
                bean.setProImg(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_PRO_IMG)));
                bean.setTitle(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_TITLE)));
                bean.setContent(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_CONTENT)));
                bean.setOrderPrice(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_ORDER_PRICE)));
                bean.setDate(c.getString(c.getColumnIndex(DataBaseHelper.DATABASE_DATE)));
                lMsgBeanList.add(bean);
            }
            list.addAll(lMsgBeanList);
            adapter.notifyDataSetChanged();

        }
        // The cursor is closed on every branch, including the two toast cases.
        c.close();


    }
}
