/*
 * Shows a floating real-name verification panel: either inputs for a name and an ID number, or a
 * verified state chosen from the stored "isAuthentication" preference. createView inflates the
 * layout and fills the view fields, and initView reads those fields, so createView must run first.
 * Submitting builds a UserBean and a token bean from the inputs and stored preferences and hands
 * them to AuthenticationPresenter. On success, certification clears a per-user preference and
 * requests user info with the same beans, and getUserInfo switches the panel to its verified
 * state.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.authentication;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationPresenter;
import com.velvonex.plugin.jhlogin.ui.floatwindow.personal.PersonalView;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * Serves as both the floating view and the presenter's view interface, so AuthenticationPresenter
 * calls certification, getUserInfo and showError back on this object.
 */
public class AuthenticationView extends BaseFloatView<com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationView, AuthenticationPresenter> implements View.OnClickListener, com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationView {
    /**
     * Only one of the two close icons is visible: createView shows mImgCloseT when isPortraitView
     * returns true and mImgCloseR otherwise.
     */
    private ImageView mImgCloseR;
    private ImageView mImgCloseT;


    @Override
    protected void initView() {
        // Any non-empty stored value counts as verified and an empty one shows the input panel.
        // The panel fields are null until createView has run.
        String isAuthentication = String.valueOf(SharedPreferencesHelper.getSharedPreference("isAuthentication", ""));
        if (StrUtil.isEmpty(isAuthentication)) {
            mLinNoAuthen.setVisibility(View.VISIBLE);
            mLinAuthen.setVisibility(View.GONE);
        } else {
            mLinNoAuthen.setVisibility(View.GONE);
            mLinAuthen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sent as the area code in every verification request; nothing in this class assigns it
     * another value.
     */
    private String mAreaCode = "CN";

    public AuthenticationView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        //获取LayoutInflater对象
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        // Inflated with no parent, so its size comes from the layout params set below, not from
        // the layout's root attributes.
        mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_authentication, null);
        mImgCloseR = mView.findViewById(R.id.img_close_h);
        mImgCloseT = mView.findViewById(R.id.img_close_s);
        mBtDown = mView.findViewById(R.id.bt_down);
        mTvLocation = mView.findViewById(R.id.tv_location);
        mEtIdcard = mView.findViewById(R.id.et_idcard);
        mBtSure = mView.findViewById(R.id.bt_sure);
        mEtName = mView.findViewById(R.id.et_name);
        mLinNoAuthen = mView.findViewById(R.id.lin_no_authen);
        mLinAuthen = mView.findViewById(R.id.lin_authen);
        mImBack = mView.findViewById(R.id.img_back);
        mReLocation = mView.findViewById(R.id.re_location);
        LinearLayout mLinPersonal = mView.findViewById(R.id.lin_authentication);
        mBtDown.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
        mImBack.setOnClickListener(this);
        mImgCloseR.setOnClickListener(this);
        mImgCloseT.setOnClickListener(this);
        // Picks which close icon shows; the root then gets portrait params whatever the result.
        if (isPortraitView(getmActivity(), mLinPersonal, mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        mView.setLayoutParams(getPortraitParams());
        // Kept in a field because certification reuses it to report success; USER_CERTIFICATION is
        // reported each time the view is built.
        mAnalysisUtils = new AnalysisUtils();
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_CERTIFICATION);
        return mView;
    }

    @Override
    public AuthenticationPresenter initPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_sure) {
            // The beans are built before the input check and kept in fields, so certification can
            // pass the same user and token on to getUserInfo.
            mUserBean = new UserBean();
            mUserBean.setAreaCode(mAreaCode);
            mUserBean.setIdCard(mEtIdcard.getText().toString());
            mUserBean.setRealName(mEtName.getText().toString());
            mUserBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")));
            mVelvonexTokenBean = new VelvonexTokenBean();
            mVelvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference("access_token", "")));
            // Only emptiness is checked. For example, a name with an empty ID shows the
            // incomplete-info toast and sends nothing.
            if (!StrUtil.isEmpty(mEtName.getText().toString()) && !StrUtil.isEmpty(mEtIdcard.getText().toString())) {
                mPresenter.doAuthentication(mUserBean, mVelvonexTokenBean);
            } else {
                ToastUtil.customToastGravity(getmActivity(), "请输入完整的认证信息", 3000, Gravity.CENTER, 0, 0);
            }
        } else if (v.getId() == R.id.img_back) {
            // This view is removed before PersonalView is added, with params chosen by the
            // orientation at click time.
            removeTopView();
            PersonalView mPassWordView = new PersonalView(getmActivity());
            if (CommonUtils.isPortrait(getmActivity())) {
                getmActivity().addContentView(mPassWordView.createView(), getPortraitParams());
            } else {
                getmActivity().addContentView(mPassWordView.createView(), getLandscapeParams());
            }
        } else if (v.getId() == R.id.img_close_s) {
            removeAllView();
        } else if (v.getId() == R.id.img_close_h) {
            removeAllView();
        } else if (v.getId() == R.id.bt_down) {
            // The area stays mAreaCode ("CN"); there is no other area to pick.
        } else {
            // Only the five buttons registered in createView send clicks here, so any other id is
            // treated as a programming error.
            throw new IllegalStateException();
        }
    }

    private LinearLayout mView;
    private RelativeLayout mReLocation;
    private TextView mTvLocation;
    private EditText mEtName;
    private EditText mEtIdcard;
    private ImageView mBtDown;
    private Button mBtSure;
    private ImageView mImBack;
    private LinearLayout mLinNoAuthen;
    private LinearLayout mLinAuthen;
    private UserBean mUserBean;
    private VelvonexTokenBean mVelvonexTokenBean;
    private AnalysisUtils mAnalysisUtils;

    /**
     * Called after a successful verification. mUserBean and mVelvonexTokenBean were set by the
     * bt_sure click that started the request.
     */
    @Override
    public void certification(BaseBean baseBean) {
        //指定code码为129的认证成功上报
        mAnalysisUtils.analysisType(AppConfig.Constants.USER_CERTIFICATION_SUCCESS);
        // The key is the stored user id with "quick_account" appended; for example, user id 42
        // gives "42quick_account", and that entry is removed once verification succeeds.
        String code = SharedPreferencesHelper.getSharedPreference("user_id", "") + "quick_account";
        SharedPreferencesHelper.remove(code);
        // Reuses the beans kept from the bt_sure click; the result arrives in getUserInfo.
        mPresenter.getUserInfo(mUserBean, mVelvonexTokenBean);
    }

    @Override
    public void getUserInfo(UserInfoBean userInfoBean) {
        // Only swaps the panels; userInfoBean is not read and no preference is written here.
        mLinNoAuthen.setVisibility(View.GONE);
        mLinAuthen.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMessage) {
        // Shows the presenter's message as a centred toast with duration argument 3000 and no
        // offset.
        ToastUtil.customToastGravity(getmActivity(), errorMessage, 3000, Gravity.CENTER, 0, 0);
    }
}
