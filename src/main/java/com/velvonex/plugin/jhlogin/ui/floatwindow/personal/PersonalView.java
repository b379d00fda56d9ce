/*
 * Floating personal-account panel that shows the user's name, phone-binding and real-name status.
 * It also links to the change-password, bind-phone and verification views. createView inflates the
 * layout once and rebinds its children on each call. initView picks the orientation layout and
 * requests the profile using the user id and access token kept in shared preferences. getUserInfo
 * fills the labels and stores the bind and verification state back into preferences. Each
 * navigation tap removes the top view and adds the new panel with the saved layout.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.personal;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.floatwindow.authentication.AuthenticationView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.bind.BindPhoneView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.changepassword.PassWordView;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class PersonalView extends BaseFloatView<FloatPersonalView, FloatPersonalPresenter> implements View.OnClickListener, FloatPersonalView {

    private TextView mTvBindPhone;
    private TextView mTvAuthentication;
    private TextView mTvAccount;
    /**
     * Cached root, so repeated createView calls reuse one inflated layout but re-run the lookups
     * and listener wiring.
     */
    private LinearLayout mView;
    /**
     * Set in initView by orientation and used as the layout for every panel opened from onClick.
     */
    private FrameLayout.LayoutParams mLayout;

    public PersonalView(Context context) {
        super(context);
    }

    @Override
    public FloatPersonalPresenter initPresenter() {
        return new FloatPersonalPresenter(this);
    }

    @Override
    protected void initView() {
        if (CommonUtils.isPortrait(getmActivity())) {
            mLayout = getPortraitParams();
        } else {
            mLayout = getLandscapeParams();
        }

        VelvonexTokenBean velvonexTokenBean = new VelvonexTokenBean();
        // Missing preference values default to "", so the request is still sent, with an empty
        // token or user id.
        velvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token", "")));
        UserBean userBean = new UserBean();
        userBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
        mPresenter.getUserInfo(userBean, velvonexTokenBean);

    }

    @Override
    public View createView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        if (mView == null) {
            mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_personal, null);
        }

        ImageView mImgCloseR = (ImageView) mView.findViewById(R.id.img_close_h);
        ImageView mImgCloseT = (ImageView) mView.findViewById(R.id.img_close_s);
        mTvBindPhone = (TextView) mView.findViewById(R.id.tv_bind_phone);
        mTvAuthentication = (TextView) mView.findViewById(R.id.tv_authentication);

        RelativeLayout mReChangePassword = (RelativeLayout) mView.findViewById(R.id.re_changepassword);
        RelativeLayout mReBindPhone = (RelativeLayout) mView.findViewById(R.id.re_bind_phone);
        RelativeLayout mReAuthentication = (RelativeLayout) mView.findViewById(R.id.re_authentication);
        mTvAccount = (TextView) mView.findViewById(R.id.tv_account);
        LinearLayout mLinPersonal=(LinearLayout)mView.findViewById(R.id.lin_personal);
        mImgCloseT.setOnClickListener(this);
        mImgCloseR.setOnClickListener(this);
        mReChangePassword.setOnClickListener(this);
        mReBindPhone.setOnClickListener(this);
        mReAuthentication.setOnClickListener(this);
        if (isPortraitView(getmActivity(),mLinPersonal,mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        // Portrait params are applied to the root regardless of orientation; mLayout holds the
        // orientation-specific choice.
        mView.setLayoutParams(getPortraitParams());
        AnalysisUtils mAnalysisUtils=new AnalysisUtils();
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_ACCOUNT);
        return mView;
    }

    @Override
    public void getUserInfo(UserInfoBean mUserInfoBean) {
        // With no phone, the label is just the user name. Otherwise it is name plus phone in
        // brackets, for example a name "player" and phone "123" give "player(123)".
        if (StrUtil.isEmpty(mUserInfoBean.getContent().getUser().getMobilePhone())) {
            mTvAccount.setText(mUserInfoBean.getContent().getUser().getUserName());
        } else {
            mTvAccount.setText(mUserInfoBean.getContent().getUser().getUserName() + "(" + mUserInfoBean.getContent().getUser().getMobilePhone() + ")");
            // bind_phone is written only when a phone is present; an empty phone leaves any
            // previously stored value unchanged.
            SharedPreferencesHelper.put("bind_phone", mUserInfoBean.getContent().getUser().getMobilePhone());
        }

        // Only an isBindPhone of exactly 1 counts as bound. Any other value shows the unbound text
        // in the lighter colour.
        if (mUserInfoBean.getContent().getUser().getIsBindPhone() == 1) {
            mTvBindPhone.setText("已绑定");
            mTvBindPhone.setTextColor(getResources().getColor(R.color.jh_text_color_dark));
        } else {
            mTvBindPhone.setText("未绑定");
            mTvBindPhone.setTextColor(getResources().getColor(R.color.jh_color_aca));
        }

        // The stored flag is non-empty only when the user has passed real-name verification
        if (mUserInfoBean.getContent().getUser().getIsCertification() == 1) {
            mTvAuthentication.setText("已实名");
            mTvAuthentication.setTextColor(getResources().getColor(R.color.jh_text_color_dark));
            SharedPreferencesHelper.put("isAuthentication", "isAuthentication");
        } else {
            mTvAuthentication.setText("未实名");
            mTvAuthentication.setTextColor(getResources().getColor(R.color.jh_color_aca));
            // Writing "" rather than removing the key keeps the flag empty for users who are not
            // verified.
            SharedPreferencesHelper.put("isAuthentication", "");

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(getmActivity(), error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Both close icons clear every floating view, whichever one orientation made visible.
        if (v.getId() == R.id.img_close_s) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_h) {
            removeAllView();
        } else if (v.getId() == R.id.re_changepassword) {
            // Every navigation removes the top view before adding the next panel, so only one
            // panel sits above the rest.
            removeTopView();
            PassWordView mPassWordView = new PassWordView(getmActivity());
            getmActivity().addContentView(mPassWordView.createView(), mLayout);
        } else if (v.getId() == R.id.re_bind_phone) {
            // Both flags are stored before the bind view is created: isPersonal is set and
            // changePhone is cleared.
            SharedPreferencesHelper.put("isPersonal", "isPersonal");
            SharedPreferencesHelper.put("changePhone", "");
            removeTopView();
            BindPhoneView mBindPhoneView = new BindPhoneView(getmActivity());
            getmActivity().addContentView(mBindPhoneView.createView(), mLayout);
        } else if (v.getId() == R.id.re_authentication) {
            removeTopView();
            AuthenticationView mAuthenticationView = new AuthenticationView(getmActivity());
            getmActivity().addContentView(mAuthenticationView.createView(), mLayout);
        } else {
            // Any unhandled view id throws, so a newly wired clickable view needs its own branch.
            throw new IllegalStateException();
        }
    }
}
