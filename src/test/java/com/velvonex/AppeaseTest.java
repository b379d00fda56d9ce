/*
 * Covers what happens around login before a user is in. This includes the notice shown after init,
 * the update check that a notice triggers, a forced update's permission step, download, progress
 * and install offer, and the counter of failed logins that opens a help screen. Each test runs
 * init and then login through ChannelApi against SdkServer, recording results in mResults. A
 * DownloadManager shadow answers queries from the requests the test has set up. After each test,
 * the notice and update fields are put back.
 */
package com.velvonex;

import static com.velvonex.TestSupport.click;
import static com.velvonex.TestSupport.next;
import static com.velvonex.TestSupport.text;
import static com.velvonex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.velvonex.api.ChannelApi;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.plugin.appease.ui.forget.ForgetAccountActivity;
import com.velvonex.plugin.appease.ui.install.InstallTipsActivity;
import com.velvonex.plugin.appease.ui.loginfail.LoginFailActivity;
import com.velvonex.plugin.appease.ui.notice.NoticeActivity;
import com.velvonex.plugin.appease.ui.update.UpdateActivity;
import com.velvonex.plugin.appease.ui.updatetips.UpdateTipsActivity;
import com.velvonex.plugin.appease.utils.DownLoadUtil;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.sdk.mkt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

/**
 * Every test in the class uses the download shadow below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppeaseTest.DeviceDownloads.class)
public class AppeaseTest {

    /**
     * The device's download manager: Robolectric's answers a download's sizes only as longs,
     * where a device answers them as ints too.
     */
    @Implements(DownloadManager.class)
    public static class DeviceDownloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Only the ids are taken from Robolectric's cursor. Every other column is read fresh
            // from the request's shadow, so a status or size that a test sets later appears in the
            // next query.
            Cursor found = super.query(query);
            // The column order here must match the order of the values in each added row.
            MatrixCursor answer = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID,
                    DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
            while (found.moveToNext()) {
                long id = found.getLong(found.getColumnIndex(DownloadManager.COLUMN_ID));
                ShadowDownloadManager.ShadowRequest request = shadowOf(getRequest(id));
                answer.addRow(new Object[]{id, request.getStatus(), request.getUri(), request.getDestination(),
                        request.getTotalSize(), request.getBytesSoFar()});
            }
            return answer;
        }
    }

    /**
     * Holds init's result or failure message, then each login's authorize code or "code msg".
     */
    private final List<String> mResults = new ArrayList<>();
    private final Activity mGame = Robolectric.buildActivity(Activity.class).setup().get();
    private SdkServer mServer;
    private ChannelApi mChannelApi;

    private final CallBackListener<LoginInfo> mLoginListener = new CallBackListener<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo loginInfo) {
            mResults.add(loginInfo.getAuthorizeCode());
        }

        @Override
        public void onFailure(int code, String msg) {
            mResults.add(code + " " + msg);
        }
    };

    @Before
    public void startTheServer() throws Exception {
        mServer = TestSupport.server();
        mChannelApi = TestSupport.channelApi();
    }

    @After
    public void resetTheServer() {
        // With no notice title and no package URL, later tests get a plain start.
        mServer.noticeTitle = null;
        mServer.updatePackageUrl = null;
    }

    private void waitForResult() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mResults.isEmpty();
            }
        });
    }

        /** Init, which asks for the notice, then login, which runs the update check first. */
    private void initThenLogin() throws Exception {
        // A failure here adds only the message, without its code.
        mChannelApi.init(mGame, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                mResults.add(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                mResults.add(msg);
            }
        });
        // Init's result is awaited and dropped, so only login outcomes stay in the list.
        waitForResult();
        mResults.clear();
        mChannelApi.login(mGame, mLoginListener);
        // Idling lets the first screen of the login start before a test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNoticeIsShownBeforeLoginAndClosingItContinues() throws Exception {
        // A notice title makes the notice appear before the login screens.
        mServer.noticeTitle = "维护公告";
        mServer.noticeContent = "今晚 2:00-4:00 停服维护";
        initThenLogin();
        NoticeActivity notice = next(mGame, NoticeActivity.class);
        View root = notice.getWindow().getDecorView();
        assertEquals("维护公告", text(root, R.id.tv_title));
        assertEquals("今晚 2:00-4:00 停服维护", text(root, R.id.tv_content));
        click(root.findViewById(R.id.img_close));
        // Closing the notice continues to the login chooser.
        SelectLoginActivity select = next(notice, SelectLoginActivity.class);

        // A failed login after the notice reaches the game.
        mServer.down.add("quickGame");
        // The finally block brings quickGame back even when the wait fails, so later tests find it
        // up.
        try {
            click(select.findViewById(R.id.lin_fastgame));
            next(select, LogActivity.class);
            waitForResult();
        } finally {
            mServer.down.remove("quickGame");
        }
        // The failure reaches the game as code 503 with its message.
        assertEquals("[503 请求超时]", mResults.toString());
    }

    @Test
    public void withoutANoticeLoginGoesStraightToTheLoginScreens() throws Exception {
        int checks = mServer.requests("isForceUpdate").size();
        initThenLogin();
        next(mGame, SelectLoginActivity.class);
        // With no notice title, login makes no isForceUpdate request.
        assertEquals(checks, mServer.requests("isForceUpdate").size());
    }

    @Test
    public void aFailedUpdateCheckEndsTheLoginAsAFailure() throws Exception {
        mServer.noticeTitle = "更新";
        // A notice title with the update check down ends the login before any login screen.
        mServer.down.add("isForceUpdate");
        try {
            initThenLogin();
            waitForResult();
        } finally {
            mServer.down.remove("isForceUpdate");
        }
        // The failed check arrives as code 9 with its message.
        assertEquals("[9 请求超时]", mResults.toString());
    }

    /** A forced update's tips, where storage read alone is refused, then the download's progress. */
    private UpdateActivity updateProgress() throws Exception {
        mServer.noticeTitle = "更新";
        // A package URL makes the check report a forced update with this size.
        mServer.updatePackageUrl = "https://sdk-server.example/game-1.2.0.apk";
        mServer.updatePackageSize = "86.5MB";
        initThenLogin();
        UpdateTipsActivity tips = next(mGame, UpdateTipsActivity.class);
        click(tips.findViewById(R.id.bt_enter));
        // Grants read and refuses write: a result with any denial gives the refusal toast.
        tips.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        TestSupport.waitForToast("未获取到文件存储权限，无法继续更新");
        // Both permissions are granted, so the second tap goes on to the progress screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(tips.findViewById(R.id.bt_enter));
        return next(tips, UpdateActivity.class);
    }

    @Test
    public void aDownloadThatIsGoneTakesTheProgressBackToTheUpdateTips() throws Exception {
        UpdateActivity progress = updateProgress();
        ((DownloadManager) mGame.getSystemService(Context.DOWNLOAD_SERVICE)).remove(DownLoadUtil.downloadId);
        // Once the download is removed, the progress screen gives way to the update tips.
        next(progress, UpdateTipsActivity.class);
    }

    @Test
    public void aForcedUpdateDownloadsThenOffersToInstallAndLaterGoesStraightToInstall() throws Exception {
        final UpdateActivity progress = updateProgress();
        // The size shown is the text the server gave.
        assertTrue(text(progress.getWindow().getDecorView(), R.id.tv_size).contains("86.5MB"));

        // The device's download manager finishes the download.
        DownloadManager downloads = (DownloadManager) mGame.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // Exactly one download is queued, under the id that DownLoadUtil kept.
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = shadow.getRequest(DownLoadUtil.downloadId);
        assertEquals(mServer.updatePackageUrl, shadowOf(request).getUri().toString());
        // The destination file is created so that it exists. The || exists check also accepts a
        // file left over from an earlier run.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile() || apk.exists());
        // Marks the download finished with 100 of 100 bytes, which the next query reports.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(request).setTotalSize(100);
        shadowOf(request).setBytesSoFar(100);
        // The progress screen closes on its own once a query shows the finished download.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.isFinishing();
            }
        });
        // The device's download manager announces the end; the manifest's receiver takes it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Idling delivers the broadcast, after which the install tips screen is open.
        shadowOf(Looper.getMainLooper()).idle();
        InstallTipsActivity install = next(mGame, InstallTipsActivity.class);
        click(install.findViewById(R.id.bt_enter));
        Intent installer = shadowOf(install).getNextStartedActivity();
        // The install intent carries the APK type and a URI from the package's file provider.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(mGame.getPackageName() + ".velvonex.fileprovider", installer.getData().getAuthority());

        // The next start finds the finished download and goes straight to install.
        mResults.clear();
        // A new ChannelApi stands for the next start, which finds the finished download.
        mChannelApi = TestSupport.channelApi();
        initThenLogin();
        // This time login goes straight to the install tips screen.
        next(mGame, InstallTipsActivity.class);
    }

    @Test
    public void theThirdFailedLoginOpensTheHelpScreenAndExitClearsTheCount() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) mGame.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, every quick-game login fails.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        initThenLogin();
        SelectLoginActivity select = next(mGame, SelectLoginActivity.class);
        click(select.findViewById(R.id.lin_fastgame));
        click(select.findViewById(R.id.lin_fastgame));
        // Two failures leave the stored count at "2".
        assertEquals("2", SharedPreferencesHelper.getSharedPreference("loginfail", ""));
        click(select.findViewById(R.id.lin_fastgame));
        assertEquals(3, mResults.size());
        // The third failure reports the third result, resets the count to "0" and opens the help
        // screen.
        assertEquals("0", SharedPreferencesHelper.getSharedPreference("loginfail", ""));
        LoginFailActivity help = next(mGame, LoginFailActivity.class);
        // The help screen's customer button leads to a screen that fills in the server's QQ once
        // answered.
        click(help.findViewById(R.id.bt_customer));
        final View service = next(help, ForgetAccountActivity.class).getWindow().getDecorView();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(service, R.id.tv_qq).contains(mServer.customerQq);
            }
        });

        click(select.findViewById(R.id.lin_fastgame));
        // A failure after the reset counts again from 1.
        assertEquals("1", SharedPreferencesHelper.getSharedPreference("loginfail", ""));
        // The exit callbacks are left empty because only the count is checked.
        mChannelApi.exit(mGame, new ExitCallBackLister() {
            @Override
            public void onExitSuccess() {
            }

            @Override
            public void onNotExitDialog() {
            }

            @Override
            public void onExitCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Exiting resets the stored count to "0".
        assertEquals("0", SharedPreferencesHelper.getSharedPreference("loginfail", ""));
    }
}
