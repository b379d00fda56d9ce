/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, types it
 * in and has it verified. initView builds a 60-second countdown that disables the get-code button
 * while it runs. A successful sendCode sets mIssuccess and starts that countdown. The next button
 * only asks the presenter to verify after a send has succeeded. A successful verifyCode forwards
 * the code and phone number to ForgetSecondActivity and closes this screen. Users without a bound
 * phone are sent to ForgetAccountActivity instead.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.TimeCountUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class ForgetFirstActivity extends BaseActivity<ForgetFirstView, ForgetFirstPresenter> implements View.OnClickListener, ForgetFirstView {
    private EditText mEtPassword;
    private EditText mEtPhoneNum;
    private Button mBtGetcode;
    /**
     * Set true after the first successful code send and never reset; it gates the next button.
     */
    private boolean mIssuccess;
    private TimeCountUtils mTimeCountUtils;
    private AnalysisUtils mAnalysisUtils;

    @Override
    public ForgetFirstPresenter initPresenter() {
        return new ForgetFirstPresenter(this);
    }

    @Override
    protected void initView() {


        // Counts down 60000 ms in 1000 ms steps; the tick label divides by 1000, so 59000 ms
        // remaining shows as 59.
        mTimeCountUtils = TimeCountUtils.getCountDownTimer()
                .setMillisInFuture(60000L)
                .setCountDownInterval(1000L)
                .setFinishDelegate(new TimeCountUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        // When the countdown ends the button becomes clickable again with a
                        // re-request label and its normal background.
                        mBtGetcode.setText("重新获取");
                        mBtGetcode.setClickable(true);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
                    }
                })
                .setTickDelegate(new TimeCountUtils.TickDelegate() {
                    @Override
                    public void onTick(long pMillisUntilFinished) {
                        mBtGetcode.setText(" 重新获取(" + (pMillisUntilFinished / 1000) + ")");
                        // Disabled on every tick so the user cannot request another code until the
                        // countdown finishes.
                        mBtGetcode.setClickable(false);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_getcode);

                    }
                });
        mAnalysisUtils = new AnalysisUtils();
        mAnalysisUtils.analysisType(AppConfig.Constants.FORGET_PASSWORD_OPEN);
    }

    @Override
    protected void findId() {
        ImageView mImgBack = (ImageView) findViewById(R.id.img_back);
        Button mBtNext = (Button) findViewById(R.id.bt_next);
        TextView mTvBind = (TextView) findViewById(R.id.tv_bind);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        mBtGetcode = (Button) findViewById(R.id.bt_getcode);

        mBtNext.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvBind.setOnClickListener(this);
        mBtGetcode.setOnClickListener(this);

    }


    @Override
    protected int getContentView() {
        return R.layout.jh_forget_first;

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Back returns to the login screen in account mode instead of just finishing.
            startActivity(new Intent(ForgetFirstActivity.this, LoginActivity.class).putExtra("logintype", "account"));
            finish();
        } else if (v.getId() == R.id.bt_next) {
            // Checks run in order (empty phone, then empty code, then mIssuccess); if no code has
            // been sent yet, the click does nothing and shows no message.
            if (StrUtil.isEmpty(mEtPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(ForgetFirstActivity.this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(mEtPassword.getText().toString())) {
                ToastUtil.customToastGravity(ForgetFirstActivity.this, "请先输入验证码", 3000, Gravity.CENTER, 0, 0);
            } else if (mIssuccess) {
                MobileBean mobileBean= new MobileBean();
                // Both values are read from the fields at click time, not from the values used
                // when the code was sent.
                mobileBean.setMobilePhone(mEtPhoneNum.getText().toString());
                mobileBean.setVerifyCode(mEtPassword.getText().toString());
                // Uses the same forget_password scene as sendCode.
                mPresenter.verifyCode("forget_password",mobileBean);
            }
        } else if (v.getId() == R.id.tv_bind) {
            mAnalysisUtils.analysisType(AppConfig.Constants.FORGET_PASSWORD_NO_BIND_OPEN);
            startActivity(new Intent(ForgetFirstActivity.this, ForgetAccountActivity.class));

        } else if (v.getId() == R.id.bt_getcode) {//获取验证码   点击事件

            // Get-code checks for an empty number before the format; for example an empty field
            // gives the enter-number toast, and a malformed one gives the correct-number toast.
            if (StrUtil.isEmpty(mEtPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(ForgetFirstActivity.this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isMobileNO(mEtPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(ForgetFirstActivity.this, "请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else {
                MobileBean mobileBean =new MobileBean();
                mobileBean.setMobilePhone(mEtPhoneNum.getText().toString());
                mPresenter.sendCode(mobileBean,"forget_password");
            }
        } else {
            // Only the four views registered in findId reach this handler.
            throw new IllegalStateException();

        }

    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // Recording the successful send here is what later lets bt_next submit.
        mIssuccess = true;
        mTimeCountUtils.start();
        ToastUtil.customToastGravity(ForgetFirstActivity.this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }



    @Override
    public void verifyCode(BaseBean baseBean) {
        // The extras verify_code and mobile_phone are the keys ForgetSecondActivity reads in
        // initView.
        startActivity(new Intent(ForgetFirstActivity.this, ForgetSecondActivity.class).putExtra("verify_code",mEtPassword.getText().toString()).putExtra("mobile_phone",mEtPhoneNum.getText().toString()));
        finish();
        // Called after finish so the slide transition replaces the default animation for this
        // switch.
        overridePendingTransition(R.anim.jh_out_to_left, R.anim.jh_in_from_right);

    }



    @Override
    public void showLoading() {
        // mLoadingDialog is inherited from BaseActivity; the presenter shows it before each
        // request and hides it in both callbacks.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(ForgetFirstActivity.this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops tick and finish callbacks from touching the button after the activity
        // is destroyed.
        mTimeCountUtils.cancel();
    }
}
