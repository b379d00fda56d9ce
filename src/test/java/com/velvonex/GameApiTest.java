package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qq.gdt.action.GDTAction;
import com.velvonex.api.ChannelApi;
import com.velvonex.base.network.NetWorkInit;
import com.velvonex.base.plugin.PluginManager;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.bean.UserUploadBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.ui.privacy.GamePrivacyActivity;
import com.velvonex.common.ui.tips.PrivacyTipsActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    private final List<String> mResults = new ArrayList<>();
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();

    private final CallBackListener<String> mInitListener = new CallBackListener<String>() {
        @Override
        public void onSuccess(String result) {
            mResults.add(result);
        }

        @Override
        public void onFailure(int code, String msg) {
            mResults.add(code + " " + msg);
        }
    };

    private void waitForResult() throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mResults.isEmpty();
            }
        });
    }

    @Test
    public void initReachesTheServerAndTheChannel() throws Exception {
        SdkServer server = TestSupport.server();
        int notices = server.requests("isShowNotice").size();
        TestSupport.channelApi().init(mGame, mInitListener);
        waitForResult();
        assertEquals("[初始化成功]", mResults.toString());
        assertEquals(notices + 1, server.requests("isShowNotice").size());
    }

    @Test
    public void initFailsWhenTheServerCannotBeReached() throws Exception {
        SdkServer server = TestSupport.server();
        server.down.add("getParams");
        try {
            TestSupport.channelApi().init(mGame, mInitListener);
            waitForResult();
        } finally {
            server.down.remove("getParams");
        }
        assertEquals("[503 请求超时]", mResults.toString());
    }

    /** Init with the privacy switch on, up to the privacy screen it waits for. */
    private GamePrivacyActivity privacyScreen() throws Exception {
        final SdkServer server = TestSupport.server();
        server.privacyPolicySwitch = 1;
        final int asked = server.requests("getParams").size();
        try {
            TestSupport.channelApi().init(mGame, mInitListener);
            TestSupport.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return server.requests("getParams").size() > asked;
                }
            });
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.privacyPolicySwitch = 0;
        }
        Intent next = shadowOf(mGame).getNextStartedActivity();
        assertEquals(GamePrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mResults.isEmpty());
        return Robolectric.buildActivity(GamePrivacyActivity.class, next).setup().get();
    }

    @Test
    public void agreeingOnThePrivacyScreenContinuesInit() throws Exception {
        GamePrivacyActivity privacy = privacyScreen();
        privacy.findViewById(R.id.bt_sure).performClick();
        waitForResult();
        assertEquals("[初始化成功]", mResults.toString());
    }

    @Test
    public void refusingThePrivacyTipsFinishesTheGame() throws Exception {
        GamePrivacyActivity privacy = privacyScreen();
        privacy.findViewById(R.id.img_close).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PrivacyTipsActivity.class.getName(), next.getComponent().getClassName());
        PrivacyTipsActivity tips = Robolectric.buildActivity(PrivacyTipsActivity.class, next).setup().get();
        tips.findViewById(R.id.bt_exit_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mGame.isFinishing());
        assertTrue(mResults.isEmpty());
    }

    @Test
    public void clicksAreStoredAndUploadedOnStopThenClearedOnlyWhenAccepted() throws Exception {
        SdkServer server = TestSupport.server();
        ChannelApi channelApi = TestSupport.channelApi();
        int stored = NetWorkInit.mEventDao.prepareSendData().size();
        ObserverManager.getInstance().notifyObserver(new EventMessage<Object>(1, "example_click"));
        assertEquals(stored + 1, NetWorkInit.mEventDao.prepareSendData().size());

        server.agentLogRet = 0;
        final int uploads = server.requests("agent/log").size();
        try {
            channelApi.onStop(mGame);
            waitForUploads(server, uploads + 1);
        } finally {
            server.agentLogRet = 1;
        }
        assertEquals(stored + 1, NetWorkInit.mEventDao.prepareSendData().size());

        channelApi.onStop(mGame);
        waitForUploads(server, uploads + 2);
        JsonObject upload = server.requests("agent/log").get(uploads + 1);
        assertEquals("example_click", upload.getAsJsonArray("clicks").get(stored).getAsJsonObject().get("event_tag").getAsString());
        assertEquals(0, NetWorkInit.mEventDao.prepareSendData().size());
    }

    private void waitForUploads(final SdkServer server, final int count) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests("agent/log").size() >= count;
            }
        });
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGdtPluginReportsPurchaseRegisterAndLevelFromTheGameData() {
        GDTAction.ACTIONS.clear();
        OrderInfo order = new OrderInfo();
        order.setMoney(6);
        order.setPaySuccess(false);
        PluginManager.getInstance().onPay(mGame, order);
        order.setPaySuccess(true);
        PluginManager.getInstance().onPay(mGame, order);
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        PluginManager.getInstance().onLogin(mGame, user);
        UserUploadBean role = new UserUploadBean();
        role.setRoleLevel("3");
        PluginManager.getInstance().uploadUserData(mGame, role);
        assertEquals("[PURCHASE {\"value\":600}, REGISTER {\"outer_action_id\":\"u1\"}, UPDATE_LEVEL 3]",
                GDTAction.ACTIONS.toString());
    }
}
