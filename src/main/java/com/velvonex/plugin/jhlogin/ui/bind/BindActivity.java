/*
 * Runs the phone-binding screen: the user enters a phone number, asks for an SMS code, then
 * submits the number and code to bind them to the stored user account. Clicks are checked here and
 * handed to BindPhonePresenter, whose results come back through the BindPhoneView methods below to
 * show loading, errors or success. The resend countdown starts only once the server confirms that
 * a code was sent, and onDestroy cancels it. Analytics events record the screen opening, each code
 * request and a successful bind.
 */
package com.velvonex.plugin.jhlogin.ui.bind;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.TimeCountUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class BindActivity extends BaseActivity<BindPhoneView, BindPhonePresenter> implements View.OnClickListener, BindPhoneView {
    private Button mBtGetcode;
    private EditText mEtPhoneNum;
    private EditText mEtPassword;
    private TextView mTvProtocol;
    private CheckBox mCheckbox;
    /**
     * Configured in initView, started by sendCode and cancelled in onDestroy.
     */
    private TimeCountUtils mTimeCountUtils;
    private AnalysisUtils mAnalysisUtils;

    @Override
    public BindPhonePresenter initPresenter( ) {
        return new BindPhonePresenter(this);
    }

    @Override
    protected void initView() {
        mAnalysisUtils = new AnalysisUtils();
        // Sets up a 60-second countdown that ticks every second. While it runs, the button is
        // disabled so a code cannot be requested again. When it finishes, the button is re-enabled
        // with the text "重新获取" (get again).
        mTimeCountUtils = TimeCountUtils.getCountDownTimer().setMillisInFuture(60000).setCountDownInterval(1000).setFinishDelegate(new TimeCountUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                mBtGetcode.setText("重新获取");
                mBtGetcode.setClickable(true);
                mBtGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
            }
        }).setTickDelegate(new TimeCountUtils.TickDelegate() {
            @Override
            public void onTick(long pMillisUntilFinished) {
                // Shows whole seconds left, truncated, so 59500 ms remaining displays as 59.
                mBtGetcode.setText(" 重新获取(" + pMillisUntilFinished / 1000 + ")");
                mBtGetcode.setClickable(false);
                mBtGetcode.setBackgroundResource(R.drawable.jh_getcode);
            }
        });
        // Colours the two agreement names blue. Characters 3 to 7 are 用户协议 (user agreement) and 8
        // to 12 are 隐私协议 (privacy agreement), with the end index exclusive, so changing this text
        // means recomputing the offsets.
        SpannableStringBuilder builder = new SpannableStringBuilder("我同意用户协议与隐私协议");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue));
        builder.setSpan(span, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue));
        builder.setSpan(span2, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(builder);
        mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_BIND_OPEN);
    }

    @Override
    protected void findId() {
        Button mBtBind = findViewById(R.id.bt_bind);
        ImageView mImgClose = findViewById(R.id.img_close);
        mBtGetcode = findViewById(R.id.bt_getcode);
        mEtPhoneNum = findViewById(R.id.et_phonenum);
        mEtPassword = findViewById(R.id.et_password);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mCheckbox = findViewById(R.id.checkbox);
        // Only these four views get this listener, and onClick throws for any other id.
        mBtBind.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mBtGetcode.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_bind_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_bind) {
            // Binding needs a non-empty number and code and a ticked agreement box. Unlike the
            // code request, this path does not check the number's length.
            if (StrUtil.isEmpty(mEtPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
                return;
            }
            if (StrUtil.isEmpty(mEtPassword.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入验证码", 3000, Gravity.CENTER, 0, 0);
                return;
            }
            if (!mCheckbox.isChecked()) {
                ToastUtil.customToastGravity(this, "请先同意用户协议哦", 3000, Gravity.CENTER, 0, 0);
                return;
            }
            UserBean userBean = new UserBean();
            // The user id and access token are read from shared preferences, falling back to ""
            // when absent, and String.valueOf turns each stored value into text.
            userBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
            userBean.setMobilePhone(mEtPhoneNum.getText().toString());
            userBean.setVerifyCode(mEtPassword.getText().toString());
            VelvonexTokenBean velvonexTokenBean = new VelvonexTokenBean();
            velvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token", "")));
            mPresenter.bindPhone(userBean, velvonexTokenBean);
            return;
        }
        if (v.getId() == R.id.img_close) {
            finish();
            return;
        }
        if (v.getId() == R.id.bt_getcode) {
            // The event is logged before validation, so it counts taps even when the number is
            // then rejected.
            mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_BIND_CODE);
            if (StrUtil.isEmpty(mEtPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
                return;
            }
            // Accepts only exactly 11 characters, so a 10- or 12-digit number gets this toast.
            if (mEtPhoneNum.getText().toString().length() != 11) {
                ToastUtil.customToastGravity(this, "请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
                return;
            }
            MobileBean mobileBean = new MobileBean();
            mobileBean.setMobilePhone(mEtPhoneNum.getText().toString());
            // "bind_phone" goes to the server as the scene of the code request.
            mPresenter.sendCode(mobileBean , "bind_phone");
            return;
        }
        // A tap on the agreement text is accepted but does nothing.
        if (v.getId() == R.id.tv_protocol) {
            return;
        }
        // Reached only for a view id other than the four registered in findId.
        throw new IllegalStateException();
    }

    @Override
    public void bindPhone(BaseBean baseBean) {
        // The presenter calls this only when the server reported ret == 1. It shows success, logs
        // the event and closes the screen.
        ToastUtil.customToastGravity(this, "绑定成功", 3000, Gravity.CENTER, 0, 0);
        mAnalysisUtils.analysisType(AppConfig.Constants.PHONE_BIND_SUCCESS);
        finish();
    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // Starting the countdown here rather than on the tap means a failed send leaves the button
        // usable for another try.
        mTimeCountUtils.start();
        ToastUtil.customToastGravity(this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its delegates no longer change the button after the screen is
        // destroyed.
        mTimeCountUtils.cancel();
    }
}
