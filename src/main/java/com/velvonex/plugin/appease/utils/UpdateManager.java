/*
 * Asks the server whether a forced update exists and routes the answer to a ForceUpdateListener.
 * checkUpdate stores the listener in a static field and posts an empty parameter map to the
 * isForceUpdate endpoint. A ret of 1 hands the package URL and size, plus the listener, to the
 * DownLoadUtil singleton. Any other ret yields UPDATE_NO_NEED, and a network failure yields
 * UPDATE_CHECK_FAIL with the failure message.
 */
package com.velvonex.plugin.appease.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.bean.IsForceUpdateBean;
import com.velvonex.base.config.AppConfig.StatusCode;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.utils.Log;
import com.velvonex.plugin.appease.interfaces.ForceUpdateListener;

import java.util.HashMap;

public class UpdateManager {

    private static UpdateManager instance = null;
    public static ForceUpdateListener updateCallback;

    private UpdateManager() {
    }

    public synchronized static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                instance = new UpdateManager();
            }
        }
        return instance;
    }

    public void checkUpdate(final Activity activity, ForceUpdateListener callback) {
        // Both callbacks read this static field when the response arrives, so a second checkUpdate
        // before the first response redirects the first result to the newer listener.
        updateCallback = callback;
        new HttpRequest.HttpRequestBuilder().addParams(new HashMap<String, Object>())
                .url("https://sdk-server.example/isForceUpdate").execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    IsForceUpdateBean mIsForceUpdateBean = new Gson().fromJson(result.getResponseContent().toString(), IsForceUpdateBean.class);
                    // Set before checkStatusToDownload so the download step reports to the same
                    // listener that checkUpdate received.
                    DownLoadUtil.getInstance(activity).setUpdateCallback(updateCallback);
                    DownLoadUtil.getInstance(activity).checkStatusToDownload(activity, mIsForceUpdateBean.getContent().getUpdatePackageUrl(), mIsForceUpdateBean.getContent().getUpdatePackageSize());
                } else {
                    Log.d("没有更新");
                    updateCallback.onFinished(StatusCode.UPDATE_NO_NEED, null);
                }
            }

            @Override
            public void onFail(ResponseFailure result) {
                Log.e("check update error: " + result.getMessage());
                updateCallback.onFinished(StatusCode.UPDATE_CHECK_FAIL, result.getMessage());
            }
        });
    }

}
