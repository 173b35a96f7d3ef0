/*
 * A data record whose fields the Bmob library fills when records are fetched. The class offers
 * getters only, so the app reads these values but never sets them.
 */
package com.ixladex.app.chdict.model;

import cn.bmob.v3.BmobObject;

/**
 * An app record stored through Bmob, listed on the more-apps screen.
 */
public class AppModel extends BmobObject {

    private String appName;
    private String appIcon;
    private String appSize;
    private int downloadCount;
    private String downloadUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppSize() {
        return appSize;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
