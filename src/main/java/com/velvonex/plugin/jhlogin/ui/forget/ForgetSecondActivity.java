/*
 * Second step of password recovery: the user picks a new password, and the server changes it using
 * the code already verified. initView reads the code and phone number passed by
 * ForgetFirstActivity. The finish button checks the password, MD5-hashes it and hands it to the
 * presenter with the phone and code. On success forgetPassword updates the matching entries in the
 * locally stored account list. It then returns to login in account mode and logs a success event.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.utils.MD5Util;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class ForgetSecondActivity extends BaseActivity<ForgetSecondView, ForgetSecondPresenter> implements View.OnClickListener, ForgetSecondView {
    private EditText mEtPassword;
    /**
     * Filled from the intent extras in initView; null if the activity starts without them.
     */
    private String mVerifyCode;
    private String mMobilePhone;
    private AnalysisUtils mAnalysisUtils;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Back starts a fresh first step with mIssuccess false, so the user must request a new
            // code before continuing.
            startActivity(new Intent(ForgetSecondActivity.this, ForgetFirstActivity.class));
            finish();
            overridePendingTransition(R.anim.jh_out_to_right, R.anim.jh_in_from_left);


        } else if (v.getId() == R.id.bt_finish) {
            // Empty input is checked before the format rule, so an empty field always gets the
            // enter-password message.
            if (StrUtil.isEmpty(mEtPassword.getText().toString())) {
                ToastUtil.customToastGravity(ForgetSecondActivity.this, "请先输入密码", 3000, Gravity.CENTER, 0, 0);

            } else if (!StrUtil.isValidPassword(mEtPassword.getText().toString())) {
                ToastUtil.customToastGravity(ForgetSecondActivity.this, "密码不符合要求", 3000, Gravity.CENTER, 0, 0);
            } else {
                ForgetBean mForgetBean = new ForgetBean();
                mForgetBean.setMobilePhone(mMobilePhone);
                // Only the MD5 hash of the new password is sent to the server.
                mForgetBean.setPassword(MD5Util.md5(mEtPassword.getText().toString()));
                mForgetBean.setVerifyCode(mVerifyCode);
                mPresenter.forgetPassword(mForgetBean);

            }

        } else {
            // Only img_back and bt_finish are registered in findId.
            throw new IllegalStateException();

        }

    }

    @Override
    public ForgetSecondPresenter initPresenter() {
        return new ForgetSecondPresenter(this);
    }

    @Override
    protected void initView() {
        mVerifyCode = getIntent().getStringExtra("verify_code");
        mMobilePhone = getIntent().getStringExtra("mobile_phone");
        // Created here because forgetPassword uses it to log the success event.
        mAnalysisUtils = new AnalysisUtils();

    }

    @Override
    protected void findId() {
        ImageView mImgBack = (ImageView) findViewById(R.id.img_back);
        Button mBtFinish = (Button) findViewById(R.id.bt_finish);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mImgBack.setOnClickListener(this);
        mBtFinish.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_forget_second;
    }

    /**
     * Rewrites the JSON account list stored under userall so saved credentials match the new
     * password.
     */
    private void updataPassword() {
        String person = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
        // Gson returns null for an empty string, which the guard below handles when nothing is
        // stored.
        PersonBean personBean = new Gson().fromJson(person, PersonBean.class);
        // no stored accounts on this device
        if (personBean == null || personBean.getPerson() == null) {
            return;
        }
        for (int i = 0; i < personBean.getPerson().size(); i++) {
            // Every entry whose name equals the phone number is updated, and the plain typed text
            // is stored, not the MD5 value sent to the server.
            if (personBean.getPerson().get(i).getName().equals(mMobilePhone)) {
                personBean.getPerson().get(i).setPassword(mEtPassword.getText().toString());
            }
        }
        String personJson = new Gson().toJson(personBean);
        // The key is removed and then written again with the reserialised list.
        SharedPreferencesHelper.remove("userall");
        SharedPreferencesHelper.put("userall", personJson);

    }

    @Override
    public void forgetPassword(BaseBean baseBean) {
        ToastUtil.customToastGravity(ForgetSecondActivity.this, "密码修改成功", 3000, Gravity.CENTER, 0, 0);
        // Runs before finish because it reads the password field of this activity.
        updataPassword();
        startActivity(new Intent(ForgetSecondActivity.this, LoginActivity.class).putExtra("logintype", "account"));
        mAnalysisUtils.analysisType(AppConfig.Constants.FORGET_PASSWORD_SUCCESS);
        finish();

    }

    @Override
    public void showLoading() {
        // The dialog comes from BaseActivity; the presenter shows it before the request and hides
        // it in its callbacks.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        // Server msg or transport failure text is shown as a centred 3000 ms toast.
        ToastUtil.customToastGravity(ForgetSecondActivity.this, error, 3000, Gravity.CENTER, 0, 0);
    }


}
