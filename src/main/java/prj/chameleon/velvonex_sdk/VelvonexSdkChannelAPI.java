/*
 * Bridges a game's channel dispatcher to the Velvonex ChannelApi singleton. init registers the
 * SDK's logout listener once initialization succeeds, and keeps the activity for later use. login
 * builds a Base64 session ID that goes back to the caller in the login response JSON; onLoginRsp
 * hands that same ID to the SDK once the superclass accepts the server's reply. uploadUserData
 * stores the latest role data, and buy later copies its server name into each order. Logout, exit
 * and player-info results are mapped to their own dispatcher codes, and the lifecycle hooks are
 * each forwarded to the SDK.
 */
package prj.chameleon.velvonex_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.velvonex.base.utils.Log;
import com.velvonex.api.ChannelApi;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserUploadBean;
import com.velvonex.common.config.StatusCode;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

/**
 * Adapts the Velvonex ChannelApi singleton to the SingleSDK dispatcher contract: each SDK callback
 * is forwarded to the dispatcher as a numeric result code (0 on success, 4 on failure for init,
 * login and buy).
 */
public class VelvonexSdkChannelAPI extends SingleSDK {

    /**
     * Last role data passed to uploadUserData. buy reads its server name, and falls back to an
     * empty string while this is still null.
     */
    private UserUploadParam uploadParams;
    /**
     * Dispatcher of the most recent login call. The SDK callbacks report through this field rather
     * than the parameter, so the result goes to whichever login call ran last.
     */
    private IDispatcherCb loginCb;
    /**
     * Set by init and used by onLoginRsp, which has no activity parameter of its own. It stays
     * null until init runs.
     */
    private Activity mActivity;


    @Override
    public void init(Activity activity, boolean isDebug, final IDispatcherCb dispatcherCb) {
        Log.d("velvonex init");

        // The logout listener is registered only inside the success branch, so SDK-initiated
        // logouts are reported only after a successful init.
        ChannelApi.getInstance().init(activity, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("velvonex init success");
                Log.d("velvonex setLogoutCallback");
                ChannelApi.getInstance().setLogoutListener(new CallBackListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("velvonex setLogoutCallback success");
                        // An SDK-initiated logout goes to the account listener, if one is set,
                        // instead of to any dispatcher callback. A failure is only logged.
                        if (accountActionListener != null) {
                            accountActionListener.onAccountLogout();
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMsg) {
                        Log.d("velvonex setLogoutCallback fail");


                    }
                });
                dispatcherCb.onFinished(0, null);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Log.d("velvonex init fail");
                dispatcherCb.onFinished(4, null);
            }
        });
        // Stored after the init call returns, whether or not initialization succeeds.
        mActivity=activity;
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb dispatcherCb, IAccountActionListener listener) {
        // The superclass runs first with the same arguments, before the SDK login starts.
        super.login(activity, dispatcherCb, listener);

        Log.d("velvonex login");
        loginCb = dispatcherCb;
        ChannelApi.getInstance().login(activity, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                Log.d("velvonex login success");
                // uid and name are fixed literals here; only the session ID varies from one login
                // to the next.
                userInfo = new prj.chameleon.entity.UserInfo();
                userInfo.uid = "uid";
                userInfo.name = "name";
                // Joins the channel ID, package ID and the SDK's authorize code with '#'. For
                // example, channel "c", package "p" and code "a" give "c#p#a".
                userInfo.sessionID = ChannelApi.getInstance().getChannelId(activity)+"#"+
                        ChannelApi.getInstance().getPackageId(activity)+"#"+
                        result.getAuthorizeCode();

                Log.d("session id created");

                // URL-safe Base64 with no line breaks and with padding kept, so "c#p#a" becomes
                // "YyNwI2E=". getBytes uses the platform charset, which is UTF-8 on Android.
                userInfo.sessionID = Base64.encodeToString(userInfo.sessionID.getBytes(),Base64.URL_SAFE|Base64.NO_WRAP);
                // Builds the JSON sent to the dispatcher with code 0. mChannelId is inherited from
                // SingleSDK.
                JSONObject param = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId, false, "");

                Log.d("velvonex userInfo: " + userInfo);
                loginCb.onFinished(0, param);

            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Log.d("velvonex login fail");
                loginCb.onFinished(4, null);


            }
        });

    }


    /**
     * loginBack is sent to the Velvonex SDK only when the superclass accepts the server's login
     * response. It reuses the Base64 session ID from login as the access token, so login must have
     * succeeded first.
     */
    @Override
    public boolean onLoginRsp(String s) {
        // The superclass alone decides acceptance, and its result is returned unchanged by the
        // loginBack call.
        boolean accepted=super.onLoginRsp(s);
        if(accepted) {
            Log.d("velvonex loginback");
            // This is a Velvonex UserInfo, separate from the inherited prj.chameleon UserInfo that
            // is read through this.userInfo.
            com.velvonex.common.bean.UserInfo userInfo=new com.velvonex.common.bean.UserInfo();
            userInfo.setAccessToken(this.userInfo.sessionID);
            userInfo.setUserId(this.userInfo.uid);
            userInfo.setExtraData("");
            ChannelApi.getInstance().loginBack(mActivity, userInfo);
        }
        return accepted;
    }

    @Override
    public void logout(Activity activity, final IDispatcherCb dispatcherCb) {
        Log.d("velvonex logout");
        ChannelApi.getInstance().logout(activity, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                Log.d("velvonex logout success");

                // With a dispatcher, the result goes out as code 22 on success or 23 on failure.
                // Without one, success falls back to the account listener and failure is only
                // logged.
                if (dispatcherCb != null) {
                    dispatcherCb.onFinished(22, null);
                } else if (accountActionListener != null) {
                    accountActionListener.onAccountLogout();
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Log.d("velvonex logout fail");
                if (dispatcherCb != null) {
                    dispatcherCb.onFinished(23, null);
                }
            }
        });

    }

    @Override
    public void buy(Activity activity, PayParam jhPayParam, final IDispatcherCb dispatcherCb) {
        Log.d("velvonex buy");
        // Builds the SDK order from the pay parameters. The currency is fixed to CNY, and the
        // amount is passed unconverted from getRealPayMoney.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setMoney(jhPayParam.getRealPayMoney());
        orderInfo.setCurrency("CNY");
        orderInfo.setNotifyUrl(jhPayParam.getNotifyUrl());
        orderInfo.setOrderNo(jhPayParam.getOrderId());
        // The server name comes from the last uploadUserData call, and is empty if none has been
        // made yet.
        orderInfo.setServerName((uploadParams == null)?"":uploadParams.getServerName());
        orderInfo.setServerId(jhPayParam.getServerId());
        orderInfo.setProductId(jhPayParam.getProductID());
        orderInfo.setProductName(jhPayParam.getProductName());
        orderInfo.setRoleName(jhPayParam.getRoleName());
        orderInfo.setRoleId(jhPayParam.getRoleId());
        orderInfo.setProductCount(jhPayParam.getProductCount());
        orderInfo.setPayInfo(jhPayParam.getPayInfo());
        Log.d("jh sdk CporderInfo == " + orderInfo);
        ChannelApi.getInstance().pay(activity, orderInfo, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                Log.d("velvonex buy success");
                dispatcherCb.onFinished(0, null);

            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Log.d("velvonex buy fail");
                dispatcherCb.onFinished(4, null);


            }
        });
    }

    /**
     * Only retCode 106 and 104 produce a result; an SDK failure reports code 4.
     */
    @Override
    public void getPlayerInfo(final Activity activity,final IDispatcherCb cb){
        ChannelApi.getInstance().getPlayerInfo(activity, new CallBackListener<PlayerBean>() {
            @Override
            public void onSuccess(PlayerBean result) {
                Log.d("getPlayerInfo onSuccess");
                int retCode=result.getRetCode();
                // Unauthenticated players fall through to the superclass's getPlayerInfo, which
                // then decides what cb receives.
                if(retCode== StatusCode.AUTHENTICATION_NEVER){
                    Log.d("getPlayerInfo result is Constants.ErrorCode.AUTHENTICATION_NEVER");
                    VelvonexSdkChannelAPI.super.getPlayerInfo(activity, cb);
                }else if(retCode== StatusCode.AUTHENTICATION_OK){
                    // Flags are sent as the strings "true" or "false", and a null mobile, real
                    // name or ID card is sent as an empty string. The result goes to cb with code
                    // 41. If a JSONException occurs it is only printed, and cb is not called.
                    try {
                        String age=result.getAge();
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("age",age);
                        jsonObject.put("is_adult",result.isAdult()?"true":"false");
                        jsonObject.put("real_name_authentication",result.isRealNameAuthentication()?"true":"false");
                        jsonObject.put("mobile",result.getMobile()==null?"":result.getMobile());
                        jsonObject.put("real_name",result.getRealName()==null?"":result.getRealName());
                        jsonObject.put("id_card",result.getIdCard()==null?"":result.getIdCard());
                        Log.d("getPlayerInfo result is Constants.ErrorCode.AUTHENTICATION_OK");
                        cb.onFinished(41, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d("getPlayerInfo onFailure");
                cb.onFinished(4, null);
            }
        });
    }


    @Override
    public void uploadUserData(Activity activity, UserUploadParam jhUserParam) {
        super.uploadUserData(activity, jhUserParam);
        Log.d("velvonex uploadUserData");
        // Stored before forwarding, even when the action type is not uploaded, so buy sees the
        // latest role data.
        uploadParams = jhUserParam;
        UserUploadBean userUploadBean = new UserUploadBean();
        userUploadBean.setServerId(jhUserParam.getServerId());
        userUploadBean.setServerName(jhUserParam.getServerName());
        userUploadBean.setRoleId(jhUserParam.getRoleId());
        userUploadBean.setRoleName(jhUserParam.getRoleName());
        userUploadBean.setPartyName(jhUserParam.getPartyName());
        userUploadBean.setRoleLevel(jhUserParam.getRoleLevel());
        userUploadBean.setVipLevel(jhUserParam.getVipLevel());
        userUploadBean.setBalance(jhUserParam.getBalance());

        userUploadBean.setRoleCreateTime(jhUserParam.getRoleCreateTime());
        userUploadBean.setRoleUpdateTime(jhUserParam.getRoleUpdateTime());

        // Only action types 1, 2 and 3 reach the SDK, and each is copied unchanged. Any other
        // value is kept for buy but not uploaded.
        if(jhUserParam.getActionType()==1){
            userUploadBean.setActionType(1);
            ChannelApi.getInstance().uploadUserData(activity, userUploadBean);
        }else if(jhUserParam.getActionType()==2) {
            userUploadBean.setActionType(2);
            ChannelApi.getInstance().uploadUserData(activity, userUploadBean);
        }else if(jhUserParam.getActionType()==3) {
            userUploadBean.setActionType(3);
            ChannelApi.getInstance().uploadUserData(activity, userUploadBean);
        }

    }

    @Override
    public void exit(Activity activity, final IDispatcherCb dispatcherCb) {
        Log.d("velvonex exit");
        // Every outcome reports to the dispatcher. Confirm and cancel both use code 25 and are
        // told apart by content 32 or 33, each with its own msg text. If the SDK has no exit
        // dialog of its own, it reports code 26 with no payload.
        ChannelApi.getInstance().exit(activity, new ExitCallBackLister() {
            @Override
            public void onExitSuccess() {
                Log.d("velvonex onExitDialogSuccess");

                // If building the JSON fails, the exception is only printed and the dispatcher is
                // not called.
                try {
                    JSONObject cbJSon = new JSONObject();
                    cbJSon.put("msg","退出游戏");
                    cbJSon.put("content",32);
                    cbJSon.put("extra","");
                    dispatcherCb.onFinished(25, cbJSon);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onExitCancel() {
                Log.d("velvonex onExitDialogCancel");

                try {
                    JSONObject cbJSon = new JSONObject();
                    cbJSon.put("msg","继续游戏");
                    cbJSon.put("content",33);
                    cbJSon.put("extra","");
                    dispatcherCb.onFinished(25, cbJSon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }

            @Override
            public void onNotExitDialog() {
                Log.d("velvonex  onNotExitDialog");
                dispatcherCb.onFinished(26, null);
            }
        });

    }

    @Override
    public void onResume(Activity activity) {
        // Each lifecycle hook from here on only logs, then forwards to the same-named ChannelApi
        // method with the same arguments; onCreate alone adds an argument.
        Log.d("velvonex onResume");
        ChannelApi.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("velvonex onPause");
        ChannelApi.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.d("velvonex onStop");
        ChannelApi.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("velvonex onDestroy");
        ChannelApi.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("velvonex onActivityResult");
        ChannelApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("velvonex onRequestPermissionsResult");
        ChannelApi.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);

    }


    @Override
    public void onCreate(Activity activity) {
        Log.d("velvonex onCreate");
        // This hook receives no saved state, so the SDK is given a new, empty Bundle.
        ChannelApi.getInstance().onCreate(activity, new Bundle());

    }

    @Override
    public void onStart(Activity activity) {
        Log.d("velvonex onStart");
        ChannelApi.getInstance().onStart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d("velvonex onNewIntent");
        ChannelApi.getInstance().onNewIntent(activity, intent);

    }

    @Override
    public void onRestart(Activity activity) {
        Log.d("velvonex onRestart");
        ChannelApi.getInstance().onRestart(activity);
    }

    /**
     * 打开用户中心(使用默认实现)
     *
     * @param activity
     * @param dispatcherCb
     */
    @Override
    public void openUserCenter(Activity activity, IDispatcherCb dispatcherCb) {
        super.openUserCenter(activity, dispatcherCb);
    }

}
