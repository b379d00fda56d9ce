/*
 * Shows the login choice screen with three routes: quick play, account registration and
 * phone-number login. An analytics event is logged when the screen opens and for each choice. Each
 * choice starts the matching screen and stores "isquickgame" in shared preferences as login_quick
 * or login_common, which LogActivity reads to pick its flow. It then finishes this activity. Quick
 * play starts only when a network is available; otherwise the host's login listener receives a
 * failure, a toast is shown and the screen stays open.
 */
package com.velvonex.plugin.jhlogin.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class SelectLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgLogo;
    private LinearLayout mLin;
    private AnalysisUtils mAnalysisUtils;

    /**
     * No presenter: this screen issues no requests of its own.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mAnalysisUtils = new AnalysisUtils();
        // The logo is shown only when the meta value is exactly "1"; any other value hides it.
        if (MetaInfo.getLogo(SelectLoginActivity.this).equals("1")) {
            mImgLogo.setVisibility(View.VISIBLE);
        } else {
            mImgLogo.setVisibility(View.GONE);
        }
        // FIRST_OPEN is logged on every call to initView.
        mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_OPEN);
        mLin.setBackgroundResource(R.drawable.jh_base_white);
    }

    @Override
    protected void findId() {
        LinearLayout mLinFastGame = (LinearLayout) findViewById(R.id.lin_fastgame);
        LinearLayout mLinAccount = (LinearLayout) findViewById(R.id.lin_account);
        LinearLayout mLinPhoneNum = (LinearLayout) findViewById(R.id.lin_phonenum);
        mImgLogo = (ImageView) findViewById(R.id.img_logo);
        mLin = (LinearLayout) findViewById(R.id.lin);
        mLinFastGame.setOnClickListener(this);
        mLinAccount.setOnClickListener(this);
        mLinPhoneNum.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_selectlogin;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_fastgame) {
            mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_FAST);
            // Connectivity is checked first because LogActivity, in the login_quick flow,
            // immediately sends a register request.
            if (isNetworkAvailable(SelectLoginActivity.this)) {
                startActivity(new Intent(SelectLoginActivity.this, LogActivity.class)
                        .putExtra("logintype", "login_quick"));
                SharedPreferencesHelper.put("isquickgame", "login_quick");
                finish();
            } else {
                // The host is told through the login listener as well as by a toast, so it learns
                // that quick play did not start.
                Delegate.loginListener.onFailure(AppConfig.StatusCode.FAILURE, "网络好像开小差了，请再试一次");
                ToastUtil.customToastGravity(SelectLoginActivity.this, "网络好像开小差了，请再试一次", 3000, Gravity.CENTER, 0, 0);
            }
        } else if (v.getId() == R.id.lin_account) {
            startActivity(new Intent(SelectLoginActivity.this, RegisterActivity.class));
            // Account and phone routes both set login_common, which LogActivity treats as the
            // returning-user greeting path.
            SharedPreferencesHelper.put("isquickgame", "login_common");
            mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_ACCOUNT);
            finish();
        } else if (v.getId() == R.id.lin_phonenum) {
            startActivity(new Intent(SelectLoginActivity.this, LoginActivity.class)
                    .putExtra("logintype", "phonenum"));
            SharedPreferencesHelper.put("isquickgame", "login_common");
            mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_PHONE);
            finish();
        } else {
            // Only the three layouts wired in findId use this listener, so any other view id is
            // unexpected.
            throw new IllegalStateException();
        }
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context 上下文
     * @return 如果连接有效<p color="red">返回true</p>
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Returns false when there is no active network at all, or when the active one reports
        // itself unavailable.
        return info != null && info.isAvailable();
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

}
