/*
 * Shows the progress of the running package download and closes itself once the download completes
 * or disappears. findId binds the progress bar and size label and records this activity in a
 * static field. initView then fills the label from the APPSIZE extra and starts a background
 * thread that asks DownLoadUtil for the percentage of the download whose id is in
 * DownLoadUtil.downloadId. The thread posts each value to the main-thread handler, and only the
 * handler touches views. A negative value sends the user back to UpdateTipsActivity with the same
 * size extra. The static field lets the download-complete receiver close this screen from outside.
 */
package com.velvonex.plugin.appease.ui.update;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.ui.base.BaseActivity;
import com.velvonex.plugin.appease.ui.updatetips.UpdateTipsActivity;
import com.velvonex.plugin.appease.utils.DownLoadUtil;
import com.velvonex.plugin.appease.view.ProgressBarView;

/**
 * @Description: 下载界面
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener{
    private int mProgressId;
    private ProgressBarView mProgressView;
    private int mTvSizeId;
    private TextView mTvSize;
    private int mProgress = 0;
    /**
     * Set in findId and cleared in onDestroy only when it still points at this activity, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    public static UpdateActivity mInstance;

    //下载进度消息
    private static final int DOWNLOADING = 1;
    //下载异常
    private static final int DOWNLOAD_INTERRUPT = 2;

    /**
     * Runs on the thread that created the activity, which is how values from the polling thread
     * reach the views; DOWNLOADING carries an Integer percentage in obj, and DOWNLOAD_INTERRUPT
     * carries nothing.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DOWNLOADING:
                    mProgressView.setProgress((Integer) msg.obj);
                    // 100 is the last value the poller sends, so the screen closes when the file
                    // is fully received.
                    if ((Integer) msg.obj == 100) {
                        finish();
                    }
                    break;
                case DOWNLOAD_INTERRUPT:
                    //下载失败或被移除，回到更新提示重新下载
                    startActivity(new Intent(UpdateActivity.this, UpdateTipsActivity.class).putExtra(AppConfig.APPSIZE, getIntent().getStringExtra(AppConfig.APPSIZE)));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return ResourceUtils.getLayoutId(this,"jh_appease_updata");
    }

    @Override
    protected void initView() {
        mTvSize.setText("更新包大小："+getIntent().getStringExtra(AppConfig.APPSIZE));
        // Reads a starting value before polling; the polling thread overwrites it on its first
        // pass.
        mProgress = DownLoadUtil.getInstance(this).queryDownloadProcess(DownLoadUtil.downloadId);
        pollDownloadProgress();
    }

    @Override
    protected void findId() {
        mProgressId = ResourceUtils.getId(this,"progress");
        mProgressView = findViewById(mProgressId);
        mTvSizeId = ResourceUtils.getId(this,"tv_size");
        mTvSize = findViewById(mTvSizeId);
        mInstance = this;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * 下载进度
     */
    public void pollDownloadProgress()
    {
        Thread pollingThread = new Thread()
        {
            @Override
            public void run()
            {
                // Loops until queryDownloadProcess reports a negative value (-100 when the id has
                // no row) or exactly 100, sleeping 300 ms between checks.
                while (true)
                {
                    mProgress = DownLoadUtil.getInstance(UpdateActivity.this).queryDownloadProcess(DownLoadUtil.downloadId);
                    // A fresh Message is taken on each pass because a sent message belongs to the
                    // handler's queue until it is handled.
                    Message message = mHandler.obtainMessage();
                    if (mProgress < 0)
                    {
                        message.what = DOWNLOAD_INTERRUPT;
                        mHandler.sendMessage(message);
                        break;
                    }
                    mProgress = DownLoadUtil.getInstance(UpdateActivity.this).queryDownloadProcess(DownLoadUtil.downloadId);
                    message.obj = mProgress;
                    message.what = DOWNLOADING;
                    mHandler.sendMessage(message);
                    if (mProgress == 100) {
                        break;
                    }
                    try
                    {
                        Thread.sleep(300);
                    }
                    catch (InterruptedException e)
                    {
                        Log.e(e.toString());
                        // Restores the interrupt flag, which catching the exception cleared.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        };
        pollingThread.start();
    }
}
