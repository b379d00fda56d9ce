/*
 * A floating panel that confirms the currently bound phone before it is changed. "Get code" builds
 * a user from the stored user_id and bind_phone and a token from access_token, then asks the
 * presenter to send a code with scene unbind_phone. On success a 60-second countdown locks that
 * button and a line names the phone. "Sure" sends the typed code for verification with the same
 * scene; on success it stores the code and a changePhone marker, then replaces this panel with a
 * BindPhoneView. The countdown built in initView and the widgets bound in createView must both
 * exist before a code response arrives.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.verification;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.floatwindow.bind.BindPhoneView;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.jhlogin.utils.TimeCountUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * Describe: 验证手机号下发验证码
 */
public class VerificationView extends BaseFloatView<VerificalView, VerificalPresenter> implements View.OnClickListener, VerificalView {
    /**
     * Layout params chosen by orientation in initView; they are used when a BindPhoneView is added
     * in place of this panel.
     */
    private FrameLayout.LayoutParams mLayout;
    private AnalysisUtils mAnalysisUtils;
    /**
     * Built in initView and started only from getCode, meaning after the server accepts a send
     * request.
     */
    private TimeCountUtils mTimeCountUtils;
    /**
     * Both countdown delegates change this button's text, clickability and background.
     */
    private Button mBtGetcode;
    private TextView mTvBindPhone;
    /**
     * Read twice: once when the code is submitted, and again in getVerifyCode when it is saved.
     */
    private EditText mEtCode;

    public VerificationView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Runs for 60000 ms with a tick every 1000 ms. A tick with 59000 ms left shows "59 s"; the
        // division is integer, so 59999 also shows "59 s".
        mTimeCountUtils = TimeCountUtils.getCountDownTimer()
                .setMillisInFuture(60000L)
                .setCountDownInterval(1000L)
                .setFinishDelegate(new TimeCountUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        // When the countdown ends, the button becomes clickable again and gets the
                        // selector background back, so the user can request another code.
                        mBtGetcode.setText("\u91cd\u65b0\u83b7\u53d6");
                        mBtGetcode.setClickable(true);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
                    }
                })
                .setTickDelegate(new TimeCountUtils.TickDelegate() {
                    @Override
                    public void onTick(long pMillisUntilFinished) {
                        mBtGetcode.setText(pMillisUntilFinished / 1000L + " s");
                        // The button is made non-clickable on every tick, so a second code request
                        // can't be sent while the countdown runs.
                        mBtGetcode.setClickable(false);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_getcode);
                    }
                });
        if (CommonUtils.isPortrait(getmActivity())) {
            mLayout = getPortraitParams();
        } else {
            mLayout = getLandscapeParams();
        }
    }

    @Override
    public View createView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_verification, null);
        ImageView mImgCloseR = (ImageView) mView.findViewById(R.id.img_close_h);
        ImageView mImgCloseT = (ImageView) mView.findViewById(R.id.img_close_s);
        ImageView mImgBack = (ImageView) mView.findViewById(R.id.img_back);
        Button mBtSure = (Button) mView.findViewById(R.id.bt_sure);
        LinearLayout mLinVerification = (LinearLayout) mView.findViewById(R.id.lin_personal);
        mBtGetcode = (Button) mView.findViewById(R.id.bt_getcode);
        mTvBindPhone = (TextView) mView.findViewById(R.id.tv_bind_phone);
        mEtCode = (EditText) mView.findViewById(R.id.et_code);
        mImgCloseT.setOnClickListener(this);
        mImgCloseR.setOnClickListener(this);
        mBtGetcode.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        // Same close-button choice as the other float panels: img_close_s in portrait and
        // img_close_h otherwise.
        if (isPortraitView(getmActivity(), mLinVerification, mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        mView.setLayoutParams(getPortraitParams());
        mAnalysisUtils = new AnalysisUtils();
        // Records the change-phone analytics type each time the panel is built.
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_CHANGE_PHONE);
        return mView;
    }

    @Override
    public VerificalPresenter initPresenter() {
        return new VerificalPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Back swaps this panel for a fresh BindPhoneView without saving anything; unlike the
        // success path in getVerifyCode, no code or changePhone value is stored.
        if (v.getId() == R.id.img_back) {
            removeTopView();
            BindPhoneView bindPhoneView = new BindPhoneView(getmActivity());
            getmActivity().addContentView(bindPhoneView.createView(), mLayout);
        } else if (v.getId() == R.id.bt_sure) {
            // The user id and phone come from shared preferences, not from any input, so the code
            // is always checked against the stored bound number.
            UserBean mUserBean = new UserBean();
            mUserBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
            mUserBean.setMobilePhone(String.valueOf(SharedPreferencesHelper.getSharedPreference("bind_phone", "")));
            mUserBean.setVerifyCode(mEtCode.getText().toString());
            // The scene must match the one used when the code was sent, because both requests here
            // use unbind_phone.
            mPresenter.getVerifyCode(mUserBean, "unbind_phone");
        } else if (v.getId() == R.id.img_close_s) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_h) {
            removeAllView();
        } else if (v.getId() == R.id.bt_getcode) {
            // Sending a code needs the stored access token as well, wrapped in a token bean;
            // verification does not send it.
            UserBean mUserBean = new UserBean();
            mUserBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
            mUserBean.setMobilePhone(String.valueOf((SharedPreferencesHelper.getSharedPreference("bind_phone", ""))));
            VelvonexTokenBean mVelvonexTokenBean = new VelvonexTokenBean();
            mVelvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token", "")));
            mPresenter.getCode(mUserBean, mVelvonexTokenBean, "unbind_phone");
        } else {
            // An unknown id throws, so any new button wired to this listener needs its own branch
            // here.
            throw new IllegalStateException();
        }
    }

    @Override
    public void getCode(BaseBean baseBean) {
        // Called only when the send request returned ret 1. Starting the timer immediately
        // disables the button through the first tick.
        mTimeCountUtils.start();
        mTvBindPhone.setVisibility(View.VISIBLE);
        // The message shows the bound phone read from shared preferences at this moment.
        mTvBindPhone.setText("\u5df2\u7ed9\u53f7\u7801" + SharedPreferencesHelper.getSharedPreference("bind_phone", "")
                + "\u53d1\u9001\u4e86\u9a8c\u8bc1\u7801");
    }

    @Override
    public void getVerifyCode(BaseBean baseBean) {
        // The typed code and a changePhone marker are saved under the keys code and changePhone
        // before the view switch.
        SharedPreferencesHelper.put("code", mEtCode.getText().toString());
        SharedPreferencesHelper.put("changePhone", "changePhone");
        // The current top view is removed before the BindPhoneView is added with mLayout, so the
        // two panels are never stacked.
        removeTopView();
        BindPhoneView mBindPhoneView = new BindPhoneView(getmActivity());
        getmActivity().addContentView(mBindPhoneView.createView(), mLayout);
    }

    /**
     * Left empty; the presenter in this package never calls it.
     */
    @Override
    public void getUnBindPhone(BaseBean baseBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        // Server and network errors appear as a centered toast with duration argument 3000.
        ToastUtil.customToastGravity(getmActivity(), error, 3000, Gravity.CENTER, 0, 0);
    }
}
