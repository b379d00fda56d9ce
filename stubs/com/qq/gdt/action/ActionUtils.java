/*
 * Stand-in for the GDT ad-action SDK's ActionUtils: records the level it is given.
 */
package com.qq.gdt.action;

public class ActionUtils {

    public static void onUpdateLevel(int level) {
        GDTAction.ACTIONS.add("UPDATE_LEVEL " + level);
    }
}
