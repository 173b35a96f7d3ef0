/*
 * Reads dictionary entries from the word table and keeps a favorite table of saved entries, all
 * through one shared instance. Each public method first calls onInit to fetch the helper from
 * DbOpenHelper.getInstance, then opens a readable or writable database. The three lookups differ
 * only in the column they match exactly (pinyintype, word or radical), and getSuggestList and
 * getWordList choose among them by whether Utils.isChinese accepts the input. Favorites are stored
 * under the word's own id as _id, which removeMark and isMarked match on.
 */
package com.ixladex.app.chdict.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixladex.app.chdict.model.Word;
import com.ixladex.app.chdict.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DBManager {

	private DbOpenHelper dbHelper;
	private Context mContext;
	private String TABLE_ETC = "etcdict_";
	private String TABLE_CTE = "ctedict_";
	private String TABLE_BOOKMARKS = "favorite";
	private String TABLE_WORD = "word";

	/**
	 * Package-private so DictDao can call it too; every public method here calls it before
	 * touching dbHelper, so no separate setup step is needed.
	 */
	void onInit(Context c) {
		dbHelper = DbOpenHelper.getInstance(c);
	}

	private static DBManager dbMgr = new DBManager();

	public synchronized static DBManager getInstance() {
		return dbMgr;
	}

	/**
	 * Matches rows whose pinyintype equals strSearch exactly. An empty string returns null while
	 * no match returns an empty list, so callers must handle both.
	 */
	public synchronized List<Word> getListETC(Context context, String strSearch) {
		if (strSearch.length() <= 0) {
			return null;
		}
		List<Word> words = null;
		try {
			onInit(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			words = new ArrayList<Word>();
			if (db.isOpen()) {
				String[] args = { strSearch };
				// Selecting _id again under the name rowid gives the id the column name the loop
				// reads; the search value is bound as a parameter, not spliced into the SQL.
				String sSQL = "select *,_id as rowid from " + TABLE_WORD + " where pinyintype = ?";
				Cursor c = db.rawQuery(sSQL, args);
				while (c.moveToNext()) {
					String strWord = c.getString(c.getColumnIndex("word"));
					String pinyintype = c.getString(c.getColumnIndex("pinyintype"));
					String wubi = c.getString(c.getColumnIndex("wubi"));
					String radical = c.getString(c.getColumnIndex("radical"));
					String bihua = c.getString(c.getColumnIndex("bihua"));
					String pinyin = c.getString(c.getColumnIndex("pinyin"));
					String base = c.getString(c.getColumnIndex("base"));
					String detail = c.getString(c.getColumnIndex("detail"));
					int id = c.getInt(c.getColumnIndex("rowid"));

					Word word = new Word();
					word.setId(id);
					word.setPinyintype(pinyintype);
					word.setPinyin(pinyin);
					word.setRadical(radical);
					// bihua is read as text and parsed here; a value Integer.valueOf cannot parse
					// throws, and the catch then returns the rows built before that row.
					word.setBihua(Integer.valueOf(bihua));
					word.setBase(base);
					word.setDetail(detail);
					word.setWubi(wubi);
					word.setWord(strWord);

					words.add(word);
				}
				c.close();
			}
		} catch (Exception ex) {
			// Exceptions are only printed; the caller gets the list as built so far, or null if
			// the failure came before it was created.
			ex.printStackTrace();
		}
		
		return words;
	}

	/**
	 * Same steps as getListETC, but matches the word column, so it finds the entries for one exact
	 * word.
	 */
	public synchronized List<Word> getListCTE(Context context, String strSearch) {
		if (strSearch.length() <= 0) {
			return null;
		}
		List<Word> words = null;
		try {
			onInit(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			words = new ArrayList<Word>();
			if (db.isOpen()) {
				String[] args = { strSearch };
				String sSQL = "select *,_id as rowid from " + TABLE_WORD + " where word = ?";
				Cursor c = db.rawQuery(sSQL, args);
				while (c.moveToNext()) {
					String strWord = c.getString(c.getColumnIndex("word"));
					String pinyintype = c.getString(c.getColumnIndex("pinyintype"));
					String wubi = c.getString(c.getColumnIndex("wubi"));
					String radical = c.getString(c.getColumnIndex("radical"));
					String bihua = c.getString(c.getColumnIndex("bihua"));
					String pinyin = c.getString(c.getColumnIndex("pinyin"));
					String base = c.getString(c.getColumnIndex("base"));
					String detail = c.getString(c.getColumnIndex("detail"));
					int id = c.getInt(c.getColumnIndex("rowid"));

					Word word = new Word();
					word.setId(id);
					word.setPinyintype(pinyintype);
					word.setPinyin(pinyin);
					word.setRadical(radical);
					word.setBihua(Integer.valueOf(bihua));
					word.setBase(base);
					word.setDetail(detail);
					word.setWubi(wubi);
					word.setWord(strWord);

					words.add(word);
				}
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return words;
	}

	/**
	 * Same steps as getListETC, but matches the radical column; the loop variable is named rad so
	 * it does not shadow the parameter.
	 */
	public synchronized List<Word> getWordsByRadical(Context context, String radical) {
		if (radical.length() <= 0) {
			return null;
		}
		List<Word> words = null;
		try {
			onInit(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			words = new ArrayList<Word>();
			if (db.isOpen()) {
				String[] args = { radical };
				String sSQL = "select *,_id as rowid from " + TABLE_WORD + " where radical = ?";
				Cursor c = db.rawQuery(sSQL, args);
				while (c.moveToNext()) {
					String strWord = c.getString(c.getColumnIndex("word"));
					String pinyintype = c.getString(c.getColumnIndex("pinyintype"));
					String wubi = c.getString(c.getColumnIndex("wubi"));
					String rad = c.getString(c.getColumnIndex("radical"));
					String bihua = c.getString(c.getColumnIndex("bihua"));
					String pinyin = c.getString(c.getColumnIndex("pinyin"));
					String base = c.getString(c.getColumnIndex("base"));
					String detail = c.getString(c.getColumnIndex("detail"));
					int id = c.getInt(c.getColumnIndex("rowid"));

					Word word = new Word();
					word.setId(id);
					word.setPinyintype(pinyintype);
					word.setPinyin(pinyin);
					word.setRadical(rad);
					word.setBihua(Integer.valueOf(bihua));
					word.setBase(base);
					word.setDetail(detail);
					word.setWubi(wubi);
					word.setWord(strWord);

					words.add(word);
				}
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return words;
	}

	/**
	 * Routes by script: input that Utils.isChinese accepts goes to getListCTE and is matched by
	 * word, anything else such as a pinyin string goes to getListETC.
	 */
	public List<Word> getSuggestList(Context context, String strSearch) {
		if (Utils.isChinese(strSearch)) {
			return getListCTE(context, strSearch);
		} else {
			return getListETC(context, strSearch);
		}
	}

	/**
	 * Like getSuggestList, except Chinese input is treated as a radical and matched through
	 * getWordsByRadical.
	 */
	public List<Word> getWordList(Context context, String strSearch) {
		if (Utils.isChinese(strSearch)) {
			return getWordsByRadical(context, strSearch);
		} else {
			return getListETC(context, strSearch);
		}
	}

	/**
	 * bihua is not written, which is why getBookMarks allows a null bihua. Returns the new row id,
	 * or -1 when SQLiteDatabase.insert fails; nothing here checks for an existing mark first.
	 */
	public long addToBookMarks(Context context, Word word) {
		onInit(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", word.getId());
		values.put("word", word.getWord());
		values.put("pinyintype", word.getPinyintype());
		values.put("wubi", word.getWubi());
		values.put("radical", word.getRadical());
		values.put("pinyin", word.getPinyin());
		values.put("base", word.getBase());
		values.put("detail", word.getDetail());
		return db.insert(TABLE_BOOKMARKS, null, values);
	}

	/**
	 * Deletes favorite rows whose _id equals the word's id; true only when the database is open
	 * and at least one row was removed.
	 */
	public boolean removeMark(Context context, Word word) {
		String id = String.valueOf(word.getId());
		onInit(context);
		SQLiteDatabase sdb = dbHelper.getWritableDatabase();
		if (sdb.isOpen() && sdb.delete(TABLE_BOOKMARKS, "_id=?", new String[] { id }) > 0)
			return true;
		return false;
	}

	/**
	 * Returns an empty list rather than null when there are no favorites, the database is not open
	 * or the query throws inside the try.
	 */
	public List<Word> getBookMarks(Context context) {
		onInit(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Word> marks = new ArrayList<Word>();
		try {
			if (db.isOpen()) {
				String selectQuery = "SELECT  *, _id as rowid FROM " + TABLE_BOOKMARKS;
				Cursor c = db.rawQuery(selectQuery, null);
				while (c.moveToNext()) {
					String word = c.getString(c.getColumnIndex("word"));
					String pinyintype = c.getString(c.getColumnIndex("pinyintype"));
					String wubi = c.getString(c.getColumnIndex("wubi"));
					String radical = c.getString(c.getColumnIndex("radical"));
					String bihua = c.getString(c.getColumnIndex("bihua"));
					String pinyin = c.getString(c.getColumnIndex("pinyin"));
					String base = c.getString(c.getColumnIndex("base"));
					String detail = c.getString(c.getColumnIndex("detail"));
					int id = c.getInt(c.getColumnIndex("rowid"));

					Word mark = new Word();
					mark.setId(id);
					mark.setPinyintype(pinyintype);
					mark.setPinyin(pinyin);
					mark.setRadical(radical);
					// Guards the parse because addToBookMarks does not store bihua, so favorite
					// rows can read back with no value.
					if (bihua != null)
						mark.setBihua(Integer.valueOf(bihua));
					mark.setBase(base);
					mark.setDetail(detail);
					mark.setWubi(wubi);
					mark.setWord(word);
					marks.add(mark);
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return marks;
	}

	/**
	 * True only when a favorite row has this word's id.
	 */
	public boolean isMarked(Context context, Word word) {
		String tid = String.valueOf(word.getId());
		onInit(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			String selectQuery = "SELECT  count(*) FROM " + TABLE_BOOKMARKS + " where _id=?";
			Cursor c = db.rawQuery(selectQuery, new String[] { tid });
			// The finally closes the cursor even on the early return of true.
			try {
				if (c.moveToFirst()) {
					long count = c.getLong(0);
					if (count > 0)
						return true;
				}
			} finally {
				c.close();
			}
		}
		return false;
	}

}
