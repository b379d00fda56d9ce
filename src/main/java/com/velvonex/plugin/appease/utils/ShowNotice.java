/*
 * Fetches a server notice and later shows it in NoticeActivity, with the singleton holding state
 * between the two calls. onInit posts an empty parameter map to the isShowNotice endpoint. When
 * ret is 1, it caches the notice title and content in the instance, and it reports ret to the
 * listener. showNotice sends those cached values as intent extras, so it must follow a successful
 * onInit to show anything. onInit also fires sendUserMessage without waiting for the response.
 */
package com.velvonex.plugin.appease.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.config.AppConfig.StatusCode;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.plugin.appease.config.AppConfig;
import com.velvonex.plugin.appease.interfaces.CloseCallBackListener;
import com.velvonex.plugin.appease.interfaces.Delegate;
import com.velvonex.plugin.appease.interfaces.InitCallBackListener;
import com.velvonex.plugin.appease.ui.notice.NoticeActivity;
import com.velvonex.plugin.appease.ui.notice.NoticeBean;

import java.util.Map;
import java.util.TreeMap;

public class ShowNotice {
    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to threads that skip the lock.
     */
    private static volatile ShowNotice mShowNotice;
    private String mContent;
    private String mTitle;

    public ShowNotice() {

    }

    public static ShowNotice getInstance() {
        if (mShowNotice == null) {
            synchronized (ShowNotice.class) {
                if (mShowNotice == null) {
                    mShowNotice = new ShowNotice();
                }
            }
        }
        return mShowNotice;
    }

    public void onInit(Context context, final InitCallBackListener<String> initCallBackListener) {
        Map<String, Object> params = new TreeMap<>();
        new HttpRequest.HttpRequestBuilder().url("https://sdk-server.example/isShowNotice").addParams(params).execute(new CallBack() {
            @Override
            public void onSuccess(ResponseSuccess result) {
                BaseBean mBaseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                // Title and content are replaced only when ret is 1; any other ret keeps whatever
                // an earlier call cached.
                if (mBaseBean.getRet() == 1) {
                    NoticeBean mNoticeBean = new Gson().fromJson(result.getResponseContent().toString(), NoticeBean.class);
                    mTitle = mNoticeBean.getContent().getTitle();
                    mContent = mNoticeBean.getContent().getContent();
                }
                // Reached for every parsed response, so the listener gets ret as text, for example
                // "1", whether or not a notice was cached.
                initCallBackListener.onSuccess(String.valueOf(mBaseBean.getRet()));
            }

            @Override
            public void onFail(ResponseFailure result) {
                initCallBackListener.onFailure(result.getStatusCode(), result.getMessage());
            }
        });
        // Called once execute returns, whatever the request's outcome; it publishes an
        // ON_UPDATE_USER event whose UserBean has all six fields set blank.
        sendUserMessage();
    }

    public void showNotice(Context context, final CloseCallBackListener closeCallBackListener) {
        Delegate.mCloseCallBackListener = closeCallBackListener;
        // mTitle and mContent hold what the last ret-1 response cached, or null if none has
        // arrived.
        context.startActivity(new Intent(context, NoticeActivity.class).putExtra(AppConfig.TITLE, mTitle).putExtra(AppConfig.CONTENT, mContent));
    }

    private void sendUserMessage() {
        EventMessage<UserBean> message = new EventMessage<>();
        message.what = StatusCode.ON_UPDATE_USER;
        message.obj = new UserBean();
        message.obj.setUserId("");
        message.obj.setOpenId("");
        message.obj.setUserName("");
        message.obj.setBirth("");
        message.obj.setGender("");
        message.obj.setAge("");
        ObserverManager.getInstance().notifyObserver(message);
    }
}
