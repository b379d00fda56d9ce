/*
 * Shows a full-screen prompt telling a guest account to complete real-name verification. The
 * is_recharge_remind intent extra picks the form: a play-time reminder when it is empty and a
 * payment reminder otherwise. findId binds the views and sends all four clickable views to
 * onClick. initView then sets the text, logs the matching AnalysisUtils event and may slide in a
 * two-second welcome banner. Every onClick branch ends by finishing this activity, whether it
 * opens AuthenticationActivity, continues play or reports an account switch.
 */
package com.velvonex.plugin.jhlogin.ui.remind;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.sdk.mkt.R;

public class RemindActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTvTitle;
    private TextView mTvContinue;
    private TextView mTvContent;
    private TextView mTvSwitch;
    private TextView mTvChance;
    private TextView mTvTitles;
    private Button mBtEnter;
    private String mType;
    private String mIsForceCertification;
    private LinearLayout mRemindLin;
    private AnalysisUtils mAnalysisUtils;
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Matching the parent on both axes and adding the fullscreen flag make the prompt cover
        // the whole display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mType = getIntent().getStringExtra("is_recharge_remind");
        mAnalysisUtils = new AnalysisUtils();
        // The chance option shows only when the automatic_logon preference is empty after
        // String.valueOf; any stored value hides it.
        mTvChance.setVisibility(StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference("automatic_logon","")))?View.VISIBLE:View.GONE);
        mIsForceCertification = getIntent().getStringExtra("is_to_skip");
        if(StrUtil.isEmpty(mType)){
            mTvTitle.setText("游戏时长提醒");
            mTvContent.setText("根据国家手游实名制的相关法规要求，游客帐号15天内只能体验1h游戏。\n请尽快完成实名认证，升级为正式帐号后即可体验完整游戏内容");
            mAnalysisUtils.analysisType(AnalysisUtils.FIRST_FAST_TIME_NOTICE);
            // The is_to_skip extra must be non-null on this path because equals is called on it;
            // the value "1" hides the continue option.
            mTvContinue.setVisibility(mIsForceCertification.equals("1")?View.GONE:View.VISIBLE);
        }else{
            mTvTitle.setText("充值消费提醒");
            mTvContent.setText("根据国家手游实名制的相关法规要求，游客帐号无法在游戏中进行支付。\n请尽快完成实名认证，升级为正式帐号后即可体验完整游戏内容");
            mAnalysisUtils.analysisType(AnalysisUtils.FIRST_FAST_PAY_NOTICE);

        }
        // The banner shows only when is_forced_window holds "0", and the put below clears it after
        // this check, so one setting gives one banner.
        if(String.valueOf(SharedPreferencesHelper.getSharedPreference("is_forced_window","")).equals("0")){
            mRemindLin.setVisibility(View.VISIBLE);
            setAnimation(true);
            setTips();
            String name = String.valueOf(SharedPreferencesHelper.getSharedPreference("username", ""));
            mTvTitles.setText(name +"，欢迎进入游戏");
            // After 2000 ms the banner slides back up and is hidden; a no-argument Handler posts
            // to the looper of the thread running initView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAnimation(false);
                    mRemindLin.setVisibility(View.GONE);

                }
            }, 2000);
        }
        SharedPreferencesHelper.put("is_forced_window","");

    }

    /**
     * Only landscape narrows the banner, to three quarters of the screen width in integer math: a
     * 1920-pixel screen gives 1920*3/4 = 1440; portrait keeps the layout width.
     */
    private void setTips(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //获取屏幕信息
        int width = dm.widthPixels;
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            ViewGroup.LayoutParams params = mRemindLin.getLayoutParams();
            params.width = width *3/4;
            mRemindLin.setLayoutParams(params);
        }

    }

    /**
     * Y values are fractions of the banner's own height: sliding in goes from -1 (one height
     * above) to 0, sliding out from 0 to -1, each over 500 ms.
     */
    private void setAnimation(boolean isIn){
        float fromYValue = 0f;
        float toYValue = 0f;
        if(isIn){
            fromYValue = -1.0f;
        }else{
            toYValue = -1.0f;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromYValue , Animation.RELATIVE_TO_SELF,toYValue);
        translateAnimation.setDuration(500);
        mRemindLin.setAnimation(translateAnimation);
    }

    @Override
    protected void findId() {
        mTvTitle = findViewById(R.id.tv_title);
        mBtEnter = findViewById(R.id.bt_enter);
        mTvContinue = findViewById(R.id.tv_continue);
        mTvSwitch = findViewById(R.id.tv_switch);
        mRemindLin = findViewById(R.id.remind_lin);
        mTvTitles = findViewById(R.id.tv_titles);
        mTvChance = findViewById(R.id.tv_chance);
        mTvContent= findViewById(R.id.tv_content);
        mBtEnter.setOnClickListener(this);
        mTvContinue.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
        mTvChance.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_remind;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bt_enter){
            startActivity(new Intent(this, AuthenticationActivity.class)
                    .putExtra("is_account_upgrade","is_account_upgrade").putExtra("is_recharge_remind",mType)
                    .putExtra("is_to_skip",mIsForceCertification));
            finish();
        }else if(view.getId() == R.id.tv_continue){
            // For the play-time prompt, continuing deletes the key formed from user_id plus
            // quick_account (user_id 42 gives 42quick_account); for the payment prompt it starts
            // JHLoginPlugin.mSyncTimeService.
            if(StrUtil.isEmpty(mType)) {
                String key = SharedPreferencesHelper.getSharedPreference("user_id", "") + "quick_account";
                SharedPreferencesHelper.remove(key);
            }else{
                startService(JHLoginPlugin.mSyncTimeService);
            }
            finish();
        }else if(view.getId() == R.id.tv_switch){
            // Reports a login success flagged as an account switch, stores isswitch as true,
            // removes floating views and closes any open PayActivity.
            LoginInfoBean mLoginInfoBean = new LoginInfoBean();
            mLoginInfoBean.setSwitchaccount(true);
            SharedPreferencesHelper.put("isswitch", true);
            Delegate.loginListener.onSuccess(mLoginInfoBean);
            removeAllFloatView();
            if(PayActivity.mPayActivity != null){
                PayActivity.mPayActivity.finish();
            }
            finish();
        }else if(view.getId() == R.id.tv_chance){
            // Same switch report as tv_switch, but it logs SECOND_AUTO_SWITCH first and leaves
            // PayActivity open.
            mAnalysisUtils.analysisType(AnalysisUtils.SECOND_AUTO_SWITCH);
            LoginInfoBean mLoginInfoBean = new LoginInfoBean();
            mLoginInfoBean.setSwitchaccount(true);
            SharedPreferencesHelper.put("isswitch", true);
            Delegate.loginListener.onSuccess(mLoginInfoBean);
            removeAllFloatView();
            finish();
        }

    }
}
