/*
 * Builds the about screen once on creation. It reads the installed versionName from the package
 * manager and writes it below the app name in a single TextView, with a line break between them.
 */
package com.ixladex.app.chdict;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Stays empty if the package lookup throws, so the label then ends right after 版本 with no
        // number.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + "\n版本 " + version);
    }

    /**
     * Callers open the screen through this method, and nothing is passed to it.
     */
    public static void launch(Activity act) {
        act.startActivity(new Intent(act, AboutUsActivity.class));
    }
}
