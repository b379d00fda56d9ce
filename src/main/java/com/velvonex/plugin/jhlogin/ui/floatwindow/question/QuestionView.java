/*
 * A floating help panel that shows a customer-service contact line fetched from the server.
 * createView inflates the layout, shows the close button that suits the current orientation and
 * records an analytics event, while initView asks the presenter for the customer data. The
 * presenter reports back through the CustomerServiceView methods that this class implements:
 * getCustomer fills the text view, and showError shows a toast. Either close button removes every
 * float view.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.question;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerServiceBean;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerServicePresenter;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerServiceView;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * Serves as both the float view and the CustomerServiceView handed to its own presenter, so every
 * presenter callback lands on this same instance.
 */
public class QuestionView extends BaseFloatView<CustomerServiceView, CustomerServicePresenter> implements View.OnClickListener, CustomerServiceView {
    /**
     * Assigned once in initView from the activity's orientation at that moment.
     */
    private FrameLayout.LayoutParams mLayout;
    private AnalysisUtils mAnalysisUtils;
    private TextView mTvQq;

    public QuestionView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Orientation is read again each time initView runs, so a rotated activity gets the
        // matching params on the next build.
        if (CommonUtils.isPortrait(getmActivity())) {
            mLayout = getPortraitParams();
        } else {
            mLayout = getLandscapeParams();
        }
        // The request is fired during init, so mTvQq must already be bound by createView before
        // the response callback arrives.
        mPresenter.getCustomer();
    }

    @Override
    public View createView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_problem, null);
        ImageView mImgCloseR = (ImageView) mView.findViewById(R.id.img_close_h);
        ImageView mImgCloseT = (ImageView) mView.findViewById(R.id.img_close_s);
        mTvQq = (TextView) mView.findViewById(R.id.tv_qq);
        LinearLayout mLinVerification = (LinearLayout) mView.findViewById(R.id.lin_problem);
        mImgCloseR.setOnClickListener(this);
        mImgCloseT.setOnClickListener(this);
        // isPortraitView decides which close icon is visible: img_close_s in portrait and
        // img_close_h otherwise. Both icons share one click handler, so whichever is shown closes
        // the panel.
        if (isPortraitView(getmActivity(), mLinVerification, mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        mView.setLayoutParams(getPortraitParams());
        // A new AnalysisUtils is created and the FAQ type is recorded on every createView call, so
        // each build of the panel counts once.
        mAnalysisUtils = new AnalysisUtils();
        mAnalysisUtils.analysisType(AppConfig.Constants.SERVICE_FAQ);
        return mView;
    }

    @Override
    public CustomerServicePresenter initPresenter() {
        // The presenter is given this view so that results from getCustomer come back to the
        // methods below.
        return new CustomerServicePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Both close ids do the same thing. Any other id throws IllegalStateException, so any new
        // clickable child that uses this listener needs its own branch.
        if (v.getId() == R.id.img_close_h) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_s) {
            removeAllView();
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void getCustomer(CustomerServiceBean customerServiceBean) {
        // The text is a fixed prefix, then the value from getContent().getQq(), then a fixed
        // suffix.
        mTvQq.setText("\u8bf7\u6dfb\u52a0QQ\u516c\u4f17\u53f7\uff1a" + customerServiceBean.getContent().getQq() + "\uff0c\u8054\u7cfb\u4eba\u5de5\u5ba2\u670d\u54a8\u8be2\u5904\u7406\u3002");
    }

    /**
     * Empty loading hooks mean no progress indicator appears while the customer request is in
     * flight.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        // Errors from the server message or a transport failure are shown as a centered toast,
        // using duration argument 3000 and zero offsets.
        ToastUtil.customToastGravity(getmActivity(), error, 3000, Gravity.CENTER, 0, 0);
    }
}
