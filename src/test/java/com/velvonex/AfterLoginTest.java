/*
 * Checks what a player meets after logging in through ChannelApi against SdkServer. This covers
 * the welcome banner and the float menu with its personal, welfare and customer-service panels. It
 * also covers player info, real-name certification, phone binding, password change and reset, and
 * the play-time reminder. One listener receives both init's result and account switches, so a
 * switch appears in mResults as the switch message. Menu panels are found by position in the
 * game's content view, with the newest panel last. The server fields a test changes are put back
 * after each test.
 */
package com.velvonex;

import static com.velvonex.TestSupport.click;
import static com.velvonex.TestSupport.next;
import static com.velvonex.TestSupport.text;
import static com.velvonex.TestSupport.type;
import static com.velvonex.TestSupport.waitForToast;
import static com.velvonex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velvonex.api.ChannelApi;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.remind.RemindActivity;
import com.velvonex.plugin.jhlogin.utils.SyncTimeService;
import com.velvonex.plugin.jhlogin.utils.TimeUtils;
import com.velvonex.sdk.mkt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    /** An id card of someone born on 1 January 1990. */
    private static final String ID_CARD = "110101199001011234";

    /**
     * Successes are added as their text and failures as "code msg". Because the same listener is
     * also the logout listener, a switch of account shows up here too.
     */
    private final List<String> mResults = new ArrayList<>();
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();
    private SdkServer mServer;
    private ChannelApi mChannelApi;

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
        // Init's result is awaited before the logout listener is registered. The looper is then
        // idled and the list cleared, so each test sees only results from its own steps.
        mChannelApi.init(mGame, mListener);
        waitForResults(1);
        mChannelApi.setLogoutListener(mListener);
        shadowOf(Looper.getMainLooper()).idle();
        mResults.clear();
    }

    @After
    public void resetTheServer() throws Exception {
        // Puts back the switches and the customer-service list that some tests change.
        mServer.certificationRegister = 0;
        mServer.forceCertification = 0;
        mServer.customerService = "[\"customer_help\",\"faq\"]";
    }

    private void waitForResults(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mResults.size() >= count;
            }
        });
    }

    /**
     * The flag picks a guest login or a phone login inside TestSupport.
     */
    private void loginAndBack(boolean guest) throws Exception {
        TestSupport.loginAndBack(mGame, guest);
    }

    /**
     * Joins age, adult flag and real-name flag with spaces, for example "18 true false". A failure
     * adds nothing, so the wait below keeps waiting.
     */
    private String playerInfo() throws Exception {
        final List<PlayerBean> players = new ArrayList<>();
        mChannelApi.getPlayerInfo(mGame, new CallBackListener<PlayerBean>() {
            @Override
            public void onSuccess(PlayerBean player) {
                players.add(player);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !players.isEmpty();
            }
        });
        return players.get(0).getAge() + " " + players.get(0).isAdult() + " " + players.get(0).isRealNameAuthentication();
    }

    /** Opens the float menu's item (0 personal, 1 welfare, 2 customer service); returns the panel on top. */
    private View openMenuItem(int position) throws Exception {
        // The float menu is the first child of the game's content. Its child 0 is tapped to open
        // it, and its child 1 holds the items in position order.
        ViewGroup content = mGame.findViewById(android.R.id.content);
        ViewGroup menu = (ViewGroup) content.getChildAt(0);
        click(menu.getChildAt(0));
        click(((ViewGroup) menu.getChildAt(1)).getChildAt(position));
        return topPanel();
    }

    /**
     * Panels are added after the menu, so the last child of the content is the one on top.
     */
    private View topPanel() {
        ViewGroup content = mGame.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Matches by containment, so callers can wait for part of a text such as a bracketed phone
     * number.
     */
    private void waitForText(final View root, final int id, final String expected) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(root, id).contains(expected);
            }
        });
    }

    @Test
    public void loginBackShowsTheFloatMenuAndTheWelcomeBannerAndPlayerInfo() throws Exception {
        loginAndBack(false);
        LogActivity banner = next(mGame, LogActivity.class);
        // The banner's title must end with the welcome suffix that follows the player's name.
        assertTrue(text(banner.getWindow().getDecorView(), R.id.tv_title).endsWith("，欢迎进入游戏"));
        // A strip at the top, not a screen over the game.
        View strip = ((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0);
        // The banner window's content must be under a quarter of the decor view's height.
        assertTrue(strip.getHeight() < banner.getWindow().getDecorView().getHeight() / 4);
        ViewGroup content = mGame.findViewById(android.R.id.content);
        // The menu's item group holds three items: personal, welfare and customer service.
        assertEquals(3, ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getChildCount());
        // Not yet certified: the default age, counted as an adult, not real-named.
        assertEquals("18 true false", playerInfo());

        // Switching account from the banner reaches the game as a logout.
        click(banner.findViewById(R.id.tv_chance));
        // Exactly one result, the switch message, with nothing else reported.
        assertEquals("[切换帐号成功]", mResults.toString());
    }

    @Test
    public void anUncertifiedUserWithTheSwitchOnIsSentToRealNameWhichCertifies() throws Exception {
        // With this switch set to 1, an uncertified user is sent to the real-name screen after
        // login.
        mServer.certificationRegister = 1;
        loginAndBack(false);
        AuthenticationActivity realName = next(mGame, AuthenticationActivity.class);
        View root = realName.getWindow().getDecorView();
        // Tapping with empty fields gives the incomplete-details toast. A five-digit id card then
        // gives the format toast. Only the full id card is accepted.
        click(root.findViewById(R.id.bt_enter));
        waitForToast("请输入完整的认证信息");
        type(root, R.id.et_name, "张三");
        type(root, R.id.et_idcard, "12345");
        click(root.findViewById(R.id.bt_enter));
        waitForToast("身份证号码格式错误");
        type(root, R.id.et_idcard, ID_CARD);
        click(root.findViewById(R.id.bt_enter));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return realName.isFinishing();
            }
        });
        // The expected age is the number of whole years from that birth date to today, so the
        // check holds on any day it runs.
        String age = String.valueOf(java.time.Period.between(java.time.LocalDate.of(1990, 1, 1),
                java.time.LocalDate.now()).getYears());
        // After certification the player shows that age, adult and real-named.
        assertEquals(age + " true true", playerInfo());
    }

    @Test
    public void thePersonalCentreShowsAGuestUnboundAndChangesItsPassword() throws Exception {
        loginAndBack(true);
        View personal = openMenuItem(0);
        waitForText(personal, R.id.tv_bind_phone, "未绑定");
        // A guest starts without real-name, and the account line is the saved username.
        assertEquals("未实名", text(personal, R.id.tv_authentication));
        assertEquals(SharedPreferencesHelper.getSharedPreference("username", ""), text(personal, R.id.tv_account));

        click(personal.findViewById(R.id.re_changepassword));
        View password = topPanel();
        // A wrong old password gives its toast and no result.
        type(password, R.id.et_old_password, "wrong1");
        type(password, R.id.et_new_password, "newpass1");
        click(password.findViewById(R.id.bt_sure));
        waitForToast("原密码错误");
        // The correct old password is read back from the saved preferences.
        type(password, R.id.et_old_password, String.valueOf(SharedPreferencesHelper.getSharedPreference("userpassword", "")));
        click(password.findViewById(R.id.bt_sure));
        waitForResults(1);
        assertEquals("[切换帐号成功]", mResults.toString());
        // Success is reported as a switch of account, and the new password replaces the saved one.
        assertEquals("newpass1", SharedPreferencesHelper.getSharedPreference("userpassword", ""));
    }

    @Test
    public void aPhoneUserIsShownBoundAndResetsThePasswordByCodeAfterAWrongOne() throws Exception {
        loginAndBack(false);
        View personal = openMenuItem(0);
        waitForText(personal, R.id.tv_bind_phone, "已绑定");
        String phone = String.valueOf(SharedPreferencesHelper.getSharedPreference("bind_phone", ""));
        // For a phone login, the account line shows the phone followed by the same phone in
        // brackets.
        assertEquals(phone + "(" + phone + ")", text(personal, R.id.tv_account));

        click(personal.findViewById(R.id.re_changepassword));
        View password = topPanel();
        // tv_reset switches the panel to reset by code, and the phone is typed into the
        // old-password field.
        click(password.findViewById(R.id.tv_reset));
        type(password, R.id.et_old_password, phone);
        click(password.findViewById(R.id.bt_getcode));
        waitForToast("验证码已发送，请注意查收");
        // Types whichever of two fixed codes differs from the one the server issued, so this code
        // is always wrong.
        type(password, R.id.et_code, "000000".equals(mServer.codes.get(phone)) ? "111111" : "000000");
        type(password, R.id.et_new_password, "newpass2");
        click(password.findViewById(R.id.bt_sure));
        waitForToast("验证码错误");
        // A wrong code sends nothing to the game.
        assertTrue(mResults.isEmpty());
        // A phone login keeps no saved account on the device: the reset still goes through.
        type(password, R.id.et_code, mServer.codes.get(phone));
        click(password.findViewById(R.id.bt_sure));
        waitForToast("密码修改成功");
        assertEquals("[切换帐号成功]", mResults.toString());
    }

    @Test
    public void aGuestBindsAPhoneChangesItThroughTheOldPhonesCodeThenResetsThePassword() throws Exception {
        loginAndBack(true);
        click(openMenuItem(0).findViewById(R.id.re_bind_phone));
        View bind = topPanel();
        // The change button stays hidden until a phone is bound.
        assertFalse(bind.findViewById(R.id.bt_change).isShown());
        // 136 followed by nanoTime modulo 100000000, zero-padded to eight digits, gives an
        // 11-digit number. For example, a remainder of 1234 gives 13600001234, and each run gets
        // its own number.
        String first = "136" + String.format("%08d", System.nanoTime() % 100000000L);
        type(bind, R.id.et_bind_phone, first);
        click(bind.findViewById(R.id.bt_getcode));
        waitForToast("验证码已发送，请注意查收");
        type(bind, R.id.et_code, "000000".equals(mServer.codes.get(first)) ? "111111" : "000000");
        click(bind.findViewById(R.id.bt_sure));
        waitForToast("验证码错误");
        type(bind, R.id.et_code, mServer.codes.get(first));
        click(bind.findViewById(R.id.bt_sure));
        // The bound number is masked after its first three digits, for example 13600001234 becomes
        // 136****1234.
        waitForText(bind, R.id.tv_bind_phone, first.substring(0, 3) + "****" + first.substring(7));

        click(bind.findViewById(R.id.bt_change));
        View verification = topPanel();
        click(verification.findViewById(R.id.bt_getcode));
        // The verification step sends its code to the old phone, shown in full once the code is
        // requested.
        waitForText(verification, R.id.tv_bind_phone, first);
        type(verification, R.id.et_code, mServer.codes.get(first));
        click(verification.findViewById(R.id.bt_sure));
        // Waits until the panel on top is the rebind form, recognised by its phone field.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topPanel().findViewById(R.id.et_bind_phone) != null;
            }
        });
        View rebind = topPanel();
        // A 135 number distinct from the first, built the same way.
        String second = "135" + String.format("%08d", System.nanoTime() % 100000000L);
        type(rebind, R.id.et_bind_phone, second);
        click(rebind.findViewById(R.id.bt_getcode));
        waitForToast("验证码已发送，请注意查收");
        type(rebind, R.id.et_code, mServer.codes.get(second));
        click(rebind.findViewById(R.id.bt_sure));
        waitForToast("绑定手机成功");
        View personal = topPanel();
        // The personal panel on top now shows the new phone in brackets.
        waitForText(personal, R.id.tv_account, "(" + second + ")");

        // The new phone resets the password by code; the game hears of a switch of account.
        click(personal.findViewById(R.id.re_changepassword));
        View password = topPanel();
        click(password.findViewById(R.id.tv_reset));
        type(password, R.id.et_old_password, second);
        click(password.findViewById(R.id.bt_getcode));
        waitForToast("验证码已发送，请注意查收");
        type(password, R.id.et_code, mServer.codes.get(second));
        type(password, R.id.et_new_password, "newpass2");
        click(password.findViewById(R.id.bt_sure));
        waitForResults(1);
        // The reset through the new phone reaches the game as a single switch of account.
        assertEquals("[切换帐号成功]", mResults.toString());
    }

    @Test
    public void realNameInThePanelCertifiesAndShowsIt() throws Exception {
        loginAndBack(true);
        click(openMenuItem(0).findViewById(R.id.re_authentication));
        final View form = topPanel();
        click(form.findViewById(R.id.bt_down));
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_idcard, ID_CARD);
        // The form is filled after tapping bt_down, and then submitted.
        click(form.findViewById(R.id.bt_sure));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The certified view becoming visible means the panel accepted the details.
                return form.findViewById(R.id.lin_authen).getVisibility() == View.VISIBLE;
            }
        });
        // Only the two flags are checked here, not the age.
        assertTrue(playerInfo().endsWith(" true true"));
    }

    @Test
    public void theWelfareAndCustomerServiceItems() throws Exception {
        // An entry this SDK doesn't know is passed over.
        mServer.customerService = "[\"customer_help\",\"faq\",\"live_chat\"]";
        loginAndBack(true);
        View welfare = openMenuItem(1);
        // The welfare panel shows the game name that the server answers.
        waitForText(welfare, R.id.tv_game_name, mServer.gameName);
        click(welfare.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) mGame.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts non-empty text on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().length() > 0);
        String userId = String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", ""));
        // Opening welfare stores this marker under the user's id.
        assertEquals("isShowNotice", SharedPreferencesHelper.getSharedPreference(userId, ""));
        // The panel is closed before the next one is opened through the menu.
        click(welfare.findViewById(R.id.img_close_s));

        View customer = openMenuItem(2);
        waitForText(customer, R.id.tv_qq, mServer.customerQq);
        // The panel leaves the bottom bar's entries free to tap.
        ViewGroup content = mGame.findViewById(android.R.id.content);
        // The bottom bar is the content child just under the customer panel.
        View faq = content.getChildAt(content.getChildCount() - 2).findViewById(R.id.lin_faq_porttait);
        int[] at = new int[2];
        faq.getLocationInWindow(at);
        int[] panel = new int[2];
        customer.getLocationInWindow(panel);
        // The faq entry's top must be at or below the panel's bottom edge, so the panel does not
        // cover it.
        assertTrue(at[1] >= panel[1] + customer.getHeight());
        assertTrue(text(customer, R.id.tv_customer_phone).contains(mServer.customerPhone));
    }

    @Test
    public void aGuestsPlayTimeCrossingAnHourLeadsToTheReminderAndOn() throws Exception {
        // Forced certification is switched on for a guest, which leads to the reminder below.
        mServer.forceCertification = 1;
        loginAndBack(true);
        // Logging in must have started SyncTimeService, and its intent is reused to drive it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncTimeService.class.getName(), service.getComponent().getClassName());
        // 59 minutes already played in this cycle; the next minute makes an hour.
        SharedPreferencesHelper.put(TimeUtils.getInstance().getCycle(), "3540");
        // The count of params requests before the service runs is kept for the check below.
        int asked = mServer.requests("getVelvonexParams").size();
        Robolectric.buildService(SyncTimeService.class, service).create().startCommand(0, 1);
        // After 59 seconds nothing has been asked yet. Five more seconds pass the minute, giving
        // 3540 plus 60, and bring up the reminder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(asked, mServer.requests("getVelvonexParams").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        RemindActivity remind = next(mGame, RemindActivity.class);
        assertFalse(remind.findViewById(R.id.tv_titles).isShown());
        // The cycle's stored total reaches 3600 as a string.
        assertEquals("3600", SharedPreferencesHelper.getSharedPreference(TimeUtils.getInstance().getCycle(), ""));
        // Real-name cannot be skipped: the reminder leads to the real-name screen.
        click(remind.findViewById(R.id.bt_enter));
        AuthenticationActivity realName = next(remind, AuthenticationActivity.class);
        // The real-name screen is opened with is_to_skip set to "1".
        assertEquals("1", realName.getIntent().getStringExtra("is_to_skip"));
        click(realName.findViewById(R.id.img_close));
        // Closing the real-name screen leads back to a reminder, and its switch button reaches the
        // game as a switch of account.
        RemindActivity again = next(realName, RemindActivity.class);
        click(again.findViewById(R.id.tv_switch));
        assertEquals("[切换帐号成功]", mResults.toString());
    }
}
