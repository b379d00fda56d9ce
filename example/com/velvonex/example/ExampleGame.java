/*
 * Drives the public ChannelApi through a whole game session under Robolectric: init, login through
 * the SDK's screens, loginBack, role upload, pay, player info, logout and exit, printing each
 * callback. Each step with an answer sets the shared volatile mDone flag in its callback.
 * waitForAnswer then spins the main looper until that flag is set or 20 seconds pass, and clears
 * it for the next step. Screens the SDK starts are only recorded by Robolectric, so the test reads
 * each recorded intent and builds that Activity itself. The order matters: login yields the
 * authorize code that the local SdkServer turns into the user passed to loginBack.
 */
package com.velvonex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonParser;

import com.velvonex.api.ChannelApi;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.bean.UserUploadBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;

/**
 * The example: a game Activity that calls the SDK as a game does, against the local stand-in
 * server, hosted under Robolectric (README: mvn -Pexample test). It prints each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * The game's Activity: it hands each lifecycle call to the SDK.
     */
    public static class GameActivity extends Activity {

        /**
         * Every override below calls super before forwarding, so the SDK receives the Activity
         * after the platform has run its own step.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ChannelApi.getInstance().onCreate(this, savedInstanceState);
        }

        @Override
        protected void onStart() {
            super.onStart();
            ChannelApi.getInstance().onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            ChannelApi.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            ChannelApi.getInstance().onPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            ChannelApi.getInstance().onStop(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            ChannelApi.getInstance().onDestroy(this);
        }
    }

    /**
     * Written by the callbacks and polled by the wait loops; volatile so a write made on another
     * thread is seen by the loop.
     */
    private volatile boolean mDone;
    /**
     * Set only by login's onSuccess; it stays null if login fails, and both server lookups below
     * use it as their key.
     */
    private String mAuthorizeCode;

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    /**
     * Runs the main looper until the SDK answers (its requests answer there).
     */
    private void waitForAnswer() throws InterruptedException {
        // A 20-second deadline; when it passes, the loop ends without an answer and the next step
        // runs anyway.
        long end = System.currentTimeMillis() + 20000;
        while (!mDone && System.currentTimeMillis() < end) {
            // Idling the paused main looper runs the callbacks posted to it; the short sleep lets
            // other threads post before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Cleared so the next step waits for its own answer instead of returning at once on this
        // one.
        mDone = false;
    }

    @Test
    public void play() throws Exception {
        // The server is kept so later steps can ask it for the user id, the access token and the
        // logged requests.
        final SdkServer server = SdkServer.start();
        // setup() runs create, start and resume, so ChannelApi has those lifecycle calls before
        // init is made.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        final GameActivity game = controller.get();

        ChannelApi.getInstance().init(game, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                print("init onSuccess: " + result);
                mDone = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                print("init onFailure: " + code + " " + msg);
                mDone = true;
            }
        });
        waitForAnswer();
        print("ids: game " + ChannelApi.getInstance().getGameId(game) + ", channel "
                + ChannelApi.getInstance().getChannelId(game) + ", package " + ChannelApi.getInstance().getPackageId(game));

        ChannelApi.getInstance().login(game, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                print("login onSuccess: authorize code " + loginInfo.getAuthorizeCode());
                mAuthorizeCode = loginInfo.getAuthorizeCode();
                mDone = true;
            }

            // This callback leaves mDone unset, so a failed login makes the wait below run its
            // full 20 seconds.
            @Override
            public void onFailure(int code, String msg) {
                print("login onFailure: " + code + " " + msg);
            }
        });
        // Idling first lets the login's started Activity be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started Activities instead of opening them; this is null when
        // nothing was started.
        Intent screen = shadowOf(game).getNextStartedActivity();
        print("login shows " + (screen == null ? "no screen" : screen.getComponent().getShortClassName()));
        // The player picks the quick game on the first screen.
        SelectLoginActivity select = Robolectric.buildActivity(SelectLoginActivity.class, screen).setup().get();
        // The click records the next screen; building it from that intent lets it run, and the
        // login callback then sets mDone.
        select.findViewById(R.id.lin_fastgame).performClick();
        Robolectric.buildActivity(LogActivity.class, shadowOf(select).getNextStartedActivity()).setup();
        waitForAnswer();

        // The game's server exchanges the authorize code for the user id and access token.
        UserInfo user = new UserInfo();
        user.setUserId(server.userId(mAuthorizeCode));
        user.setAccessToken(server.accessToken(mAuthorizeCode));
        // Counts the getItems requests already logged, so the loop below can tell when loginBack
        // has made a new one.
        int asked = server.requests("getItems").size();
        ChannelApi.getInstance().loginBack(game, user);
        long end = System.currentTimeMillis() + 20000;
        // loginBack has no callback, so its progress is read as one more getItems request on the
        // server, or the wait ends after 20 seconds.
        while (server.requests("getItems").size() == asked && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A short pause and one more idle let UI work posted after that request run before
        // fFloatMenu is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        print("loginBack user " + user.getUserId() + ": the float menu is "
                + (JHLoginPlugin.fFloatMenu == null ? "missing" : "over the game"));

        UserUploadBean role = new UserUploadBean();
        // uploadUserData returns nothing and takes no callback, so the looper is idled once
        // instead of waited on.
        role.setActionType(1);
        role.setServerId("1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel("1");
        ChannelApi.getInstance().uploadUserData(game, role);
        shadowOf(Looper.getMainLooper()).idle();
        print("uploadUserData sent role " + role.getRoleName());

        OrderInfo order = new OrderInfo();
        order.setMoney(6);
        order.setCurrency("CNY");
        // The orderNo is the game's own order id; the SDK's order number is read back from the pay
        // page below.
        order.setOrderNo("game-order-1");
        order.setNotifyUrl("https://game.example/notify");
        order.setProductId("p1");
        order.setProductName("60 钻石");
        order.setProductCount(1);
        ChannelApi.getInstance().pay(game, order, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                print("pay onSuccess");
                mDone = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                print("pay onFailure: " + code + " " + msg);
                mDone = true;
            }
        });
        Intent payScreen = null;
        end = System.currentTimeMillis() + 20000;
        // Polls the recorded intents until one targets PayActivity, or until 20 seconds pass.
        while ((payScreen == null || !PayActivity.class.getName().equals(payScreen.getComponent().getClassName()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            payScreen = shadowOf(game).getNextStartedActivity();
            // An intent with no component counts as none, so the loop keeps polling past it.
            payScreen = payScreen == null || payScreen.getComponent() == null ? null : payScreen;
        }
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payScreen).setup().get();
        // The pay page is the server's; under Robolectric no script runs, so the example calls
        // the page's bridge as the page would: first for the order, then for Alipay.
        PayActivity.JSHook page = (PayActivity.JSHook) shadowOf((WebView) pay.findViewById(R.id.web_view))
                .getJavascriptInterface("android");
        // An empty jhGet returns the order as JSON; its jhOrderNoBean object holds the SDK's order
        // number.
        print("pay page shows order " + JsonParser.parseString(page.jhGetObject("{\"jhGet\":\"\"}"))
                .getAsJsonObject().getAsJsonObject("jhOrderNoBean").get("velvonex_order_no").getAsString());
        // Naming a pay type in jhGet picks it; the pay callback then sets mDone for the wait
        // below.
        print("pay page picks Alipay: " + page.jhGetObject("{\"jhGet\":\"alipay\"}"));
        waitForAnswer();

        ChannelApi.getInstance().getPlayerInfo(game, new CallBackListener<PlayerBean>() {
            @Override
            public void onSuccess(PlayerBean player) {
                print("getPlayerInfo onSuccess: age " + player.getAge() + ", adult " + player.isAdult()
                        + ", real-name " + player.isRealNameAuthentication());
                mDone = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                print("getPlayerInfo onFailure: " + code + " " + msg);
                mDone = true;
            }
        });
        waitForAnswer();

        ChannelApi.getInstance().logout(game, new CallBackListener() {
            @Override
            public void onSuccess(Object result) {
                print("logout onSuccess: " + result);
                mDone = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                print("logout onFailure: " + code + " " + msg);
                mDone = true;
            }
        });
        waitForAnswer();

        // The exit listener never sets mDone, so a single idle runs its answer instead of a wait.
        ChannelApi.getInstance().exit(game, new ExitCallBackLister() {
            @Override
            public void onExitSuccess() {
                print("exit onExitSuccess");
            }

            @Override
            public void onNotExitDialog() {
                print("exit onNotExitDialog: the game shows its own exit dialog");
            }

            @Override
            public void onExitCancel() {
                print("exit onExitCancel");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the rest of the lifecycle, so ChannelApi also receives onPause, onStop and
        // onDestroy.
        controller.pause().stop().destroy();
        print("done");
    }
}
