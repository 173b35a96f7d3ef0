/*
 * Keeps one int counter in the data_cache preference file through BasePreferences, behind a lazily
 * built singleton.
 */
package com.ixladex.app.chdict.preference;

import android.content.Context;

public class DataCachePreference extends BasePreferences{
	private static final String PREFS_DATA_CACHE="data_cache";
	private static final String PREFS_KEY_COUNT = "key_count";
	private static DataCachePreference mInstance;
	
	@Override
	protected String getPreferenceName() {
		return PREFS_DATA_CACHE;
	}
	
	private DataCachePreference(Context context){
		mContext = context;
	}
	
	/**
	 * The first caller's context is kept; contexts passed in later calls are ignored.
	 */
	public static DataCachePreference getInstance(Context context){
		if(mInstance==null){
			mInstance = new DataCachePreference(context);
		}
		return mInstance;
	}
	
	public void setCount(int count){
		setInt(PREFS_KEY_COUNT, count);
	}
	
	public int getCount(){
		// Reads 0 until setCount has stored a value.
		return getInt(PREFS_KEY_COUNT, 0);
	}
}
