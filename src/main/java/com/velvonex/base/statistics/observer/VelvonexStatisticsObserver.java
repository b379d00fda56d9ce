/*
 * Turns statistics messages into uploads. ON_CLICK adds a tag and timestamp to the local event
 * table, and ON_UPDATE_USER stores a copy of the user details. ON_UPDATE reads game, device and
 * channel data from a Context, loads every buffered click and posts the whole report. The user and
 * the report live in one StatisticsModelBean kept across calls, so ON_UPDATE_USER has to arrive
 * before ON_UPDATE for the user to be included. Clicks leave the table only when the server
 * replies with ret 1; a failed or rejected upload keeps them for the next ON_UPDATE.
 */
package com.velvonex.base.statistics.observer;

import android.content.Context;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.config.AppConfig;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.NetWorkInit;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.bean.ChannelPlatformBean;
import com.velvonex.base.statistics.bean.GamesBean;
import com.velvonex.base.statistics.bean.RoleBean;
import com.velvonex.base.statistics.bean.StatisticsModelBean;
import com.velvonex.base.statistics.bean.UserBean;
import com.velvonex.base.statistics.db.EventBean;
import com.velvonex.base.statistics.interfaces.ObserverListener;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.base.utils.GetCloneIdUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @Description VelvonexStatics 观察者
 */

public class VelvonexStatisticsObserver implements ObserverListener {

    /**
     * Shared across messages. Each onUpdate overwrites its game, device, channel, clicks and
     * header fields, while user stays until the next ON_UPDATE_USER.
     */
    private StatisticsModelBean modelBean;
    private List<EventBean> mBeanList;

    public VelvonexStatisticsObserver() {
        modelBean = new StatisticsModelBean();
        mBeanList = new ArrayList<>();
    }

    @Override
    public void observerUpData(EventMessage message) {
        // Any other what value is ignored, with nothing logged.
        switch (message.what) {
            case AppConfig.StatusCode.ON_CLICK:
                onUpdateClick(message);
                break;
            case AppConfig.StatusCode.ON_UPDATE_USER:
                onUpdateUser(message);
                break;
            case AppConfig.StatusCode.ON_UPDATE:
                onUpdate(message);
                break;
            default:
                break;
        }
    }

    private void onUpdateClick(EventMessage message) {
        EventBean mEventBean = new EventBean();
        // obj can be any object; its toString() becomes the tag, which for a ClickEvent constant
        // is the string itself.
        mEventBean.setEventTag(message.obj.toString());
        mEventBean.setClickTime(String.valueOf(System.currentTimeMillis()));
        // Writes to the database synchronously on the calling thread, through the DAO held in
        // NetWorkInit, which has to be set before the first click arrives.
        NetWorkInit.mEventDao.add(mEventBean);
    }

    private void onUpdateUser(EventMessage<UserBean> message) {
        // Copies the five fields into a new bean instead of keeping message.obj, so the report
        // holds its own object.
        UserBean mUserBean = new UserBean();
        mUserBean.setUserId(message.obj.getUserId());
        mUserBean.setOpenId(message.obj.getOpenId());
        mUserBean.setGender(message.obj.getGender());
        mUserBean.setBirth(message.obj.getBirth());
        mUserBean.setAge(message.obj.getAge());
        modelBean.setUser(mUserBean);
    }

    private void onUpdate(EventMessage message) {
        // For ON_UPDATE, obj has to be a Context; any other payload makes this cast throw
        // ClassCastException.
        Context context = (Context) message.obj;
        GamesBean mGamesBean = new GamesBean();
        mGamesBean.setGameId(MetaInfo.getPackageId(context));
        mGamesBean.setGameName(DeviceInfo.getAppName(context));
        mGamesBean.setGameVer(DeviceInfo.getGameVersion(context));
        modelBean.setGame(mGamesBean);

        modelBean.setDevice(DeviceInfo.getStatisticsDeviceBean(context));

        RoleBean mRoleBean = new RoleBean();
        mRoleBean.setRoleId("");
        mRoleBean.setRoleLevel("");
        mRoleBean.setRoleName("");
        mRoleBean.setRoleType("");
        mRoleBean.setServerId("");
        mRoleBean.setServerName("");

        ChannelPlatformBean mChannelPlatformBean = new ChannelPlatformBean();
        String cloneId = GetCloneIdUtil.getCloneId(context);
        // Uses MetaInfo.getCloneId when GetCloneIdUtil returns an id that StrUtil.isEmpty reports
        // as empty.
        if (StrUtil.isEmpty(cloneId)) {
            cloneId = MetaInfo.getCloneId(context);
        }
        mChannelPlatformBean.setAdId(cloneId);
        mChannelPlatformBean.setChannelId(MetaInfo.getChannelId(context));
        mChannelPlatformBean.setChannelVersion(ChannelConfigUtil.getInstance().getChannelVersion(context));
        modelBean.setChannelPlatform(mChannelPlatformBean);

        modelBean.setEvent("click");
        modelBean.setIsTest("test");
        modelBean.setDataVer("1.0");
        modelBean.setClientTimeZone("+08:00");
        modelBean.setClientTs(String.valueOf(System.currentTimeMillis()));
        // A successful reply deletes the rows read here; rows added after this read stay.
        mBeanList = NetWorkInit.mEventDao.prepareSendData();
        // Keeps this call's list in a final local, so the callback deletes exactly these rows even
        // if a later onUpdate replaces mBeanList before the reply arrives.
        final List<EventBean> sentClicks = mBeanList;
        modelBean.setClicks(mBeanList);

        // TreeMap sorts its keys, so the parameters go out alphabetically: channel_platform,
        // clicks, client_time_zone, client_ts, data_ver, device, event, game, is_test, user.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("clicks", modelBean.getClicks());
        param.put("user", modelBean.getUser());
        param.put("game", modelBean.getGame());
        param.put("device", modelBean.getDevice());
        param.put("channel_platform", modelBean.getChannelPlatform());
        param.put("event", "click");
        param.put("is_test", "test");
        param.put("data_ver", "1.0");
        param.put("client_time_zone", "+08:00");
        // The clock is read a second time here, so the client_ts sent can be a few milliseconds
        // later than the one stored in modelBean.
        param.put("client_ts", String.valueOf(System.currentTimeMillis()));
        // This JSON is only logged. The request body is built from param, so a field set only on
        // modelBean is not sent.
        String modelJson = new Gson().toJson(modelBean);

        Log.d("数据埋点请求数据", modelJson);

        //1.声明网络请求
        new HttpRequest.HttpRequestBuilder()
                .addParams(param)
                .url("https://stats.example/agent/log")
                .isRequireSign(false)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        // Parses the reply as BaseBean. A ret of 1 deletes the sent batch; any
                        // other ret logs msg and keeps the rows for the next upload.
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            NetWorkInit.mEventDao.deleteAll(sentClicks);
                            Log.d("数据埋点成功");
                        } else {
                            Log.d(baseBean.getMsg());
                        }

                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        // Only logs the failure; the buffered rows stay and are sent again with
                        // the next ON_UPDATE.
                        Log.e(result.getMessage());
                    }
                });
    }
}
