/*
 * Robolectric tests that walk the login screens from a plain host Activity. They cover quick game,
 * automatic login for a returning user, saved accounts, registration, phone codes, password reset
 * and the juhe project's exchange at oauth. Before each test, initTheSdk inits ChannelApi against
 * the SdkServer and empties mResults. Login outcomes become text in mResults (the authorize code
 * on success, "code msg" on failure), and waitForResults polls until it holds enough entries. Each
 * step follows the screen the previous one started, verification codes are read from the server's
 * codes map, and usernames and phone numbers are built from System.nanoTime.
 */
package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.api.ChannelApi;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetAccountActivity;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetFirstActivity;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetSecondActivity;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Both listeners write here, and waitForResults counts every entry, so tests remove or clear
     * entries before they wait again.
     */
    private final List<String> mResults = new ArrayList<>();
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Assigned in initTheSdk before each test.
     */
    private SdkServer mServer;
    private ChannelApi mChannelApi;

    private final CallBackListener<LoginInfo> mLoginListener = new CallBackListener<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo loginInfo) {
            // On success the authorize code is kept; the tests expect it to start with "AC".
            mResults.add(loginInfo.getAuthorizeCode());
        }

        @Override
        public void onFailure(int code, String msg) {
            mResults.add(code + " " + msg);
        }
    };

    /**
     * Receives the init and logout outcomes.
     */
    private final CallBackListener<String> mListener = new CallBackListener<String>() {
        @Override
        public void onSuccess(String result) {
            mResults.add(result);
        }

        @Override
        public void onFailure(int code, String msg) {
            mResults.add(code + " " + msg);
        }
    };

    @Before
    public void initTheSdk() throws Exception {
        mServer = TestSupport.server();
        mChannelApi = TestSupport.channelApi();
        mChannelApi.init(mGame, mListener);
        // Init must report once before any test runs; its entry is then dropped.
        waitForResults(1);
        mResults.clear();
    }

    private void waitForResults(final int count) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mResults.size() >= count;
            }
        });
    }

    /**
     * Used after a click to get the activity that from started, as an instance of screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        return TestSupport.next(from, screen);
    }

    private static void type(Activity screen, int id, String text) {
        // The search starts from the window's decor view, so the field is found anywhere in the
        // screen's window.
        TestSupport.type(screen.getWindow().getDecorView(), id, text);
    }

    private static void click(Activity screen, int id) {
        TestSupport.click(screen.findViewById(id));
    }

    private static void waitForToast(String text) throws Exception {
        TestSupport.waitForToast(text);
    }

    private SelectLoginActivity login() throws Exception {
        mChannelApi.login(mGame, mLoginListener);
        // Login posts its screen to the main looper; idling runs that work so the started
        // SelectLoginActivity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return next(mGame, SelectLoginActivity.class);
    }

    private String quickGameLogin() throws Exception {
        SelectLoginActivity select = login();
        // The select screen's window must be more than half as wide as the game's window.
        assertTrue(select.getWindow().getDecorView().getWidth() > mGame.getWindow().getDecorView().getWidth() / 2);
        click(select, R.id.lin_fastgame);
        // Quick game passes through LogActivity before the result arrives.
        next(select, LogActivity.class);
        waitForResults(1);
        // The code is removed so the caller starts with an empty mResults.
        return mResults.remove(0);
    }

    /** The game's loginBack with what its server got for the authorize code. */
    private void loginBack(String authorizeCode) throws Exception {
        UserInfo userInfo = new UserInfo();
        // User id and token are looked up on the server by the authorize code.
        userInfo.setUserId(mServer.userId(authorizeCode));
        userInfo.setAccessToken(mServer.accessToken(authorizeCode));
        // loginBack counts as done once the server sees a new getItems request.
        final int asked = mServer.requests("getItems").size();
        mChannelApi.loginBack(mGame, userInfo);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.requests("getItems").size() > asked;
            }
        });
    }

    /** A phone number no other test uses. */
    private static String newPhone() {
        // Pads the low eight digits of a non-negative nanoTime: 123456789012 % 100000000 =
        // 56789012, which gives "13956789012".
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /**
     * Sends a code, waits for the sent toast, types the code the server stored for this phone and
     * enters; the call returns once one result exists.
     */
    private void phoneLogin(LoginActivity phoneScreen, String phone) throws Exception {
        type(phoneScreen, R.id.et_account, phone);
        click(phoneScreen, R.id.bt_getcode);
        waitForToast("验证码已发送，请注意查收");
        type(phoneScreen, R.id.et_password, mServer.codes.get(phone));
        click(phoneScreen, R.id.bt_entergame);
        waitForResults(1);
    }

    @Test
    public void aFirstQuickGameLoginEndsInTheServersAuthorizeCode() throws Exception {
        String authorizeCode = quickGameLogin();
        assertTrue(authorizeCode, authorizeCode.startsWith("AC"));
        // The new username must also be in the userall list.
        assertTrue(String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""))
                .contains(String.valueOf(SharedPreferencesHelper.getSharedPreference("username", ""))));
    }

    @Test
    public void theQuickAccountsCardIsReportedSavedOnlyWhenItsFileIsWritten() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "velvonex");
        // A file where the card's folder goes: the card can't be written.
        folder.getParentFile().mkdirs();
        // A plain file where the card's folder should be makes the write fail, so no media scan is
        // broadcast.
        assertTrue(folder.createNewFile());
        quickGameLogin();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        // Once the file is removed, the second quick game can write the card. A scan broadcast for
        // a non-empty file shows it was saved.
        assertTrue(folder.delete());
        quickGameLogin();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void aQuickGameFailureIsReportedAndGoesBackToTheSelectScreen() throws Exception {
        SelectLoginActivity select = login();
        // down is changed only after the select screen is open, so only the quickGame request
        // times out.
        mServer.down.add("quickGame");
        try {
            click(select, R.id.lin_fastgame);
            LogActivity log = next(select, LogActivity.class);
            waitForResults(1);
            assertEquals("[503 请求超时]", mResults.toString());
            // After the failure, LogActivity returns to the select screen.
            next(log, SelectLoginActivity.class);
        } finally {
            mServer.down.remove("quickGame");
        }
    }

    @Test
    public void aReturningUserIsLoggedInAutomatically() throws Exception {
        String first = quickGameLogin();
        // loginBack stores the user, so the next login takes the automatic path.
        loginBack(first);
        int asked = mServer.requests("autoLogin").size();
        // No screen is walked: the login sends exactly one autoLogin and returns a new code "AC" +
        // userId + "-…" that differs from the first.
        mChannelApi.login(mGame, mLoginListener);
        waitForResults(1);
        assertEquals(asked + 1, mServer.requests("autoLogin").size());
        assertTrue(mResults.get(0), mResults.get(0).startsWith("AC" + mServer.userId(first) + "-"));
        assertFalse(mResults.get(0).equals(first));
    }

    @Test
    public void afterLogoutTheAccountScreenLogsInWithASavedAccount() throws Exception {
        loginBack(quickGameLogin());
        mChannelApi.logout(mGame, mListener);
        waitForResults(1);
        assertEquals("注销帐号", mResults.remove(0));
        mChannelApi.login(mGame, mLoginListener);
        shadowOf(Looper.getMainLooper()).idle();
        // After logout, login opens LoginActivity directly, filled with the saved username.
        LoginActivity account = next(mGame, LoginActivity.class);
        String name = ((EditText) account.findViewById(R.id.et_account)).getText().toString();
        assertEquals(SharedPreferencesHelper.getSharedPreference("username", ""), name);

        type(account, R.id.et_password, "wrong-password");
        click(account, R.id.bt_entergame);
        // A wrong password gives only a toast and adds no result.
        waitForToast("帐号或密码错误");
        assertTrue(mResults.isEmpty());

        // Picking the saved entry from the img_down popup lets login succeed without typing a
        // password.
        click(account, R.id.img_down);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_user_name).performClick();
        click(account, R.id.bt_entergame);
        waitForResults(1);
        assertTrue(mResults.get(0), mResults.get(0).startsWith("AC"));

        // A password saved before it was changed elsewhere gives way to the one that logs in.
        String password = String.valueOf(SharedPreferencesHelper.getSharedPreference("userpassword", ""));
        // Replaces the saved password inside userall, so the saved list holds a stale password.
        SharedPreferencesHelper.put("userall", String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""))
                .replace(password, "old-password"));
        LoginActivity changed = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(changed, R.id.et_password, password);
        click(changed, R.id.bt_entergame);
        // Two results are awaited because the earlier successful login's code is still in
        // mResults.
        waitForResults(2);
        String saved = String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", ""));
        assertTrue(saved, saved.contains(password) && !saved.contains("old-password"));

        // The saved account's delete dialog forgets it.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.img_down);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.img_delete).performClick();
        // btn_pos confirms the delete; afterwards username is empty and userall no longer names
        // the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("", SharedPreferencesHelper.getSharedPreference("username", ""));
        assertFalse(String.valueOf(SharedPreferencesHelper.getSharedPreference("userall", "")).contains(name));
    }

    @Test
    public void registrationChecksItsRulesThenRegistersAndLogsIn() throws Exception {
        SelectLoginActivity select = login();
        click(select, R.id.lin_account);
        RegisterActivity register = next(select, RegisterActivity.class);
        // The rules are checked in order: empty account, bad account, bad password, then the
        // unticked agreement. Each one stops the request with its own toast.
        click(register, R.id.bt_entergame);
        waitForToast("请先输入帐号");
        type(register, R.id.et_account, "ab!");
        type(register, R.id.et_password, "abc123");
        click(register, R.id.bt_entergame);
        waitForToast("帐号不符合要求");
        // A name derived from nanoTime keeps reruns against the same server from reaching the
        // existing-account case early.
        String name = "player" + System.nanoTime() % 1000000;
        type(register, R.id.et_account, name);
        type(register, R.id.et_password, "12");
        click(register, R.id.bt_entergame);
        waitForToast("密码不符合要求");
        type(register, R.id.et_password, "abc123");
        // The agreement box starts ticked.
        assertTrue(((CheckBox) register.findViewById(R.id.checkbox)).isChecked());
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(false);
        click(register, R.id.bt_entergame);
        waitForToast("请先同意用户协议哦");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.bt_entergame);
        waitForResults(1);
        assertTrue(mResults.get(0), mResults.get(0).startsWith("AC"));
        // The name must be in the last accountRegister request, under the user_name field.
        assertEquals(name, mServer.requests("accountRegister").get(mServer.requests("accountRegister").size() - 1)
                .getAsJsonObject("velvonex_user").get("user_name").getAsString());

        // A fresh screen that registers the same name must get the account-exists toast.
        RegisterActivity twice = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(twice, R.id.et_account, name);
        type(twice, R.id.et_password, "abc123");
        click(twice, R.id.bt_entergame);
        waitForToast("该帐号已存在");

        click(twice, R.id.tv_protocol);
        ProtocolActivity protocol = next(twice, ProtocolActivity.class);
        // The protocol link opens ProtocolActivity with a URL that points at the user agreement
        // anchor.
        assertTrue(protocol.getIntent().getStringExtra("protocol_url").contains("#/user_agreement"));
    }

    @Test
    public void aPhoneLoginSendsACodeAndChecksIt() throws Exception {
        SelectLoginActivity select = login();
        click(select, R.id.lin_phonenum);
        LoginActivity phoneScreen = next(select, LoginActivity.class);
        // A ten-digit number is rejected before any code is sent.
        type(phoneScreen, R.id.et_account, "1390000000");
        click(phoneScreen, R.id.bt_getcode);
        waitForToast("请输入正确手机号");

        String phone = newPhone();
        type(phoneScreen, R.id.et_account, phone);
        click(phoneScreen, R.id.bt_getcode);
        waitForToast("验证码已发送，请注意查收");
        // After sending, the button shows a resend countdown.
        assertTrue(((TextView) phoneScreen.findViewById(R.id.bt_getcode)).getText().toString().contains("重新获取("));
        // The chosen code is certain to be wrong: "000000", unless that is the real code, in which
        // case "111111".
        type(phoneScreen, R.id.et_password, "000000".equals(mServer.codes.get(phone)) ? "111111" : "000000");
        click(phoneScreen, R.id.bt_entergame);
        waitForToast("验证码错误");
        type(phoneScreen, R.id.et_password, mServer.codes.get(phone));
        ((CheckBox) phoneScreen.findViewById(R.id.checkbox)).setChecked(false);
        click(phoneScreen, R.id.bt_entergame);
        waitForToast("请先同意用户协议哦");
        ((CheckBox) phoneScreen.findViewById(R.id.checkbox)).setChecked(true);
        click(phoneScreen, R.id.bt_entergame);
        waitForResults(1);
        assertTrue(mResults.get(0), mResults.get(0).startsWith("AC"));
    }

    @Test
    public void aForgottenPasswordIsResetByCodeThenLogsIn() throws Exception {
        String phone = newPhone();
        SelectLoginActivity select = login();
        click(select, R.id.lin_phonenum);
        // Logging in with the phone creates the account the reset flow has to find.
        phoneLogin(next(select, LoginActivity.class), phone);
        mResults.clear();

        select = login();
        click(select, R.id.lin_account);
        RegisterActivity register = next(select, RegisterActivity.class);
        // The account login screen is reached through the register screen's lin_account link.
        click(register, R.id.lin_account);
        LoginActivity account = next(register, LoginActivity.class);
        click(account, R.id.tv_forget);
        ForgetFirstActivity first = next(account, ForgetFirstActivity.class);

        click(first, R.id.tv_bind);
        ForgetAccountActivity help = next(first, ForgetAccountActivity.class);
        // The help screen's tv_qq text must eventually contain the server's customerQq value.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) help.findViewById(R.id.tv_qq)).getText().toString().contains(mServer.customerQq);
            }
        });

        // The reset continues on the first reset screen after the help screen has opened.
        type(first, R.id.et_phonenum, phone);
        click(first, R.id.bt_getcode);
        waitForToast("验证码已发送，请注意查收");
        type(first, R.id.et_password, mServer.codes.get(phone));
        click(first, R.id.bt_next);
        ForgetSecondActivity second = next(first, ForgetSecondActivity.class);
        type(second, R.id.et_password, "newpass1");
        click(second, R.id.bt_finish);
        // Finishing the reset returns to LoginActivity, where the new password must log in.
        LoginActivity back = next(second, LoginActivity.class);
        type(back, R.id.et_account, phone);
        type(back, R.id.et_password, "newpass1");
        click(back, R.id.bt_entergame);
        waitForResults(1);
        assertTrue(mResults.get(0), mResults.get(0).startsWith("AC"));
    }

    @Test
    public void theJuHeProjectExchangesTheChannelsLoginAtOauth() throws Exception {
        // The login goes through the juhe project rather than ChannelApi, yet it opens the same
        // select screen.
        ProjectManager.getInstance().getProject("juhe").login(mGame, mLoginListener);
        shadowOf(Looper.getMainLooper()).idle();
        SelectLoginActivity select = next(mGame, SelectLoginActivity.class);
        click(select, R.id.lin_fastgame);
        next(select, LogActivity.class);
        waitForResults(1);
        List<com.google.gson.JsonObject> oauth = mServer.requests("oauth");
        // The oauth request's login_params carries the channel's "AC" code. The game must get back
        // a code that starts with "ac" and ends with "-" followed by that code.
        String channelCode = oauth.get(oauth.size() - 1).get("login_params").getAsString();
        assertTrue(channelCode, channelCode.startsWith("AC"));
        assertEquals("ac", mResults.get(0).substring(0, 2));
        assertTrue(mResults.get(0).endsWith("-" + channelCode));
    }
}
