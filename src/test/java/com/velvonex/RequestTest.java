/*
 * Sends a single HttpRequest to SdkServer's getParams path, then checks both the answer and what
 * the server recorded. post clears mAnswer and pumps the main looper until a callback stores
 * either the response content or the ResponseFailure. The second test changes the server's
 * clientKey so that the sign the client computed no longer matches.
 */
package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * Holds the latest answer; null means no callback has run yet.
     */
    private final Object[] mAnswer = new Object[1];

    private void post(String url) throws Exception {
        mAnswer[0] = null;
        // An empty parameter map means that only the fields the builder adds on its own are sent,
        // which is what the first test checks.
        new HttpRequest.HttpRequestBuilder().addParams(new TreeMap<String, Object>()).url(url)
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess success) {
                        mAnswer[0] = success.getResponseContent();
                    }

                    @Override
                    public void onFail(ResponseFailure failure) {
                        mAnswer[0] = failure;
                    }
                });
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mAnswer[0] != null;
            }
        });
    }

    @Test
    public void aSignedRequestCarriesTheCommonFieldsAndASign() throws Exception {
        SdkServer server = TestSupport.server();
        post("https://sdk-server.example/getParams");
        // ret 1 means the server accepted the request.
        assertEquals(1, ((org.json.JSONObject) mAnswer[0]).getInt("ret"));
        List<JsonObject> sent = server.requests("getParams");
        // The newest recorded getParams request is the one post just sent.
        JsonObject request = sent.get(sent.size() - 1);
        assertEquals("1001", request.getAsJsonObject("game").get("game_id").getAsString());
        assertEquals("2001", request.getAsJsonObject("channel").get("channel_id").getAsString());
        assertEquals("1.0.0", request.getAsJsonObject("channel").get("channel_version").getAsString());
        assertEquals("3001", request.getAsJsonObject("package").get("package_id").getAsString());
        assertEquals("4001", request.getAsJsonObject("ad").get("ad_id").getAsString());
        assertEquals("1.0.0", request.getAsJsonObject("device").get("velvonex_sdk_version").getAsString());
        // Only the presence of request_time is checked, since its value changes with every
        // request.
        assertTrue(request.getAsJsonObject("time").has("request_time"));
        // The sign is checked only by its length of 32 characters, not by its value.
        assertEquals(32, request.get("sign").getAsString().length());
    }

    @Test
    public void aSignMadeWithAnotherKeyIsRefused() throws Exception {
        SdkServer server = TestSupport.server();
        // finally restores the key, so later tests that share the server are not refused.
        server.clientKey = "another-key";
        try {
            post("https://sdk-server.example/getParams");
        } finally {
            server.clientKey = "example-client-key";
        }
        // ret 0 means the server refused the sign.
        assertEquals(0, ((org.json.JSONObject) mAnswer[0]).getInt("ret"));
    }
}
