/*
 * Shows a notice whose title and content arrive as TITLE and CONTENT extras in the launching
 * Intent. It reports an open event through ObserverManager, and on close it notifies the shared
 * Delegate listener before finishing. findId has to run before initView, because initView fills
 * the text views that findId looks up.
 */
package com.velvonex.plugin.appease.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.base.config.AppConfig.StatusCode;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.interfaces.Delegate;
import com.velvonex.plugin.appease.ui.base.BaseActivity;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
    private int mTvTitleId;
    private int mTvContentId;
    private int mImgCloseId;

    private TextView mTvTitle;
    private TextView mTvContent;

    @Override
    protected int getContentView() {
        return ResourceUtils.getLayoutId(this, "jh_appease_notice");
    }

    @Override
    protected void initView() {
        // A missing extra yields null, which TextView displays as empty text.
        mTvTitle.setText(getIntent().getStringExtra(AppConfig.TITLE));
        mTvContent.setText(getIntent().getStringExtra(AppConfig.CONTENT));
        //数据埋点
        EventMessage eventMessage = new EventMessage(StatusCode.ON_CLICK, "placate_notice_pop_open");
        ObserverManager.getInstance().notifyObserver(eventMessage);
    }

    @Override
    protected void findId() {
        mTvTitleId = ResourceUtils.getId(this, "tv_title");
        mTvContentId = ResourceUtils.getId(this, "tv_content");
        mImgCloseId = ResourceUtils.getId(this, "img_close");

        ImageView mImgClose = findViewById(mImgCloseId);
        mTvTitle = findViewById(mTvTitleId);
        mTvContent = findViewById(mTvContentId);
        mImgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgCloseId) {
            // Delegate.mCloseCallBackListener has to be set before this tap. onSuccess receives
            // the fixed close message, and only then does the screen finish.
            Delegate.mCloseCallBackListener.onSuccess("公告关闭");
            finish();
        } else {
            // The close icon is the only view given this listener, so any other id throws.
            throw new IllegalStateException();
        }
    }
}
