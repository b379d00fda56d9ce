package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velvonex.api.ChannelApi;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final List<String> mResults = new ArrayList<>();
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();

    private void waitForResults(final int count) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mResults.size() >= count;
            }
        });
    }

    @Test
    public void aFirstQuickGameLoginEndsInTheServersAuthorizeCode() throws Exception {
        TestSupport.server();
        ChannelApi channelApi = TestSupport.channelApi();
        channelApi.init(mGame, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                mResults.add(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                mResults.add(msg);
            }
        });
        waitForResults(1);
        channelApi.login(mGame, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                mResults.add(loginInfo.getAuthorizeCode());
            }

            @Override
            public void onFailure(int code, String msg) {
                mResults.add(code + " " + msg);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent first = shadowOf(mGame).getNextStartedActivity();
        assertEquals(SelectLoginActivity.class.getName(), first.getComponent().getClassName());
        SelectLoginActivity select = Robolectric.buildActivity(SelectLoginActivity.class, first).setup().get();
        select.findViewById(R.id.lin_fastgame).performClick();
        Intent quick = shadowOf(select).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), quick.getComponent().getClassName());
        Robolectric.buildActivity(LogActivity.class, quick).setup();
        waitForResults(2);
        assertTrue(mResults.get(1), mResults.get(1).startsWith("AC"));
    }
}
