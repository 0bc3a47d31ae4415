/*
 * Opens the "msg.db" database, which holds one message table of titles and contents. getInstance
 * builds a new helper on each call and caches none, unlike DataBaseHelper.
 */
package telvifen.rrs.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "msg.db";
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TITLE = "title";
	public static final String DATABASE_CONTENT = "content";
	


	public DBhelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DBhelper getInstance(Context pContext) {

		return new DBhelper(pContext);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// IF NOT EXISTS makes this harmless if the table is already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS message (_id INTEGER PRIMARY KEY  AUTOINCREMENT, "
				+ " title TEXT,"
				+ "  content  TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only once DATABASE_VERSION is raised above the stored version, and it adds the
		// column with no check that it is absent.
		db.execSQL("ALTER TABLE message ADD COLUMN other STRING");
	}

}
