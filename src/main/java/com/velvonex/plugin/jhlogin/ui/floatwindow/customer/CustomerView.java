/*
 * Floating panel that shows QQ, phone and email contacts for customer service and acts on taps on
 * them. createView inflates the layout, keeps the three text views, wires the click listener and
 * logs a view event. initView then picks the orientation layout and asks the presenter for the
 * details. The presenter calls back getCustomer, which fills the text views, or showError, which
 * toasts. Later taps read whatever text those views hold at that moment.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class CustomerView extends BaseFloatView<CustomerServiceView, CustomerServicePresenter> implements View.OnClickListener, CustomerServiceView {


    /**
     * Chosen in initView from the current orientation. It is used only as the layout for a view
     * added in place of this one in onClick.
     */
    private FrameLayout.LayoutParams mLayout;
    private TextView mTvQq;
    private AnalysisUtils mAnalysisUtils;
    private TextView mTvCustomerPhone;
    private TextView mTvCustomerEmail;

    public CustomerView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        if (CommonUtils.isPortrait(getmActivity())) {
            mLayout = getPortraitParams();
        } else {
            mLayout = getLandscapeParams();
        }
        mTvQq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mTvCustomerPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvCustomerEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The text views must already exist, so createView has to have run before initView.
        mPresenter.getCustomer();
    }

    @Override
    public View createView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        // Inflated with no parent, so the root gets its layout params only from the
        // setLayoutParams call below.
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_customer, null);
        ImageView mImgCloseR = (ImageView) mView.findViewById(R.id.img_close_h);
        ImageView mImgCloseT = (ImageView) mView.findViewById(R.id.img_close_s);
        LinearLayout mLinVerification = (LinearLayout) mView.findViewById(R.id.lin_customer);
        mTvQq = (TextView) mView.findViewById(R.id.tv_qq);
        mTvCustomerPhone = (TextView) mView.findViewById(R.id.tv_customer_phone);
        mTvCustomerEmail = (TextView) mView.findViewById(R.id.tv_customer_email);
        mTvQq.setOnClickListener(this);
        mTvCustomerPhone.setOnClickListener(this);
        mTvCustomerEmail.setOnClickListener(this);
        mImgCloseR.setOnClickListener(this);
        mImgCloseT.setOnClickListener(this);
        // Only one of the two close icons is shown, picked by orientation. Both close icons lead
        // to removeAllView.
        if (isPortraitView(getmActivity(), mLinVerification, mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        // Portrait params are applied here whatever the orientation; the orientation-specific
        // choice is kept in mLayout.
        mView.setLayoutParams(getPortraitParams());
        mAnalysisUtils = new AnalysisUtils();
        // Logs a view event each time createView runs, separate from the click events logged in
        // onClick.
        mAnalysisUtils.analysisType(AppConfig.Constants.SERVICE_CONTACT);
        return mView;
    }

    @Override
    public CustomerServicePresenter initPresenter() {
        return new CustomerServicePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // img_back and bt_sure are not given this listener in createView, so these branches are
        // reached only if another listener setup routes them here.
        if (v.getId() == R.id.img_back) {
            removeTopView();
            CustomerView mCustomerView = new CustomerView(getmActivity());
            getmActivity().addContentView(mCustomerView.createView(), mLayout);

        } else if (v.getId() == R.id.bt_sure) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_s) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_h) {
            removeAllView();
        } else if (v.getId() == R.id.tv_qq) {
            // The click is logged before the QQ client check, so it counts even when the toast is
            // shown instead.
            mAnalysisUtils.analysisType(AppConfig.Constants.SERVICE_QQ_CLICK);
            if (CommonUtils.isQQClientAvailable(getmActivity())) {
                // The uin is the QQ text as displayed, so before getCustomer fills it the layout's
                // default text is used.
                String url = "mqqwpa://im/chat?chat_type=crm&uin=" + mTvQq.getText().toString() + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                getmActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                ToastUtil.customToastGravity(getmActivity(), "未检测到QQ，请先安装QQ哦", 3000, Gravity.CENTER, 0, 0);
            }

        } else if (v.getId() == R.id.tv_customer_phone) {
            mAnalysisUtils.analysisType(AppConfig.Constants.SERVICE_TEL_CLICK);
            // The number is copied to the clipboard and also prefilled in the dialer; ACTION_DIAL
            // opens the dialer without placing the call.
            StrUtil.copy(mTvCustomerPhone.getText().toString(), getmActivity());
            Uri uri = Uri.parse("tel:" + mTvCustomerPhone.getText().toString());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
            getmActivity().startActivity(intent);

        } else if (v.getId() == R.id.tv_customer_email) {
            mAnalysisUtils.analysisType(AppConfig.Constants.SERVICE_EMAIL_CLICK);
            StrUtil.copy(mTvCustomerEmail.getText().toString(), getmActivity());
            ToastUtil.customToastGravity(getmActivity(), "复制成功", 3000, Gravity.CENTER, 0, 0);
        } else {
            // Any view id not handled above throws, so a new clickable view must get its own
            // branch.
            throw new IllegalStateException();
        }

    }

    @Override
    public void getCustomer(CustomerServiceBean mCustomerServiceBean) {
        // Each field is read through getContent, so the bean must carry non-null content.
        mTvQq.setText(mCustomerServiceBean.getContent().getQq());
        mTvCustomerPhone.setText(mCustomerServiceBean.getContent().getPhone());
        mTvCustomerEmail.setText(mCustomerServiceBean.getContent().getEmail());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        // The only feedback this view gives; showLoading and hideLoading do nothing here.
        ToastUtil.customToastGravity(getmActivity(), error, 3000, Gravity.CENTER, 0, 0);
    }
}
