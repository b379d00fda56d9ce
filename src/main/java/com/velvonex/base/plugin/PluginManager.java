/*
 * Loads the plugins named in the plugin_config.json asset and fans each call out to them. The
 * singleton first needs init to store a context. loadAllPlugins then reads the config through that
 * context, creating each listed class by reflection, running initPlugin, and keeping the plugins
 * that were made. Each forwarding method then calls every kept plugin in config order; nothing
 * catches their exceptions, so one that throws stops the calls to the rest.
 */
package com.velvonex.base.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plugins listed in the asset plugin_config.json ({"plugin":[{"class_name": …}]}) and
 * hands each of them every call the game and the start make.
 */
public class PluginManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile PluginManager mPluginManager;
    /**
     * Holds the plugins in config order; it is rebuilt only by loadAllPlugins.
     */
    private final List<Plugin> mPlugins = new ArrayList<>();
    /**
     * Null until init runs, and loadAllPlugins passes it to getConfigJson as it stands.
     */
    private Context mContext;

    /**
     * Creates the singleton if needed and replaces its context on every call.
     */
    public static PluginManager init(Context context) {
        getInstance().mContext = context;
        return mPluginManager;
    }

    public static PluginManager getInstance() {
        if (mPluginManager == null) {
            synchronized (PluginManager.class) {
                if (mPluginManager == null) {
                    mPluginManager = new PluginManager();
                }
            }
        }
        return mPluginManager;
    }

    /**
     * Creates each listed plugin; a class that can't be made is logged and left out.
     */
    public synchronized void loadAllPlugins() {
        // Clearing first means a second call reloads from the config instead of adding duplicates.
        mPlugins.clear();
        JSONObject config = ChannelConfigUtil.getInstance().getConfigJson(mContext, "plugin_config.json");
        // No config gives an empty array; a config without a plugin array gives null, which the
        // loop's null check treats as empty.
        JSONArray list = config == null ? new JSONArray() : config.optJSONArray("plugin");
        for (int i = 0; list != null && i < list.length(); i++) {
            // A missing class_name yields an empty name, which Class.forName rejects, so that
            // entry is logged and skipped.
            String className = list.optJSONObject(i).optString("class_name");
            try {
                // The class needs an accessible no-argument constructor; a class that does not
                // extend Plugin fails the cast and is logged and skipped like any other exception.
                Plugin plugin = (Plugin) Class.forName(className).newInstance();
                // initPlugin runs before the plugin is added, so a plugin that throws there is
                // left out.
                plugin.initPlugin();
                mPlugins.add(plugin);
                Log.d("PluginManager load " + className);
            } catch (Exception e) {
                Log.e("PluginManager can't load " + className + ": " + e);
            }
        }
    }

    /**
     * Forwards to each loaded plugin; before loadAllPlugins the list is empty and nothing is
     * called.
     */
    public void onInit(Context context) {
        for (Plugin plugin : mPlugins) {
            plugin.init(context);
        }
    }

    public void onApplicationOnCreate(Context context) {
        for (Plugin plugin : mPlugins) {
            plugin.onApplicationOnCreate(context);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (Plugin plugin : mPlugins) {
            plugin.onCreate(activity, savedInstanceState);
        }
    }

    public void onStart(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onStop(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onRestart(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (Plugin plugin : mPlugins) {
            plugin.onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : mPlugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (Plugin plugin : mPlugins) {
            plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * The userInfo object is passed on unchanged as an Object; PluginManager does not inspect it.
     */
    public void onLogin(Activity activity, Object userInfo) {
        for (Plugin plugin : mPlugins) {
            plugin.onLogin(activity, userInfo);
        }
    }

    public void onLogout(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onLogout(activity);
        }
    }

    public void onPay(Activity activity, Object orderInfo) {
        for (Plugin plugin : mPlugins) {
            plugin.onPay(activity, orderInfo);
        }
    }

    public void onExit(Activity activity) {
        for (Plugin plugin : mPlugins) {
            plugin.onExit(activity);
        }
    }

    public void uploadUserData(Activity activity, Object userUploadBean) {
        for (Plugin plugin : mPlugins) {
            plugin.uploadUserData(activity, userUploadBean);
        }
    }
}
