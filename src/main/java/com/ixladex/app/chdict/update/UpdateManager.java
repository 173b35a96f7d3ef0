/*
 * Checks the installed app's version code against a version record fetched through Bmob, then
 * offers either a mandatory or an optional update dialog, downloads the package on a worker thread
 * and opens the system package installer on it. Control runs initVersion, then forceUpdate or
 * update, then downloadNewApk, then installApk, while sliceDownload goes straight to download and
 * install with no dialogs or progress. All dialogs and the install intent use the static
 * mActivity, so getInstance must have been called before any of these paths reach the UI.
 */
package com.ixladex.app.chdict.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.ixladex.app.chdict.R;
import com.ixladex.app.chdict.model.VersionModel;
import com.ixladex.app.chdict.util.PackageUtils;
import com.ixladex.app.chdict.view.AlertView;

import java.io.File;

/**
 * 版本更新
 *
 */
public class UpdateManager {

    public static UpdateManager instance = null;//单例
    public static Activity mActivity;

    /**
     * The activity is overwritten on every call, even when the instance already exists, so the
     * most recent caller's activity hosts every later dialog and install launch.
     */
    public static UpdateManager getInstance(Activity activity) {
        mActivity = activity;
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 初始化版本更新
     *
     */
    public void initVersion(final Activity context, final boolean showtip) {
        try {
            BmobQuery<VersionModel> query = new BmobQuery<>();
            // The query is asynchronous: done runs later with either the record or an error, and
            // when an error comes back nothing is shown, not even with showtip set.
            query.getObject("sOXABBBM", new QueryListener<VersionModel>() {

                @Override
                public void done(VersionModel versionModel, BmobException e) {
                    if (e == null) {
                        int installAppVersion = PackageUtils.getCurrentVersion(context);
                        Log.e("===version", "installAppVersion:" + installAppVersion + ",verson=" + versionModel.getVersionCode());
                        // For example, with installed 5, latest 7 and minimum 6, the minimum
                        // exceeds 5, so the update is forced; with minimum 4 it is optional; with
                        // latest 5 the app counts as current and only shows a toast when showtip
                        // is true.
                        if (versionModel.getVersionCode() > installAppVersion) {
                            if (versionModel.getMinVersionCode() > installAppVersion) {
                                forceUpdate(versionModel.getAndroidDownloadUrl());
                            } else {
                                update(versionModel.getAndroidDownloadUrl());
                            }
                        } else {
                            if (showtip) {
                                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only building and sending the query; code inside done runs later,
            // outside this try.
            e.printStackTrace();
        }
    }

    /**
     * 强制更新
     */
    private static void forceUpdate(final String url) {
        // A null or empty URL shows no dialog at all, and the app carries on as if no update were
        // required.
        if (!TextUtils.isEmpty(url)) {
            // The dialog cannot be dismissed, so the user must either close the activity with the
            // exit button or start the download.
            new AlertView.Builder(mActivity)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(R.string.force_update)
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //退出
                            mActivity.finish();
                        }
                    })
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadNewApk(url);
                        }
                    })
                    .create().show();
        }
    }

    /**
     * 非强制更新
     */
    private static void update(final String url) {
        // This dialog is cancelable, and both dismissing it and the cancel button leave the app
        // unchanged.
        new AlertView.Builder(mActivity)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(R.string.version_update)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消更新，什么也不做
                    }
                })
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadNewApk(url);
                    }
                })
                .create().show();
    }

    /**
     * 开线程下载新版本并安装
     */
    private static void downloadNewApk(final String url) {
        // The progress dialog cannot be cancelled by the user and is handed to the download call;
        // it is closed only in the thread's finally block.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);  //下载进度条
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();

        // The download blocks, so it runs on its own thread; the finally block closes the progress
        // dialog whether download and install succeed or throw.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownloadManager.getFileFromServer(url, progressDialog);
                    sleep(3000);
                    installApk(file);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    progressDialog.dismiss(); //结束掉进度条对话框
                }
            }
        }.start();
    }

    /**
     * 后台下载新的App版本并安装
     */
    public static void sliceDownload(final String downloadUrl) {
        // Same download-then-install sequence as downloadNewApk but with a null progress dialog
        // and no user prompt; failures are only printed, and mActivity must already be set for
        // installApk.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownloadManager.getFileFromServer(downloadUrl, null);
                    sleep(3000);
                    installApk(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 安装新的App版本
     */
    private static void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // The installer is started in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Uses the static activity from the latest getInstance call to launch the installer for
        // the downloaded file.
        mActivity.startActivity(intent);
    }

}
