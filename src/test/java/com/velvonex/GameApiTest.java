/*
 * Robolectric tests that drive ChannelApi from a plain host Activity against the SdkServer
 * returned by TestSupport.server(). They cover init, the privacy screens, login refused during
 * init, click uploads, role reports, logout, exit, permission results and the manifest ids. Init
 * and logout outcomes are appended to mResults as text, and waitForResult blocks until the list
 * holds anything. Server behaviour is steered through its public fields: endpoint names put in
 * down or empty make those requests fail, while privacyPolicySwitch and agentLogRet change its
 * answers. Each test undoes these changes in a finally block, and most assertions compare
 * server.requests(name) counts taken before and after an action.
 */
package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.plugin.jhlogin.utils.SyncTimeService;
import com.velvonex.sdk.analysis.JHAnalysisCenter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.qq.gdt.action.GDTAction;
import com.velvonex.api.ChannelApi;
import com.velvonex.base.network.NetWorkInit;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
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
import java.util.Set;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * Robolectric runs Activities, toasts, dialogs and started intents in the JVM; the tests idle the
 * main looper explicitly so that work posted to it has run before they assert.
 */
@RunWith(RobolectricTestRunner.class)
public class GameApiTest {

    /**
     * Every callback of mInitListener lands here. Tests that need a fresh outcome clear it first,
     * because waitForResult only checks that the list is non-empty.
     */
    private final List<String> mResults = new ArrayList<>();
    /**
     * JUnit creates a new test instance for each test, so each test gets its own created and
     * resumed host Activity.
     */
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Success adds the message as it is; failure joins code and message with a space, so a timeout
     * reads "503 请求超时" and an empty answer reads "0 null".
     */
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

    /**
     * Returns as soon as any entry exists, whichever callback produced it, so entries left over
     * from an earlier step make it return at once.
     */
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
        // The baseline count makes the check need exactly one more isShowNotice request, whatever
        // the server's log already held.
        int notices = server.requests("isShowNotice").size();
        TestSupport.channelApi().init(mGame, mInitListener);
        waitForResult();
        assertEquals("[初始化成功]", mResults.toString());
        assertEquals(notices + 1, server.requests("isShowNotice").size());
    }

    /** Init while getParams is in one of the stand-in's failing sets; returns what the game heard. */
    private String initWhileGetParamsIsIn(Set<String> failing) throws Exception {
        // The clear is needed because waitForResult returns on any entry. getParams is added
        // before the try and removed in finally, so a failed wait still leaves the set as it was.
        mResults.clear();
        failing.add("getParams");
        try {
            TestSupport.channelApi().init(mGame, mInitListener);
            waitForResult();
        } finally {
            failing.remove("getParams");
        }
        return mResults.toString();
    }

    @Test
    public void initFailsWhenTheServerCannotBeReachedOrAnswersNothing() throws Exception {
        SdkServer server = TestSupport.server();
        // A getParams request in down reaches the game as a 503 failure, and one in empty as code
        // 0 with a null message.
        assertEquals("[503 请求超时]", initWhileGetParamsIsIn(server.down));
        assertEquals("[0 null]", initWhileGetParamsIsIn(server.empty));
    }

    @Test
    public void loginIsRefusedWhileTheChannelIsStillStarting() throws Exception {
        SdkServer server = TestSupport.server();
        // The channel's part of init (the notice check) keeps failing and retrying.
        server.down.add("isShowNotice");
        try {
            ChannelApi channelApi = TestSupport.channelApi();
            // This returns once getParams has been answered, while the failing isShowNotice keeps
            // the channel's part of init from finishing.
            initUntilGetParamsIsAnswered(channelApi);
            // The listener is null because the refusal is checked only through the latest toast.
            channelApi.login(mGame, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
            // Waits for init to report something before the finally block makes isShowNotice
            // reachable again.
            waitForResult();
        } finally {
            server.down.remove("isShowNotice");
        }
    }

    /** Starts init and hands /getParams' answer to the main looper. */
    private void initUntilGetParamsIsAnswered(ChannelApi channelApi) throws Exception {
        final SdkServer server = TestSupport.server();
        // The baseline makes the wait end on this init's getParams request and not on an earlier
        // one.
        final int asked = server.requests("getParams").size();
        channelApi.init(mGame, mInitListener);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests("getParams").size() > asked;
            }
        });
        // Seeing the request only shows that it was sent. The 200 ms pause gives the answer time
        // to be posted, and idle() then runs the posted work on the main looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Init with the privacy switch on, up to the privacy screen it waits for. */
    private GamePrivacyActivity privacyScreen() throws Exception {
        SdkServer server = TestSupport.server();
        // The switch is reset in finally as soon as getParams has been answered, so later requests
        // and tests see 0 again.
        server.privacyPolicySwitch = 1;
        try {
            initUntilGetParamsIsAnswered(TestSupport.channelApi());
        } finally {
            server.privacyPolicySwitch = 0;
        }
        // The privacy screen is started from the game activity. Init must not have reported yet,
        // because it waits on that screen.
        Intent next = shadowOf(mGame).getNextStartedActivity();
        assertEquals(GamePrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mResults.isEmpty());
        // The screen is built from the started intent so that it receives the extras init put on
        // it.
        return Robolectric.buildActivity(GamePrivacyActivity.class, next).setup().get();
    }

    @Test
    public void agreeingOnThePrivacyScreenContinuesInit() throws Exception {
        GamePrivacyActivity privacy = privacyScreen();
        // After bt_sure is clicked, init goes on to the same success text a plain init gives.
        privacy.findViewById(R.id.bt_sure).performClick();
        waitForResult();
        assertEquals("[初始化成功]", mResults.toString());
    }

    @Test
    public void refusingThePrivacyTipsFinishesTheGame() throws Exception {
        GamePrivacyActivity privacy = privacyScreen();
        // img_close opens PrivacyTipsActivity instead of continuing init.
        privacy.findViewById(R.id.img_close).performClick();
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PrivacyTipsActivity.class.getName(), next.getComponent().getClassName());
        PrivacyTipsActivity tips = Robolectric.buildActivity(PrivacyTipsActivity.class, next).setup().get();
        // In this configuration the landscape exit button is not shown, so the portrait one is
        // clicked.
        assertFalse(tips.findViewById(R.id.bt_exit_landscape).isShown());
        tips.findViewById(R.id.bt_exit_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exiting from the tips finishes the game activity, and init's callback is never called.
        assertTrue(mGame.isFinishing());
        assertTrue(mResults.isEmpty());
    }

    @Test
    public void clicksAreStoredAndUploadedOnStopThenClearedOnlyWhenAccepted() throws Exception {
        SdkServer server = TestSupport.server();
        ChannelApi channelApi = TestSupport.channelApi();
        // The baseline absorbs events left in the store by earlier tests.
        int stored = NetWorkInit.mEventDao.prepareSendData().size();
        // Each EventMessage of type 1 adds one stored record.
        ObserverManager.getInstance().notifyObserver(new EventMessage<Object>(1, "example_click"));
        assertEquals(stored + 1, NetWorkInit.mEventDao.prepareSendData().size());

        // With agentLogRet 0 the server refuses the upload, so the record count must be unchanged
        // afterwards.
        server.agentLogRet = 0;
        final int uploads = server.requests("agent/log").size();
        try {
            channelApi.onStop(mGame);
            waitForUploads(server, uploads + 1);
        } finally {
            server.agentLogRet = 1;
        }
        assertEquals(stored + 1, NetWorkInit.mEventDao.prepareSendData().size());

        // This second upload runs with the default agentLogRet of 1, which the server accepts.
        channelApi.onStop(mGame);
        // A click while the upload is on its way stays for the next one.
        ObserverManager.getInstance().notifyObserver(new EventMessage<Object>(1, "late_click"));
        waitForUploads(server, uploads + 2);
        // Index uploads + 1 is this test's second upload. Its clicks array keeps stored order, so
        // with 3 older records example_click sits at index 3.
        JsonObject upload = server.requests("agent/log").get(uploads + 1);
        assertEquals("example_click", upload.getAsJsonArray("clicks").get(stored).getAsJsonObject().get("event_tag").getAsString());
        // Only late_click is left, so the accepted upload removed every record it sent, including
        // ones that earlier tests had stored.
        assertEquals(1, NetWorkInit.mEventDao.prepareSendData().size());
        assertEquals("late_click", NetWorkInit.mEventDao.prepareSendData().get(0).getEventTag());
    }

    /**
     * The upload is only known to be sent; the pause and idle let the SDK handle the reply on the
     * main looper, where records are kept or cleared, before the caller asserts.
     */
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

    /** Init, then a guest's login and loginBack; returns the user id. */
    private String loggedIn() throws Exception {
        // Called for its side effect only; the returned server is not used here.
        TestSupport.server();
        TestSupport.channelApi().init(mGame, mInitListener);
        waitForResult();
        // Drops init's result so that callers start with an empty mResults.
        mResults.clear();
        TestSupport.loginAndBack(mGame, true);
        // Clears the actions and events that init and login recorded, so the callers count only
        // their own.
        GDTAction.ACTIONS.clear();
        JHAnalysisCenter.EVENTS.clear();
        // Reads the user id that login wrote to shared preferences, or "" if none is saved.
        return String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", ""));
    }

    /**
     * The level is actionType + 1, so the GDT log shows which type produced each entry; type 1
     * gives "UPDATE_LEVEL 2".
     */
    private static UserUploadBean role(int actionType) {
        UserUploadBean role = new UserUploadBean();
        role.setActionType(actionType);
        role.setServerId("1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRoleLevel(String.valueOf(actionType + 1));
        return role;
    }

    @Test
    public void uploadUserDataReachesTheAnalyticsAndGdtAndAnUnknownTypeOnlyGdt() throws Exception {
        String userId = loggedIn();
        ChannelApi channelApi = ChannelApi.getInstance();
        // Types 1 to 3 give one analytics event each, in the order enterGame, createRole,
        // roleUpdate, and every type also gives an UPDATE_LEVEL action.
        for (int type = 1; type <= 3; type++) {
            channelApi.uploadUserData(mGame, role(type));
        }
        assertEquals(3, JHAnalysisCenter.EVENTS.size());
        assertTrue(JHAnalysisCenter.EVENTS.get(0).startsWith("enterGame"));
        assertTrue(JHAnalysisCenter.EVENTS.get(0).contains(userId));
        assertTrue(JHAnalysisCenter.EVENTS.get(1).startsWith("createRole"));
        assertTrue(JHAnalysisCenter.EVENTS.get(2).startsWith("roleUpdate"));
        assertEquals("[UPDATE_LEVEL 2, UPDATE_LEVEL 3, UPDATE_LEVEL 4]", GDTAction.ACTIONS.toString());
        // Type 4 adds no analytics event, but GDT still gets level 5.
        channelApi.uploadUserData(mGame, role(4));
        assertEquals(3, JHAnalysisCenter.EVENTS.size());
        assertEquals("UPDATE_LEVEL 5", GDTAction.ACTIONS.get(3));

        // Two uploads from the game's own thread each reach the plugins.
        GDTAction.ACTIONS.clear();
        // These calls come from a separate thread. After join, idling runs whatever the SDK posted
        // to the main looper, and then both uploads must appear in order.
        final ChannelApi api = channelApi;
        Thread gameThread = new Thread(new Runnable() {
            @Override
            public void run() {
                api.uploadUserData(mGame, role(1));
                api.uploadUserData(mGame, role(2));
            }
        });
        gameThread.start();
        gameThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[UPDATE_LEVEL 2, UPDATE_LEVEL 3]", GDTAction.ACTIONS.toString());
    }

    @Test
    public void logoutHidesTheFloatStopsThePlayTimeAndReportsTheRole() throws Exception {
        String userId = loggedIn();
        ChannelApi channelApi = ChannelApi.getInstance();
        // The role is reported first so that the logout event can carry its name.
        channelApi.uploadUserData(mGame, role(1));
        channelApi.logout(mGame, mInitListener);
        waitForResult();
        assertEquals("[注销帐号]", mResults.toString());
        ViewGroup content = mGame.findViewById(android.R.id.content);
        // After logout, the first child added to the content view must be GONE.
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        // The application's next stopped service must be SyncTimeService.
        assertEquals(SyncTimeService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        String last = JHAnalysisCenter.EVENTS.get(JHAnalysisCenter.EVENTS.size() - 1);
        // The last analytics event must start with logout and contain both the user id and the
        // role name from role(1).
        assertTrue(last, last.startsWith("logout") && last.contains(userId) && last.contains("勇者"));
    }

    @Test
    public void exitClearsTheFailCountAndLeavesTheDialogToTheGame() throws Exception {
        loggedIn();
        // A non-zero fail count shows that exit resets it to "0".
        SharedPreferencesHelper.put("loginfail", "2");
        final List<String> answers = new ArrayList<>();
        ChannelApi.getInstance().exit(mGame, new ExitCallBackLister() {
            @Override
            public void onExitSuccess() {
                answers.add("exit");
            }

            @Override
            public void onNotExitDialog() {
                answers.add("notExitDialog");
            }

            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }
        });
        // The assertion follows the call directly, so exit answers synchronously and only through
        // onNotExitDialog.
        assertEquals("[notExitDialog]", answers.toString());
        assertEquals("0", SharedPreferencesHelper.getSharedPreference("loginfail", ""));
    }

    @Test
    public void theScreensClicksGoUpOnStopWithTheLoggedInUser() throws Exception {
        String userId = loggedIn();
        SdkServer server = TestSupport.server();
        // Screen events recorded during login give the next stop something to upload.
        assertTrue(NetWorkInit.mEventDao.prepareSendData().size() > 0);
        int uploads = server.requests("agent/log").size();
        ChannelApi.getInstance().onStop(mGame);
        waitForUploads(server, uploads + 1);
        // Index uploads is the first upload after the baseline. It must carry the logged-in user
        // id and game_ver "1.0".
        JsonObject upload = server.requests("agent/log").get(uploads);
        assertEquals(userId, upload.getAsJsonObject("user").get("user_id").getAsString());
        assertEquals("1.0", upload.getAsJsonObject("game").get("game_ver").getAsString());
        assertTrue(upload.getAsJsonArray("clicks").size() > 0);
    }

    @Test
    public void startAppIsReportedOnResumeOnlyAfterInitAndLoginBackReportsRegister() throws Exception {
        TestSupport.server();
        ChannelApi channelApi = TestSupport.channelApi();
        GDTAction.ACTIONS.clear();
        // The permission is granted before the first onResume, so only the missing init can
        // explain why nothing is reported.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        channelApi.onResume(mGame);
        assertTrue(GDTAction.ACTIONS.isEmpty());
        channelApi.init(mGame, mInitListener);
        waitForResult();
        channelApi.onResume(mGame);
        assertEquals("[START_APP]", GDTAction.ACTIONS.toString());
        TestSupport.loginAndBack(mGame, true);
        // The REGISTER entry follows START_APP, so it sits at index 1. Its JSON starts with an
        // outer_action_id that begins with U.
        assertTrue(GDTAction.ACTIONS.get(1).startsWith("REGISTER {\"outer_action_id\":\"U"));
    }

    @Test
    public void withoutThePhonePermissionStartAppWaitsForItAndADenialOffersTheSettings() throws Exception {
        TestSupport.server();
        ChannelApi channelApi = TestSupport.channelApi();
        GDTAction.ACTIONS.clear();
        channelApi.init(mGame, mInitListener);
        waitForResult();
        // Without READ_PHONE_STATE, onResume after init still reports nothing.
        channelApi.onResume(mGame);
        assertTrue(GDTAction.ACTIONS.isEmpty());
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // A denial with request code 1024 shows a dialog, and its btn_pos opens the app details
        // settings screen.
        channelApi.onRequestPermissionsResult(mGame, 1024, phone, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(mGame).getNextStartedActivity().getAction());
        // A later grant with the same code sends START_APP without another onResume.
        channelApi.onRequestPermissionsResult(mGame, 1024, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[START_APP]", GDTAction.ACTIONS.toString());
    }

    @Test
    public void theIdsComeFromTheManifestAndPermissionResultsReachTheLoginPlugin() throws Exception {
        SdkServer server = TestSupport.server();
        ChannelApi channelApi = TestSupport.channelApi();
        channelApi.init(mGame, mInitListener);
        waitForResult();
        // The three ids are joined with spaces, so one assertion checks all of them.
        assertEquals("1001 2001 3001", channelApi.getGameId(mGame) + " " + channelApi.getChannelId(mGame)
                + " " + channelApi.getPackageId(mGame));
        // A granted phone permission with request code 0 must lead to one more deviceActive
        // request; the wait ends once the count grows past this baseline.
        final int actives = server.requests("deviceActive").size();
        channelApi.onRequestPermissionsResult(mGame, 0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        final SdkServer finalServer = server;
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finalServer.requests("deviceActive").size() > actives;
            }
        });
    }
}
