/*
 * Opens the "message.db" database, whose single messagedetail table stores message and order
 * details as text columns. The DATABASE_* constants hold the column names used in onCreate, so
 * other code can build queries from them. getInstance shares one lazily made helper across the
 * process.
 */
package telvifen.rrs.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "message.db";
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_TITLE = "title";
	public static final String DATABASE_CONTENT = "content";
	/**
	 * Each of these names must match a column in the CREATE TABLE below, or queries built from
	 * them will fail.
	 */
	public static final String DATABASE_ORDER_NUM = "orderNO";
	public static final String DATABASE_PROID = "proId";
	public static final String DATABASE_PRO_NAME ="proName";
	public static final String DATABASE_PRO_IMG ="proImg";
	public static final String DATABASE_IS_ORDER ="isOrder";
	public static final String DATABASE_DATE ="date";
	public static final String DATABASE_ORDER_ID ="orderId";
	public static final String DATABASE_ORDER_PRICE ="orderPrice";
	private static DataBaseHelper dbHelper = null;

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DataBaseHelper getInstance(Context pContext) {
		// The first caller's Context is kept for the life of the process; later contexts are
		// ignored, and the check is not synchronized.
		if (dbHelper == null) {
			dbHelper = new DataBaseHelper(pContext);
		}
		return dbHelper;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every column, including date and orderPrice, is TEXT, so values are stored and compared
		// as strings.
		db.execSQL("CREATE TABLE IF NOT EXISTS messagedetail (_id INTEGER PRIMARY KEY  AUTOINCREMENT, "
				+ " content TEXT,"
				+ " date TEXT,"
				+ " isOrder TEXT,"
				+ " orderId TEXT,"
				+ " orderNO TEXT,"
				+ " proId TEXT,"
				+ " proImg TEXT,"
				+ " proName TEXT,"
				+ " title TEXT,"
				+ " orderPrice TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Called when DATABASE_VERSION rises; it adds an "other" column with no check of
		// oldVersion.
		db.execSQL("ALTER TABLE messagedetail ADD COLUMN other STRING");
	}

}
