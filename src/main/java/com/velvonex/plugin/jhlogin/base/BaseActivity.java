package com.velvonex.plugin.jhlogin.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.sdk.mkt.R;

/**
 * Base of the login screens: the layout, then the presenter (may be null) and the loading dialog,
 * then findId() and initView(), since several initViews start a request at once.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends Activity {

    protected P mPresenter;
    protected Dialog mLoadingDialog;

    public abstract P initPresenter();

    protected abstract void initView();

    protected abstract void findId();

    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in first so that findId can look up views in it.
        setContentView(getContentView());
        mPresenter = initPresenter();
        mLoadingDialog = new Dialog(this, R.style.jh_dialogstyle);
        mLoadingDialog.setContentView(R.layout.jh_dialog_loading);
        // Not cancelable, so the back key cannot dismiss it while a request runs; the code that
        // shows it must dismiss it.
        mLoadingDialog.setCancelable(false);
        findId();
        initView();
    }

    /**
     * Closes the float panels and hides the float logo (on switching account).
     */
    public void removeAllFloatView() {
        BaseFloatView.removeFloatViews();
        // fFloatMenu is null when no float menu was created; the panels are removed either way.
        if (JHLoginPlugin.fFloatMenu != null) {
            JHLoginPlugin.fFloatMenu.hideFloat();
        }
    }
}
