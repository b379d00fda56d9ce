/*
 * Screen listing customer-service contacts (QQ, phone, email), reached from the first
 * forget-password step. findId binds the views and the click listeners. initView underlines the
 * three texts and asks CustomerServicePresenter for the contact data, and its getCustomer callback
 * fills them in. Each click handler works on whatever text the view shows at that moment. QQ opens
 * a chat through the QQ URL scheme, phone copies the number and opens the dialer, and email copies
 * the address.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerServiceBean;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerServicePresenter;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerServiceView;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class ForgetAccountActivity extends BaseActivity<CustomerServiceView, CustomerServicePresenter> implements View.OnClickListener, CustomerServiceView {
    private TextView mTvQq;
    private TextView mTvCustomerPhone;
    private TextView mTvCustomerEmail;

    @Override
    public CustomerServicePresenter initPresenter() {
        return new CustomerServicePresenter(this);
    }

    @Override
    protected void initView() {
        // Underlines the three contact texts; the fields used here are assigned in findId.
        mTvQq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvCustomerPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvCustomerEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Results arrive asynchronously in getCustomer; until then the texts hold the layout's
        // defaults.
        mPresenter.getCustomer();

    }

    @Override
    protected void findId() {
        ImageView mImgClose = (ImageView) findViewById(R.id.img_close);
        mTvQq = (TextView) findViewById(R.id.tv_qq);
        mTvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        mTvCustomerEmail = (TextView) findViewById(R.id.tv_customer_email);

        mImgClose.setOnClickListener(this);
        mTvQq.setOnClickListener(this);
        mTvCustomerPhone.setOnClickListener(this);
        mTvCustomerEmail.setOnClickListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.jh_forget_account;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            finish();


        } else if (v.getId() == R.id.tv_qq) {

            // Checked first because an ACTION_VIEW intent for the mqqwpa scheme with no handler
            // installed would make startActivity throw.
            if (CommonUtils.isQQClientAvailable(this)) {
                // The chat target uin is the displayed QQ text, so it is only meaningful once
                // getCustomer has filled it in.
                String url = "mqqwpa://im/chat?chat_type=crm&uin=" + mTvQq.getText().toString() + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                ToastUtil.customToastGravity(this, "未检测到QQ，请先安装QQ哦", 3000, Gravity.CENTER, 0, 0);
            }



        } else if (v.getId() == R.id.tv_customer_phone) {
            // The number is copied as well as dialled; ACTION_DIAL only fills it into the dialer
            // and does not place the call.
            StrUtil.copy(mTvCustomerPhone.getText().toString(), this);

            Uri uri = Uri.parse("tel:" + mTvCustomerPhone.getText().toString());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_customer_email) {
            StrUtil.copy(mTvCustomerEmail.getText().toString(), this);
            // Email gets a confirmation toast; the phone branch shows none because the dialer
            // opens instead.
            ToastUtil.customToastGravity(this, "复制成功", 3000, Gravity.CENTER, 0, 0);
        } else {

            // Only the four views registered in findId reach this handler, so any other id is
            // treated as impossible.
            throw new IllegalStateException();
        }
    }

    @Override
    public void getCustomer(CustomerServiceBean customerServiceBean) {
        mTvQq.setText(customerServiceBean.getContent().getQq());
        mTvCustomerPhone.setText(customerServiceBean.getContent().getPhone());
        mTvCustomerEmail.setText(customerServiceBean.getContent().getEmail());
    }

    /**
     * Loading notifications are ignored on this screen.
     */
    @Override
    public void showLoading() {


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }


}
