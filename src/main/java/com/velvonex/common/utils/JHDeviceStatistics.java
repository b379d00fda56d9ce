/*
 * Reports a device-activation event to the server through one shared, lazily created instance.
 * Callers may pass extra parameters, which are added to the request. The outcome is only written
 * to the log, with no retry and no result returned to the caller.
 */
package com.velvonex.common.utils;

import com.velvonex.base.HttpRequest;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.utils.Log;

import java.util.Map;
import java.util.TreeMap;

public class JHDeviceStatistics {

    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static JHDeviceStatistics mJhDeviceStatistics;//设备统计

    /**
     * 单例模式 (懒汉式)
     */
    public static JHDeviceStatistics getInstance() {
        if (mJhDeviceStatistics == null) {
            synchronized (JHDeviceStatistics.class) {
                if (mJhDeviceStatistics == null) {
                    mJhDeviceStatistics = new JHDeviceStatistics();
                }
            }
        }
        return mJhDeviceStatistics;
    }

    /**
     * 设备统计，不带额外参数
     */
    public void setDeviceStatistics() {
        // An empty TreeMap sends the request with no extra parameters.
        setDeviceStatistics(new TreeMap<String, Object>());
    }

    /**
     * 设备统计
     */
    public void setDeviceStatistics(Map<String, Object> params) {

        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/deviceActive")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        Log.d("设备统计成功");
                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        Log.d("设备统计失败: " + result.getMessage());
                    }
                });
    }
}
