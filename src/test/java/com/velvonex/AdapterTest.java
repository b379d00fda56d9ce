/*
 * Drives the SDK through VelvonexSdkChannelAPI in the way a host framework calls it, against the
 * SdkServer that TestSupport provides. Every host callback is appended to mCodes as text, and an
 * account logout is appended as "accountLogout", so the tests can compare whole lists. Setup runs
 * init and waits for its result. login() walks the quick-game path and returns the session id.
 * loginAndAnswer() then feeds back the host server's answer and waits for the follow-up getItems
 * request. The tests cover init, login, paying, player info, role uploads, a lifecycle call,
 * logout and exit.
 */
package com.velvonex;

import static com.velvonex.TestSupport.click;
import static com.velvonex.TestSupport.next;
import static com.velvonex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.qq.gdt.action.GDTAction;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.sdk.analysis.JHAnalysisCenter;
import com.velvonex.sdk.mkt.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.velvonex_sdk.VelvonexSdkChannelAPI;
import sdkserver.SdkServer;

/**
 * The adapter as the host framework drives it: each result is "code payload".
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * Filled by both listeners below and read or cleared by the tests. waitForCodes only counts
     * its size, so a test clears it before the call it waits on.
     */
    private final List<String> mCodes = new ArrayList<>();
    /**
     * A plain activity set up by Robolectric stands in as the game passed to every adapter call.
     */
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();
    private final VelvonexSdkChannelAPI mAdapter = new VelvonexSdkChannelAPI();
    private SdkServer mServer;

    private final IDispatcherCb mHost = new IDispatcherCb() {
        @Override
        public void onFinished(int retCode, JSONObject data) {
            // String concatenation turns a null payload into "null", which is why init shows up as
            // "0 null".
            mCodes.add(retCode + " " + data);
        }
    };

    private final IAccountActionListener mAccounts = new IAccountActionListener() {
        @Override
        public void onAccountLogout() {
            mCodes.add("accountLogout");
        }
    };

    /**
     * Polls only the count, so entries left over from earlier calls also satisfy it.
     */
    private void waitForCodes(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mCodes.size() >= count;
            }
        });
    }

    @Before
    public void initThroughTheAdapter() throws Exception {
        // The server and the channel API are prepared before init. The wait leaves init's result
        // in mCodes for each test: the first test checks it, and the others clear it.
        mServer = TestSupport.server();
        TestSupport.channelApi();
        mAdapter.init(mGame, false, mHost);
        waitForCodes(1);
    }

    /** Login through the adapter, a quick game on the first screen; returns the session id. */
    private String login() throws Exception {
        // Cleared so that index 0 below is this login's result.
        mCodes.clear();
        mAdapter.login(mGame, mHost, mAccounts);
        // Runs the work posted on the main looper so the login screen has started before next()
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        SelectLoginActivity select = next(mGame, SelectLoginActivity.class);
        click(select.findViewById(R.id.lin_fastgame));
        next(select, LogActivity.class);
        waitForCodes(1);
        // The result must carry code 0. On failure, the whole entry becomes the assertion message.
        assertTrue(mCodes.get(0), mCodes.get(0).startsWith("0 "));
        // substring(2) drops the "0 " prefix, leaving the JSON payload, whose token field is the
        // session id.
        return new JSONObject(mCodes.remove(0).substring(2)).getString("token");
    }

    /** The host's server answers the login with the user it found for the session. */
    private String loginAndAnswer() throws Exception {
        String session = login();
        // The session is URL-safe Base64 of '#'-separated fields, and field index 2 is the
        // authorize code. The server maps that code back to the user id it issued.
        String authorizeCode = new String(Base64.decode(session, Base64.URL_SAFE), StandardCharsets.UTF_8).split("#")[2];
        final String uid = mServer.userId(authorizeCode);
        // The float menu's items are asked for once the user's details have been answered.
        final int asked = mServer.requests("getItems").size();
        assertTrue(mAdapter.onLoginRsp("{\"code\":0,\"uid\":\"" + uid + "\",\"name\":\"player\"}"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.requests("getItems").size() > asked;
            }
        });
        // The uid returned is the one the server had for this login.
        return uid;
    }

    @Test
    public void initAnswersZeroAndAnSdkLogoutReachesTheHost() throws Exception {
        // Init gives exactly one result: code 0 with no data.
        assertEquals("[0 null]", mCodes.toString());
        login();
        // A switch of account inside the SDK (here from the real-name screen) reaches the host as
        // a logout.
        AuthenticationActivity realName = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent(mGame, AuthenticationActivity.class).putExtra("is_account_upgrade", "")
                        .putExtra("is_recharge_remind", "").putExtra("is_to_skip", "0")).setup().get();
        // Tapping tv_chance must give the logout entry alone, with no code sent to the host.
        click(realName.findViewById(R.id.tv_chance));
        assertEquals("[accountLogout]", mCodes.toString());
    }

    @Test
    public void loginGivesTheSessionIdAndTheHostsAnswerLogsBackWithItsUid() throws Exception {
        String session = login();
        String decoded = new String(Base64.decode(session, Base64.URL_SAFE), StandardCharsets.UTF_8);
        // The decoded session must start with this fixed prefix.
        assertTrue(decoded, decoded.startsWith("2001#3001#AC"));
        String uid = loginAndAnswer();
        List<com.google.gson.JsonObject> asked = mServer.requests("getUserInfo");
        // The latest getUserInfo request must carry the uid from the answer.
        assertEquals(uid, asked.get(asked.size() - 1).getAsJsonObject("user").get("user_id").getAsString());
        // An answer with a non-zero code must be refused.
        assertTrue(!mAdapter.onLoginRsp("{\"code\":1}"));
    }

    @Test
    public void buyTakesTheServerNameFromTheLastUploadAndEndsUnpaidHere() throws Exception {
        loginAndAnswer();
        UserUploadParam role = new UserUploadParam();
        role.actionType = 1;
        role.serverId = "9";
        role.serverName = "九区";
        role.roleId = "r9";
        role.roleName = "法师";
        role.roleLevel = "5";
        // The upload with action type 1 records server 9's name. The PayParam below carries only
        // the server id, so the name in the order has to come from this upload.
        mAdapter.uploadUserData(mGame, role);
        PayParam pay = new PayParam();
        pay.realPayMoney = 6;
        // nanoTime gives each run its own order id against the server.
        pay.orderId = "host-order-" + System.nanoTime();
        pay.notifyUrl = "https://host.example/notify";
        pay.serverId = "9";
        pay.productCount = 1;
        // Cleared so the only entry awaited below is buy's result.
        mCodes.clear();
        mAdapter.buy(mGame, pay, mHost);
        PayActivity page = next(mGame, PayActivity.class);
        // The last sdkOrder request is the one this buy made.
        List<com.google.gson.JsonObject> orders = mServer.requests("sdkOrder");
        com.google.gson.JsonObject cpOrder = orders.get(orders.size() - 1).getAsJsonObject("cp_order");
        assertEquals("九区", cpOrder.getAsJsonObject("server").get("server_name").getAsString());
        assertEquals(pay.orderId, cpOrder.get("cp_order_no").getAsString());
        ((PayActivity.JSHook) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android"))
                .jhGetObject("{\"jhGet\":\"alipay\"}");
        // The page's JavaScript interface asks for alipay, and the host then receives code 4 with
        // no data.
        waitForCodes(1);
        assertEquals("[4 null]", mCodes.toString());
    }

    @Test
    public void playerInfoUploadsLogoutAndExitAnswerTheHostsCodes() throws Exception {
        loginAndAnswer();
        mCodes.clear();
        mAdapter.getPlayerInfo(mGame, mHost);
        waitForCodes(1);
        // substring(3) skips a two-digit code and its space before parsing the payload as JSON.
        JSONObject player = new JSONObject(mCodes.remove(0).substring(3));
        // Fields come back as strings: the default age, adult and not real-named.
        assertEquals("18", player.getString("age"));
        assertEquals("true", player.getString("is_adult"));
        assertEquals("false", player.getString("real_name_authentication"));

        // EVENTS is static, so it is cleared to count only the uploads below.
        JHAnalysisCenter.EVENTS.clear();
        // Four uploads with action types 1 to 4 give three analysis events, so one of these types
        // adds none.
        for (int type = 1; type <= 4; type++) {
            UserUploadParam role = new UserUploadParam();
            role.actionType = type;
            role.roleLevel = "1";
            mAdapter.uploadUserData(mGame, role);
        }
        assertEquals(3, JHAnalysisCenter.EVENTS.size());

        // The host's lifecycle calls reach the SDK's plugins.
        shadowOf(mGame.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // ACTIONS is static, so it is cleared to leave only what onResume records, which must be
        // exactly START_APP.
        GDTAction.ACTIONS.clear();
        mAdapter.onResume(mGame);
        assertEquals("[START_APP]", GDTAction.ACTIONS.toString());

        // Logout is awaited before exit so the two codes arrive in that order. Exit's code is
        // checked with no wait, so it has to be reported during the call.
        mAdapter.logout(mGame, mHost);
        waitForCodes(1);
        mAdapter.exit(mGame, mHost);
        assertEquals("[22 null, 26 null]", mCodes.toString());
    }
}
