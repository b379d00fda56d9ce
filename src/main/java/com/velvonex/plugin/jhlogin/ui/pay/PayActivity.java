/*
 * Hosts the payment web page in a WebView and bridges it to native payment. initView configures
 * the WebView, exposes JSHook to the page as "android", loads the page after 200 ms, reads the
 * OrderBean from the intent and asks the presenter for pay types, which getPayType stores on that
 * order. The page calls jhGetObject: an empty request returns the order as JSON, "wechat" or
 * "alipay" starts jhpay, which posts to paymentOrder and hands the pay URL to
 * Delegate.payListener, and other commands close the activity or return status text. Each onResume
 * runs the page's PayResult(); the static mPayActivity points at the live instance until
 * onDestroy.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.bean.PaymentBean;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.utils.Log;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.PayBean;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;

/**
 * Function：用户支付界面
 */

public class PayActivity extends BaseActivity<PayTypeView, PayTypePresenter> implements View.OnClickListener, PayTypeView {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private RelativeLayout mRelativeLayout;

    private TextView mTvTitle;
    /**
     * Last request parsed from the page; it is rewritten on each bridge call, which WebView makes
     * on its own thread rather than the UI thread.
     */
    private JHGetBean mGetBean;
    //支付方式 支付宝或微信
    private String mPaytype = "";
    /**
     * Holds the last successful paymentOrder reply.
     */
    private PayBean mPayBean;

    /**
     * Both strings are the commands the page sends, the payType sent to the server, and the values
     * jhpay compares against.
     */
    private String mWeChat = "wechat";
    private String mAliPay = "alipay";
    private OrderBean mOrderBean;
    /**
     * Points at the most recently initialized instance; onDestroy clears it only if it still
     * points at this one, so a newer instance's reference survives.
     */
    public static PayActivity mPayActivity;

    @Override
    protected int getContentView() {
        return R.layout.jh_pay;
    }

    @Override
    protected void initView() {
        initWebView();
        mTvTitle.setText("用户支付");
        mRelativeLayout.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // The bar hides once progress reaches 100 and is shown for any lower value.
                    mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // Methods of JSHook marked with JavascriptInterface become callable from the page as
        // window.android.jhGetObject.
        mWebView.addJavascriptInterface(new JSHook(), "android");
        // The Runnable runs only after initView returns, so mOrderBean and mPayActivity are
        // already set when the page can first call the bridge.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        //execute the task
                        mWebView.loadUrl("https://sdk-server.example/index.html#/");
                    }
                }, 200);
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("order");
        // The reply comes back later through getPayType; until then the order has no payTypeBean.
        mPresenter.getPayType();
        mPayActivity = PayActivity.this;
    }

    @Override
    public void getPayType(PayTypeBean payTypeBean) {
        // Requires that the intent carried an "order" extra, since mOrderBean is dereferenced
        // directly.
        mOrderBean.setPayTypeBean(payTypeBean);
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void findId() {
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progressBar);
        ImageView mImgClose = findViewById(R.id.img_close);
        mTvTitle = findViewById(R.id.tv_title);
        //隐藏返回键的父布局
        mRelativeLayout = findViewById(R.id.re);
        // The close icon is the only view wired to onClick, which finishes the activity.
        mImgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            finish();
        }

    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setLoadWithOverviewMode(true);//加载到屏幕大小
        mWebSettings.setLoadsImagesAutomatically(true);   //加载图片
        // The network is checked once at setup: connected means the cache is never read, offline
        // means only the cache is read, and the mode stays fixed even if the connection changes
        // later.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持LocalStorage
        mWebSettings.setAppCacheEnabled(true);//缓存本地
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        //开启Geolocation Api
        mWebSettings.setGeolocationEnabled(true);//开启定位功能
        //隐藏缩放控件
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //设置 JavaScript 可用
        mWebSettings.setJavaScriptEnabled(true);
        //设置支持多窗口
        mWebSettings.setSupportMultipleWindows(true);
        //允许webview经过 Window.open()打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);             //滚动条样式
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setTextZoom(100);
        //android5.0以上不允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load HTTP resources from API 21 on.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }

        // Called through reflection and only from API 16 on; any reflection failure is only logged
        // and setup goes on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = mWebView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
                }
            }
        } catch (NoSuchMethodException e) {
            Log.e(e.toString());
        } catch (InvocationTargetException e) {
            Log.e(e.toString());
        } catch (IllegalAccessException e) {
            Log.e(e.toString());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted for this WebView from API 21 on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }
    }

    //js请求
    public class JSHook {
        /**
         * Parses the page's JSON into JHGetBean and branches on jhGet first; transStatus is
         * compared only when jhGet matched none of the commands, and a null in either field at its
         * comparison throws. The returned string goes back to the page as the call's result.
         */
        @JavascriptInterface
        public String jhGetObject(String geobject) { //geobject js端传过来的数据
            String js = "";
            //创建mGetBean对象，并将数据解析到mGetBean中
            mGetBean = new Gson().fromJson(geobject, JHGetBean.class);
            //js调用
            if (mGetBean.getJhGet().equals("")) {
                // An empty command returns the whole order serialized by Gson.
                js = new Gson().toJson(mOrderBean);
            } else if (mGetBean.getJhGet().equals(mWeChat)) {
                PaymentBean paymentBean = new PaymentBean();
                paymentBean.setPayType(mWeChat);
                // jhpay runs asynchronously, so the returned text reports only the chosen type,
                // not the payment outcome.
                jhpay(paymentBean, mWeChat);//支付接口
                mPaytype = mWeChat;
                js = "客户端获取支付类型：微信支付";
            } else if (mGetBean.getJhGet().equals(mAliPay)) {
                PaymentBean paymentBean = new PaymentBean();
                paymentBean.setPayType(mAliPay);
                jhpay(paymentBean, mAliPay);
                mPaytype = mAliPay;
                js = "客户端获取支付类型：支付宝支付";
            } else if (mGetBean.getJhGet().equals("无情离开")) {
                //关闭当前界面
                finish();
                js = "客户端获取h5意图：无情离开";
            } else if (mGetBean.getJhGet().equals("返回游戏重新下单")) {
                //关闭当前界面
                finish();
                js = "客户端获取h5意图：重新下单";
            } else if (mGetBean.getJhGet().equals("支付完成")) {
                //关闭当前界面
                finish();
                js = "客户端获取支付宝支付：支付完成";
            } else if (mGetBean.getTransStatus().equals("A001")) {
                js = "客户端微信支付结果：支付成功";

            } else if (mGetBean.getTransStatus().equals("A002")) {
                js = "客户端微信支付结果：订单支付失败";

            } else if (mGetBean.getTransStatus().equals("A003")) {
                js = "客户端微信支付结果：支付结果未知";

            } else if (mGetBean.getTransStatus().equals("A004")) {
                js = "客户端微信支付结果：订单受理成功";

            } else if (mGetBean.getTransStatus().equals("A005")) {

                js = "客户端微信支付结果：订单受理失败";
            } else {
                // Any other value is echoed back to the page unchanged.
                js = mGetBean.getJhGet() + "";
            }
            return js;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            // Runs on every resume, the first one right after creation included, when the page may
            // not be loaded yet because of the 200 ms delay.
            mWebView.loadUrl("javascript:PayResult()");
        }
    }


    @Override
    //销毁Webview
    protected void onDestroy() {
        super.onDestroy();
        // Unlike onResume and onPause, this assumes mWebView was found.
        mWebView.destroy();
        if (mPayActivity == this) {
            mPayActivity = null;
        }
    }

    @Override
    //页面暂停时暂停WebView
    public void onPause() {
        // The WebView is paused before the activity's own pause.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    /**
     * 初始化Presenter
     */
    @Override
    public PayTypePresenter initPresenter() {
        return new PayTypePresenter(this);
    }

    //支付接口
    public void jhpay(PaymentBean paymentBean, final String paytype) {
        // Combines four parts of the current order with the payment bean; the TreeMap sorts them
        // as cp_order, payment, user, velvonex_order, velvonex_token.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mOrderBean.getUserBean());
        params.put("velvonex_token", mOrderBean.getVelvonexTokenBean());
        params.put("cp_order", mOrderBean.getCpOrderBean());
        params.put("payment", paymentBean);
        params.put("velvonex_order", mOrderBean.getJhOrderNoBean());
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/paymentOrder")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            // The listener receives a new OrderBean holding only payurl and
                            // payType, not the original order.
                            OrderBean orderBean = new OrderBean();
                            mPayBean = new Gson().fromJson(result.getResponseContent().toString(), PayBean.class);
                            orderBean.setPayurl(mPayBean.getContent().getPayParams().getPayUrl());
                            orderBean.setPayType(paytype);
                            if (paytype.equals(mWeChat)) {
                                // WeChat payment goes to the listener only if the WeChat client is
                                // installed; otherwise only a toast appears, while Alipay goes
                                // straight through.
                                if (isWeixinAvilible(PayActivity.this)) {
                                    Delegate.payListener.onSuccess(orderBean);
                                } else {
                                    ToastUtil.customToastGravity(PayActivity.this, "请先安装微信客户端", 3000, Gravity.CENTER, 0, 0);
                                }

                            } else {
                                Delegate.payListener.onSuccess(orderBean);
                            }
                        } else {
                            // A ret other than 1 or a transport failure only shows a toast; the
                            // pay listener is not told.
                            ToastUtil.customToastGravity(PayActivity.this, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                        }

                    }

                    @Override
                    public void onFail(ResponseFailure result) {
                        ToastUtil.customToastGravity(PayActivity.this, result.getMessage(), 3000, Gravity.CENTER, 0, 0);
                    }
                });

    }


    /**
     * 判断手机是否安装微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the exact name, returning true at the first match and
        // false if the list is null or nothing matches.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
