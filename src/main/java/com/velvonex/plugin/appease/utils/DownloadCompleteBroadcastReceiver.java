/*
 * Reacts to the platform's download-complete broadcast. It looks up the local file URI using the
 * download id saved in preferences, then checks the progress of the id held in
 * DownLoadUtil.downloadId. When that progress reads 100, it opens InstallTipsActivity in a new
 * task with the URI. Otherwise it closes the progress screen if UpdateActivity.mInstance holds
 * one.
 */
package com.velvonex.plugin.appease.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.ui.install.InstallTipsActivity;
import com.velvonex.plugin.appease.ui.update.UpdateActivity;

public class DownloadCompleteBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DownloadCompleteBroadcastReceiver, onReceive");
        Log.d("intent action: " +  intent.getAction());
        // The broadcast fires for every download the manager finishes; the intent's id extra is
        // not read, so the saved id is what gets looked up.
        if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            Log.d(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            if (DownLoadUtil.getInstance(context) != null) {
                Log.d("DownLoadUtil.getInstance().installNewApkByApkName");
                String fileUri = DownLoadUtil.getInstance(context).getFileUri(SharedPreferencesHelper.getLongFromSharedPreferences(context,DownLoadUtil.DOWNLOAD_ID,DownLoadUtil.SP_DOWNLOAD_FILE));
                // A failed or removed download reads below 100 here (-100 when no row matches), so
                // the progress screen is closed instead of showing the install prompt.
                if (DownLoadUtil.getInstance(context).queryDownloadProcess(DownLoadUtil.downloadId) == 100){
                    Intent mIntent = new Intent(context, InstallTipsActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra(AppConfig.FILEURI,fileUri);
                    context.startActivity(mIntent);
                }else if (UpdateActivity.mInstance != null) {
                    UpdateActivity.mInstance.finish();
                }
            }
        }
    }
}
