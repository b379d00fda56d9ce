/*
 * Holds one process-wide initialization flag and the startup steps of the SDK. initApplication
 * loads projects and prepares SharedPreferencesHelper, channelInitApplication loads the channel,
 * and pluginInitApplication loads plugins and then starts networking. Project.channelInit writes
 * the flag, and Project's gated calls read it.
 */
package com.velvonex.common.parse.init;

import android.content.Context;

import com.velvonex.base.network.NetWorkInit;
import com.velvonex.base.plugin.PluginManager;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.common.parse.channel.ChannelManager;
import com.velvonex.common.parse.project.ProjectManager;

public class InitManager {

    /**
     * Starts false and becomes true only when Project.channelInit reports success, so gated calls
     * are refused until then.
     */
    private boolean initState;
    /**
     * volatile lets double-checked locking hand other threads a fully constructed instance.
     */
    private static volatile InitManager mInitManager;

    private InitManager() {
        initState = false;
    }

    public static InitManager getInstance() {
        if (mInitManager == null) {
            synchronized (InitManager.class) {
                // This second check stops two threads that both passed the first check from each
                // creating an instance.
                if (mInitManager == null) {
                    mInitManager = new InitManager();
                }
            }
        }
        return mInitManager;
    }

    /**
     * 解析基础项目配置文件，sdk基础功能初始
     * @param context application context
     */
    public void initApplication(Context context, boolean debug) {
        ProjectManager.init(context).loadAllProjects();

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        sharedPreferencesHelper.init();
    }

    /***
     * 解析渠道配置文件
     */
    public void channelInitApplication(Context context) {
        ChannelManager.init(context).loadChannel();
    }


    /***
     * 插件初始化入口方法
     */
    public void pluginInitApplication(Context context) {
        // Plugins are loaded first so that the onInit and onApplicationOnCreate calls that follow
        // are made after loading, and network setup runs last.
        PluginManager.init(context).loadAllPlugins();
        PluginManager.getInstance().onInit(context);
        PluginManager.init(context).onApplicationOnCreate(context);
        NetWorkInit.getInstance().onInit(context);
    }

    /**
     * 设置初始化状态
     */
    public  void setInitState(boolean status) {
        this.initState = status;
    }

    /**
     * 得到初始化状态
     */
    public  boolean getInitState() {
        return this.initState;
    }
}
