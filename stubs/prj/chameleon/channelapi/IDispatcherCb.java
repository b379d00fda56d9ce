/*
 * Stand-in for the host framework that loads the SDK as a plug-in: the callback it hands in.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {

    void onFinished(int retCode, JSONObject data);
}
