/*
 * Gives subclasses typed getters and setters over one SharedPreferences file, whose name each
 * subclass supplies through getPreferenceName. Every call opens the file again by that name. Each
 * setter commits synchronously, so the value is written when the setter returns and a following
 * getter sees it.
 */
package com.ixladex.app.chdict.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the SharedPreferences file that a subclass names.
 */
public abstract class BasePreferences {

	/**
	 * The subclass must set this before any getter or setter runs; this class never assigns it.
	 */
	protected Context mContext;

	protected abstract String getPreferenceName();

	private SharedPreferences getPreferences() {
		return mContext.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
	}

	protected void setInt(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	protected int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	protected void setString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	protected String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	protected void setBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * A missing key reads as false.
	 */
	protected boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	protected boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}
}
