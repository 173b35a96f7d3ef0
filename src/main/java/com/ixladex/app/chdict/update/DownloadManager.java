/*
 * Streams one HTTP resource to a file on external storage in 1 KB chunks, blocking the calling
 * thread until it is done. The file name is the text after the last slash of the path, so a path
 * ending "/dir/app.apk" gives app.apk.
 */
package com.ixladex.app.chdict.update;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件
 */
public class DownloadManager {

    /**
     * Downloads the url into external storage under its last path segment; the dialog, when given,
     * follows the bytes read.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        if (pd != null) {
            // The dialog's maximum is the length the server announces, so its progress counts
            // bytes.
            pd.setMax(conn.getContentLength());
        }
        // An existing file of that name is overwritten, because FileOutputStream truncates it on
        // opening.
        File file = new File(Environment.getExternalStorageDirectory(), path.substring(path.lastIndexOf('/') + 1));
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        int total = 0;
        while ((len = is.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            // total counts the bytes written so far and is fed to the dialog after every chunk.
            total += len;
            if (pd != null) {
                pd.setProgress(total);
            }
        }
        fos.close();
        is.close();
        return file;
    }
}
