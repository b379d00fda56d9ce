/*
 * Drives the plug-in class VelvonexSdkChannelAPI directly, as a host framework does, through init,
 * login, onLoginRsp, role upload, buy, getPlayerInfo, logout and exit under Robolectric. Every
 * call that answers does so through the single IDispatcherCb mCallback, which stores the code and
 * data in the volatile mAnswer. answer() spins the main looper until that value is set, returns it
 * and clears it. nextScreen catches the screens the SDK starts so the test can build them, with
 * ExampleGame's Activity standing as the game.
 */
package com.velvonex.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.sdk.mkt.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.velvonex_sdk.VelvonexSdkChannelAPI;
import sdkserver.SdkServer;

/**
 * The host framework's part (README: mvn -Pexample test): it loads the plug-in, drives it through
 * init, login, the login answer, buy, getPlayerInfo, logout and exit against the stand-in server,
 * and prints each result code.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Null between answers; answer() clears it after each read, so one answer is never returned
     * twice.
     */
    private volatile String mAnswer;

    private final IDispatcherCb mCallback = new IDispatcherCb() {
        @Override
        public void onFinished(int retCode, JSONObject data) {
            // Joins the code and the JSON with a space: a code of 0 with data {"token":"x"} gives
            // 0 {"token":"x"}. The login step's substring(2) relies on this layout and on a
            // one-digit code.
            mAnswer = retCode + (data == null ? "" : " " + data);
        }
    };

    private static void print(String line) {
        System.out.println("[host] " + line);
    }

    /** Runs the main looper until the plug-in answers; returns the answer. */
    private String answer() throws InterruptedException {
        // Gives up after 20 seconds and then returns null.
        long end = System.currentTimeMillis() + 20000;
        while (mAnswer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String answer = mAnswer;
        mAnswer = null;
        return answer;
    }

    /** The next SDK screen the game shows (system permission requests pass by). */
    private static Intent nextScreen(android.app.Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        Intent intent = null;
        // Keeps polling while the last intent read has no component; after 20 seconds it returns
        // that last intent, which may be null.
        while ((intent == null || intent.getComponent() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void host() throws Exception {
        SdkServer server = SdkServer.start();
        ActivityController<ExampleGame.GameActivity> controller =
                Robolectric.buildActivity(ExampleGame.GameActivity.class).setup();
        ExampleGame.GameActivity game = controller.get();
        VelvonexSdkChannelAPI plugin = new VelvonexSdkChannelAPI();

        plugin.init(game, false, mCallback);
        print("init: " + answer());

        plugin.login(game, mCallback, new IAccountActionListener() {
            @Override
            public void onAccountLogout() {
                print("onAccountLogout");
            }
        });
        // The player picks the quick game on the first screen.
        SelectLoginActivity select = Robolectric.buildActivity(SelectLoginActivity.class, nextScreen(game)).setup().get();
        select.findViewById(R.id.lin_fastgame).performClick();
        Robolectric.buildActivity(LogActivity.class, nextScreen(select)).setup();
        String login = answer();
        print("login: " + login);

        // The host's server checks the session id and answers with the user it belongs to.
        String session = new JSONObject(login.substring(2)).getString("token");
        // The session id is URL-safe Base64; decoded as UTF-8 and split on '#', its third field is
        // the authorize code the SdkServer knows.
        String authorizeCode = new String(Base64.decode(session, Base64.URL_SAFE), StandardCharsets.UTF_8).split("#")[2];
        // The host server's reply is built with code 0 and the user id the SdkServer maps to that
        // code, and it is fed back to the plug-in.
        String rsp = "{\"code\":0,\"uid\":\"" + server.userId(authorizeCode) + "\",\"name\":\"player\"}";
        print("onLoginRsp " + rsp + ": " + plugin.onLoginRsp(rsp));

        UserUploadParam role = new UserUploadParam();
        role.actionType = 1;
        role.serverId = "1";
        role.serverName = "一区";
        role.roleId = "r1";
        role.roleName = "勇者";
        role.roleLevel = "1";
        // uploadUserData takes no callback, so nothing waits on it.
        plugin.uploadUserData(game, role);

        PayParam pay = new PayParam();
        pay.realPayMoney = 6;
        pay.orderId = "host-order-1";
        pay.notifyUrl = "https://host.example/notify";
        pay.serverId = "1";
        pay.productID = "p1";
        pay.productName = "60 钻石";
        pay.productCount = 1;
        plugin.buy(game, pay, mCallback);
        PayActivity page = Robolectric.buildActivity(PayActivity.class, nextScreen(game)).setup().get();
        // No script runs under Robolectric: the host calls the pay page's bridge as the page would.
        ((PayActivity.JSHook) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android"))
                .jhGetObject("{\"jhGet\":\"alipay\"}");
        print("buy: " + answer());

        plugin.getPlayerInfo(game, mCallback);
        print("getPlayerInfo: " + answer());

        plugin.logout(game, mCallback);
        print("logout: " + answer());

        plugin.exit(game, mCallback);
        print("exit: " + answer());
        // Ends the lifecycle so the SDK also receives pause, stop and destroy.
        controller.pause().stop().destroy();
    }
}
