/*
 * Asks the user to confirm the update, showing the package size from the APPSIZE extra and
 * reporting a pop-open event to the observer manager when the screen is set up. Pressing the
 * button starts the download through DownLoadUtil if read permission is already held. Otherwise
 * the outcome arrives in onRequestPermissionsResult, which either starts the download, opens
 * UpdateActivity and closes this screen, or shows a toast when access is refused.
 */
package com.velvonex.plugin.appease.ui.updatetips;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvonex.base.config.AppConfig.StatusCode;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.RequestPermission;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.ui.base.BaseActivity;
import com.velvonex.plugin.appease.ui.update.UpdateActivity;
import com.velvonex.plugin.appease.utils.DownLoadUtil;
import com.velvonex.plugin.appease.utils.ToastUtil;

/**
 * @Description:资源更新提示界面
 */
public class UpdateTipsActivity extends BaseActivity implements View.OnClickListener{
    private int mBtEnterId;
    private int mTvSizeId;
    private Button mBtEnter;
    private TextView mTvSize;

    @Override
    protected int getContentView() {
        return ResourceUtils.getLayoutId(this,"jh_appease_updata_tips");
    }

    @Override
    protected void initView() {
        // Shows the raw extra, without the label prefix that UpdateActivity adds.
        mTvSize.setText(getIntent().getStringExtra(AppConfig.APPSIZE));
        ObserverManager.getInstance().notifyObserver(new EventMessage<>(StatusCode.ON_CLICK, "jhsdk_update_pop_open"));
    }

    @Override
    protected void findId() {
        mTvSizeId = ResourceUtils.getId(this,"tv_size");
        mBtEnterId = ResourceUtils.getId(this,"bt_enter");
        mTvSize = findViewById(mTvSizeId);
        mBtEnter = findViewById(mBtEnterId);
        // The activity is the button's listener; onClick compares the clicked view's id with the
        // id looked up here.
        mBtEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mBtEnterId){
            // When requestReadPermission returns false, the download starts later from
            // onRequestPermissionsResult instead, and this screen stays open until then.
            if (RequestPermission.requestReadPermission(this)) {
                //开启下载
                DownLoadUtil.getInstance(this).startDownload(UpdateTipsActivity.this,getApplication().getPackageName(),getIntent().getStringExtra(AppConfig.APPSIZE));
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                     String permissions[], int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the read request code from RequestPermission is handled here; other codes get only
        // the base class handling above.
        if(requestCode == RequestPermission.REQUEST_READ)
        {
            if(RequestPermission.isPermissionGranted(grantResults))
            {
                DownLoadUtil.getInstance(this).startDownload(UpdateTipsActivity.this,getApplication().getPackageName(),getIntent().getStringExtra(AppConfig.APPSIZE));
                startActivity(new Intent(this,UpdateActivity.class).putExtra(AppConfig.APPSIZE,getIntent().getStringExtra(AppConfig.APPSIZE)));
                finish();
            }
            else
            {
                // The screen is not finished, so the button can be pressed again.
                ToastUtil.customToastGravity(this, "未获取到文件存储权限，无法继续更新", 3000, Gravity.CENTER, 0, 0);
            }
        }
    }
}
