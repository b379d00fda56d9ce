package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.api.ChannelApi;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.plugin.appease.utils.DownLoadUtil;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.sdk.mkt.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * Shared by the tests: the stand-in server, and waiting for a request's answer on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * ChannelApi as a game gets it after a fresh process start: the SDK's singletons outlive a
     * test in this JVM, so they are dropped and the Application starts again.
     */
    public static ChannelApi channelApi() throws Exception {
        // The float menu is static too and outlives the singletons if it is not dropped.
        JHLoginPlugin.fFloatMenu = null;
        for (Class<?> singleton : new Class<?>[]{ChannelApi.class, ObserverManager.class, JHLoginPlugin.class,
                DownLoadUtil.class, InitManager.class}) {
            // Only static fields typed as the class itself, the instance holders, are cleared.
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Running onCreate again rebuilds the singletons the way a new process would.
        RuntimeEnvironment.getApplication().onCreate();
        return ChannelApi.getInstance();
    }

    public static SdkServer server() throws Exception {
        return SdkServer.start();
    }

    /**
     * Runs the main looper until the condition holds (a request's answer arrives there once its
     * background part has finished); fails after 15 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline; the request's background part runs on its own thread, so idling
        // alone cannot finish it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs what the arriving answer posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the app started last, created as Android would (system permission requests pass by). */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component, such as permission requests, are skipped until a screen's
        // intent arrives or 15 s pass.
        for (long end = System.currentTimeMillis() + 15000; (intent == null || intent.getComponent() == null)
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a view; a toast awaited after this comes from the click. */
    public static void click(View view) {
        // An earlier toast is cleared so it cannot satisfy a later waitForToast.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null
                        && text.equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_message_toast));
            }
        });
    }

    /**
     * Logs in as a new guest (quick game) or a new phone user, then calls loginBack with what the
     * game's server gets for the authorize code; returns after the float menu's items arrived.
     */
    public static void loginAndBack(Activity game, boolean guest) throws Exception {
        final SdkServer server = server();
        final List<String> codes = new ArrayList<>();
        ChannelApi.getInstance().login(game, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                codes.add(loginInfo.getAuthorizeCode());
            }

            @Override
            public void onFailure(int code, String msg) {
                codes.add(code + " " + msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        SelectLoginActivity select = next(game, SelectLoginActivity.class);
        if (guest) {
            click(select.findViewById(R.id.lin_fastgame));
            next(select, LogActivity.class);
        } else {
            click(select.findViewById(R.id.lin_phonenum));
            View phoneScreen = next(select, LoginActivity.class).getWindow().getDecorView();
            // Eight digits from nanoTime make an 11-digit number, e.g. 123456789012 % 100000000 =
            // 56789012 gives 13756789012, a new user each run.
            String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
            type(phoneScreen, R.id.et_account, phone);
            click(phoneScreen.findViewById(R.id.bt_getcode));
            waitForToast("验证码已发送，请注意查收");
            // The code is the one the server recorded for this phone.
            type(phoneScreen, R.id.et_password, server.codes.get(phone));
            click(phoneScreen.findViewById(R.id.bt_entergame));
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !codes.isEmpty();
            }
        });
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(server.userId(codes.get(0)));
        userInfo.setAccessToken(server.accessToken(codes.get(0)));
        // Counted before loginBack, so only a getItems request made after it ends the wait.
        final int asked = server.requests("getItems").size();
        ChannelApi.getInstance().loginBack(game, userInfo);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests("getItems").size() > asked;
            }
        });
    }
}
