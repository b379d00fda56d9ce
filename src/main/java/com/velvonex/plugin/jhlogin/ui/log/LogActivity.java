/*
 * Shows a short banner at the top of the screen and then closes itself. The banner either
 * completes quick-play registration and login or greets a returning user. In the quick flow,
 * initView asks QuickRegistPresenter to register; regist stores the issued credentials, may save a
 * screenshot and requests login, and login merges the account into the saved "userall" list. In
 * the other flow the saved username is greeted. Both flows post ACTIVITY_CLOSE to uiHandler, which
 * slides the banner out and finishes. Any presenter error returns the user to SelectLoginActivity.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonex.base.utils.MD5Util;
import com.velvonex.base.utils.RequestPermission;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.jhlogin.utils.Screenshots;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity<QuickRegisterView, QuickRegistPresenter> implements View.OnClickListener, QuickRegisterView {

    private TextView mTvTitle;
    private LinearLayout mLin;
    /**
     * Plain credentials from the quick-register reply, written into the saved account list by
     * login.
     */
    private String mAccount;
    private String mPassword;
    private static final int ACTIVITY_CLOSE = 1;
    /**
     * Set once screenshot saving was allowed; in the quick flow on API 23+, the close handler
     * finishes only when this is true.
     */
    private boolean mGetPermission = false;
    /**
     * Switch-account link, shown only on the returning-user path when no automatic_logon value is
     * stored.
     */
    private TextView mTvChance;
    private AnalysisUtils mAnalysisUtils;

    @Override
    public QuickRegistPresenter initPresenter() {
        return new QuickRegistPresenter(this);
    }

    @Override
    protected void initView() {
        mAnalysisUtils = new AnalysisUtils();
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference("isquickgame", "")).
                equals("login_quick")) {
            // Quick flow: the banner text is filled in later by regist, once the server has issued
            // an account name.
            mPresenter.doRegister();
            mTvChance.setVisibility(View.GONE);
        } else {
            setTips();
            if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("automatic_logon", "")))) {
                mTvChance.setVisibility(View.VISIBLE);
            } else {
                mTvChance.setVisibility(View.GONE);
            }
            String name = String.valueOf(SharedPreferencesHelper.getSharedPreference("username", ""));
            mTvTitle.setText(name + "，" + "欢迎进入游戏");
            // Returning users see the greeting for 2 seconds before ACTIVITY_CLOSE closes the
            // screen.
            Message msg = uiHandler.obtainMessage();
            msg.what = ACTIVITY_CLOSE;
            uiHandler.sendMessageDelayed(msg, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity finishes whatever the answer. In the quick flow on API 23+, the close
        // handler only made the banner transparent while waiting, so this is what closes it.
        if (requestCode == RequestPermission.REQUEST_READ) {
            if (RequestPermission.isPermissionGranted(grantResults)) {
                mGetPermission = true;
                Screenshots.saveView(this);
            } else {
                mGetPermission = false;
            }
            finish();
        }
    }

    @Override
    protected void findId() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvChance = (TextView) findViewById(R.id.tv_chance);
        mLin = (LinearLayout) findViewById(R.id.lin);
        mTvChance.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_log;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //对dialog进行相应的配置
        View view = getWindow().getDecorView();//获取Android手机顶层的View
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();//获取顶层窗口的布局参数
        // Pins the window to the top, horizontally centred, so the banner sits at the edge its
        // slide animation starts from.
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindowManager().updateViewLayout(view, lp);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void regist(QuickRegisterBean quickRegisterBean) {
        //执行登录，获取authorizeCode
        JHUserBean jhUserBean = new JHUserBean();
        // Only the login request gets the MD5 of the password; mPassword and the "userpassword"
        // preference keep the value as received.
        jhUserBean.setUserName(quickRegisterBean.getContent().getVelvonexUser().getUserName());
        jhUserBean.setPassword(MD5Util.md5(quickRegisterBean.getContent().getVelvonexUser().getPassword()));
        mAccount = quickRegisterBean.getContent().getVelvonexUser().getUserName();
        mPassword = quickRegisterBean.getContent().getVelvonexUser().getPassword();
        SharedPreferencesHelper.put("username", mAccount);
        SharedPreferencesHelper.put("userpassword", mPassword);
        // When this returns true, the screenshot is saved at once; otherwise saving waits for
        // onRequestPermissionsResult with REQUEST_READ.
        if (RequestPermission.requestReadPermission(this)) {
            mGetPermission = true;
            Screenshots.saveView(this);
        }
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference("isquickgame", "")).
                equals("login_quick")) {
            mTvTitle.setText(mAccount + "，" + "欢迎进入游戏");
        }
        // Login continues in QuickRegistPresenter.accountLogin, which calls login() back on
        // success or showError on failure.
        mPresenter.accountLogin(jhUserBean);
    }

    /**
     * Slides mLin vertically by its own height over 500 ms. Sliding in goes from -1 (one full
     * height above) to 0; sliding out goes from 0 to -1.
     */
    private void setAnimation(boolean isIn) {
        float toYValue = 0f, fromYValue = 0f;
        if (isIn) {
            fromYValue = -1.0f;
        } else {
            toYValue = -1.0f;
        }
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, fromYValue,
                        Animation.RELATIVE_TO_SELF, toYValue);
        translateAnimation.setDuration(500);
        mLin.setAnimation(translateAnimation);
    }

    private void setTips() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLin.getLayoutParams();
            // In landscape the banner is narrowed to three quarters of the screen width, e.g. 1920
            // px becomes 1440 px.
            params.width = width * 3 / 4;
            mLin.setLayoutParams(params);
        }
        String mRegistSwitch = String.valueOf(SharedPreferencesHelper.getSharedPreference("regist_switch", ""));
        String mRealNameSwitch = String.valueOf(SharedPreferencesHelper.getSharedPreference("is_forced_window", ""));
        // The banner is hidden only when is_forced_window is "0" and regist_switch is "1"; any
        // other combination, including empty values, shows it.
        mLin.setVisibility(mRealNameSwitch.equals("0") && mRegistSwitch.equals("1") ? View.GONE : View.VISIBLE);
        setAnimation(true);
    }

    @Override
    public void login(LoginBean baseBean) {
        setTips();
        // No saved list yet, so one is built holding just this account.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", "")))) {
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(mAccount);
            personEntity.setPassword(mPassword);
            entityArrayList.add(personEntity);
            personBean.setPerson(entityArrayList);
            Gson gson = new Gson();
            String person = gson.toJson(personBean);
            SharedPreferencesHelper.put("userall", person);
        } else {
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
            PersonBean personBean = new Gson().fromJson(person, PersonBean.class);
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(mAccount);
            personEntity.setPassword(mPassword);
            // The new entry is appended last. The loop then removes every later entry whose name
            // matches an earlier one, so the first occurrence of each name survives. For example,
            // [a, b, a(new)] becomes [a, b], keeping the older entry for a. Counting j downward
            // keeps the indices still to be checked valid after a removal.
            personBean.getPerson().add(personEntity);
            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if (personBean.getPerson().get(j).getName().equals(
                            personBean.getPerson().get(i).getName())) {
                        personBean.getPerson().remove(j);
                    }

                }
            }
            String personJson = new Gson().toJson(personBean);
            SharedPreferencesHelper.remove("userall");
            SharedPreferencesHelper.put("userall", personJson);
        }
        // Logs quick-login success and schedules the close after 2 seconds.
        mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_FAST_SUCCESS);
        Message msg = uiHandler.obtainMessage();
        msg.what = ACTIVITY_CLOSE;
        uiHandler.sendMessageDelayed(msg, 2000);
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
        // Every presenter failure shows a toast, sends the user back to the login choice screen
        // and closes this one.
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
        startActivity(new Intent(LogActivity.this, SelectLoginActivity.class));
        finish();
    }

    /**
     * Created during activity construction on the main thread, so its messages run on the main
     * looper.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTIVITY_CLOSE:
                    setAnimation(false);
                    if (String.valueOf(SharedPreferencesHelper.getSharedPreference("isquickgame", "")).
                            equals("login_quick")) {
                        // Below API 23, permissions are granted at install time, so the screen
                        // closes at once.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            finish();
                        } else {
                            if (mGetPermission) {
                                finish();
                            } else {
                                // Hides the banner but keeps the activity open until
                                // onRequestPermissionsResult finishes it.
                                mLin.setAlpha(0);
                            }
                        }
                    } else {
                        finish();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // Reports a switch-account request to the host as a success with switchaccount set. It
        // also records "isswitch", stops the sync service and closes.
        if (v.getId() == R.id.tv_chance) {
            mAnalysisUtils.analysisType(AppConfig.Constants.AUTO_SWITCH);
            LoginInfoBean loginInfo = new LoginInfoBean();
            loginInfo.setSwitchaccount(true);
            SharedPreferencesHelper.put("isswitch", true);
            Delegate.loginListener.onSuccess(loginInfo);
            stopService(JHLoginPlugin.mSyncTimeService);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending ACTIVITY_CLOSE so the handler does not run against a destroyed
        // activity.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
