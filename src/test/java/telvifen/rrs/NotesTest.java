/*
 * Exercises the shop-manager notes screens through Robolectric: listing with paging, opening,
 * deleting, sharing, writing a note with photos and a product, and checking its input, all against
 * the TestSupport rule's server, whose tables the tests seed and read back. Before each test three
 * small JPEGs are written to external storage and listed by a ContentProvider registered under the
 * MediaStore authority, so the photo chooser sees exactly those pictures. The helpers chain
 * screens by hand: they click a control, take the intent the activity started, build the target
 * activity from it with Robolectric, and feed that activity's result back to the caller. Share
 * checks read the last posted content out of the share service's private fields by reflection, and
 * points sums a user's rows in the scores table.
 */
package telvifen.rrs;

import static telvifen.rrs.TestSupport.text;
import static telvifen.rrs.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ns.mutiphotochoser.ChoosePhotoActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import hz.toollib.widget.ListPagingFragment;
import standin.backend.StandInServer;
import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.AddNoteActivity;
import telvifen.rrs.distribution.ManageNoteTrendsActivity;
import telvifen.rrs.distribution.OnlineGoodsActivity;
import telvifen.rrs.distribution.NoteDetailActivity;
import telvifen.rrs.distribution.SearchActivity;
import telvifen.rrs.distribution.ShareNoteActivity;
import telvifen.rrs.distribution.view.TakePhotoDialog;
import telvifen.rrs.root.MainActivity;

/** Shop-manager notes: list, open, delete, share, write with photos and a product, share after publishing. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    @Rule
    public TestSupport support = new TestSupport();

    /** The device's pictures, as MediaStore lists them to the photo chooser. */
    public static class Pictures extends ContentProvider {
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single DATA column. Projection, selection and order are ignored, so every query
            // returns every path in the order it was added.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) rows.addRow(new Object[]{path});
            return rows;
        }

        /**
         * getType, insert, delete and update return null or 0 without touching PATHS; only query
         * has an effect.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void pictures() throws Exception {
        Pictures.PATHS.clear();
        for (int i = 0; i < 3; i++) {
            // Files p0, p1 and p2 under DCIM become chooser positions 0, 1 and 2, which
            // choosePhotos ticks by position.
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/p" + i + ".jpg");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The pictures are 40x30. A later check waits for a thumbnail 40 pixels wide to
                // know that a chosen file was decoded, not the 60x40 camera bitmap.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Pictures.PATHS.add(file.getPath());
        }
        // Queries to MediaStore.AUTHORITY now reach Pictures.query.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Storage starts mounted; noteInputIsChecked sets it to removed to get the camera's
        // no-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Logs in as user 1 and opens the notes screen from the dashboard's notes button. */
    private static Activity openNotes() throws Exception {
        // The notes button only queues an intent, and startNext builds the activity from it; the
        // class check catches a click that opened another screen.
        TestSupport.loginAs("13800000001", "123456");
        Activity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.fd_ibtn_note).performClick();
        Activity notes = TestSupport.startNext(main);
        assertEquals(ManageNoteTrendsActivity.class, notes.getClass());
        return notes;
    }

    /** The first view of that type in the tree. */

    /** Waits until the screen's list holds that many rows, laid out. */
    private static RecyclerView waitForRows(Activity screen, int rows) throws Exception {
        // Each poll idles the main looper for 20 ms so that network replies and layout run. The
        // adapter count must equal rows exactly, and children must exist exactly when rows > 0, so
        // waiting for 0 rows also needs an empty layout.
        TestSupport.waitFor(() -> {
            TestSupport.idleFor(20);
            RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                    && list.getChildCount() > 0 == rows > 0;
        });
        return find(screen.getWindow().getDecorView(), RecyclerView.class);
    }


    /** What the share stand-in posted last. */
    private static String shared(String field) throws Exception {
        // Looks up the service by its descriptor string, then reads shareMedia and the named field
        // declared on BaseShareContent (title, shareContent, targetUrl) by reflection, since
        // neither is public.
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        Field media = UMSocialService.class.getDeclaredField("shareMedia");
        media.setAccessible(true);
        Field value = BaseShareContent.class.getDeclaredField(field);
        value.setAccessible(true);
        return (String) value.get(media.get(service));
    }

    /**
     * Sums points over every scores row whose userId, as text, equals userId; toString matches
     * rows whether the id was stored as a string or a number.
     */
    private int points(String userId) throws Exception {
        int sum = 0;
        JSONArray scores = support.server.table("scores");
        for (int i = 0; i < scores.length(); i++) {
            if (scores.getJSONObject(i).get("userId").toString().equals(userId)) sum += scores.getJSONObject(i).getInt("points");
        }
        return sum;
    }

    @Test
    public void notesAreListedAndOpened() throws Exception {
        // Adds four copies of note 2 with ids 11 to 14 and titles ending 1 to 4. User 1's list
        // then has 6 rows: the first load shows 5, and scrolling to the bottom must load the
        // sixth.
        for (int i = 1; i <= 4; i++) {
            support.server.table("notes").put(new JSONObject(support.server.find("notes", "id", "2").toString())
                    .put("id", "1" + i).put("recordTitle", "笔记" + i));
        }
        Activity notes = openNotes();
        RecyclerView list = waitForRows(notes, 5);
        list.scrollBy(0, 10000);
        waitForRows(notes, 6);
        list.scrollToPosition(5);
        TestSupport.idleFor(100);
        // The last row is a seeded note. After scrolling back, the first row is copy 14, whose
        // time, product, price and sales all come from note 2 because the copies share its fields.
        assertEquals("夏天的冰箱怎么选", text(list.getChildAt(list.getChildCount() - 1), R.id.note_item_title));
        list.scrollToPosition(0);
        TestSupport.idleFor(100);
        View row = list.getChildAt(0);
        assertEquals("笔记4", text(row, R.id.note_item_title));
        assertEquals("2016-06-20 15:10:00", text(row, R.id.note_item_time));
        assertEquals("500加仑反渗透厨下净水机", text(row, R.id.note_good_name));
        assertEquals("售价:1999元", text(row, R.id.note_price));
        assertEquals("销量:55件", text(row, R.id.textView3));
        row.performClick();
        Activity detail = TestSupport.startNext(notes);
        assertEquals(NoteDetailActivity.class, detail.getClass());
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        // The detail WebView must load the note page URL built from note id 14 and user id 1.
        assertTrue(url, url.contains("/note/note?id=14&&userid=1&"));
    }

    @Test
    public void noteIsDeletedAfterConfirming() throws Exception {
        Activity notes = openNotes();
        RecyclerView list = waitForRows(notes, 2);
        list.getChildAt(0).findViewById(R.id.manager_note_del).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses; after settle the table still holds all 3 notes, so
        // no delete reached the server.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertEquals(3, support.server.table("notes").length());
        list.getChildAt(0).findViewById(R.id.manager_note_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes note 2 on the server, shows the success toast, and shrinks the list
        // to the one remaining note.
        TestSupport.waitFor(() -> ShadowToast.showedToast("删除成功"));
        waitForRows(notes, 1);
        assertEquals("夏天的冰箱怎么选", text(list.getChildAt(0), R.id.note_item_title));
        assertNull(support.server.find("notes", "id", "2"));
        // a note the stand-in no longer has stays in the list
        support.server.table("notes").remove(0);
        list.getChildAt(0).findViewById(R.id.manager_note_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The delete fails because the server no longer has the row, and the adapter still holds
        // its single item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noteIsSharedFromItsRow() throws Exception {
        Activity notes = openNotes();
        RecyclerView list = waitForRows(notes, 2);
        // A platform button in the share dialog posts through the share service. The posted target
        // URL is the note URL for id 2 with shareType=1 appended.
        list.getChildAt(0).findViewById(R.id.manager_note_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ds_btn_qq).performClick();
        TestSupport.waitFor(() -> ShadowToast.showedToast("分享成功"));
        assertEquals("小林的微店店长笔记", shared("title"));
        assertEquals("净水机使用心得", shared("shareContent"));
        assertEquals(URLUtils.getNoteUrl(notes, "2") + "&shareType=1", shared("targetUrl"));
    }

    @Test
    public void noteIsWrittenWithPhotosAndProductThenShared() throws Exception {
        Activity notes = openNotes();
        ((TitleView) notes.findViewById(R.id.title)).getRightButton().performClick();
        // The title bar's right button opens AddNoteActivity. The product is picked before the
        // photos are chosen, and the URL field then shows product 107's details link.
        AddNoteActivity add = (AddNoteActivity) TestSupport.startNext(notes);
        ((EditText) add.findViewById(R.id.et_add_note_title)).setText("净水机安装记");
        ((EditText) add.findViewById(R.id.et_add_note_content)).setText("厨下安装，半小时完成。");
        pickProduct(add);
        assertTrue(text(add.getWindow().getDecorView(), R.id.add_note_tv_url).contains("waredetails?id=107"));
        // Ticks pictures 0 and 2. The wait below passes only once the first grid cell holds a
        // decoded 40-pixel-wide bitmap.
        choosePhotos(add, 0, 2);
        ImageView first = ((GridView) add.findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.note_photo);
        TestSupport.waitFor(() -> first.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 40);
        // The camera adds a third picture, so the note is published with 3 images.
        takePhoto(add);
        while (shadowOf(add).getNextStartedActivity() != null) continue;
        ((TitleView) add.findViewById(R.id.title)).getRightButton().performClick();
        // The loop above drains the chooser and camera intents still queued, so this returns the
        // intent started by publishing, which must open ShareNoteActivity while the toast shows
        // and the add screen finishes.
        Intent next = TestSupport.nextStarted(add);
        assertEquals(ShareNoteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("发布成功"));
        assertTrue(add.isFinishing());
        TestSupport.waitFor(() -> ShadowToast.showedToast("+2积分"));
        // Publishing awards 2 points and brings user 1 to 7, so the seeded scores for user 1 total
        // 5.
        assertEquals(7, points("1"));
        // With 3 seeded notes the new note gets id 4 and stores the title, product 107 and all
        // three images.
        JSONObject note = support.server.find("notes", "id", "4");
        assertEquals("净水机安装记", note.getString("recordTitle"));
        assertEquals("107", note.getString("proId"));
        assertEquals(3, note.getJSONArray("images").length());
        assertEquals("净水机安装记", next.getStringExtra("title"));
        // The share screen gets the new title and the app note URL for id 4 under the server's
        // base URL.
        assertEquals(support.server.getBaseUrl() + "app/note/note?id=4", next.getStringExtra("url"));
        // Each platform's share adds points
        Activity share = TestSupport.start(ShareNoteActivity.class, next);
        // buttons and types are parallel arrays. Each click must award points and post the note
        // URL with the user parameters and that platform's shareType; the first two buttons both
        // use 3.
        int[] buttons = {R.id.btn_weixin, R.id.btn_circle, R.id.btn_qq_frends, R.id.btn_qzone, R.id.btn_sina_weibo};
        String[] types = {"3", "3", "1", "2", "5"};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing toasts makes each wait see this click's award instead of the one before.
            ShadowToast.reset();
            share.findViewById(buttons[i]).performClick();
            TestSupport.waitFor(() -> ShadowToast.showedToast("+2个积分"));
            assertEquals(next.getStringExtra("url") + "&userid=1&loginType=0&userType=0&experienceStoreId=0&shareType="
                    + types[i], shared("targetUrl"));
        }
        assertEquals("小林的微店的店长笔记", shared("title"));
        assertEquals("净水机安装记", shared("shareContent"));
        // Five shares at 2 points each add 10 to the 7 from publishing, for 17.
        assertEquals(17, points("1"));
    }

    @Test
    public void noteInputIsChecked() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        AddNoteActivity add = TestSupport.start(AddNoteActivity.class);
        // The title is 21 characters, one over the 20-character limit; the content is 1001
        // characters, one over 1000.
        String longTitle = "一二三四五六七八九十一二三四五六七八九十一";
        String longContent = new String(new char[1001]).replace('\0', '字');
        // Each case is title, content and the expected toast. All cases run in order on one
        // activity, so every case after the product-link case has a product set and reaches the
        // title and content checks.
        String[][] cases = {{"", "内容", "请添加笔记标题"}, {"标题", " ", "请添加笔记内容"}, {"标题", "内容", "请添加商品链接"},
                {"", "", "商品链接为空"}, {longTitle, "内容", "笔记标题字符长度不得大于20个"},
                {"标题&", "内容", "标题不能包含特殊字符"}, {"标题", longContent, "笔记内容长度过长，不得超过1000个字符"},
                {"标题", "内容~", "内容不能包含特殊字符"}};
        for (String[] c : cases) {
            // This case skips the form and feeds the screen a search result directly. An empty
            // proId gives the empty-link toast, then product 107 is set for the later cases.
            if (c[2].equals("商品链接为空")) {
                // a product without an id comes back from the search, then a real one
                shadowOf(add).callOnActivityResult(AddNoteActivity.SELECT_GD_URL, AddNoteActivity.SELECCT_GD_URL_RESULT,
                        new Intent().putExtra("proId", "").putExtra("url", ""));
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
                shadowOf(add).callOnActivityResult(AddNoteActivity.SELECT_GD_URL, AddNoteActivity.SELECCT_GD_URL_RESULT,
                        new Intent().putExtra("proId", "107").putExtra("url", "http://127.0.0.1/p"));
                continue;
            }
            ((EditText) add.findViewById(R.id.et_add_note_title)).setText(c[0]);
            ((EditText) add.findViewById(R.id.et_add_note_content)).setText(c[1]);
            ((TitleView) add.findViewById(R.id.title)).getRightButton().performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // photos: two chosen, two more are refused, a tapped one goes; the camera needs a card and a picture
        choosePhotos(add, 0, 1);
        // With two photos already chosen, two more would pass the limit of three and are refused.
        // Tapping the first photo then removes it, leaving one photo plus the add cell, 2 grid
        // children.
        choosePhotos(add, 1, 2);
        assertEquals("最多上传三张图片", ShadowToast.getTextOfLatestToast());
        GridView grid = add.findViewById(R.id.gridView);
        grid.getChildAt(0).findViewById(R.id.note_photo).performClick();
        TestSupport.idleFor(100);
        assertEquals(2, grid.getChildCount());
        // A cancelled camera result with no data gives the no-picture toast.
        shadowOf(add).callOnActivityResult(TakePhotoDialog.TAKE_PHOTO, Activity.RESULT_CANCELED, null);
        assertEquals("没有获取图片信息", ShadowToast.getTextOfLatestToast());
        // With storage removed, the camera button shows a toast instead of starting a capture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        clickAddCell(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        assertEquals("未检测到SD卡，请先插入SD再拍照", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // None of the rejected attempts published anything; the table still holds the 3 seeded
        // notes.
        assertEquals(3, support.server.table("notes").length());
    }

    @Test
    public void productPickerOutlivesAnEarlySearchAndTheNetworkGoingDown() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Intent pick = new Intent().putExtra("searchType", "2").putExtra("keyword", "");
        // the categories answer only after a keyword search replaced their screen
        Semaphore gate = new Semaphore(0);
        StandInServer.Endpoint[] types = new StandInServer.Endpoint[1];
        // types[0] keeps the endpoint that on returns. The wrapper waits on the gate and then
        // delegates to it, and that endpoint is put back before the gate is released.
        types[0] = support.server.on("appProduct/getProductType", p -> {
            gate.acquireUninterruptibly();
            return types[0].handle(p);
        });
        SearchActivity early = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        TitleView bar = early.findViewById(R.id.view9);
        bar.getSearchEditText().setText("净水");
        bar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        early.getSupportFragmentManager().executePendingTransactions();
        support.server.on("appProduct/getProductType", types[0]);
        gate.release();
        waitForRows(early, 1);
        // The sleep gives the released reply time to travel back to the client before settle runs
        // the main looper.
        Thread.sleep(300);
        TestSupport.settle();
        assertNull(TestSupport.dialogMessage());

        SearchActivity tabs = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        waitForRows(tabs, 1);
        // With the server down, a refresh of the list page must stop its spinner, and opening
        // either picker screen must not show an error dialog.
        support.server.stop();
        ListPagingFragment page = (ListPagingFragment) tabs.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        page.refreshData();
        TestSupport.settle();
        assertFalse(page.getSwipe().isRefreshing());
        for (Class<? extends Activity> screen : Arrays.asList(SearchActivity.class, OnlineGoodsActivity.class)) {
            Robolectric.buildActivity(screen, pick).setup();
            TestSupport.settle();
            assertNull(TestSupport.dialogMessage());
        }
    }

    /** Picks product 107 through SearchActivity: the category tabs first, then a keyword search. */
    private static void pickProduct(AddNoteActivity add) throws Exception {
        // Tapping the URL field starts SearchActivity for a result with searchType 2.
        add.findViewById(R.id.add_note_tv_url).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("2", asked.intent.getStringExtra("searchType"));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked.intent).setup().get();
        waitForRows(search, 1);
        TabLayout tabs = search.findViewById(R.id.tabLayout);
        assertEquals("冰箱", tabs.getTabAt(0).getText().toString());
        TitleView bar = search.findViewById(R.id.view9);
        bar.getSearchEditText().setText("净水");
        bar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the keyword search the single matching row is clicked. That finishes the search
        // screen, and receiveResult hands its result code and intent to add as the answer to the
        // original request.
        RecyclerView found = waitForRows(search, 1);
        found.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Opens the photo dialog from the grid's add cell, and ticks these of the device's pictures in the chooser. */
    private static void choosePhotos(AddNoteActivity add, int... ticks) throws Exception {
        clickAddCell(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_picture).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ChoosePhotoActivity.class.getName(),
                add.getPackageManager().resolveActivity(asked.intent, 0).activityInfo.name);
        ChoosePhotoActivity chooser = Robolectric.buildActivity(ChoosePhotoActivity.class, asked.intent).setup().get();
        GridView grid = find(chooser.getWindow().getDecorView(), GridView.class);
        TestSupport.idleFor(100);
        // Each tick is used as both position and id, and positions follow the picture order p0 to
        // p2.
        for (int tick : ticks) grid.performItemClick(grid.getChildAt(tick), tick, tick);
        // The done button is the second child of the grid's parent.
        Button done = (Button) ((ViewGroup) grid.getParent()).getChildAt(1);
        done.performClick();
        // (the host set the resolved component on the request after keeping it, so receiveResult cannot find it)
        shadowOf(add).callOnActivityResult(asked.requestCode, shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
        TestSupport.idleFor(100);
    }

    private static void clickAddCell(AddNoteActivity add) {
        TestSupport.idleFor(100);
        GridView grid = add.findViewById(R.id.gridView);
        // The add cell is always the grid's last child, and tapping its image opens the photo
        // dialog.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.note_photo).performClick();
    }

    /** The camera from the photo dialog; the host answers with the picture taken. */
    private static void takePhoto(AddNoteActivity add) {
        clickAddCell(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        // The capture answers RESULT_OK with a 60x40 bitmap in the "data" extra.
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
    }
}
