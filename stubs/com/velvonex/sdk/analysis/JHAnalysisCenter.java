/*
 * Stand-in for the separate analytics SDK: records each call with its user and role.
 */
package com.velvonex.sdk.analysis;

import android.app.Activity;

import com.velvonex.sdk.analysis.model.JHADRole;
import com.velvonex.sdk.analysis.model.JHADUser;

import java.util.ArrayList;
import java.util.List;

public class JHAnalysisCenter {

    /**
     * Every call received, in order: "init gameId/channelId/packageId/version", "enterGame user role", ….
     */
    public static final List<String> EVENTS = new ArrayList<>();

    public static void init(Activity activity, String gameId, String channelId, String packageId, String gameVersion) {
        EVENTS.add("init " + gameId + "/" + channelId + "/" + packageId + "/" + gameVersion);
    }

    public static void onEnterGame(Activity activity, JHADUser user, JHADRole role) {
        EVENTS.add("enterGame " + user + " " + role);
    }

    public static void onCreateRole(Activity activity, JHADUser user, JHADRole role) {
        EVENTS.add("createRole " + user + " " + role);
    }

    public static void onRoleUpdate(Activity activity, JHADUser user, JHADRole role) {
        EVENTS.add("roleUpdate " + user + " " + role);
    }

    public static void onLogoutSuccess(Activity activity, JHADUser user, JHADRole role) {
        EVENTS.add("logout " + user + " " + role);
    }

    public static void onExit(Activity activity, JHADUser user, JHADRole role) {
        EVENTS.add("exit " + user + " " + role);
    }
}
