/*
 * Describes one POST request as a URL and a parameter map, assembled through
 * RequestContentBuilder. When signing is on and NetWorkInit has a Context, each getParams call
 * writes game, channel, package, device, time and ad entries into the map, then a sign entry.
 * RequestTask therefore gets fresh common fields with the current time on every attempt. With
 * signing off or no Context, the map is returned as given.
 */
package com.velvonex.base.network;

import com.velvonex.base.bean.ADBean;
import com.velvonex.base.bean.ChannelBean;
import com.velvonex.base.bean.GameBean;
import com.velvonex.base.bean.PackageBean;
import com.velvonex.base.bean.TimeBean;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.base.utils.GetCloneIdUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MD5Util;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.StrUtil;

import java.util.Map;

public class RequestContent {
    private String mRequestUrl;
    private Map<String, Object> mParams;
    private boolean mIsRequireSign;

    public String getRequestUrl() {
        return mRequestUrl;
    }

    /**
     * Not a plain getter: every call rebuilds the common entries and the sign in the same map, so
     * two calls can differ in time and sign.
     */
    public Map<String, Object> getParams() {
        return requestParams();
    }

    private RequestContent(RequestContentBuilder builder) {
        this.mRequestUrl = builder.mRequestUrl;
        // The map is kept by reference, so the common entries are written into the caller's own
        // map.
        this.mParams = builder.mParams;
        this.mIsRequireSign = builder.mIsRequireSign;
    }

    /**
     * 拼装所有公共参数
     *
     * @return mParams
     */
    private Map<String, Object> requestParams() {
        if (mIsRequireSign && NetWorkInit.getInstance().getContext() != null) {
            GameBean gameBean = new GameBean();
            gameBean.setGameId(MetaInfo.getGameId(NetWorkInit.getInstance().getContext()));
            gameBean.setGameVersion(DeviceInfo.getGameVersion(NetWorkInit.getInstance().getContext()));
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannelId(MetaInfo.getChannelId(NetWorkInit.getInstance().getContext()));
            channelBean.setChannelVersion(ChannelConfigUtil.getInstance().getChannelVersion(NetWorkInit.getInstance().getContext()));
            PackageBean packageBean = new PackageBean();
            packageBean.setPackageId(MetaInfo.getPackageId(NetWorkInit.getInstance().getContext()));
            packageBean.setPackageName(DeviceInfo.getApkPackageName(NetWorkInit.getInstance().getContext()));
            TimeBean timeBean = new TimeBean();
            // Milliseconds since the epoch as text, taken anew on each call.
            timeBean.setRequestTime(String.valueOf(System.currentTimeMillis()));
            ADBean adBean = new ADBean();
            String cloneId = GetCloneIdUtil.getCloneId(NetWorkInit.getInstance().getContext());
            Log.e("cloneId" + cloneId + ".....");
            // An empty clone id from GetCloneIdUtil falls back to the one from MetaInfo.
            if (StrUtil.isEmpty(cloneId)) {
                cloneId = MetaInfo.getCloneId(NetWorkInit.getInstance().getContext());
            }
            adBean.setAdId(cloneId);
            mParams.put("game", gameBean);
            mParams.put("channel", channelBean);
            mParams.put("package", packageBean);
            mParams.put("device", DeviceInfo.getDeviceBean(NetWorkInit.getInstance().getContext()));
            mParams.put("time", timeBean);
            mParams.put("ad", adBean);
            // Added last, so the sign is computed from a map that already holds the six common
            // entries.
            mParams.put("sign", MD5Util.getSignValue(mParams, NetWorkInit.getInstance().getContext()));
        }
        return mParams;
    }

    /**
     * 申明一个静态内部类，便于调用
     */
    public static class RequestContentBuilder {
        private String mRequestUrl;
        private Map<String, Object> mParams;
        /**
         * Signing is on unless setRequireSign(false) is called.
         */
        private boolean mIsRequireSign = true;

        /**
         * 添加参数
         */
        public RequestContentBuilder addParams(Map<String, Object> params) {
            // Stores the caller's map itself rather than a copy; requestParams writes into it
            // whenever signing runs.
            this.mParams = params;
            return this;
        }

        /**
         * 设置签名开关
         */
        public RequestContentBuilder setRequireSign(boolean signFlag) {
            this.mIsRequireSign = signFlag;
            return this;
        }

        /**
         * 设置请求URL
         */
        public RequestContentBuilder requestUrl(String requestUrl) {
            this.mRequestUrl = requestUrl;
            return this;
        }

        public RequestContent build() {
            return new RequestContent(this);
        }
    }
}
