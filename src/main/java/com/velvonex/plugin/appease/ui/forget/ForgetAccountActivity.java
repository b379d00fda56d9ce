/*
 * Contact screen that reports its opening as an event through ObserverManager and requests contact
 * details from a server. When the reply's ret is 1, it writes the three returned values into
 * underlined text views. Each tap acts on the text the view currently shows: the first value opens
 * a chat link if its client is available, the phone number opens the dialer, and the email is
 * copied. The close icon returns to LoginFailActivity. findId has to run before initView, because
 * initView and the network callbacks use the views that findId stores.
 */
package com.velvonex.plugin.appease.ui.forget;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvonex.base.HttpRequest;
import com.velvonex.base.bean.BaseBean;
import com.velvonex.base.config.AppConfig.StatusCode;
import com.velvonex.base.network.CallBack;
import com.velvonex.base.network.ResponseFailure;
import com.velvonex.base.network.ResponseSuccess;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.plugin.appease.ui.base.BaseActivity;
import com.velvonex.plugin.appease.ui.loginfail.LoginFailActivity;
import com.velvonex.plugin.appease.utils.ToastUtil;

import java.util.TreeMap;

public class ForgetAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These resource ids are resolved in findId and compared against the tapped view's id in
     * onClick to route each tap.
     */
    private int mImgCloseId;
    private int mTvQqId;
    private int mTvCustomerPhoneId;
    private int mTvCustomerEmailId;

    private TextView mTvQq;
    private TextView mTvCustomerPhone;
    private TextView mTvCustomerEmail;

    @Override
    protected int getContentView() {
        return ResourceUtils.getLayoutId(this, "jh_appease_account");
    }

    @Override
    protected void initView() {
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG alone, so the
        // three contact texts are drawn underlined.
        mTvQq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvCustomerPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvCustomerEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        //数据埋点
        EventMessage eventMessage = new EventMessage(StatusCode.ON_CLICK, "placate_service_pop_open");
        ObserverManager.getInstance().notifyObserver(eventMessage);
        getCustomer();
    }

    public void getCustomer () {
        // No parameters are added, but the empty TreeMap is still handed to the builder.
        TreeMap<String, Object> params = new TreeMap<>();
        new HttpRequest.HttpRequestBuilder()
                .addParams(params)
                .url("https://sdk-server.example/getCustomerService")
                .execute(new CallBack() {
                    @Override
                    public void onSuccess(ResponseSuccess result) {
                        // The body is parsed twice: first as BaseBean to read ret and msg, then,
                        // only when ret is 1, as ForgetAccountBean for the contact fields. Any
                        // other ret, such as 0, shows msg in a centred toast for 3000 instead.
                        BaseBean baseBean = new Gson().fromJson(result.getResponseContent().toString(), BaseBean.class);
                        int ret = baseBean.getRet();
                        if (ret == 1) {
                            ForgetAccountBean mCustomerServiceBean = new Gson().fromJson(result.getResponseContent().toString(), ForgetAccountBean.class);
                            mTvQq.setText(mCustomerServiceBean.getContent().getQq());
                            mTvCustomerPhone.setText(mCustomerServiceBean.getContent().getPhone());
                            mTvCustomerEmail.setText(mCustomerServiceBean.getContent().getEmail());
                        } else {
                            ToastUtil.customToastGravity(ForgetAccountActivity.this, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                        }
                    }
                    @Override
                    public void onFail(ResponseFailure result) {
                        // On a request failure the failure message is toasted, and the three views
                        // keep whatever text they held before.
                        ToastUtil.customToastGravity(ForgetAccountActivity.this, result.getMessage(),  3000, Gravity.CENTER, 0, 0);
                    }
                });
    }

    @Override
    protected void findId() {
        mImgCloseId = ResourceUtils.getId(this, "img_close");
        mTvQqId = ResourceUtils.getId(this, "tv_qq");
        mTvCustomerPhoneId = ResourceUtils.getId(this, "tv_customer_phone");
        mTvCustomerEmailId = ResourceUtils.getId(this, "tv_customer_email");

        ImageView mImgClose = findViewById(mImgCloseId);
        mTvQq = findViewById(mTvQqId);
        mTvCustomerPhone = findViewById(mTvCustomerPhoneId);
        mTvCustomerEmail = findViewById(mTvCustomerEmailId);

        mImgClose.setOnClickListener(this);
        mTvQq.setOnClickListener(this);
        mTvCustomerPhone.setOnClickListener(this);
        mTvCustomerEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgCloseId) {
            // Closing goes back to the login-failure screen instead of only finishing, and then
            // finishes this one.
            Intent intent = new Intent(ForgetAccountActivity.this, LoginFailActivity.class);
            startActivity(intent);
            finish();
        } else if (v.getId() == mTvQqId) {
            /*手机端QQ客户端和网页版手Q是否可用*/
            boolean isQQClientAvailable = CommonUtils.isQQClientAvailable(this);
            // The chat link embeds the text shown in the view, so a tap before the server reply
            // uses whatever the view held at that point.
            if(isQQClientAvailable){
                /*拉起QQ会话界面*/
                String url="mqqwpa://im/chat?chat_type=crm&uin="+mTvQq.getText().toString()+"&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                // Launched as an ACTION_VIEW intent on the built link, so the installed client
                // handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }else{
              /*QQ不可用*/
              ToastUtil.customToastGravity(this,"未检测到QQ，请先安装QQ哦",3000, Gravity.CENTER, 0, 0);
            }
        } else if (v.getId() == mTvCustomerPhoneId) {
            // The number is passed to StrUtil.copy first, and then ACTION_DIAL opens the dialer
            // with the number filled in. ACTION_DIAL does not place the call itself.
            StrUtil.copy(mTvCustomerPhone.getText().toString(), this);
            //开启拨号器
            Uri uri = Uri.parse("tel:" + mTvCustomerPhone.getText().toString());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
            startActivity(intent);
        } else if (v.getId() == mTvCustomerEmailId) {
            // The email is only copied and confirmed with a toast; no mail app is opened.
            StrUtil.copy(mTvCustomerEmail.getText().toString(), this);
            ToastUtil.customToastGravity(this, "复制成功", 3000, Gravity.CENTER, 0, 0);
        } else {
            // Only the four views wired in findId use this listener, so any other id is treated as
            // an impossible state.
            throw new IllegalStateException();
        }
    }
}
