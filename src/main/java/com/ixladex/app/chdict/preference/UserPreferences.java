/*
 * Keeps the current user's profile and flags in the config preference file through the get and set
 * helpers of BasePreferences. Most String setters skip null or empty values, so they cannot clear
 * a stored value. The matching getters turn a stored empty string into null, giving callers one
 * absent value. setNickname and getNickname share the nickname key with the setUserNickname pair
 * but skip both checks. Access normally goes through the synchronized getInstance singleton.
 */
package com.ixladex.app.chdict.preference;

import android.content.Context;
import android.text.TextUtils;

/**
 * 允许用户保存可以再次打开app程序使用的公有的配置信息。
 */
public class UserPreferences extends BasePreferences {
    /**
     * Instance field returned by getPreferenceName, so every instance uses the file named config.
     */
    private String PREF_NAME_USER = "config";
    public static final String PREFS_KEY_CUR_USERNAME = "username";
    public static final String PREFS_KEY_CUR_USER_ID = "userId";
    public static final String PREFS_KEY_CUR_IS_SHARE = "isShare";
    public static final String PREFS_KEY_CUR_IS_LOCK = "isLock";
    public static final String PREFS_KEY_CUR_NICKNAME = "nickname";
    public static final String PREFS_KEY_CUR_COOKIE = "cookie";
    public static final String PREFS_KEY_CUR_SESSION_ID = "sessionId";
    public static final String PREFS_KEY_CUR_HEAD_IMAGE = "headImage";
    public static final String PREFS_KEY_CUR_FREE_PASSWORD_AMOUNT = "freePasswordAmount";
    /**
     * Read with a default of true, so it reports true until setFirstEnterAppVer(false) is stored.
     */
    public static final String PREFS_KEY_IS_FIRST_ENTER_APP_FLAG = "key_is_first_enter_app_flag";

    public static final String PREFS_KEY_PAYMENTPASSWORD = "payment_password";

    public static final String PREFS_KEY_SHOW_FLAG="show_flag";

    /**
     * key的前缀
     */
    private static final String PREFS_KEY_PREFIX = "key_";

    private static UserPreferences mInstance;

    /**
     * Public, so code can build instances besides the one getInstance shares.
     */
    public UserPreferences(Context context) {
        mContext = context;
    }

    @Override
    protected String getPreferenceName() {
        return this.PREF_NAME_USER;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the first caller's
     * context is kept.
     */
    public static synchronized UserPreferences getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserPreferences(context);
        }
        return mInstance;
    }

    public boolean isFirstEnterAppVer() {
        return getBoolean(PREFS_KEY_IS_FIRST_ENTER_APP_FLAG, true);
    }

    public void setFirstEnterAppVer(boolean isEnterApp) {
        setBoolean(PREFS_KEY_IS_FIRST_ENTER_APP_FLAG, isEnterApp);
    }

    /**
     * 设置当前用户的userId
     * @param userId
     */
    public void setUserId(int userId) {
        // Zero is never written, so setUserId(0) keeps an earlier id; getUserId returns 0 when
        // nothing is stored.
        if (userId != 0)
            setInt(PREFS_KEY_CUR_USER_ID, userId);
    }

    /**
     * 返回当前用户的userId
     *
     * @return userId or 0
     */
    public int getUserId() {
        return getInt(PREFS_KEY_CUR_USER_ID, 0);
    }

    /**
     * 设置当前用户的Cookie
     *
     * @param cookie
     */
    public void setCookie(String cookie) {
        // A null or empty cookie is ignored, leaving any earlier cookie in place.
        if (!TextUtils.isEmpty(cookie)) {
            setString(PREFS_KEY_CUR_COOKIE, cookie);
        }
    }

    /**
     * 返回当前用户的Cookie
     *
     * @return Cookie or null
     */
    public String getCookie() {
        String str = getString(PREFS_KEY_CUR_COOKIE, null);
        // Empty and missing values both come back as null.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        return str;
    }

    /**
     * 设置当前用户的username
     *
     * @param username
     */
    public void setUsername(String username) {
        if (!TextUtils.isEmpty(username)) {
            setString(PREFS_KEY_CUR_USERNAME, username);
        }
    }

    /**
     * 返回当前用户的username
     *
     * @return username or null
     */
    public String getUsername() {
        String str = getString(PREFS_KEY_CUR_USERNAME, null);
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        return str;
    }

    /**
     * 设置当前用户的昵称
     *
     * @param username
     */
    public void setUserNickname(String username) {
        if (!TextUtils.isEmpty(username)) {
            setString(PREFS_KEY_CUR_NICKNAME, username);
        }
    }

    /**
     * 返回当前用户的昵称
     *
     * @return nickname or null
     */
    public String getUserNickname() {
        String str = getString(PREFS_KEY_CUR_NICKNAME, null);
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        return str;
    }

    public void setPaymentPassword(boolean flag) {
        setBoolean(PREFS_KEY_PAYMENTPASSWORD, flag);
    }

    public boolean isPaymentPassword() {
        // Uses the one-argument getBoolean, so the value returned when nothing is stored is
        // whatever BasePreferences chooses.
        return getBoolean(PREFS_KEY_PAYMENTPASSWORD);
    }

    /**
     * 设置当前用户的sessionId
     *
     * @param sessionId
     */
    public void setSessionId(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            setString(PREFS_KEY_CUR_SESSION_ID, sessionId);
        }
    }

    /**
     * 返回当前用户的sessionId
     *
     * @return sessionId or null
     */
    public String getSessionId() {
        String str = getString(PREFS_KEY_CUR_SESSION_ID, null);
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        return str;
    }

    /**
     * 设置当前用户的头像路径
     *
     * @param headImage
     */
    public void setHeadImage(String headImage) {
        if (!TextUtils.isEmpty(headImage)) {
            setString(PREFS_KEY_CUR_HEAD_IMAGE, headImage);
        }
    }

    /**
     * 返回当前用户的头像路径
     *
     * @return headImage or null
     */
    public String getHeadImage() {
        String str = getString(PREFS_KEY_CUR_HEAD_IMAGE, null);
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        return str;
    }

    /**
     * 设置当前用户剩余的免密额度
     *
     * @param freePasswordAmount
     */
    public void setFreePasswordAmount(int freePasswordAmount) {
        // Stored as given, with no check for zero or negative amounts.
        setInt(PREFS_KEY_CUR_FREE_PASSWORD_AMOUNT, freePasswordAmount);
    }

    /**
     * 返回当前用户剩余的免密额度
     *
     * @return freePasswordAmount or 0
     */
    public int getFreePasswordAmount() {
        return getInt(PREFS_KEY_CUR_FREE_PASSWORD_AMOUNT, 0);
    }

    /**
     * 设置昵称
     *
     * @param nickname
     */
    public void setNickname(String nickname) {
        // Uses the same key as setUserNickname but skips the empty check, so an empty string
        // overwrites a stored nickname and null goes straight to setString.
        setString(PREFS_KEY_CUR_NICKNAME, nickname);
    }

    /**
     * 返回昵称
     *
     * @return nickname or empty string
     */
    public String getNickname() {
        // Returns "" when the key is missing, where getUserNickname returns null.
        return getString(PREFS_KEY_CUR_NICKNAME, "");
    }

    public int getShowFlag(){
        // Returns 0 until setShowFlag stores a value.
        return getInt(PREFS_KEY_SHOW_FLAG,0);
    }

    public void setShowFlag(int i){
        setInt(PREFS_KEY_SHOW_FLAG,i);
    }

}
