/*
 * Stand-in for the GDT ad-action SDK (an ad service, not rebuilt): it records each action it is
 * given, so the example and the tests can see what the SDK reported.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {

    /**
     * Every call received, in order: "init:<actionSetId>", "START_APP", "PURCHASE {…}", ….
     */
    public static final List<String> ACTIONS = new ArrayList<>();

    public static void init(Context context, String actionSetId, String secretKey) {
        ACTIONS.add("init:" + actionSetId);
    }

    public static void logAction(String action) {
        ACTIONS.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        ACTIONS.add(action + " " + params);
    }
}
