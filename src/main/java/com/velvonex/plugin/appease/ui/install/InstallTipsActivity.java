/*
 * Asks whether to install a downloaded package and shows the app's package name in the prompt.
 * Cancel ends the whole process. Confirm passes the FILEURI extra from the launching Intent to
 * DownLoadUtil's installNewApkByApkName and then closes the screen. findId has to run before
 * initView, which writes into the text view it finds.
 */
package com.velvonex.plugin.appease.ui.install;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.ui.base.BaseActivity;
import com.velvonex.plugin.appease.utils.DownLoadUtil;

public class InstallTipsActivity extends BaseActivity implements View.OnClickListener {
    private int mBtCancelId;
    private int mBtEnterId;
    private int mTvPackageId;

    private Button mBtCancel;
    private Button mBtEnter;
    private TextView mTvPackage;

    @Override
    protected int getContentView() {
        return ResourceUtils.getLayoutId(this, "jh_appease_install_tips");
    }

    @Override
    protected void initView() {
        // The package name is the host app's own, taken from the Application, not from the
        // downloaded file.
        mTvPackage.setText(getApplication().getPackageName() + "下载已完成，是否安装");
    }

    @Override
    protected void findId() {
        mBtCancelId = ResourceUtils.getId(this, "bt_cancel");
        mBtEnterId = ResourceUtils.getId(this, "bt_enter");
        mTvPackageId = ResourceUtils.getId(this, "tv_package");

        mBtCancel = findViewById(mBtCancelId);
        mBtEnter = findViewById(mBtEnterId);
        mTvPackage = findViewById(mTvPackageId);

        mBtCancel.setOnClickListener(this);
        mBtEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtCancelId) {
            // System.exit stops the entire app process, not just this activity, so declining
            // leaves nothing of the app running.
            System.exit(0);
        } else if (v.getId() == mBtEnterId) {
            if (!StrUtil.isEmpty(getIntent().getStringExtra(AppConfig.FILEURI))) {
                // The path string comes from the FILEURI extra set by whichever screen launched
                // this one.
                DownLoadUtil.getInstance(this).installNewApkByApkName(this, getIntent().getStringExtra(AppConfig.FILEURI));
                finish();
            } else {
                DownLoadUtil.getInstance(this).installNewApkByApkName(this, getIntent().getStringExtra(AppConfig.FILEURI));
                finish();
            }
        }
    }
}
