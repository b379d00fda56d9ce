/*
 * Stand-in for the host framework's plug-in base class: the fields and default bodies the
 * adapter relies on.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;

public abstract class SingleSDK {

    protected IAccountActionListener accountActionListener;
    protected UserInfo userInfo = new UserInfo();
    protected String mChannelId = "velvonex";

    public abstract void init(Activity activity, boolean isDebug, IDispatcherCb dispatcherCb);

    /**
     * Keeps the account listener for a later logout from inside the SDK.
     */
    public void login(Activity activity, IDispatcherCb dispatcherCb, IAccountActionListener listener) {
        accountActionListener = listener;
    }

    /**
     * The host server's answer to a login, {"code":0,"uid":…,"name":…}: fills userInfo and tells
     * whether the login succeeded.
     */
    public boolean onLoginRsp(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            if (answer.getInt("code") != 0) {
                return false;
            }
            userInfo.uid = answer.getString("uid");
            userInfo.name = answer.optString("name");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public abstract void logout(Activity activity, IDispatcherCb dispatcherCb);

    public abstract void buy(Activity activity, PayParam payParam, IDispatcherCb dispatcherCb);

    /**
     * A channel without real-name data: code 41 with nothing known.
     */
    public void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        cb.onFinished(41, null);
    }

    public void uploadUserData(Activity activity, UserUploadParam userUploadParam) {
    }

    public abstract void exit(Activity activity, IDispatcherCb dispatcherCb);

    /**
     * A channel without a user centre: code 4.
     */
    public void openUserCenter(Activity activity, IDispatcherCb dispatcherCb) {
        dispatcherCb.onFinished(4, null);
    }

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
