/*
 * Full-screen real-name verification screen that runs in one of two modes. If the
 * IS_ACCOUNT_UPGRADE extra is empty or absent, it shows certification mode; otherwise it shows
 * account-upgrade mode with a close button. Tapping Enter builds a UserBean and a token bean from
 * the inputs and from stored preferences, then calls the presenter's doAuthentication. When that
 * succeeds, certification() removes the saved guest account, stops the sync service and asks the
 * presenter for user info. The screen finishes only once getUserInfo is delivered. The two beans
 * are kept in fields so that the second request reuses them. initView reads views that findId
 * assigns, so findId must run first.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.remind.RemindActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class AuthenticationActivity extends BaseActivity<AuthenticationView, AuthenticationPresenter> implements View.OnClickListener, AuthenticationView {

    private ImageView mImgClose;
    private Button mBtEnter;
    private EditText mEtIdCard, mEtName;
    private TextView mTvTitle, mTvSkip, mTvTitles, mTvChance, mTvContent;
    private UserBean mUserBean;
    private VelvonexTokenBean mVelvonexTokenBean;
    private String mType;
    private AnalysisUtils mAnalysisUtils;
    private LinearLayout mLinearLayout;
    /**
     * Never reassigned in the shown code, so every request carries "CN".
     */
    private String mAreaCode = "CN";
    /**
     * Read from the intent in initView. It decides whether the skip link shows and is forwarded
     * unchanged when the close button opens RemindActivity.
     */
    private String mIsToSkip;

    @Override
    public AuthenticationPresenter initPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    protected void initView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mAnalysisUtils = new AnalysisUtils();
        // The switch-account link is shown only when nothing is stored under the auto-login key.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.IS_AUTOMATIC_LOGIN, "")))) {
            mTvChance.setVisibility(View.VISIBLE);
        }else {
            mTvChance.setVisibility(View.GONE);
        }
        // An empty or absent upgrade extra selects certification mode. The same check on mType in
        // certification() picks which success toast and event code to use.
        mType = getIntent().getStringExtra(AppConfig.Constants.IS_ACCOUNT_UPGRADE);
        mIsToSkip = getIntent().getStringExtra(AppConfig.Constants.IS_TO_SKIP);
        if (StrUtil.isEmpty(mType)) {
            //实名认证
            mTvTitle.setText("实名认证");
            mImgClose.setVisibility(View.GONE);
            String content = "根据国家手游实名制的相关法规要求，未实名的帐号会被限制登录游戏，";
            content += "还请尽快完成实名认证。非中国大陆用户请联系客服完成实名。";
            mTvContent.setText(content);
            // equals is called on mIsToSkip directly, so a caller opening certification mode must
            // supply the IS_TO_SKIP extra. Only the exact value "1" hides the skip link.
            mTvSkip.setVisibility(mIsToSkip.equals("1") ? View.GONE : View.VISIBLE);
            mAnalysisUtils.analysisType(AppConfig.Constants.CERTIFICATION_OPEN);
        } else {
            //账号升级
            mTvTitle.setText("帐号升级");
            mImgClose.setVisibility(View.VISIBLE);
            mTvSkip.setVisibility(View.GONE);
            String content = "完成实名认证即可升级为正式帐号，为了更好的游戏体验，请尽快完成实名认证。非中国大陆用户请联系客服完成实名。";
            mTvContent.setText(content);
            mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_FAST_UPDATE);
        }

        // The welcome banner appears only when the stored flag is exactly "0". It slides in, and
        // 2000 ms later it slides out and is hidden.
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.IS_FORCED_WINDOW, "")).equals("0")) {
            mLinearLayout.setVisibility(View.VISIBLE);
            setAnimation(true);
            setTips();
            String name = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.USER_NAME, ""));
            mTvTitles.setText(name + "，欢迎进入游戏");
            //显示2秒后消失
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setAnimation(false);
                    mLinearLayout.setVisibility(View.GONE);
                }
            }, 2000);
        }
        // Clears the flag whether or not it was "0". The banner therefore shows at most once per
        // time the flag is set elsewhere.
        SharedPreferencesHelper.put(AppConfig.Constants.IS_FORCED_WINDOW, "");
    }

    /**
     * 渐显动画
     */
    private void setAnimation(boolean isIn) {
        // RELATIVE_TO_SELF Y values are multiples of the banner's own height. Sliding in moves
        // from -1 (one full height above) to 0; sliding out moves from 0 to -1. Each slide lasts
        // 500 ms.
        float fromY = 0f;
        float toY = 0f;
        if (isIn) {
            fromY = -1f;
        }else {
            toY = -1f;
        }
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF,
                toY);
        mShowAction.setDuration(500);
        mLinearLayout.startAnimation(mShowAction);
    }

    /**
     * 解决动画横竖屏的问题
     */
    private void setTips() {
        // In landscape, the banner width becomes three quarters of the screen width. The multiply
        // happens before the integer divide: 1921 px gives 1921*3/4 = 1440. Portrait leaves the
        // layout width unchanged.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = mLinearLayout.getLayoutParams();
            params.width = (width * 3 / 4);
            mLinearLayout.setLayoutParams(params);
        }
    }

    @Override
    protected void findId() {
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mBtEnter = (Button) findViewById(R.id.bt_enter);
        mEtIdCard = (EditText) findViewById(R.id.et_idcard);
        mEtName = (EditText) findViewById(R.id.et_name);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mLinearLayout = (LinearLayout) findViewById(R.id.lin);
        mTvTitles = (TextView) findViewById(R.id.tv_titles);
        mTvChance = (TextView) findViewById(R.id.tv_chance);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        // Only these four views get this listener, and onClick throws for any other id.
        mBtEnter.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mTvSkip.setOnClickListener(this);
        mTvChance.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_authentication;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            // The RemindActivity extra carries the key name itself when the incoming
            // IS_RECHARGE_REMIND extra is non-empty, and "" otherwise.
            String key = StrUtil.isEmpty(getIntent().getStringExtra(AppConfig.Constants.IS_RECHARGE_REMIND)) ? "" : AppConfig.Constants.IS_RECHARGE_REMIND;
            startActivity(new Intent(this, RemindActivity.class)
                    .putExtra(AppConfig.Constants.IS_RECHARGE_REMIND, key)
                    .putExtra(AppConfig.Constants.IS_TO_SKIP, mIsToSkip));
            finish();
        } else if (v.getId() == R.id.bt_enter) {
            // The beans are built and stored before validation, so they hold whatever the fields
            // contain. certification() later reuses the same instances for the user-info request.
            mUserBean = new UserBean();
            mUserBean.setAreaCode(mAreaCode);
            mUserBean.setIdCard(mEtIdCard.getText().toString());
            mUserBean.setRealName(mEtName.getText().toString());
            mUserBean.setUserId(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.USER_ID, "")));
            mVelvonexTokenBean = new VelvonexTokenBean();
            mVelvonexTokenBean.setAccessToken(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.ACCESS_TOKEN, "")));
            // Both the name and the ID number must be non-empty. Otherwise only a toast is shown
            // and no request is sent.
            if (StrUtil.isEmpty(mEtName.getText().toString()) || StrUtil.isEmpty(mEtIdCard.getText().toString())) {
                ToastUtil.customToastGravity(this, "请输入完整的认证信息", 3000, Gravity.CENTER, 0, 0);
            } else {
                mPresenter.doAuthentication(mUserBean, mVelvonexTokenBean);
            }
        } else if (v.getId() == R.id.tv_skip) {
            //非国内用户，点击跳过实名认证
            mAnalysisUtils.analysisType(AppConfig.Constants.CERTIFICATION_SKIP);
            // The skip path only records CERTIFICATION_SKIP and closes the screen. It sends no
            // request.
            finish();
        } else if (v.getId() == R.id.tv_chance) {
            //切换账号
            mAnalysisUtils.analysisType(AppConfig.Constants.AUTO_SWITCH);
            // Reports a switch-account result to the login listener and sets the IS_SWITCH
            // preference. Delegate.loginListener is used without a null check, so it must be set
            // before this screen opens.
            LoginInfoBean loginInfoBean = new LoginInfoBean();
            loginInfoBean.setSwitchaccount(true);
            SharedPreferencesHelper.put(AppConfig.Constants.IS_SWITCH, true);
            Delegate.loginListener.onSuccess(loginInfoBean);
            // The sync service is stopped, all floating views are removed, and the screen
            // finishes, so nothing from the old account stays on screen.
            stopService(JHLoginPlugin.mSyncTimeService); //切换账号 取消同步时间的service
            removeAllFloatView();
            finish();
        } else {
            // Reached only if another view is wired to this listener without a matching branch.
            throw new IllegalStateException();
        }
    }

    @Override
    public void certification(BaseBean baseBean) {
        // Runs only after the presenter sees ret == 1 for the certification request.
        SharedPreferencesHelper.put(AppConfig.Constants.IS_FIRST_LOGIN, "first_login");
        //实名认证成功
        if (StrUtil.isEmpty(mType)) {
            ToastUtil.customToastGravity(this, "实名认证成功", 3000, Gravity.CENTER, 0, 0);
            mAnalysisUtils.analysisType(AppConfig.Constants.CERTIFICATION_SUCCESS);
        } else {
            ToastUtil.customToastGravity(this, "帐号升级成功", 3000, Gravity.CENTER, 0, 0);
            mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_FAST_UPDATE_SUCCESS);
        }
        // Builds the guest-account key from the stored user id plus QUICK_ACCOUNT. For example,
        // "42quick_account" is removed for user 42.
        String key = SharedPreferencesHelper.getSharedPreference(AppConfig.Constants.USER_ID, "") + AppConfig.Constants.QUICK_ACCOUNT;
        SharedPreferencesHelper.remove(key); //清空保存的游客帐号
        stopService(JHLoginPlugin.mSyncTimeService); //实名认证后 取消同步时间的service
        // Reuses the beans from the Enter click. The screen closes only when this request returns
        // ret == 1. On any failure, a toast is shown and the screen stays open.
        mPresenter.getUserInfo(mUserBean, mVelvonexTokenBean);
    }

    @Override
    public void getUserInfo(UserInfoBean userInfoBean) {
        // The user info itself is not used here. The presenter passes it on to
        // Delegate.userInfoListener.
        finish();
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
}
