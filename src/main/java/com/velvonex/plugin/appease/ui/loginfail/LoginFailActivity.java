/*
 * Login-failure screen that reports its opening and any tap on the customer-service button as
 * events through ObserverManager. The close icon only finishes the screen. The customer button
 * sends its event, opens ForgetAccountActivity and finishes, so this screen drops off the back
 * stack. The views stay local to findId because onClick only compares ids.
 */
package com.velvonex.plugin.appease.ui.loginfail;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velvonex.base.config.AppConfig.StatusCode;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.plugin.appease.ui.base.BaseActivity;
import com.velvonex.plugin.appease.ui.forget.ForgetAccountActivity;

public class LoginFailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These ids are kept as fields so that onClick can tell the two clickable views apart.
     */
    private int mImgCloseId;
    private int mBtCustomerId;

    @Override
    protected int getContentView() {
        return ResourceUtils.getLayoutId(this, "jh_appease_login_fail");
    }

    @Override
    protected void initView() {
        //数据埋点
        EventMessage eventMessage = new EventMessage(StatusCode.ON_CLICK, "jhsdk_placate_pop_open");
        // Sent on every display of this screen, before the user taps anything.
        ObserverManager.getInstance().notifyObserver(eventMessage);
    }

    @Override
    protected void findId() {
        mImgCloseId = ResourceUtils.getId(this, "img_close");
        mBtCustomerId = ResourceUtils.getId(this, "bt_customer");

        ImageView mImgClose = findViewById(mImgCloseId);
        Button mBtCustomer = findViewById(mBtCustomerId);
        mImgClose.setOnClickListener(this);
        mBtCustomer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgCloseId) {
            finish();
        } else if (v.getId() == mBtCustomerId) {
            //数据埋点
            EventMessage eventMessage = new EventMessage(StatusCode.ON_CLICK, "placate_service_but_click");
            // The event is sent before navigation, so it is recorded even though this screen
            // finishes right after.
            ObserverManager.getInstance().notifyObserver(eventMessage);
            Intent intent = new Intent(LoginFailActivity.this, ForgetAccountActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Only the two views registered in findId use this listener, so any other id throws.
            throw new IllegalStateException();
        }
    }
}
