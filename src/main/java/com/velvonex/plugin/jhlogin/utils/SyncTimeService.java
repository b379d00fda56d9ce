/*
 * Counts seconds while the service runs and adds them, once per full minute, to a play-time total
 * kept in shared preferences under the key of the current cycle from TimeUtils. When that total
 * reaches AppConfig.Constants.GAME_TIME, it reads the force-certification setting from the server
 * and then asks for the user's info. If the user is not verified, it sets a shared flag, opens
 * RemindActivity and stops itself, and onDestroy then removes the pending tick. The token and user
 * beans from the start intent are sent with the user-info request.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;

import com.google.gson.Gson;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.commonbean.ForceRealNameBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.pay.UserBean;
import com.velvonex.plugin.jhlogin.ui.remind.RemindActivity;

import java.util.TreeMap;

/**
 * 计时器
 */
public class SyncTimeService extends Service {
    /**
     * Created together with the service object, so ticks are posted to the looper of the thread
     * that builds it.
     */
    Handler handler = new Handler();

    /**
     * Seconds counted since this service instance started; the count itself is never stored, only
     * added to the stored total in 60-second steps.
     */
    int mLocalSecond = 0;
    private VelvonexTokenBean mVelvonexTokenBean;
    private UserBean mUserBean;
    private Context mContext;

    public SyncTimeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除所有任务
        handler.removeCallbacks(runnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These beans are only kept here and are sent later as request parameters in
        // checkRealName.
        mVelvonexTokenBean = (VelvonexTokenBean) intent.getSerializableExtra("velvonex_token");
        mUserBean = (UserBean) intent.getSerializableExtra("user");
        //开始计时
        mContext = this;
        handler.postDelayed(runnable, 1000);
        // Not restarted after the process is killed: no game is playing then, and the restart
        // would bring no intent.
        return START_NOT_STICKY;
    }

    //计时器
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The zero check skips the first tick, where 0 % 60 would otherwise save 0 seconds.
            if (mLocalSecond != 0) {
                if (mLocalSecond % 60 == 0) { //累计到60秒存储一次
                    // An empty stored value for the current cycle starts the total at
                    // mLocalSecond; otherwise one full minute is added, so a stored 3540 becomes
                    // 3600.
                    if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(TimeUtils.getInstance().getCycle(), "")))) {
                        SharedPreferencesHelper.put(TimeUtils.getInstance().getCycle(), String.valueOf(mLocalSecond)); //本地计时器的秒速
                    } else {
                        String mLocalSeconds = String.valueOf(SharedPreferencesHelper.getSharedPreference(TimeUtils.getInstance().getCycle(), ""));  //获取存储的本地计时器的秒速
                        int mNewSeconds = Integer.valueOf(mLocalSeconds) + 60;  //本地计时器的秒数累加
                        SharedPreferencesHelper.put(TimeUtils.getInstance().getCycle(), String.valueOf(mNewSeconds));
                        // Once the threshold is reached, this check passes on every later minute,
                        // so a new server query is made each minute until the service stops.
                        if (mNewSeconds >= AppConfig.Constants.GAME_TIME) { //累计一个小时查询后台接口
                            checkSwitch(mContext);  //检测后台接口开关
                        }
                    }
                }
            }
            // Reposting from inside run keeps a one-second cycle going until onDestroy removes it.
            mLocalSecond++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 检查后台的实名防沉迷开关
     */
    private void checkSwitch(final Context context) {
        // The forced-window flag is cleared before each check and is set to "1" only when an
        // unverified user is found.
        SharedPreferencesHelper.put("is_forced_window", "");
        new HttpRequest.HttpRequestBuilder()
                .addParams(new TreeMap<String, Object>())
                .url("https://sdk-server.example/getVelvonexParams")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        // A ret of 1 means success; any other ret shows the server's msg in a
                        // toast.
                        if (baseBean.getRet() == 1) {
                            ForceRealNameBean forceRealNameBean = new Gson().fromJson(result.getResponseContent().toString(), ForceRealNameBean.class);
                            // The force-certification value is turned into a string and passed on
                            // to RemindActivity as the is_to_skip extra.
                            checkRealName(context, String.valueOf(forceRealNameBean.getContent().getVelvonexParams().getForceCertification()));
                        } else {
                            ToastUtil.customToastGravity(context, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(context, result.getMessage(), 3000, Gravity.CENTER, 0, 0);
                    }
                });
    }

    /**
     * 检查用户的记名信息
     */
    private void checkRealName(final Context context, String mIsForceCertification) {

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", mVelvonexTokenBean);
        params.put("user", mUserBean);
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getUserInfo")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            UserInfoBean userInfoBean = new Gson().fromJson(result.getResponseContent().toString(), UserInfoBean.class);
                            // Any value other than 1 triggers the reminder, not only 0.
                            if (userInfoBean.getContent().getUser().getIsCertification() != 1) {  //等于 1 就是已实名，0 未实名
                                SharedPreferencesHelper.put("is_forced_window", "1");
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from a service context rather than from an activity.
                                context.startActivity(new Intent(context, RemindActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("is_recharge_remind", "").putExtra("is_to_skip", String.valueOf(mIsForceCertification)));
                                SyncTimeService.this.stopSelf();
                            }
                        } else {
                            ToastUtil.customToastGravity(context, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                        }
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(context, result.getMessage(), 3000, Gravity.CENTER, 0, 0);
                    }
                });
    }
}
