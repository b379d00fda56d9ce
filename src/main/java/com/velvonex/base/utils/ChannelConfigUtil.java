/*
 * Reads SDK configuration bundled with the app, from JSON files in the assets folder and from
 * manifest meta-data. A process-wide singleton keeps the agent and channel version strings once
 * they are read. Each version getter parses its asset with getConfigJson, maps the JSON onto a
 * bean with Gson, and caches one field. Later calls return the cached string without touching the
 * assets again.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.velvonex.base.bean.AgentBean;
import com.velvonex.base.bean.ChannelConfigBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelConfigUtil {
    /**
     * Single shared instance, created on the first getInstance call and never replaced.
     */
    private static ChannelConfigUtil mChannelConfig;
    /**
     * Cached agent version, filled on the first getAgentVersion call while it is still empty.
     */
    private String mAgentVersion;
    private String mChannelVersion;

    private ChannelConfigUtil() {
    }

    /**
     * The method is synchronized on the class, so at most one caller at a time can reach the
     * creation branch.
     */
    public static synchronized ChannelConfigUtil getInstance() {
        if (mChannelConfig == null) {
            synchronized (ChannelConfigUtil.class) {
                mChannelConfig = new ChannelConfigUtil();
            }
        }
        return mChannelConfig;
    }

    /**
     * Returns null, rather than throwing, when the asset is missing or holds invalid JSON; the
     * error is logged.
     */
    public JSONObject getConfigJson(Context context, String json_name) {
        try {
            StringBuilder sb = new StringBuilder();
            AssetManager am = context.getAssets();
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(am.open(json_name)));
            String line;
            while ((line = inputReader.readLine()) != null) {
                // Lines are joined with no separator. JSON tolerates this because line breaks
                // between tokens are only whitespace.
                sb.append(line);
            }
            inputReader.close();
            return new JSONObject(sb.toString());
        } catch (JSONException e) {
            Log.e("getConfigJson, JSONException. error=" + e.getMessage());
        } catch (IOException e) {
            Log.e("getConfigJson, IOException. error=" + e.getMessage());
        } catch (Exception e) {
            Log.e("getConfigJson, Exception. error=" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns an empty string when the app has no meta-data bundle. Returns "null" when the bundle
     * lacks the key, because String.valueOf turns a missing value into that text.
     */
    public String readMeta(Context context, String meta_name) {
        String meta_val = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                meta_val = String.valueOf(appInfo.metaData.get(meta_name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(e.toString());
        }
        return meta_val;
    }

    public String getAgentVersion(Context context) {
        if (StrUtil.isEmpty(mAgentVersion)) {
            Gson gson = new Gson();
            AgentBean agentBean = gson.fromJson(ChannelConfigUtil.getInstance()
                    .getConfigJson(context, "mkt_agent_info.json").toString(), AgentBean.class);
            mAgentVersion = agentBean.getVersion();
        }
        return mAgentVersion;
    }

    /**
     * Only the version of the first entry in the channel list is used and cached.
     */
    public String getChannelVersion(Context context) {
        if (StrUtil.isEmpty(mChannelVersion)) {
            Gson gson = new Gson();
            ChannelConfigBean channelConfigBean = gson.fromJson(ChannelConfigUtil.getInstance()
                    .getConfigJson(context, "channel_config.json").toString(), ChannelConfigBean.class);
            mChannelVersion = channelConfigBean.getChannel().get(0).getVersion();
        }
        return mChannelVersion;
    }

}
