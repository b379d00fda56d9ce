/*
 * Shows a privacy-notice screen and reports the user's choice. findId resolves every view by
 * resource name and wires the clicks, and initView styles the notice text and shows either the
 * landscape or the portrait button set. Both "agree" buttons post an agree event, store the
 * IS_SHOW flag, call onSuccess on the shared Delegate init listener and close the screen. Both
 * "exit" buttons post a refuse event, close the screen and call onFailure. Tapping the text opens
 * the agreement screen instead, and neither callback fires.
 */
package com.velvonex.common.ui.tips;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.base.config.AppConfig;
import com.velvonex.base.statistics.observer.EventMessage;
import com.velvonex.base.statistics.observer.ObserverManager;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.common.interfaces.Delegate;
import com.velvonex.common.ui.agreement.AgreementActivity;
import com.velvonex.common.ui.base.BaseActivity;

public class PrivacyTipsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Each view is kept next to its resolved id, because onClick matches the clicked view against
     * these stored ids.
     */
    private TextView mTv;
    private int mTvId;
    private Button mBtExitLandscape;
    private int mBtExitLandscapeId;
    private Button mBtSureLandscape;
    private int mBtSureLandscapeId;
    private RelativeLayout mRe;
    private int mReId;
    private View mViewLandscape;
    private View mViewPortrait;
    private int mViewLandscapeId;
    private int mViewPortraitId;
    private LinearLayout mLinLandscape;
    private int mLinLandscapeId;
    private LinearLayout mLinPortrait;
    private int mLinPortraitId;
    private Button mBtExitPortrait;
    private int mBtExitPortraitId;
    private Button mBtSurePortrait;
    private int mBtSurePortraitId;


    @Override
    protected int getContentView() {
        // The layout is looked up by name at runtime through ResourceUtils, not through a
        // generated R constant.
        return ResourceUtils.getLayoutId(this,"jh_common_privacy_trip");
    }

    @Override
    protected void initView() {
        // Reads mTv and the other views, so findId must already have filled those fields.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder("点击阅读《隐私保护协议》了解全部的条款内容。");

        // Offsets 5 to 12 (end exclusive) colour the six characters of the agreement title plus
        // the closing bracket at index 11. The opening bracket at index 4 keeps the default
        // colour.
        mSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceUtils.getColorId(this,"jh_common_004"))), 5, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv.setText(mSpannableStringBuilder);
        setPortrait(mRe);
        // Only one button set is shown, matching the current orientation. findId still wires all
        // four buttons, so either set works if it becomes visible.
        if (isPortrait()) {
            mViewLandscape.setVisibility(View.GONE);
            mLinLandscape.setVisibility(View.GONE);
            mViewPortrait.setVisibility(View.VISIBLE);
            mLinPortrait.setVisibility(View.VISIBLE);
        } else {

            mViewLandscape.setVisibility(View.VISIBLE);
            mLinLandscape.setVisibility(View.VISIBLE);
            mViewPortrait.setVisibility(View.GONE);
            mLinPortrait.setVisibility(View.GONE);
        }
        // 隐私提示已打开
        ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_notice_open"));

    }


    @Override
    protected void findId() {
        // Ids come from names at runtime, so they are not compile-time constants.
        mTvId = ResourceUtils.getId(this,"tv");
        mBtExitLandscapeId = ResourceUtils.getId(this,"bt_exit_landscape");
        mBtSureLandscapeId = ResourceUtils.getId(this,"bt_sure_landscape");
        mReId = ResourceUtils.getId(this,"re");
        mViewLandscapeId = ResourceUtils.getId(this,"view_landscape");
        mViewPortraitId = ResourceUtils.getId(this,"view_portrait");
        mLinLandscapeId = ResourceUtils.getId(this,"lin_landscape");
        mLinPortraitId = ResourceUtils.getId(this,"lin_portrait");
        mBtExitPortraitId = ResourceUtils.getId(this,"bt_exit_portrait");
        mBtSurePortraitId = ResourceUtils.getId(this,"bt_sure_portrait");
        mTv = (TextView) findViewById(mTvId);
        mBtExitLandscape = (Button) findViewById(mBtExitLandscapeId);
        mBtSureLandscape = (Button) findViewById(mBtSureLandscapeId);
        mRe = (RelativeLayout) findViewById(mReId);
        mViewLandscape = (View) findViewById(mViewLandscapeId);
        mViewPortrait = (View) findViewById(mViewPortraitId);
        mLinLandscape = (LinearLayout) findViewById(mLinLandscapeId);
        mLinPortrait = (LinearLayout) findViewById(mLinPortraitId);
        mBtExitPortrait = (Button) findViewById(mBtExitPortraitId);
        mBtSurePortrait = (Button) findViewById(mBtSurePortraitId);
        // The text view is clickable too, and it leads to the agreement screen.
        mTv.setOnClickListener(this);
        mBtSureLandscape.setOnClickListener(this);
        mBtExitLandscape.setOnClickListener(this);
        mBtExitPortrait.setOnClickListener(this);
        mBtSurePortrait.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The ids are runtime values, not constants, so a switch cannot be used and an if-else
        // chain does the matching.
        if(v.getId()==mTvId){
            // 隐私协议详情
            startActivity(new Intent(this,AgreementActivity.class));
            // This screen is closed without calling either listener method, so the init result is
            // still pending when the agreement screen opens.
            finish();
        }else if(v.getId()==mBtExitLandscapeId ){
            // 拒绝隐私协议
            ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_refuse"));
            finish();
            // Delegate.mInitBackListener is a static field and must be set before this screen is
            // used. On refuse, the screen is finished before onFailure is called.
            Delegate.mInitBackListener.onFailure("");
        }else if(v.getId()==mBtSureLandscapeId){
            // 同意隐私协议
            ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_agree"));
            // The flag is written before onSuccess, so it is already stored when the listener
            // runs.
            SharedPreferencesHelper.put(AppConfig.Constants.IS_SHOW, "isshow");
            Delegate.mInitBackListener.onSuccess("");
            // On agree, the order is the reverse of refuse: onSuccess runs first, then the screen
            // is finished.
            finish();
        }else if(v.getId()==mBtExitPortraitId){
            // 拒绝隐私协议
            ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_refuse"));
            // The portrait exit button repeats the landscape refuse steps in the same order.
            finish();
            Delegate.mInitBackListener.onFailure("");
        }else if(v.getId()==mBtSurePortraitId){
            // 同意隐私协议
            ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_agree"));
            // The portrait agree button repeats the landscape agree steps, storing the flag before
            // calling onSuccess.
            SharedPreferencesHelper.put(AppConfig.Constants.IS_SHOW, "isshow");
            Delegate.mInitBackListener.onSuccess("");
            finish();
        }

    }


}
