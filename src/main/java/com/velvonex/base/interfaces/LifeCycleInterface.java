/*
 * Declares one hook for each Android Activity lifecycle and result event. Each hook gets the
 * Context as its activity argument, plus the same arguments the matching Activity callback
 * receives, so an implementer can react to host events without subclassing an Activity.
 */
package com.velvonex.base.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LifeCycleInterface {

    void onCreate(Context activity, Bundle savedInstanceState);
    void onStart(Context activity);
    void onRestart(Context activity);
    void onResume(Context activity);
    void onPause(Context activity);
    void onStop(Context activity);
    void onDestroy(Context activity);
    void onActivityResult(Context activity, int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(Context activity, Bundle outState);
    void onWindowFocusChanged(Context activity, boolean isFocus);
    void onConfigurationChanged(Context activity, Configuration configuration);
    void onNewIntent(Context activity, Intent intent);
    void onRequestPermissionsResult(Context activity, int requestCode, String[] permissions, int[] grantResults);
}
