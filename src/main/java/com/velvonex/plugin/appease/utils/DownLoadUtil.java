/*
 * Drives the update package download through the platform DownloadManager. checkStatusToDownload
 * reads the id saved in a preferences file and asks the manager for that download's status.
 * Depending on the status, it opens the install prompt, the update prompt or the progress screen.
 * startDownload enqueues a new request for the URL that checkStatusToDownload recorded, then saves
 * the new id and local path. Static state (the manager, the current downloadId, the URL and the
 * ForceUpdateListener) is set by getInstance, checkStatusToDownload and setUpdateCallback, so
 * those must run before the methods that use it. Pause, resume and restart write straight to the
 * downloads content provider by id, using the private Downloads constants.
 */
package com.velvonex.plugin.appease.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.velvonex.base.config.AppConfig.StatusCode;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.interfaces.ForceUpdateListener;
import com.velvonex.plugin.appease.ui.install.InstallTipsActivity;
import com.velvonex.plugin.appease.ui.update.UpdateActivity;
import com.velvonex.plugin.appease.ui.updatetips.UpdateTipsActivity;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

@SuppressLint("NewApi")
public class DownLoadUtil {
    /**
     * Current download id; -1 until one is loaded from preferences or enqueued. UpdateActivity and
     * the completion receiver read it directly.
     */
    public static long downloadId = -1;

    public static final String SP_DOWNLOAD_FILE = "com.velvonex.game.download";

    public static final String DOWNLOAD_ID = "download_id";

    /**
     * Static, so the listener set most recently is the one notified; downloadApk,
     * checkStatusToDownload, resumeDownload and pauseDownload call it directly, so it has to be
     * set before any of them runs.
     */
    private static ForceUpdateListener updateCallback;
    /**
     * Taken from the context given to the first getInstance call; later calls reuse it and ignore
     * their context.
     */
    private static DownloadManager manager;

    private static DownLoadUtil instance = null;

    /**
     * Preferences key under which startDownload stores the local file URI.
     */
    private static String FILE_PATH = "file_path";

    /**
     * Replaced by checkStatusToDownload with the package URL that downloadApk later enqueues.
     */
    private static String downloadUrl = "package_url";

    private DownLoadUtil(){

    }
    /**
     * The method-level lock already serializes callers; the instance and the manager are created
     * together on the first call only.
     */
    public static synchronized DownLoadUtil getInstance(Context context){
        if (instance == null){
            synchronized (DownLoadUtil.class) {
                manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                instance = new DownLoadUtil();
            }
        }
        return instance;
    }

    public void setUpdateCallback(ForceUpdateListener cb) {
        updateCallback = cb;
    }

    public static  boolean hasFile(String fileUri) {
        File file = new File(fileUri);
        return file.exists();
    }

    /**
     * SUCCESSFUL with the file still on disk opens InstallTipsActivity. SUCCESSFUL with the file
     * gone removes the record and opens UpdateTipsActivity. FAILED, or -1 for no matching row,
     * opens UpdateTipsActivity. Any other status (pending, running, paused) opens UpdateActivity
     * and tries to resume.
     */
    public void checkStatusToDownload(Context context, String packageUrl,String appSize) {
        downloadId = SharedPreferencesHelper.getLongFromSharedPreferences(context,DOWNLOAD_ID,SP_DOWNLOAD_FILE);
        Log.e("checkStatusToDownload, the downloadId is " + downloadId);
        downloadUrl = packageUrl;
        // queryDownloadStatus removes a FAILED download from the manager before returning, so the
        // id no longer exists when the branch below runs.
        int status =  queryDownloadStatus(downloadId);
        if (status == DownloadManager.STATUS_SUCCESSFUL){
            String fileUri = getFileUri(downloadId);
            boolean hasFile = hasFile(fileUri.replace("file://",""));
            if (hasFile){
                context.startActivity(new Intent(context, InstallTipsActivity.class).putExtra(AppConfig.FILEURI, getFileUri(downloadId)));
            }else {
                // Drops the record whose file is gone, so a later status query for this id finds
                // no row and returns -1.
                manager.remove(downloadId);
                context.startActivity(new Intent(context, UpdateTipsActivity.class).putExtra(AppConfig.APPSIZE, appSize));
                updateCallback.onFinished(StatusCode.UPDATE_START,appSize);
            }
        }else if(status == DownloadManager.STATUS_FAILED || status == -1){
            //开启资源下载dialog
            context.startActivity(new Intent(context, UpdateTipsActivity.class).putExtra(AppConfig.APPSIZE, appSize));
            updateCallback.onFinished(StatusCode.UPDATE_START,appSize);
        }else {
            context.startActivity(new Intent(context, UpdateActivity.class).putExtra(AppConfig.APPSIZE, appSize));
            // resumeDownload changes something only when the download is PAUSED; for pending or
            // running downloads it logs and returns.
            resumeDownload(context,appSize,downloadId);
            //继续下载
        }
    }

    /**
     * 开始下载更新包
     *
     * @param context
     */
    public void startDownload(Context context,String appName,String appSize) {
        Log.e("startDownload");
        // downloadApk also opens UpdateActivity and reports UPDATE_START to the listener before it
        // returns the id.
        downloadId = downloadApk(context, appName, appSize);
        SharedPreferencesHelper.saveToSharedPreferences(context,DOWNLOAD_ID,downloadId,SP_DOWNLOAD_FILE);
        // Stores the path next to the id in the same preferences file.
        SharedPreferencesHelper.saveToSharedPreferences(context,FILE_PATH,getFileUri(downloadId),SP_DOWNLOAD_FILE);
    }

    @SuppressLint("NewApi")
    private long downloadApk(Context context, String appName, String appSize) {
        Log.e("downloadApk");
        // Uses the URL stored by the last checkStatusToDownload call; the Request constructor
        // rejects schemes other than http and https.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // 在通知栏显示的标题内容
        request.setTitle(appName);
        // 在下载管理界面显示
        request.setVisibleInDownloadsUi(true);
        // 设置可用的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setDescription("玩命下载中.....");
        // 设置下载的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName);
        // enqueue returns the id that the rest of this class and the screens key on; it goes into
        // the static field before the delayed check reads it.
        downloadId = manager.enqueue(request);

        Log.e("强更开始，下载Id为：" + downloadId);
        context.startActivity(new Intent(context, UpdateActivity.class).putExtra(AppConfig.APPSIZE, appSize));
        // 一秒后若下载处于暂停状态，则恢复下载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (downloadStatus == DownloadManager.STATUS_PAUSED) {
                            Log.e("Cann only resume a paused download: " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                            ContentValues values = new ContentValues();
                            values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
                            values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
                            context.getContentResolver().update(Downloads.CONTENT_URI, values, getWhereClauseForIds(new long[]{downloadId}),
                                    getWhereArgsForIds(new long[]{downloadId}));
                        }
                        cursor.moveToNext();
                    }
                } finally {
                    cursor.close();
                }
            }
        }, 1000);
        // Reported as soon as the request is queued, before any byte arrives.
        updateCallback.onFinished(StatusCode.UPDATE_START,appSize);
        return downloadId;
    }

    /**
     * Reads the request URI of the download and passes it to StrUtil.getApkNameByUrl; returns ""
     * when there is no row or when any step of the lookup throws. The parameter hides the static
     * downloadId.
     */
    public String getApkNameByDownloadId(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = null;
        query.setFilterById(downloadId);
        cursor = manager.query(query);
        String apkName = "";
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                    apkName = StrUtil.getApkNameByUrl(url);
                }
            }
        } catch (Exception e) {
            Log.e(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return apkName;
    }

    /**
     * Returns the manager's status code for the first matching row, or -1 when the cursor is null
     * or empty; as a side effect a FAILED download is removed, so later queries for it return -1.
     */
    private int queryDownloadStatus(long... downId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
        Cursor c = manager.query(query);
        int status = -1;
        if (c != null && c.moveToFirst()) {
            status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.d("强更下载状态：STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d("强更下载状态：STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.d("强更下载状态：STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d("强更下载状态：下载完成");
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.d("强更下载状态：STATUS_FAILED");
                    manager.remove(downId);
                    break;
                default:
                    break;
            }
        } else {
            Log.d("查询不到id");
        }
        if (null != c) {
            c.close();
        }
        return status;
    }

    /**
     * Divides bytes so far by total bytes, formats the result with two decimals under Locale.US so
     * the decimal point parses back, multiplies by 100 and truncates. Example: 512 of 2048 bytes
     * gives 0.25, then "0.25", then 25. Returns -100 when no row matches, which UpdateActivity
     * treats as an interrupted download.
     */
    public int queryDownloadProcess(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = manager.query(query);
        if (c != null && c.moveToFirst()) {
            // 获取总字节数和已下载的字节数
            int totalSize = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int bytesSoFar = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            c.close();
            float progress = Float.valueOf(new Formatter(Locale.US).format("%.2f", (float) bytesSoFar / (float) totalSize).toString());
            return (int) (progress * 100);
        } else {
            if (c != null) {
                c.close();
            }
            return -100;
        }

    }

    // Resumes a paused download
    public void resumeDownload(Context context, String appSize, long... ids) {
        Log.e("resumeDownload");
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(ids));
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_PAUSED) {
                    Log.e("Cann only resume a paused download: " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                    return;
                }
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_RUN);
        context.getContentResolver().update(Downloads.CONTENT_URI, values, getWhereClauseForIds(ids), getWhereArgsForIds(ids));
        updateCallback.onFinished(StatusCode.UPDATE_CONTINUE,appSize);
    }

    // Restarts a completed or failed download
    public void restartDownload(Context context, long... ids) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(ids));
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                    Log.e("Cannot restart incomplete download: " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                    return;
                }
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_CURRENT_BYTES, 0);
        values.put(Downloads.COLUMN_TOTAL_BYTES, -1);
        values.putNull(Downloads.DATA);
        values.put(Downloads.COLUMN_STATUS, Downloads.STATUS_PENDING);
        context.getContentResolver().update(Downloads.CONTENT_URI, values, getWhereClauseForIds(ids), getWhereArgsForIds(ids));
    }

    // Pauses a running or pending download
    public void pauseDownload(Context context, long... ids) {
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(ids));

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status != DownloadManager.STATUS_RUNNING && status != DownloadManager.STATUS_PENDING) {
                    Log.e("Can only pause a running download: " + cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                    return;
                }
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(Downloads.COLUMN_CONTROL, Downloads.CONTROL_PAUSED);
        values.put(Downloads.COLUMN_NO_INTEGRITY, 1);
        context.getContentResolver().update(Downloads.CONTENT_URI, values, getWhereClauseForIds(ids), getWhereArgsForIds(ids));
        updateCallback.onFinished(StatusCode.UPDATE_PAUSE,null);
    }

    /**
     * 按下载ID构造更新条件
     *
     * @param ids
     * @return
     */
    private String getWhereClauseForIds(long[] ids) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append(DownloadManager.COLUMN_ID);
            whereClause.append(" = ? ");
        }
        whereClause.append(")");
        return whereClause.toString();
    }

    private String[] getWhereArgsForIds(long[] ids) {
        String[] whereArgs = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            whereArgs[i] = Long.toString(ids[i]);
        }
        return whereArgs;
    }

    public void installNewApkByApkName(Context context, String fileUri) {
        if (fileUri != null && !fileUri.equals("")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            File file = new File(fileUri.replace("file://",""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, DeviceInfo.getApkPackageName(context) + ".velvonex.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns "" when no row matches; otherwise returns the manager's local URI string for the
     * download.
     */
    public String getFileUri(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = manager.query(query);
        String downloadFileLocalUri = "";
        if (c != null &&  c.moveToFirst()){
            downloadFileLocalUri = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
        }
        if (c != null) {
            c.close();
        }
        Log.e("getFileUri, the fileUri is " + downloadFileLocalUri);
        return downloadFileLocalUri;
    }

    /**
     * Column names and values for writing straight to the platform downloads provider, covering
     * fields that the DownloadManager API does not let this class change.
     */
    private static class Downloads {

        /***
         * The default base URI for the provider.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

        /**
         * Status for a pending download
         */
        public static final int STATUS_PENDING = 190;

        /**
         * The _data column.
         */
        public static final String DATA = "_data";

        /**
         * The total size of the download in bytes.
         */
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";

        /**
         * The curent number of bytes downloaded.
         */
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";

        /**
         * Flag that disables integrity checks of the download.
         */
        public static final String COLUMN_NO_INTEGRITY = "no_integrity";

        /**
         * This download is allowed to run.
         */
        public static final int CONTROL_RUN = 0;

        /**
         * This download must pause at the first opportunity.
         */
        public static final int CONTROL_PAUSED = 1;

        /**
         * The status column.
         */
        public static final String COLUMN_STATUS = "status";

        /**
         * Holds CONTROL_RUN or CONTROL_PAUSED; resume writes RUN and pause writes PAUSED.
         */
        public static final String COLUMN_CONTROL = "control";
    }

}
