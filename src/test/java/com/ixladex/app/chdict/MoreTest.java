/*
 * Exercises the more tab, page 5: update checks, the about screen, the feedback email and the list
 * of other apps. store writes a JSON records file into a per-test temporary folder and points the
 * system property bmob.dir at it; BmobQuery then reads the file named after the record class its
 * listener is declared for, so VersionModel.json answers the version query. serveApk starts a
 * local HttpServer that returns the fixed APK bytes, and assertInstalls checks that the file named
 * by the resulting install intent holds exactly those bytes. The After method stops the server, if
 * one was started.
 */
package com.ixladex.app.chdict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixladex.app.chdict.preference.UserPreferences;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends AppHost {

    /**
     * The payload is 26 UTF-8 bytes; tests compare only its length and content.
     */
    private static final byte[] APK = "the bytes of a new version".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder records = new TemporaryFolder();

    private HttpServer downloads;

    @After
    public void stopDownloads() {
        // Stays null in tests that never call serveApk.
        if (downloads != null) {
            downloads.stop(0);
        }
    }

    /** Serves APK on this machine and returns its address. */
    private String serveApk() throws Exception {
        // Port 0 lets the system choose a free port; the real one is read back from getAddress
        // below.
        downloads = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        downloads.createContext("/", exchange -> {
            // The declared length equals APK.length, which the progress test expects as the
            // dialog's maximum.
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        downloads.start();
        // The context "/" answers any path, so "/new.apk" only gives the URL a file name.
        return "http://127.0.0.1:" + downloads.getAddress().getPort() + "/new.apk";
    }

    /** Points the Bmob stand-in at a folder holding these records of the class. */
    private void store(String className, String json) throws Exception {
        // The file name is the class's simple name plus ".json", the same name BmobQuery.load
        // builds.
        Files.write(new File(records.getRoot(), className + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("bmob.dir", records.getRoot().getPath());
    }

    private void storeVersion(int versionCode, int minVersionCode) throws Exception {
        // Gson parses the single-quoted fields leniently; the objectId must be the one the app
        // asks getObject for, and serveApk starts the server whose address goes into the record.
        store("VersionModel", "[{objectId:'sOXABBBM',versionCode:" + versionCode + ",minVersionCode:" + minVersionCode
                + ",androidDownloadUrl:'" + serveApk() + "'}]");
    }

    /** Waits for the install intent that the activity starts, and checks the file it names. */
    private static void assertInstalls(Activity activity) throws Exception {
        // Peeking leaves the started intent in place, so getNextStartedActivity below returns that
        // same intent.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Reads the file at the intent's data path and compares it byte for byte with the served
        // payload.
        assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void updateCheckWithTheShippedRecordSaysUpToDate() throws Exception {
        // No records are written here, so the version query reads the folder that bmob.dir or its
        // default names.
        MainActivity main = startOnTab(5);
        main.findViewById(R.id.layout_update).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionAsksThenDownloadsWithProgressAndInstalls() throws Exception {
        // With versionCode 2 and minimum 1 the app offers the update instead of forcing it, as the
        // message check below shows.
        storeVersion(2, 1);
        MainActivity main = startOnTab(5);
        main.findViewById(R.id.layout_update).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.version_update), shadowOf(ask).getMessage().toString());

        // Accepting starts the download, which shows a ProgressDialog.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertInstalls(main);
        // Both the maximum and the final progress must equal 26, the payload's byte count.
        assertEquals(APK.length, progress.getMax());
        assertEquals(APK.length, progress.getProgress());
    }

    @Test
    public void failedDownloadClosesTheProgressDialog() throws Exception {
        // 'no link' is not a URL that can be fetched, so the download fails; the test only waits
        // for the progress dialog to close.
        store("VersionModel", "[{objectId:'sOXABBBM',versionCode:2,minVersionCode:1,androidDownloadUrl:'no link'}]");
        MainActivity main = startOnTab(5);
        main.findViewById(R.id.layout_update).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdate() throws Exception {
        // Beside the test above, which got an offer with versionCode 2 and minimum 1, versionCode
        // 3 and minimum 2 must force the update. The check runs at start, without a tap, so tab 0
        // suffices.
        storeVersion(3, 2);
        MainActivity main = startOnTab(0);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.force_update), shadowOf(force).getMessage().toString());
        // The forcing dialog cannot be cancelled, and its negative button finishes MainActivity.
        assertFalse(shadowOf(force).isCancelable());
        force.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(main::isFinishing);
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        MainActivity main = startOnTab(5);
        main.findViewById(R.id.layout_about).performClick();
        AboutUsActivity about = openStarted(main, AboutUsActivity.class);
        // Name and version are shown on two lines of one view.
        assertEquals("汉语字典\n版本 1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void feedbackOffersTheEmailApps() throws Exception {
        MainActivity main = startOnTab(5);
        main.findViewById(R.id.layout_feedback).performClick();
        // The feedback send intent is wrapped in a chooser and carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] {"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void moreAppsListsTheRecordsAndDownloadsOne() throws Exception {
        store("AppModel", "[{objectId:'a',appName:'成语词典',appSize:'3.2M',downloadCount:1280,downloadUrl:'" + serveApk() + "'}]");
        // The show flag is set to 3 before start, and the more-apps row is then expected on
        // screen.
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowFlag(3);
        MainActivity main = startOnTab(5);
        View moreApps = main.findViewById(R.id.layout_more_app);
        assertTrue(onScreen(moreApps));
        moreApps.performClick();
        AppListActivity apps = openStarted(main, AppListActivity.class);
        ListView list = (ListView) apps.findViewById(R.id.list);
        // One record must yield exactly one row view.
        idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("成语词典", text(row, R.id.tv_title));
        assertEquals("3.2M", text(row, R.id.tv_size));
        // downloadCount 1280 is shown as the text "1280".
        assertEquals("1280", text(row, R.id.tv_downloads));

        // The row's button first shows a toast, then downloads from the local server and starts
        // the install from AppListActivity.
        row.findViewById(R.id.tv_button).performClick();
        assertEquals("开始下载,请稍后...", ShadowToast.getTextOfLatestToast());
        assertInstalls(apps);
    }
}
