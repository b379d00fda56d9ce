/*
 * Shows a titled web page, such as a user or privacy agreement, whose address and title arrive as
 * the intent extras protocol_url and protocol_title. findId binds the views and the close button.
 * initView uses those views, so it relies on findId having run first. initView configures the
 * WebView, ties the progress bar to page loading, and loads the address only when its scheme is
 * http or https. The WebView is paused and resumed along with the activity, and tapping the close
 * image finishes the screen.
 */
package com.velvonex.plugin.jhlogin.ui.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvonex.base.utils.Log;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTvTitle;

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter, because all of the page's content comes through the WebView.
        return null;
    }

    @Override
    protected void initView() {
        // Settings are applied before any URL is loaded, so the first page already uses them.
        initWebView();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // The bar hides when progress reaches 100 and is shown for any value below
                    // that. For example, 40 shows the bar at 40 percent.
                    mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

        });
        // A missing extra yields null, which isWebUrl rejects. The page then stays blank while the
        // title is still set.
        String protocolUrl = getIntent().getStringExtra("protocol_url");
        if (isWebUrl(protocolUrl)) {
            mWebView.loadUrl(protocolUrl);
        }
        mTvTitle.setText(getIntent().getStringExtra("protocol_title"));
    }

    @Override
    protected void findId() {
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progressBar);
        mTvTitle = findViewById(R.id.tv_title);
        // The close image is needed only to register the click listener, so it is kept as a local
        // variable rather than a field.
        ImageView mImgClose = findViewById(R.id.img_close);
        mImgClose.setOnClickListener(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.jh_protocol;
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(View v) {
        // The close image is the only view that uses this listener.
        if (v.getId() == R.id.img_close) {
            finish();
        }
    }

    /**
     * 设置WebView属性
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //获取WebView设置
        WebSettings mWebSettings = mWebView.getSettings();
        //设置WebView的编码方式为utf-8
        mWebSettings.setDefaultTextEncodingName("utf-8");
        //支持缩放
        mWebSettings.setSupportZoom(true);
        //调整到适合webView大小
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With an available network the page is always fetched fresh. With no network the WebView
        // reads only from its cache, so a page that was never cached cannot be shown.
        if (info != null && info.isAvailable()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setBuiltInZoomControls(false);//是否使用内置的缩放机制
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 设置页面宽度匹配手机屏幕
        mWebSettings.setUseWideViewPort(true);
        // 设置网页里字体显示正常大小
        mWebSettings.setTextZoom(100);
        //https 可以加载 http的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  // 5.0 以上开启混合模式加载 http
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //读取file协议图片等资源
            Class<?> clazz = mWebView.getSettings().getClass();
            try {
                //获取当前类的setAllowUniversalAccessFromFileURLs这个方法
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    //通过反射，执行这个方法，第一个参数是：mWebView.getSettings()当前方法所在的类，后面的就是参数
                    method.invoke(mWebView.getSettings(), true);
                }
            } catch (NoSuchMethodException e) {
                Log.e(e.toString());
            } catch (InvocationTargetException e) {
                Log.e(e.toString());
            } catch (IllegalAccessException e) {
                Log.e(e.toString());
            }
        }
        //允许第三方Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    /**
     * 重写父类的方法
     */
    @Override
    public void onResume() {
        // The WebView is resumed after the activity and paused before it. The null checks cover a
        // lifecycle call that arrives before findId has bound the view.
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }


    @Override
    public void onPause() {
        if (mWebView != null) {
            // WebView.onPause halts extra processing such as JavaScript timers and animations
            // while the screen is hidden. onResume undoes it.
            mWebView.onPause();
        }
        super.onPause();
    }
}
