/*
 * Shows the privacy agreement as a web page inside a sized panel and lets the user either accept
 * it or back out to a tips screen. BaseActivity.onCreate calls findId before initView, so views
 * and click listeners are bound before initView sets up the WebView and loads the page, with a
 * hasLogo flag taken from MetaInfo. Accepting sends a statistics event, stores the IS_SHOW
 * preference, calls Delegate.mInitBackListener.onSuccess and closes the screen. The WebView is
 * resumed, paused and destroyed together with the activity.
 */
package com.velvonex.common.ui.agreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velvonex.base.config.AppConfig;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.common.interfaces.Delegate;
import com.velvonex.common.ui.base.BaseActivity;
import com.velvonex.common.ui.tips.PrivacyTipsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描述：隐私协议
 */


public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each view is kept next to its resolved id, because onClick tells the buttons apart by
     * comparing v.getId() with these ids.
     */
    private ImageView mImgClose;
    private Button mBtSure;
    private int mImgCloseId;
    private WebView mWebView;
    private int mWebViewId;
    private ProgressBar mProgressBar;
    private int mProgressBarId;
    private RelativeLayout mRe;
    private int mReId;
    private int mBtSureId;
    /**
     * Holds the literal "true" or "false", which is appended to the page URL as the hasLogo query
     * value.
     */
    private String logo;

    @Override
    protected int getContentView() {
        // The layout is looked up by name at runtime through ResourceUtils, and BaseActivity
        // inflates it into its common base layout.
        return ResourceUtils.getLayoutId(this, "jh_common_privacy_agreement");
    }

    @Override
    protected void initView() {
        // mRe is already set here because BaseActivity runs findId before initView.
        setPortrait(mRe);
        initWebView();
        // The bar stays visible and follows the load progress until it reaches 100; for example,
        // 40 shows the bar at 40, and 100 hides it.
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(mProgressBar!=null){
                    mProgressBar.setVisibility(newProgress == 100 ? View.GONE: View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        // Only a logo value exactly equal to "1" gives hasLogo=true; every other value gives
        // false.
        if(MetaInfo.getLogo(this).equals("1")){
            logo = "true";
        }else {
            logo = "false";
        }
        // initWebView ran first, so this load already uses the cache mode and JavaScript settings
        // chosen there.
        mWebView.loadUrl("https://sdk-server.example/index.html#/secret_agree?hasLogo="+logo);
    }

    @Override
    protected void findId() {
        mImgCloseId = ResourceUtils.getId(this, "img_close");
        mBtSureId = ResourceUtils.getId(this, "bt_sure");
        mWebViewId = ResourceUtils.getId(this, "web_view");
        mProgressBarId = ResourceUtils.getId(this, "progressBar");
        mReId = ResourceUtils.getId(this, "re");
        // The ids resolved above are reused both for these lookups and for the comparisons in
        // onClick.
        mImgClose = (ImageView) findViewById(mImgCloseId);
        mBtSure = (Button) findViewById(mBtSureId);
        mWebView = (WebView) findViewById(mWebViewId);
        mProgressBar = (ProgressBar) findViewById(mProgressBarId);
        mRe = (RelativeLayout) findViewById(mReId);

        mImgClose.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Backing out opens the tips screen and closes this one without writing IS_SHOW or calling
        // the init callback.
        if (v.getId() == mImgCloseId) {
            startActivity(new Intent(this, PrivacyTipsActivity.class));
            finish();
        } else if (v.getId() == mBtSureId) {
            // Accepting runs in this order: send the click event, persist the IS_SHOW flag, report
            // success to the init listener, then close.
            ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_agree"));
            SharedPreferencesHelper.put(AppConfig.Constants.IS_SHOW, "isshow");
            Delegate.mInitBackListener.onSuccess("");
            finish();
        }
    }



    /**
     * Applies display, storage and JavaScript settings to mWebView, so it must run after findId
     * and before loadUrl.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setSupportZoom(true);
        mWebSettings.setLoadWithOverviewMode(true);//页面加载时会缩放以适应视图
        mWebSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        // With an available active network, pages always come from the network; with none, the
        // WebView reads only its cache, so content loads offline only if it was cached earlier.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); // 设置缓存模式
        }

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);

        mWebSettings.setBuiltInZoomControls(false);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setVerticalScrollbarOverlay(true);
        //取消滚动条白边效果
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // On API 16 and above, setAllowUniversalAccessFromFileURLs(false) is called through
        // reflection; any reflection exception is only logged, and the remaining settings still
        // apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Class<?> clazz = mWebView.getSettings().getClass();
            Method method;
            try {
                method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                Log.e(e.toString());
            } catch (InvocationTargetException e) {
                Log.e(e.toString());
            } catch (IllegalAccessException e) {
                Log.e(e.toString());
            }
        }

        // On API 21 and above, the page may set third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume runs first, then the WebView resumes; the null check covers a WebView
        // that was never bound.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            // The WebView pauses before the activity's own onPause.
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy so it is not kept after the activity
            // is gone.
            mWebView.destroy();
        }
        super.onDestroy();
    }


}
