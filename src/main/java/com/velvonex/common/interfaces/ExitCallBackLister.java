/*
 * Exit outcomes: exit confirmed, the channel has no exit dialog, or the user cancelled.
 */
package com.velvonex.common.interfaces;

public interface ExitCallBackLister {
    void onExitSuccess();

    void onNotExitDialog();
    void onExitCancel();

}
