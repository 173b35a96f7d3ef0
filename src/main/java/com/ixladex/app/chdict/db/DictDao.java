/*
 * Holds table and column name constants, and its constructor points the shared DBManager at its
 * database helper through onInit.
 */
package com.ixladex.app.chdict.db;

import android.content.Context;

/**
 * 数据库访问层
 */
public class DictDao {
	public static final String TABLE_NAME_EN = "dict_en"; // 英转汉
	public static final String COLUMN_NAME_EN = "name_en"; // 英文

	public static final String COLUMN_NAME_CH = "name_ch"; // 中文

	public static final String COLUMN_NAME_ID = "id"; // id

	public DictDao(Context context) {
		DBManager.getInstance().onInit(context);
	}
}
