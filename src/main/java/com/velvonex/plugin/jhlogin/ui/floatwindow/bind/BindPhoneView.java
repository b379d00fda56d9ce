/*
 * Shows a floating panel that binds a phone number, changes a bound one, or shows the bound number
 * masked. initView picks the mode from the "bind_phone" and "changePhone" preferences. createView
 * inflates the layout and stores widgets in fields, and initView then sets up the 60-second code
 * countdown, the orientation-based mLayout and the panel choice, so initView needs createView
 * first. Clicks validate the phone and code and call BindPresenter, which answers through the
 * BindView callbacks. sendCode starts the countdown, bindPhone shows and stores the bound number,
 * and changePhone stores the new number, clears "changePhone" and returns to PersonalView.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.bind;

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
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.floatwindow.changepassword.PassWordView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.personal.PersonalView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.verification.VerificationView;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.jhlogin.utils.TimeCountUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * Implements BindView itself, so BindPresenter's callbacks update this panel directly.
 */
public class BindPhoneView extends BaseFloatView<BindView, BindPresenter> implements View.OnClickListener, BindView {

    private EditText mEtBindPhone;
    private EditText mEtCode;
    private Button mBtGetcode;
    /**
     * Set in initView from the current orientation and used by every view opened from here; it is
     * null before initView runs.
     */
    private FrameLayout.LayoutParams mLayout;
    private TextView mTvBindPhone;
    private AnalysisUtils mAnalysisUtils;
    private LinearLayout mLinBind;
    private LinearLayout mLinNoBind;
    private TimeCountUtils mTimeCountUtils;

    @Override
    protected void initView() {
        // Counts 60000 ms in 1000 ms steps. Each tick shows the whole seconds left and keeps the
        // button unclickable; finishing restores the retry label, clickability and the normal
        // background.
        mTimeCountUtils = TimeCountUtils.getCountDownTimer()
                .setMillisInFuture(60000L)
                .setCountDownInterval(1000L)
                .setFinishDelegate(new TimeCountUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        mBtGetcode.setText("重新获取");
                        mBtGetcode.setClickable(true);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
                    }
                }).setTickDelegate(new TimeCountUtils.TickDelegate() {
                    @Override
                    public void onTick(long pMillisUntilFinished) {
                        // Integer division drops the remainder, so 59400 ms left shows "59 s".
                        mBtGetcode.setText(pMillisUntilFinished / 1000 + " s");
                        mBtGetcode.setClickable(false);
                        mBtGetcode.setBackgroundResource(R.drawable.jh_getcode);
                    }
                });
        mAnalysisUtils = new AnalysisUtils();
        if (CommonUtils.isPortrait(getmActivity())) {
            mLayout = getPortraitParams();
        } else {
            mLayout = getLandscapeParams();
        }
        // A non-empty "bind_phone" means a number is bound. If "changePhone" is also non-empty,
        // the input panel reopens to take a new number; otherwise the bound panel shows and
        // USER_CHANGE_PHONE is reported. With no bound number, the input panel shows and
        // USER_PHONE_BIND is reported.
        if (!StrUtil.isEmpty(String.valueOf((SharedPreferencesHelper.getSharedPreference("bind_phone", ""))))) {
            // The regex keeps the first three and last four of an 11-digit run and stars the
            // middle, so 12345678901 becomes 123****8901; text without such a run is shown
            // unchanged.
            mTvBindPhone.setText("已绑定手机：" + String.valueOf((SharedPreferencesHelper.getSharedPreference("bind_phone", ""))).replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            //判断不为空
            if (!StrUtil.isEmpty(String.valueOf((SharedPreferencesHelper.getSharedPreference("changePhone", ""))))) {
                mLinBind.setVisibility(View.GONE);
                mLinNoBind.setVisibility(View.VISIBLE);
            } else {
                mLinBind.setVisibility(View.VISIBLE);
                mLinNoBind.setVisibility(View.GONE);
//            指定code为130，绑定过手机及时上报
                mAnalysisUtils.analysisType(AppConfig.Constants.USER_CHANGE_PHONE);
            }
        } else {
            //指定code为131，未绑定过手机及时上报
            mLinBind.setVisibility(View.GONE);
            mLinNoBind.setVisibility(View.VISIBLE);
            mAnalysisUtils.analysisType(AppConfig.Constants.USER_PHONE_BIND);
        }

    }

    public BindPhoneView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        //获取LayoutInflater对象
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        // Inflated with no parent; the widgets found below are kept in fields for initView and the
        // callbacks.
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_bind, null);
        ImageView mImgCloseR = mView.findViewById(R.id.img_close_h);
        ImageView mImgCloseT = mView.findViewById(R.id.img_close_s);
        Button mBtSure = mView.findViewById(R.id.bt_sure);
        ImageView mImgBack = mView.findViewById(R.id.img_back);
        mLinBind = mView.findViewById(R.id.lin_bind);
        Button mBtChange = mView.findViewById(R.id.bt_change);

        mBtGetcode = mView.findViewById(R.id.bt_getcode);
        mEtBindPhone = mView.findViewById(R.id.et_bind_phone);
        mEtCode = mView.findViewById(R.id.et_code);
        mTvBindPhone = mView.findViewById(R.id.tv_bind_phone);
        mLinNoBind = mView.findViewById(R.id.lin_no_bind);
        LinearLayout mLinBindPhone = mView.findViewById(R.id.lin_bind_phone);
        mBtSure.setOnClickListener(this);
        mBtChange.setOnClickListener(this);
        mBtGetcode.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgCloseR.setOnClickListener(this);
        mImgCloseT.setOnClickListener(this);
        // isPortraitView decides which close icon shows. The root always gets portrait params
        // here, while views opened later use mLayout.
        if (isPortraitView(getmActivity(), mLinBindPhone, mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        mView.setLayoutParams(getPortraitParams());
        return mView;
    }

    @Override
    public BindPresenter initPresenter() {
        return new BindPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_sure) {
            // Checks run in order and stop at the first failure: empty phone, length other than
            // 11, then empty code. Only the length is checked, not the characters.
            if (StrUtil.isEmpty(mEtBindPhone.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(), "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (mEtBindPhone.getText().toString().length() != 11) {
                ToastUtil.customToastGravity(getmActivity(), "请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(mEtCode.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(), "请输入验证码", 3000, Gravity.CENTER, 0, 0);
            } else {
                UserBean userBean = new UserBean();
                userBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
                userBean.setMobilePhone(mEtBindPhone.getText().toString());
                userBean.setVerifyCode(mEtCode.getText().toString());

                VelvonexTokenBean velvonexTokenBean = new VelvonexTokenBean();
                velvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token", "")));

                // An empty "changePhone" means a first binding. Otherwise this is a change, and
                // the value stored under "code" goes as the unbind code while the typed code goes
                // as the bind code.
                if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("changePhone", "")))) {
                    mPresenter.bindPhone(userBean, velvonexTokenBean);

                } else {
                    String mCode = String.valueOf(SharedPreferencesHelper.getSharedPreference("code",""));
                    mPresenter.changePhone(userBean,mCode,mEtCode.getText().toString(),velvonexTokenBean);
                }
            }
        } else if (v.getId() == R.id.img_back) {
            // Back opens PassWordView when "isPersonal" is empty and PersonalView otherwise;
            // either way this view is removed first.
            if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("isPersonal", "")))) {
                removeTopView();
                PassWordView mPassWordView = new PassWordView(getmActivity());
                getmActivity().addContentView(mPassWordView.createView(), mLayout);
            } else {
                removeTopView();
                PersonalView mPersonalView = new PersonalView(getmActivity());
                getmActivity().addContentView(mPersonalView.createView(), mLayout);

            }

        } else if (v.getId() == R.id.bt_change) {
            // Unlike back, this view is not removed: setTopMargin is applied and VerificationView
            // is added over it.
            setTopMargin();
            VerificationView verificationView = new VerificationView(getmActivity());
            getmActivity().addContentView(verificationView.createView(), mLayout);

        } else if (v.getId() == R.id.bt_getcode) {
            // Uses the same phone checks as submit but skips the code check. The "bind_phone"
            // scene is sent for both first binding and changing.
            if (StrUtil.isEmpty(mEtBindPhone.getText().toString())) {
                ToastUtil.customToastGravity(getmActivity(), "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (mEtBindPhone.getText().toString().length() != 11) {
                ToastUtil.customToastGravity(getmActivity(), "请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else {
                MobileBean mobileBean = new MobileBean();
                mobileBean.setMobilePhone(mEtBindPhone.getText().toString());
                mPresenter.sendCode(mobileBean, "bind_phone");
            }
        } else if (v.getId() == R.id.img_close_s) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_h) {
            removeAllView();
        } else {
            // Only the six listeners set in createView reach here, so any other id is treated as a
            // programming error.
            throw new IllegalStateException();
        }
    }

    @Override
    public void bindPhone(BaseBean baseBean) {
        // Masks and shows the number still in the input field, which is the one just sent. It is
        // stored in "bind_phone" so the next initView shows the bound panel.
        mLinBind.setVisibility(View.VISIBLE);
        mLinNoBind.setVisibility(View.GONE);
        mTvBindPhone.setText("已绑定手机：" + mEtBindPhone.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        SharedPreferencesHelper.put("bind_phone", mEtBindPhone.getText().toString());
//绑定手机上报
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_PHONE_BIND_SUCCESS);
    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // The countdown starts only after the server accepts the request, so a failed send leaves
        // the button clickable.
        mTimeCountUtils.start();
        ToastUtil.customToastGravity(getmActivity(), "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void changePhone(BaseBean baseBean) {
        // Clearing "changePhone" while writing the new "bind_phone" makes the next initView show
        // the bound panel instead of the input panel.
        SharedPreferencesHelper.put("changePhone", "");
        SharedPreferencesHelper.put("bind_phone", mEtBindPhone.getText().toString());
        // Replaces this view with PersonalView, placed with mLayout.
        removeTopView();
        PersonalView personalView = new PersonalView(getmActivity());
        getmActivity().addContentView(personalView.createView(), mLayout);
//换绑手机上报
        ToastUtil.customToastGravity(getmActivity(), "绑定手机成功", 3000, Gravity.CENTER, 0, 0);
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_CHANGE_PHONE_SUCCESS);
    }

    /**
     * BindPresenter calls this at the start of bindPhone and changePhone; nothing is drawn.
     */
    @Override
    public void showLoading() {

    }

    /**
     * BindPresenter calls this only when a sendCode response arrives successfully; nothing happens
     * here.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMessage) {
        // Receives either the server's msg for a ret other than 1 or the failure message from the
        // network layer.
        ToastUtil.customToastGravity(getmActivity(), errorMessage, 3000, Gravity.CENTER, 0, 0);
    }
}
