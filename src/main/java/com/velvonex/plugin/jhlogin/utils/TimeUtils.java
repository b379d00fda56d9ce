/*
 * Splits the time since account registration into 15-day cycles and uses the cycle number as the
 * shared-preferences key under which play seconds are stored. getCycle turns the stored
 * registration time, in seconds, and the current time into whole days. checkOverTime compares the
 * seconds stored for the current cycle with AppConfig.Constants.GAME_TIME.
 */
package com.velvonex.plugin.jhlogin.utils;

import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static TimeUtils mTimeUtils;
    private SimpleDateFormat format;

    public static TimeUtils getInstance() {
        if (mTimeUtils == null) {
            synchronized (TimeUtils.class) {
                if (mTimeUtils == null) {
                    mTimeUtils = new TimeUtils();
                }
            }
        }
        return mTimeUtils;
    }

    public TimeUtils() {
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取周期值
     */
    public String getCycle() {
        Long mDay = null;
        String mRegisterSeconds = String.valueOf(SharedPreferencesHelper.getSharedPreference("register_time", ""));
        // Both times are formatted to text and parsed back, which drops the milliseconds before
        // the difference is taken.
        try {
            Date mLocalGameTime = format.parse(millisToDate(System.currentTimeMillis()));  //获取本地时间
            Date mRegisterTime = format.parse(millisToDate(Long.valueOf(mRegisterSeconds) * 1000));  //获取账号注册时间
            Long currentTime = mLocalGameTime.getTime();
            Long registerTime = mRegisterTime.getTime();
            Long diff = currentTime - registerTime;
            // Dividing by 86,400,000 ms per day gives whole days, and integer division by 15 then
            // gives the cycle, so 40 days after registration is cycle "2".
            mDay = diff / (1000 * 60 * 60 * 24);
            Log.e("getCycle = " + mDay / 15);
        } catch (ParseException e) {
            Log.e(e.toString());
        }
        return String.valueOf(mDay / 15);
    }

    public String millisToDate(long timeMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    /**
     * 检查是否超过一个小时
     */
    public boolean checkOverTime() {
        String mSeconds;
        String mGameSeconds = String.valueOf(SharedPreferencesHelper.getSharedPreference(getCycle(), ""));  //获取本地计时器的秒速
        if (StrUtil.isEmpty(mGameSeconds)) {
            // No stored seconds for this cycle counts as zero seconds played.
            mSeconds = "0";
        } else {
            mSeconds = mGameSeconds;

        }
        return Integer.valueOf(mSeconds) >= AppConfig.Constants.GAME_TIME;
    }

}
