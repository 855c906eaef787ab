/*
 * Downloads an APK in the background into the app's external downloads folder, reports percent
 * progress to the given dialog, and then launches the package installer on the file. The URL is
 * the first argument passed to execute. doInBackground returns the file, or null on any
 * IOException. onPostExecute runs on the UI thread and turns null into a failure toast. Nothing
 * here shows the dialog; this class only updates and dismisses it.
 */
package com.rennotec.zyy.residentapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.rennotec.zyy.residentapp.tools.ToastU;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本 apk 并显示进度, 完成后打开安装
 */
public class DownloadAPK extends AsyncTask<String, Integer, File> {

    private ProgressDialog progressDialog;
    private Context context;

    public DownloadAPK(ProgressDialog progressDialog, Context context) {
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    protected File doInBackground(String... params) {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            // getContentLength returns -1 when the server sends no length, and the check below
            // then skips progress updates instead of dividing by it.
            int length = conn.getContentLength();
            // Each download writes to the same update.apk, and FileOutputStream overwrites
            // whatever an earlier run left there.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // total is a long so that total * 100 cannot overflow an int for files above about 21
            // MB. Example: 5,000,000 of 20,000,000 bytes gives 25.
            long total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                total += len;
                if (length > 0) {
                    publishProgress((int) (total * 100 / length));
                }
            }
            // Closing here on success makes a failed final write surface as an IOException before
            // the file is returned. The closeQuietly calls in finally then repeat the close.
            out.close();
            in.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Close failures are swallowed so that cleanup in finally cannot replace the returned value or
     * the exception being handled.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        // Dismissing before the null check closes the dialog on both success and failure.
        progressDialog.dismiss();
        if (file == null) {
            ToastU.showShort(context, "下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
