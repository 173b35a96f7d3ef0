/*
 * Describes an app release as a Bmob cloud record; extending BmobObject lets the Bmob SDK save and
 * fetch instances as records. It carries the current version's name and code, a minimum version's
 * name and code, an Android download URL and a message.
 */
package com.ixladex.app.chdict.model;

import cn.bmob.v3.BmobObject;

public class VersionModel extends BmobObject{

    private String versionName;
    /**
     * Int codes read as 0 until they are set or filled from a record.
     */
    private int versionCode;
    private String minVersionName;
    private int minVersionCode;
    private String androidDownloadUrl;
    private String message;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMinVersionName() {
        return minVersionName;
    }

    public void setMinVersionName(String minVersionName) {
        this.minVersionName = minVersionName;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
