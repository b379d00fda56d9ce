/*
 * Runs a floating panel with two modes that share one set of widgets: changing a password by
 * giving the old one, and resetting it with a bound phone number and a verification code. The mode
 * is read back from the title text, so onClick and btSureClick branch on that text and not on a
 * field. Input is checked locally and passed to the presenter, whose results return through the
 * ChangePassWordView callbacks. On success those callbacks rewrite the stored account list and
 * password in shared preferences, report a switched-account login to Delegate.loginListener and
 * close every view.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.changepassword;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.utils.MD5Util;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.floatwindow.bind.BindPhoneView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.personal.PersonalView;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetBean;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.jhlogin.utils.TimeCountUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * 修改密码页面
 */
public class PassWordView extends BaseFloatView<ChangePassWordView, ChangePassWordPresenter> implements View.OnClickListener, ChangePassWordView {
    private ImageView mImgOldVisible;
    private ImageView mImgNewVisible;
    /**
     * True once the eye icon has switched the old-password field to show plain text; false while
     * it is masked.
     */
    private boolean mIsOldHide = false;
    /**
     * Same meaning as mIsOldHide, for the new-password field.
     */
    private boolean mIsNewHide = false;
    /**
     * In reset mode this field holds the bound phone number rather than the old password.
     */
    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private TextView mTvReset;
    private TextView mTvTitle;
    /**
     * Built in initView and started only after a code request succeeds.
     */
    private TimeCountUtils mTimeCountUtils;
    private Button mBtGetcode;
    private EditText mEtCode;
    private AnalysisUtils mAnalysisUtils;
    /**
     * Layout params for the panel opened on leaving (PersonalView or BindPhoneView), picked in
     * initView by orientation.
     */
    private FrameLayout.LayoutParams mLayout;
    /**
     * Row with the code field and button; shown only in reset mode.
     */
    private RelativeLayout mReGetcode;

    public PassWordView(Context activity) {
        super(activity);
    }

    @Override
    public ChangePassWordPresenter initPresenter() {
        // The presenter keeps this instance, so its replies land in changePassWord, getCode,
        // resetPassWord or showError here.
        return new ChangePassWordPresenter(this);
    }

    @Override
    public View createView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        // Inflated with no parent, so the panel's layout params are set by hand further down.
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_password, null);


        ImageView mImgCloseR = (ImageView) mView.findViewById(R.id.img_close_h);
        ImageView mImgCloseT = (ImageView) mView.findViewById(R.id.img_close_s);
        ImageView mImgBack = (ImageView) mView.findViewById(R.id.img_back);
        mImgOldVisible = (ImageView) mView.findViewById(R.id.img_old_visible);
        mEtOldPassword = (EditText) mView.findViewById(R.id.et_old_password);
        mImgNewVisible = (ImageView) mView.findViewById(R.id.img_new_visible);
        mEtNewPassword = (EditText) mView.findViewById(R.id.et_new_password);
        mTvReset = (TextView) mView.findViewById(R.id.tv_reset);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mReGetcode = (RelativeLayout) mView.findViewById(R.id.re_getcode);
        Button mBtSure = (Button) mView.findViewById(R.id.bt_sure);
        mBtGetcode = (Button) mView.findViewById(R.id.bt_getcode);
        mEtCode = (EditText) mView.findViewById(R.id.et_code);
        LinearLayout mLinPersonal = (LinearLayout) mView.findViewById(R.id.lin_changepassword);

        mImgBack.setOnClickListener(this);
        mImgOldVisible.setOnClickListener(this);
        mImgNewVisible.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mBtGetcode.setOnClickListener(this);
        mImgCloseR.setOnClickListener(this);
        mImgCloseT.setOnClickListener(this);
        // The result picks which of the two close icons is shown; both are wired to removeAllView.
        if (isPortraitView(getmActivity(), mLinPersonal, mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        // The panel itself always gets the portrait params, while mLayout is chosen by orientation
        // in initView.
        mView.setLayoutParams(getPortraitParams());
        mAnalysisUtils = new AnalysisUtils();
        // Records a change-password event each time the panel is built.
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_CHANGE_KEY);
        return mView;
    }

    @Override
    protected void initView() {
        // Uses the widget fields set in createView, so createView must run before this.
        if(CommonUtils.isPortrait(getmActivity())){
            mLayout = getPortraitParams();
        }else{
            mLayout = getLandscapeParams();
        }
        mEtOldPassword.setTypeface(Typeface.DEFAULT);
        mEtNewPassword.setTypeface(Typeface.DEFAULT);
        // Counts 60 s in 1 s steps; each tick shows whole seconds left, so 59400 ms left reads "59
        // s" by integer division.
        mTimeCountUtils = TimeCountUtils.getCountDownTimer()
                .setMillisInFuture(60000)
                .setCountDownInterval(1000)
                .setFinishDelegate(new TimeCountUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        mBtGetcode.setText("重新获取");
                        // Finishing makes the button clickable again with its normal background,
                        // so a new code can be requested.
                        mBtGetcode.setClickable(true);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
                    }
                })
                .setTickDelegate(new TimeCountUtils.TickDelegate() {
                    @Override
                    public void onTick(long pMillisUntilFinished) {
                        mBtGetcode.setText(pMillisUntilFinished / 1000 + " s");
                        // Each tick keeps the button unclickable, so no second request can start
                        // during the countdown.
                        mBtGetcode.setClickable(false);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_getcode);
                    }
                });

    }

    /**
     * 点击设置按钮
     */
    private void btSureClick() {
        // Both modes send the access token saved in shared preferences, read fresh on each submit.
        VelvonexTokenBean mVelvonexTokenBean = new VelvonexTokenBean();
        mVelvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token", "")));
        // The title text marks the mode: 修改密码 means change mode, anything else means reset mode.
        if (mTvTitle.getText().toString().equals("修改密码")) {
            // Only the new password is checked here; old and new passwords are both sent as MD5
            // hashes.
            if (!StrUtil.isValidPassword(mEtNewPassword.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(),"密码不符合要求", 3000, Gravity.CENTER, 0, 0);
            } else {
                ChangePassWordBean mJhUserBean = new ChangePassWordBean();
                mJhUserBean.setNewPassword(MD5Util.md5(mEtNewPassword.getText().toString()));
                mJhUserBean.setPassword(MD5Util.md5(mEtOldPassword.getText().toString()));
                mJhUserBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
                mPresenter.getChange(mJhUserBean, mVelvonexTokenBean);
            }
        } else {
            // Checks run in order and stop at the first failure: empty phone, length not 11, empty
            // code, bad password; a 10-digit number such as 1380013800 shows the wrong-number
            // toast.
            if (StrUtil.isEmpty(mEtOldPassword.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(),"请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (mEtOldPassword.getText().toString().length() != 11) {
                ToastUtil.customToastGravity(getmActivity(),"请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(mEtCode.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(),"请输入验证码", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(mEtNewPassword.getText().toString()) || !StrUtil.isValidPassword(mEtNewPassword.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(),"密码不符合要求", 3000, Gravity.CENTER, 0, 0);
            } else {
                // Phone number and code go as typed; only the new password is hashed.
                ForgetBean mForgetBean = new ForgetBean();
                mForgetBean.setMobilePhone(mEtOldPassword.getText().toString());
                mForgetBean.setVerifyCode(mEtCode.getText().toString());
                mForgetBean.setPassword(MD5Util.md5(mEtNewPassword.getText().toString()));
                mForgetBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
                mPresenter.resetPassWord(mForgetBean, mVelvonexTokenBean);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // In reset mode, back returns to change mode inside this panel; in change mode it
            // leaves for the personal panel.
            if (mTvTitle.getText().toString().equals("设置新密码")) {
                mReGetcode.setVisibility(View.GONE);
                mTvReset.setText("重置密码");
                mTvTitle.setText("修改密码");
                mEtOldPassword.setHint("输入旧密码");
                mEtOldPassword.setText("");
                // Restores masked text input, since reset mode switched this field to numbers for
                // the phone number.
                mEtOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            } else {
                // The current panel is removed before the personal panel is added with the
                // orientation-based params.
                removeTopView();
                PersonalView personalView = new PersonalView(getmActivity());
                getmActivity().addContentView(personalView.createView(), mLayout);
            }
        } else if (v.getId() == R.id.img_old_visible) {
            // Switches between shown and masked text and flips the flag so the next click does the
            // opposite.
            if (!mIsOldHide) {
                mImgOldVisible.setImageResource(R.drawable.jh_visible);
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                mEtOldPassword.setTransformationMethod(method);
                mIsOldHide = true;
            } else {
                mImgOldVisible.setImageResource(R.drawable.jh_unvisible);
                TransformationMethod method = PasswordTransformationMethod.getInstance();
                mEtOldPassword.setTransformationMethod(method);
                mIsOldHide = false;
            }
            // Moves the cursor back to the end of the text after the transformation has been
            // swapped.
            int index = mEtOldPassword.getText().toString().length();
            mEtOldPassword.setSelection(index);
        } else if (v.getId() == R.id.img_new_visible) {
            if (!mIsNewHide) {
                mImgNewVisible.setImageResource(R.drawable.jh_visible);
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                mEtNewPassword.setTransformationMethod(method);
                mIsNewHide = true;
            } else {
                mImgNewVisible.setImageResource(R.drawable.jh_unvisible);
                TransformationMethod method = PasswordTransformationMethod.getInstance();
                mEtNewPassword.setTransformationMethod(method);
                mIsNewHide = false;
            }
            int index = mEtNewPassword.getText().toString().length();
            mEtNewPassword.setSelection(index);
        } else if (v.getId() == R.id.tv_reset) {
            // In change mode the link opens reset mode; in reset mode it opens phone binding
            // instead.
            if (mTvTitle.getText().toString().equals("修改密码")) {
                mAnalysisUtils.analysisType(AppConfig.Constants.USER_RESET_KEY);
                mTvReset.setText("未绑定手机?");
                mTvTitle.setText("设置新密码");
                mEtOldPassword.setText("");
                mEtOldPassword.setHint("输入绑定的手机号");
                // The field now takes a phone number, so it gets a numeric keyboard and is
                // cleared.
                mEtOldPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtNewPassword.setHint("输入新密码（6-20位数字或字母）");
                mEtNewPassword.setText("");
                mImgOldVisible.setImageResource(R.drawable.jh_unvisible);
                // Both fields become masked again, so the flags and icons are reset to match.
                mIsOldHide = false;
                mImgNewVisible.setImageResource(R.drawable.jh_unvisible);
                mIsNewHide = false;
                mReGetcode.setVisibility(View.VISIBLE);
            } else {
                // Clears the isPersonal flag before the bind-phone panel is opened.
                SharedPreferencesHelper.put("isPersonal", "");
                removeTopView();
                BindPhoneView bindPhoneView = new BindPhoneView(getmActivity());
                getmActivity().addContentView(bindPhoneView.createView(), mLayout);
            }
        } else if (v.getId() == R.id.bt_sure) {
            btSureClick();
        } else if (v.getId() == R.id.img_close_s) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_h) {
            removeAllView();
        } else if (v.getId() == R.id.bt_getcode) {
            // Applies the same phone checks as the reset submit before any request is sent.
            if (StrUtil.isEmpty(mEtOldPassword.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(),"请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (mEtOldPassword.getText().toString().length() != 11) {
                ToastUtil.customToastGravity(getmActivity(),"请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else {
                UserBean mUserBean = new UserBean();
                mUserBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
                mUserBean.setMobilePhone(mEtOldPassword.getText().toString());
                VelvonexTokenBean mVelvonexTokenBean = new VelvonexTokenBean();
                mVelvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token", "")));
                // The user id is sent with the phone number, and the scene marks the code as meant
                // for a password reset.
                mPresenter.getCode(mUserBean, mVelvonexTokenBean,"forget_password");
            }
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Updates the saved password of every stored account whose name equals acount, then writes the
     * whole list back as JSON under "userall".
     */
    private void updataPassword(String acount) {
        String person = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
        PersonBean personBean = new Gson().fromJson(person, PersonBean.class);
        // no stored accounts on this device
        if (personBean == null || personBean.getPerson() == null) {
            return;
        }
        for (int i = 0; i < personBean.getPerson().size(); i++) {
            if (personBean.getPerson().get(i).getName().equals(acount)) {
                // Stores the new password as typed, not hashed, and updates each duplicate name as
                // well.
                personBean.getPerson().get(i).setPassword(mEtNewPassword.getText().toString());
            }
        }
        String personJson = new Gson().toJson(personBean);
        // The old entry is removed before the rebuilt JSON is written under the same key.
        SharedPreferencesHelper.remove("userall");
        SharedPreferencesHelper.put("userall", personJson);
    }


    @Override
    public void changePassWord(BaseBean newBaseBean) {
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_CHANGE_KEY_SUCCESS);
        updataPassword(String.valueOf(SharedPreferencesHelper.getSharedPreference("username", "")));
        LoginInfoBean loginInfo = new LoginInfoBean();
        loginInfo.setSwitchaccount(true);
        SharedPreferencesHelper.put("isswitch", true);
        // Sends a login result marked as an account switch, with the matching flag also saved
        // above.
        Delegate.loginListener.onSuccess(loginInfo);
        SharedPreferencesHelper.put("userpassword", mEtNewPassword.getText().toString());
        removeAllView();
        if (JHLoginPlugin.fFloatMenu != null)
            JHLoginPlugin.fFloatMenu.hideFloat();
        ToastUtil.customToastGravity(getmActivity(),"密码修改成功", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getCode(BaseBean newBaseBean) {
        // Starts the countdown only after the server has accepted the code request.
        mTimeCountUtils.start();
        ToastUtil.customToastGravity(getmActivity(),"验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void resetPassWord(BaseBean newBaseBean) {
        mAnalysisUtils.analysisType(AppConfig.Constants.RESET_KEY_SUCCESS);
        LoginInfoBean loginInfo = new LoginInfoBean();
        loginInfo.setSwitchaccount(true);
        SharedPreferencesHelper.put("isswitch", true);
        Delegate.loginListener.onSuccess(loginInfo);
        SharedPreferencesHelper.put("userpassword", mEtNewPassword.getText().toString());
        removeAllView();
        if (JHLoginPlugin.fFloatMenu != null)
            JHLoginPlugin.fFloatMenu.hideFloat();
        // Runs after removeAllView and still reads the phone number from the field object.
        updataPassword(mEtOldPassword.getText().toString());
        ToastUtil.customToastGravity(getmActivity(),"密码修改成功", 3000, Gravity.CENTER, 0, 0);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        // Shows a server message or network error as a centred toast for 3000 ms.
        ToastUtil.customToastGravity(getmActivity(),error, 3000, Gravity.CENTER, 0, 0);
    }
}
