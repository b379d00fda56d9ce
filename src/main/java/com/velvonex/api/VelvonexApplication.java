package com.velvonex.api;

import android.app.Application;

import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.statistics.observer.VelvonexStatisticsObserver;
import com.velvonex.common.parse.init.InitManager;

/**
 * The SDK's start, named in the manifest (a game's own Application may extend it). The channel is
 * loaded before the projects, since each project takes it in initProject; the plugins come last,
 * with the network setup, and then the click statistics start listening.
 */
public class VelvonexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Keep channelInitApplication first, because initApplication's projects read the channel.
        // The plugins and observer follow in the order the class comment gives.
        InitManager.getInstance().channelInitApplication(this);
        InitManager.getInstance().initApplication(this, false);
        InitManager.getInstance().pluginInitApplication(this);
        ObserverManager.getInstance().add(new VelvonexStatisticsObserver());
    }
}
