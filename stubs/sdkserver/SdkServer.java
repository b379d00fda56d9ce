/*
 * Stand-in for the SDK's sign-in, order and settings server (not rebuilt): an HTTPS server on
 * 127.0.0.1:443 that the host names in the code reach through the hosts-file and truststore
 * settings (see README). It keeps accounts, codes, tokens and orders in memory and answers each
 * endpoint from what the request carries, as {ret, msg, content} on one line; ret 1 is success.
 * Signed requests are checked against the client key. Tests and the example read what reached it
 * through requests(), and change its settings through the public fields.
 */
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    private static SdkServer mServer;

    /** The key the SDK signs with (manifest VELVONEX_CLIENT_KEY). */
    public String clientKey = "example-client-key";
    /** getParams: show the privacy screens (1) or not. */
    public int privacyPolicySwitch = 0;
    /** agent/log: the ret it answers. */
    public int agentLogRet = 1;
    /** isShowNotice: the notice shown before login; none when the title is null. */
    public String noticeTitle;
    public String noticeContent;
    /** getCustomerService: the contacts it answers. */
    public String customerQq = "800012345";
    public String customerPhone = "400-000-0000";
    public String customerEmail = "service@sdk-server.example";

    /** getVelvonexParams: real-name required after login (1), and real-name not skippable (1). */
    public int certificationRegister = 0;
    public int forceCertification = 0;
    /** getItems: the customer-service entries the float menu offers. */
    public String customerService = "[\"customer_help\",\"faq\"]";
    /** getGameInfo: the game's name. */
    public String gameName = "示例游戏";
    /** isForceUpdate: the update package; none when the URL is null. */
    public String updatePackageUrl;
    public String updatePackageSize;
    /** Paths answered with HTTP 503, as when the server cannot be reached. */
    public final Set<String> down = new HashSet<>();
    /** Paths answered with HTTP 200 and an empty body. */
    public final Set<String> empty = new HashSet<>();

    /** SMS codes "sent", by phone number, where a test or the example reads them. */
    public final Map<String, String> codes = new HashMap<>();

    /** Accounts by user name. */
    private final Map<String, Account> mAccounts = new HashMap<>();
    /** Access tokens and the user id each one belongs to. */
    private final Map<String, String> mTokens = new HashMap<>();
    private final List<String> mPaths = new ArrayList<>();
    private final List<JsonObject> mBodies = new ArrayList<>();
    private int mSerial;
    private HttpsServer mHttpsServer;

    /**
     * Starts the server once per JVM and returns it.
     */
    public static synchronized SdkServer start() throws Exception {
        if (mServer == null) {
            mServer = new SdkServer();
            mServer.listen();
        }
        return mServer;
    }

    private void listen() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("sdk.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        mHttpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        mHttpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        mHttpsServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String path = exchange.getRequestURI().getPath().substring(1);
                byte[] answer;
                if (down.contains(path) || empty.contains(path)) {
                    exchange.sendResponseHeaders(down.contains(path) ? 503 : 200, -1);
                    exchange.close();
                    return;
                }
                try {
                    answer = new Gson().toJson(receive(path, JsonParser.parseString(body).getAsJsonObject()))
                            .getBytes(StandardCharsets.UTF_8);
                } catch (RuntimeException e) {
                    answer = new Gson().toJson(fail("bad request: " + e)).getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        mHttpsServer.start();
    }

    /**
     * The bodies that reached an endpoint ("getParams", "agent/log", …), oldest first.
     */
    public synchronized List<JsonObject> requests(String path) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < mPaths.size(); i++) {
            if (mPaths.get(i).equals(path)) {
                found.add(mBodies.get(i));
            }
        }
        return found;
    }

    private synchronized JsonObject receive(String path, JsonObject request) {
        mPaths.add(path);
        mBodies.add(request);
        if (request.has("sign") && !request.get("sign").getAsString().equals(sign(request))) {
            return fail("签名错误");
        }
        return answer(path, request);
    }

    /**
     * md5 of the request without its sign, as JSON with its fields in key order, followed by the
     * key.
     */
    private String sign(JsonObject request) {
        Map<String, JsonElement> sorted = new TreeMap<>(request.asMap());
        sorted.remove("sign");
        return md5(new Gson().toJson(sorted) + clientKey);
    }

    private JsonObject answer(String path, JsonObject request) {
        JsonObject content = new JsonObject();
        switch (path) {
            case "getParams": {
                JsonObject params = new JsonObject();
                params.addProperty("privacy_policy_switch", privacyPolicySwitch);
                params.addProperty("certification_switch", 0);
                content.add("velvonex_params", params);
                return ok(content);
            }
            case "deviceActive":
                return ok(content);
            case "oauth": {
                if (!request.has("login_params")) {
                    return fail("缺少登录参数");
                }
                JsonObject token = new JsonObject();
                token.addProperty("authorize_code", "ac" + (++mSerial) + "-" + request.get("login_params").getAsString());
                content.add("velvonex_token", token);
                return ok(content);
            }
            case "order": {
                JsonObject cpOrder = request.getAsJsonObject("cp_order");
                if (cpOrder == null || !cpOrder.has("cp_money")) {
                    return fail("订单参数错误");
                }
                JsonObject payment = new JsonObject();
                payment.addProperty("payment_no", "P" + (++mSerial));
                payment.add("notify_url", cpOrder.get("notify_url"));
                content.add("payment", payment);
                content.add("pay_params", new JsonArray());
                return ok(content);
            }
            case "isShowNotice":
                if (noticeTitle == null) {
                    return fail("no notice");
                }
                content.addProperty("title", noticeTitle);
                content.addProperty("content", noticeContent);
                return ok(content);
            case "quickGame": {
                String name = "vx" + (10000000 + (++mSerial));
                String password = Integer.toString(100000 + mSerial * 7919 % 900000);
                mAccounts.put(name, new Account("U" + mSerial, name, md5(password), 4));
                JsonObject user = new JsonObject();
                user.addProperty("user_name", name);
                user.addProperty("password", password);
                content.add("velvonex_user", user);
                return ok(content);
            }
            case "accountRegister": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                String name = user.get("user_name").getAsString();
                if (mAccounts.containsKey(name)) {
                    return fail("该帐号已存在");
                }
                mAccounts.put(name, new Account("U" + (++mSerial), name, user.get("password").getAsString(), 1));
                return ok(content);
            }
            case "accountLogin": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                Account account = mAccounts.get(user.get("user_name").getAsString());
                if (account == null || !user.get("password").getAsString().equals(account.password)) {
                    return fail("帐号或密码错误");
                }
                return login(account.id);
            }
            case "sendCode": {
                String phone = request.getAsJsonObject("user").get("mobile_phone").getAsString();
                codes.put(phone, Integer.toString(100000 + (++mSerial) * 7919 % 900000));
                return ok(content);
            }
            case "verifyCode": {
                JsonObject user = request.getAsJsonObject("user");
                return codeMatches(user) ? ok(content) : fail("验证码错误");
            }
            case "phoneLogin": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                if (!codeMatches(user)) {
                    return fail("验证码错误");
                }
                String phone = user.get("mobile_phone").getAsString();
                Account account = accountByPhone(phone);
                if (account == null) {
                    account = new Account("U" + (++mSerial), phone, null, 2);
                    account.phone = phone;
                    mAccounts.put(phone, account);
                }
                return login(account.id);
            }
            case "forgetPassword": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                Account account = accountByPhone(user.get("mobile_phone").getAsString());
                if (!codeMatches(user) || account == null) {
                    return fail("验证码已失效");
                }
                account.password = user.get("password").getAsString();
                return ok(content);
            }
            case "autoLogin": {
                String userId = mTokens.get(request.getAsJsonObject("velvonex_token").get("access_token").getAsString());
                if (userId == null || !userId.equals(request.getAsJsonObject("user").get("user_id").getAsString())) {
                    return fail("登录已过期");
                }
                return login(userId);
            }
            case "getCustomerService":
                content.addProperty("qq", customerQq);
                content.addProperty("phone", customerPhone);
                content.addProperty("email", customerEmail);
                return ok(content);
            case "getUserInfo": {
                Account account = accountById(request.getAsJsonObject("user"));
                if (account == null) {
                    return fail("token 无效");
                }
                JsonObject user = new JsonObject();
                user.addProperty("user_id", account.id);
                user.addProperty("user_name", account.name);
                user.addProperty("mobile_phone", account.phone == null ? "" : account.phone);
                user.addProperty("is_bind_phone", account.phone == null ? 0 : 1);
                user.addProperty("is_certification", account.age == null ? 0 : 1);
                user.addProperty("age", account.age == null ? "0" : account.age);
                user.addProperty("reg_type", account.regType);
                user.addProperty("reg_time", Long.toString(account.regTime));
                content.add("user", user);
                return ok(content);
            }
            case "getVelvonexParams": {
                JsonObject params = new JsonObject();
                params.addProperty("certification_register", certificationRegister);
                params.addProperty("force_certification", forceCertification);
                content.add("velvonex_params", params);
                return ok(content);
            }
            case "getItems": {
                JsonArray items = new JsonArray();
                items.add(JsonParser.parseString("{\"personal\":[\"account\"]}"));
                items.add(JsonParser.parseString("{\"customer_service\":" + customerService + "}"));
                items.add(JsonParser.parseString("{\"benefits\":[\"benefits\"]}"));
                return ok(items);
            }
            case "getGameInfo":
                content.addProperty("game_name", gameName);
                return ok(content);
            case "certification": {
                JsonObject user = request.getAsJsonObject("user");
                Account account = accountById(user);
                String idCard = user.has("id_card") ? user.get("id_card").getAsString() : "";
                if (account == null || !idCard.matches("\\d{17}[\\dXx]")) {
                    return fail("身份证号码格式错误");
                }
                java.time.LocalDate birth = java.time.LocalDate.parse(idCard.substring(6, 14),
                        java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                account.age = Integer.toString(java.time.Period.between(birth, java.time.LocalDate.now()).getYears());
                return ok(content);
            }
            case "changePassword": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                Account account = accountById(user);
                if (account == null || !user.get("password").getAsString().equals(account.password)) {
                    return fail("原密码错误");
                }
                account.password = user.get("new_password").getAsString();
                return ok(content);
            }
            case "sendCodeV2": {
                JsonObject user = request.getAsJsonObject("user");
                Account account = accountById(user);
                String phone = user.get("mobile_phone").getAsString();
                if (account == null || !phone.equals(account.phone)) {
                    return fail("手机号与帐号不匹配");
                }
                codes.put(phone, Integer.toString(100000 + (++mSerial) * 7919 % 900000));
                return ok(content);
            }
            case "resetPassword": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                Account account = accountById(user);
                if (account == null || !codeMatches(user)) {
                    return fail("验证码错误");
                }
                account.password = user.get("password").getAsString();
                return ok(content);
            }
            case "bindPhone":
            case "changePhone": {
                JsonObject user = request.getAsJsonObject("user");
                Account account = accountById(user);
                String phone = user.get("mobile_phone").getAsString();
                if (account == null || !codeMatches(user)) {
                    return fail("验证码错误");
                }
                if (accountByPhone(phone) != null) {
                    return fail("该手机号已绑定其他帐号");
                }
                if (path.equals("changePhone") && (account.phone == null
                        || !request.get("unbind_verify_code").getAsString().equals(codes.get(account.phone)))) {
                    return fail("原手机验证码已失效");
                }
                account.phone = phone;
                return ok(content);
            }
            case "sdkOrder":
                content.addProperty("velvonex_order_no", "VX" + (++mSerial));
                return ok(content);
            case "payTypeList": {
                JsonArray types = new JsonArray();
                types.add("alipay");
                types.add("wechat");
                return ok(types);
            }
            case "paymentOrder": {
                JsonObject pay = new JsonObject();
                pay.addProperty("pay_url", "https://sdk-server.example/cashier?order="
                        + request.getAsJsonObject("velvonex_order").get("velvonex_order_no").getAsString()
                        + "&type=" + request.getAsJsonObject("payment").get("pay_type").getAsString());
                content.add("pay_params", pay);
                return ok(content);
            }
            case "isForceUpdate":
                if (updatePackageUrl == null) {
                    return fail("latest");
                }
                content.addProperty("update_package_url", updatePackageUrl);
                content.addProperty("update_package_size", updatePackageSize);
                return ok(content);
            case "agent/log":
                return agentLogRet == 1 ? ok(content) : fail("log rejected");
            default:
                return fail("unknown endpoint " + path);
        }
    }

    /**
     * A login's answer: a new authorize code, which the game's server exchanges for the user's
     * access token (kept here for autoLogin).
     */
    private JsonObject login(String userId) {
        String code = "AC" + userId + "-" + (++mSerial);
        mTokens.put("T" + code, userId);
        JsonObject token = new JsonObject();
        token.addProperty("authorize_code", code);
        JsonObject content = new JsonObject();
        content.add("velvonex_token", token);
        return ok(content);
    }

    /**
     * The access token a game server gets for an authorize code.
     */
    public synchronized String accessToken(String authorizeCode) {
        return "T" + authorizeCode;
    }

    /**
     * The user id a game server gets for an authorize code.
     */
    public synchronized String userId(String authorizeCode) {
        return mTokens.get("T" + authorizeCode);
    }

    private boolean codeMatches(JsonObject user) {
        String code = codes.get(user.get("mobile_phone").getAsString());
        return code != null && user.has("verify_code") && code.equals(user.get("verify_code").getAsString());
    }

    private Account accountByPhone(String phone) {
        for (Account account : mAccounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account accountById(JsonObject user) {
        for (Account account : mAccounts.values()) {
            if (user != null && user.has("user_id") && account.id.equals(user.get("user_id").getAsString())) {
                return account;
            }
        }
        return null;
    }

    /**
     * An account: reg type 4 is a guest (quick game), 1 an account, 2 a phone; age is null until
     * certified.
     */
    private static class Account {
        final String id;
        final String name;
        final int regType;
        final long regTime = System.currentTimeMillis() / 1000;
        String password;
        String phone;
        String age;

        Account(String id, String name, String password, int regType) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.regType = regType;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 1);
        answer.addProperty("msg", "success");
        answer.add("content", content);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.addProperty("msg", msg);
        return answer;
    }
}
