/*
 * Abstract base for the SDK's plugins. It implements LifeCycleInterface and CustomInterface with
 * empty methods, so a subclass overrides only the hooks it needs. PluginManager creates each
 * subclass by reflection through its no-argument constructor and calls initPlugin. It then
 * forwards the game's and the Application's calls to the matching hooks.
 */
package com.velvonex.base.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velvonex.base.interfaces.CustomInterface;
import com.velvonex.base.interfaces.LifeCycleInterface;

/**
 * Base of every plugin that PluginManager loads; each hook does nothing unless a plugin overrides
 * it.
 */
public abstract class Plugin implements LifeCycleInterface, CustomInterface {

    /**
     * Called once by PluginManager right after the plugin is created.
     */
    protected synchronized void initPlugin() {
    }

    /**
     * Reached through PluginManager.onInit, with the context passed there.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void onRegister(Context context) {
    }

    /**
     * object is passed on unchanged from PluginManager.onLogin, so its type is whatever the caller
     * supplied.
     */
    @Override
    public void onLogin(Context context, Object object) {
    }

    @Override
    public void onLogout(Context context) {
    }

    @Override
    public void onPay(Context context, Object object) {
    }

    @Override
    public void getPlayerInfo(Context context, Object object) {
    }

    @Override
    public void uploadUserData(Context context, Object object) {
    }

    @Override
    public void onExit(Context context) {
    }

    /**
     * Reached through PluginManager.onApplicationOnCreate, the only hook here that takes an
     * Application-level context.
     */
    @Override
    public void onApplicationOnCreate(Context context) {
    }

    @Override
    public void onCreate(Context activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Context activity) {
    }

    @Override
    public void onRestart(Context activity) {
    }

    @Override
    public void onResume(Context activity) {
    }

    @Override
    public void onPause(Context activity) {
    }

    @Override
    public void onStop(Context activity) {
    }

    @Override
    public void onDestroy(Context activity) {
    }

    @Override
    public void onActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Context activity, Bundle outState) {
    }

    @Override
    public void onWindowFocusChanged(Context activity, boolean isFocus) {
    }

    @Override
    public void onConfigurationChanged(Context activity, Configuration configuration) {
    }

    @Override
    public void onNewIntent(Context activity, Intent intent) {
    }

    /**
     * Receives the same arrays that PluginManager.onRequestPermissionsResult was given.
     */
    @Override
    public void onRequestPermissionsResult(Context activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
