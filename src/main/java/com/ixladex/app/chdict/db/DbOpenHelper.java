/*
 * Keeps one process-wide helper for dict.db, created lazily from the application context. onCreate
 * runs when the database file does not exist yet. It makes the word table and a favorite table
 * with the same columns, then inserts one row per line of dict.txt. Version 1 comes with an empty
 * onUpgrade.
 */
package com.ixladex.app.chdict.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the dictionary database. On first creation the word table is filled from assets/dict.txt,
 * one tab-separated entry a line in the column order of COLUMNS.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "dict.db";
	private static final int DATABASE_VERSION = 1;
	private static final String COLUMNS = "word, pinyintype, pinyin, radical, bihua, wubi, base, detail";
	/**
	 * _id is left out of COLUMNS, so SQLite assigns it as the row id on insert.
	 */
	private static final String TABLE_COLUMNS = "(_id INTEGER PRIMARY KEY, word TEXT, pinyintype TEXT, pinyin TEXT, "
			+ "radical TEXT, bihua INTEGER, wubi TEXT, base TEXT, detail TEXT)";

	private static DbOpenHelper instance;

	private Context mContext;

	private DbOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, because the singleton
			// outlives any one activity.
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE word " + TABLE_COLUMNS);
		db.execSQL("CREATE TABLE favorite " + TABLE_COLUMNS);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("dict.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line must split into exactly eight fields to fill the eight placeholders.
				// split drops trailing empty fields, so a line whose last columns are empty yields
				// fewer values. SQLite stores the numeric text bound for bihua as an integer under
				// its INTEGER affinity.
				db.execSQL("INSERT INTO word (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)", line.split("\t"));
			}
			reader.close();
		} catch (IOException e) {
			// Rethrown unchecked, so a missing or unreadable asset aborts the creation instead of
			// returning normally with a partly filled word table.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
