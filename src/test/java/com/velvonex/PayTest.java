/*
 * Runs the SDK's pay flow under Robolectric against SdkServer. Each test starts from an
 * initialized ChannelApi, logs in and calls pay, then takes the PayActivity that was started. It
 * queries that page's JavaScript bridge the way the page itself would. Assertions read the
 * requests the server recorded (sdkOrder, payTypeList, paymentOrder, order), the result strings
 * the shared listener collected, and GDTAction.ACTIONS for reported purchases. Whether an
 * https-handling activity is registered with the package manager decides between a failed and a
 * successful pay.
 */
package com.velvonex;

import static com.velvonex.TestSupport.next;
import static com.velvonex.TestSupport.waitForToast;
import static com.velvonex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.gdt.action.GDTAction;
import com.velvonex.api.ChannelApi;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.OrdersBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.parse.project.ProjectManager;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.ui.remind.RemindActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The listener appends "success" or "code msg", so a test compares the whole sequence through
     * toString, for example "[1001 支付失败]".
     */
    private final List<String> mResults = new ArrayList<>();
    /**
     * The game's activity, built fresh for each test instance; activities the SDK starts are
     * recorded on its shadow and taken from there by next.
     */
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();
    private SdkServer mServer;
    private ChannelApi mChannelApi;

    /**
     * Shared by the init call and every pay call, so all their results land in one list.
     */
    private final CallBackListener mListener = new CallBackListener() {
        @Override
        public void onSuccess(Object result) {
            mResults.add("success");
        }

        @Override
        public void onFailure(int code, String msg) {
            mResults.add(code + " " + msg);
        }
    };

    @Before
    public void initTheSdk() throws Exception {
        // init is called on a fresh ChannelApi, so no singleton state from an earlier test is
        // reused.
        mServer = TestSupport.server();
        mChannelApi = TestSupport.channelApi();
        mChannelApi.init(mGame, mListener);
        // init reports exactly one result before any test step runs; clearing it afterwards means
        // a later waitForResults(1) waits for the pay result and does not pass at once on the init
        // entry.
        waitForResults(1);
        mResults.clear();
    }

    private void waitForResults(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >= rather than ==, so an extra result does not stall the wait; the wait
                // still fails after the 15 s limit in waitUntil.
                return mResults.size() >= count;
            }
        });
    }

    /** A phone user's login and loginBack, which ends on the welcome banner. */
    private void loginAsAPhoneUser() throws Exception {
        // false selects the phone login; next then consumes the LogActivity that loginBack
        // started, so the next started activity is the pay page.
        TestSupport.loginAndBack(mGame, false);
        next(mGame, LogActivity.class);
        // Drops the events logged during login, so purchase assertions see only what the pay step
        // logged.
        GDTAction.ACTIONS.clear();
    }

    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setMoney(6);
        order.setCurrency("CNY");
        // The nanoTime suffix gives each call a distinct game order number, which tests match
        // against the cp_order_no the server recorded.
        order.setOrderNo("cp-" + System.nanoTime());
        order.setNotifyUrl("https://game.example/notify");
        order.setProductId("p1");
        order.setProductName("60 钻石");
        order.setProductCount(1);
        order.setRoleId("r1");
        order.setRoleName("勇者");
        order.setServerId("1");
        order.setServerName("一区");
        return order;
    }

    /** What the pay page gets from the bridge for a request such as {"jhGet":"alipay"}. */
    private static String bridge(PayActivity pay, String request) {
        WebView webView = pay.findViewById(R.id.web_view);
        // Takes the object registered under the interface name "android" and calls jhGetObject
        // directly, without running any page script.
        return ((PayActivity.JSHook) shadowOf(webView).getJavascriptInterface("android")).jhGetObject(request);
    }

    private static JsonObject last(SdkServer server, String path) {
        List<JsonObject> requests = server.requests(path);
        // Returns the newest request for the path; with no recorded request the index is -1 and
        // get throws IndexOutOfBoundsException.
        return requests.get(requests.size() - 1);
    }

    /** A payment app on the device that takes https pay URLs. */
    private void installAPaymentApp() {
        ComponentName payApp = new ComponentName("com.example.payapp", "com.example.payapp.Pay");
        shadowOf(mGame.getPackageManager()).addActivityIfNotPresent(payApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so without this
        // category the filter would not match an https view intent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(mGame.getPackageManager()).addIntentFilterForActivity(payApp, filter);
    }

    @Test
    public void aPayGoesThroughTheOrderAndThePayPageAndEndsUnpaidWithoutAPaymentApp() throws Exception {
        loginAsAPhoneUser();
        OrderInfo order = order();
        mChannelApi.pay(mGame, order, mListener);
        PayActivity pay = next(mGame, PayActivity.class);
        // The page fills the screen: its web view is the most of it.
        assertTrue(pay.findViewById(R.id.web_view).getMeasuredHeight() > pay.getWindow().getDecorView().getHeight() / 2);
        JsonObject sdkOrder = last(mServer, "sdkOrder").getAsJsonObject("cp_order");
        assertEquals(6, sdkOrder.get("cp_money").getAsInt());
        assertEquals(order.getCpOrderNo(), sdkOrder.get("cp_order_no").getAsString());
        // The page asks for payTypeList asynchronously after it opens; the bridge is queried only
        // once that request has gone out.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mServer.requests("payTypeList").isEmpty();
            }
        });
        // An empty jhGet returns the page's data as one JSON object: the order bean, the user bean
        // and the ratio.
        JsonObject page = JsonParser.parseString(bridge(pay, "{\"jhGet\":\"\"}")).getAsJsonObject();
        String orderNo = page.getAsJsonObject("jhOrderNoBean").get("velvonex_order_no").getAsString();
        assertEquals(last(mServer, "sdkOrder").get("user").getAsJsonObject().get("user_id"),
                page.getAsJsonObject("userBean").get("user_id"));
        assertEquals("10", page.get("ratio").getAsString());

        // With no activity for https pay URLs the alipay pay cannot be handed off, so the listener
        // gets code 1001.
        assertEquals("客户端获取支付类型：支付宝支付", bridge(pay, "{\"jhGet\":\"alipay\"}"));
        waitForResults(1);
        assertEquals("[1001 支付失败]", mResults.toString());
        assertEquals(orderNo, last(mServer, "paymentOrder").getAsJsonObject("velvonex_order")
                .get("velvonex_order_no").getAsString());
        // The message argument prints the logged actions if any purchase was reported by mistake.
        assertTrue(GDTAction.ACTIONS.toString(), GDTAction.ACTIONS.isEmpty());
    }

    @Test
    public void aPaymentAppTakingThePayEndsInSuccessAndAPurchase() throws Exception {
        loginAsAPhoneUser();
        installAPaymentApp();
        // The older pay call with the game's OrdersBean.
        OrdersBean order = new OrdersBean();
        // A cp money of 6 is reported below as a PURCHASE with value 600, that is 6 × 100.
        order.setCpMoney(6);
        order.setCpCurrency("CNY");
        order.setCpOrderNo("cp-old-" + System.nanoTime());
        order.setProductCount(1);
        mChannelApi.pay(mGame, order, mListener);
        PayActivity pay = next(mGame, PayActivity.class);
        assertEquals(order.getCpOrderNo(), last(mServer, "sdkOrder").getAsJsonObject("cp_order")
                .get("cp_order_no").getAsString());
        // Here the registered https activity takes the pay, so the listener gets success and a
        // purchase is logged.
        bridge(pay, "{\"jhGet\":\"alipay\"}");
        waitForResults(1);
        assertEquals("[success]", mResults.toString());
        assertEquals("[PURCHASE {\"value\":600}]", GDTAction.ACTIONS.toString());
    }

    @Test
    public void thePayPagesOtherAnswersAndWechatWithoutTheApp() throws Exception {
        loginAsAPhoneUser();
        installAPaymentApp();
        mChannelApi.pay(mGame, order(), mListener);
        PayActivity pay = next(mGame, PayActivity.class);
        // With no package named com.tencent.mm installed, the wechat request only shows a toast
        // and gives the listener no result.
        assertEquals("客户端获取支付类型：微信支付", bridge(pay, "{\"jhGet\":\"wechat\"}"));
        waitForToast("请先安装微信客户端");
        assertTrue(mResults.isEmpty());
        // transStatus A002 is answered with the payment-failed text, whatever the jhGet value.
        assertEquals("客户端微信支付结果：订单支付失败", bridge(pay, "{\"jhGet\":\"x\",\"transStatus\":\"A002\"}"));
        // This request finishes the page, which is checked next.
        assertEquals("客户端获取h5意图：无情离开", bridge(pay, "{\"jhGet\":\"无情离开\"}"));
        assertTrue(pay.isFinishing());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(mGame.getPackageManager()).installPackage(wechat);
        // A new PayActivity is built from the first page's intent because that one is finishing;
        // after the package is installed, the wechat request succeeds.
        PayActivity again = Robolectric.buildActivity(PayActivity.class, pay.getIntent()).setup().get();
        bridge(again, "{\"jhGet\":\"wechat\"}");
        waitForResults(1);
        assertEquals("[success]", mResults.toString());
    }

    @Test
    public void aFailedOrderShowsItsMessageAndOpensNoPayPage() throws Exception {
        loginAsAPhoneUser();
        // With sdkOrder marked down, the order request fails and the SDK shows its timeout toast;
        // finally puts the path back so later tests reach it.
        mServer.down.add("sdkOrder");
        try {
            mChannelApi.pay(mGame, order(), mListener);
            waitForToast("请求超时");
        } finally {
            mServer.down.remove("sdkOrder");
        }
        // Drains every activity the game started and checks that none is the pay page; a null
        // component is read as "" so implicit intents do not throw.
        for (Intent next = shadowOf(mGame).getNextStartedActivity(); next != null;
                next = shadowOf(mGame).getNextStartedActivity()) {
            assertFalse(PayActivity.class.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName()));
        }
    }

    @Test
    public void aGuestMustBeCertifiedToPayWhenTheSwitchIsOn() throws Exception {
        // With forceCertification at 1 a guest is sent to the reminder screen instead of being
        // charged; finally resets it for later tests.
        mServer.forceCertification = 1;
        try {
            TestSupport.loginAndBack(mGame, true);
            // The sdkOrder count is taken before pay, so an unchanged count proves that no order
            // was placed.
            int orders = mServer.requests("sdkOrder").size();
            mChannelApi.pay(mGame, order(), mListener);
            RemindActivity remind = next(mGame, RemindActivity.class);
            assertFalse(remind.getIntent().getStringExtra("is_recharge_remind").isEmpty());
            assertEquals(orders, mServer.requests("sdkOrder").size());
        } finally {
            mServer.forceCertification = 0;
        }
    }

    @Test
    public void theJuHeProjectOrdersFirstThenPaysThroughTheChannel() throws Exception {
        loginAsAPhoneUser();
        Project juhe = ProjectManager.getInstance().getProject("juhe");
        UserInfo user = new UserInfo();
        // The ids the login saved are read back through String.valueOf with a default of "", so
        // the juhe project gets the same user.
        user.setUserId(String.valueOf(com.velvonex.base.utils.SharedPreferencesHelper.getSharedPreference("user_id", "")));
        user.setAccessToken(String.valueOf(com.velvonex.base.utils.SharedPreferencesHelper.getSharedPreference("access_token", "")));
        juhe.loginBack(mGame, user);
        next(mGame, LogActivity.class);
        OrderInfo order = order();
        juhe.pay(mGame, order, mListener);
        next(mGame, PayActivity.class);
        // The juhe path sends its own order request first, with pay type "channel" and the
        // logged-in user's id.
        JsonObject juheOrder = last(mServer, "order");
        assertEquals("channel", juheOrder.getAsJsonObject("payment").get("pay_type").getAsString());
        assertEquals(user.getUserId(), juheOrder.getAsJsonObject("user").get("user_id").getAsString());
        // The channel's order carries the payment number and notify URL the server gave.
        JsonObject channelOrder = last(mServer, "sdkOrder").getAsJsonObject("cp_order");
        assertTrue(channelOrder.get("cp_order_no").getAsString().startsWith("P"));
        assertEquals(order.getNotifyUrl(), channelOrder.get("notify_url").getAsString());
    }
}
