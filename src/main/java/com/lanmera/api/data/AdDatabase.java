/*
 * Each save builds its own helper, inserts one row holding the item's id, key, extra text and
 * package name, and closes the helper in finally even when the insert throws. onCreate makes the
 * table when the database file is first opened at version 1. GameTest.clicks reads item_id back
 * through NAME and TABLE.
 */
package com.lanmera.api.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps one row for each click on a promoted app.
 */
public final class AdDatabase extends SQLiteOpenHelper {
	public static final String NAME = "imaginecn.db";
	public static final String TABLE = "clicks";

	/**
	 * The constructor is private, so save is the only way this class opens the database.
	 */
	private AdDatabase(Context context) {
		super(context, NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " item_id TEXT, item_key TEXT, extra TEXT, package_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void save(Context context, String id, String key, String extra, String packageName) {
		AdDatabase database = new AdDatabase(context);
		try {
			ContentValues values = new ContentValues();
			values.put("item_id", id);
			values.put("item_key", key);
			values.put("extra", extra);
			values.put("package_name", packageName);
			database.getWritableDatabase().insert(TABLE, null, values);
		} finally {
			database.close();
		}
	}
}
