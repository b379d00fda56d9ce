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
import java.util.List;
import java.util.Map;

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

    /** SMS codes "sent", by phone number, where a test or the example reads them. */
    public final Map<String, String> codes = new HashMap<>();

    /** Accounts by user name: {user id, md5 password, phone}. */
    private final Map<String, String[]> mAccounts = new HashMap<>();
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
     * md5 of the request without its sign, as JSON in the order it came, followed by the key.
     */
    private String sign(JsonObject request) {
        JsonObject copy = request.deepCopy();
        copy.remove("sign");
        return md5(new Gson().toJson(copy) + clientKey);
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
                token.addProperty("authorize_code", "ac" + (++mSerial) + "-" + request.get("login_params"));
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
                mAccounts.put(name, new String[]{"U" + mSerial, md5(password), null});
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
                mAccounts.put(name, new String[]{"U" + (++mSerial), user.get("password").getAsString(), null});
                return ok(content);
            }
            case "accountLogin": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                String[] account = mAccounts.get(user.get("user_name").getAsString());
                if (account == null || !account[1].equals(user.get("password").getAsString())) {
                    return fail("帐号或密码错误");
                }
                return login(account[0]);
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
                String[] account = accountByPhone(phone);
                if (account == null) {
                    account = new String[]{"U" + (++mSerial), null, phone};
                    mAccounts.put(phone, account);
                }
                return login(account[0]);
            }
            case "forgetPassword": {
                JsonObject user = request.getAsJsonObject("velvonex_user");
                String[] account = accountByPhone(user.get("mobile_phone").getAsString());
                if (!codeMatches(user) || account == null) {
                    return fail("验证码已失效");
                }
                account[1] = user.get("password").getAsString();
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

    private boolean codeMatches(JsonObject user) {
        String code = codes.get(user.get("mobile_phone").getAsString());
        return code != null && user.has("verify_code") && code.equals(user.get("verify_code").getAsString());
    }

    private String[] accountByPhone(String phone) {
        for (String[] account : mAccounts.values()) {
            if (phone.equals(account[2])) {
                return account;
            }
        }
        return null;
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
