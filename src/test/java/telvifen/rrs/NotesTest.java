package telvifen.rrs;

import static org.junit.Assert.assertEquals;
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
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ns.mutiphotochoser.ChoosePhotoActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvifen.rrs.common.URLUtils;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.AddNoteActivity;
import telvifen.rrs.distribution.ManageNoteTrendsActivity;
import telvifen.rrs.distribution.NoteDetailActivity;
import telvifen.rrs.distribution.SearchActivity;
import telvifen.rrs.distribution.ShareNoteActivity;
import telvifen.rrs.root.MainActivity;

/** Shop-manager notes (J49-J53): list, open, delete, share, write with photos and a product, share after publishing. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    @Rule
    public TestSupport support = new TestSupport();

    /** The device's pictures, as MediaStore lists them to the photo chooser. */
    public static class Pictures extends ContentProvider {
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor copy = new MatrixCursor(ROWS.getColumnNames());
            for (ROWS.moveToPosition(-1); ROWS.moveToNext(); ) copy.addRow(new Object[]{ROWS.getString(0)});
            return copy;
        }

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

    /** Logs in as user 1 and opens the notes screen from the dashboard's notes button. */
    private static Activity openNotes() throws Exception {
        TestSupport.loginAs("13800000001", "123456");
        Activity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.fd_ibtn_note).performClick();
        Activity notes = TestSupport.startNext(main);
        assertEquals(ManageNoteTrendsActivity.class, notes.getClass());
        return notes;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView waitForRows(Activity screen, int rows) throws Exception {
        TestSupport.waitFor(() -> {
            TestSupport.idleFor(20);
            RecyclerView list = findList(screen.getWindow().getDecorView());
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                    && list.getChildCount() == rows;
        });
        return findList(screen.getWindow().getDecorView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What the share stand-in posted last. */
    private static String shared(String field) throws Exception {
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        Field media = UMSocialService.class.getDeclaredField("shareMedia");
        media.setAccessible(true);
        Field value = BaseShareContent.class.getDeclaredField(field);
        value.setAccessible(true);
        return (String) value.get(media.get(service));
    }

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
        Activity notes = openNotes();
        RecyclerView list = waitForRows(notes, 2);
        View row = list.getChildAt(0);
        assertEquals("净水机使用心得", text(row, R.id.note_item_title));
        assertEquals("2016-06-20 15:10:00", text(row, R.id.note_item_time));
        assertEquals("500加仑反渗透厨下净水机", text(row, R.id.note_good_name));
        assertEquals("售价:1999元", text(row, R.id.note_price));
        assertEquals("销量:55件", text(row, R.id.textView3));
        row.performClick();
        Activity detail = TestSupport.startNext(notes);
        assertEquals(NoteDetailActivity.class, detail.getClass());
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("/note/note?id=2&&userid=1&"));
    }
}
