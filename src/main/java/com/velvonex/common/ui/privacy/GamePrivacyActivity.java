/*
 * Shows a short summary of the game privacy agreement with the agreement title highlighted, and
 * sends an open event when it is shown. Tapping the text replaces this screen with the full
 * AgreementActivity, and the close icon replaces it with the tips screen. Confirming accepts the
 * agreement much as AgreementActivity does: it reports success to the init listener, sends the
 * agree event, stores the IS_SHOW flag and closes.
 */
package com.velvonex.common.ui.privacy;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.velvonex.common.ui.tips.PrivacyTipsActivity;

/**
 * 包名： com.velvonex.common.ui.privacy
 * 描述： 游戏隐私协议概要
 */
public class GamePrivacyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each view is kept with its resolved id so onClick can tell the tapped view apart by id.
     */
    private TextView mTv;
    private int mTvId;
    private ImageView mImgClose;
    private Button mBtSure;
    private int mImgCloseId;
    private RelativeLayout mRe;
    private int mReId;
    private int mBtSureId;

    @Override
    protected int getContentView() {
        // The layout is resolved by name at runtime and inflated by BaseActivity.onCreate.
        return ResourceUtils.getLayoutId(this,"jh_common_game_privacy_agreement");
    }

    @Override
    protected void initView() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("点击阅读完整版《隐私保护协议》了解全部条款内容。");
        // Indices 7 to 15 (end exclusive) cover 《隐私保护协议》, brackets included: 《 is character 7 and
        // 》 is character 14. If the sentence changes, these indices must be updated.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ResourceUtils.getColorId(this, "jh_common_004"))), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv.setText(spannableStringBuilder);
        // mTv and mRe are already bound because findId runs before initView.
        setPortrait(mRe);
        //埋点
        ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_outline_open"));
    }

    @Override
    protected void findId() {
        // The ids are resolved by name and stored for the comparisons in onClick.
        mTvId = ResourceUtils.getId(this,"tv");
        mImgCloseId = ResourceUtils.getId(this, "img_close");
        mBtSureId = ResourceUtils.getId(this, "bt_sure");
        mReId = ResourceUtils.getId(this, "re");
        mTv = (TextView) findViewById(mTvId);
        mImgClose = (ImageView) findViewById(mImgCloseId);
        mBtSure = (Button) findViewById(mBtSureId);
        mRe = (RelativeLayout) findViewById(mReId);
        // The listener is on the whole TextView, so a tap anywhere in the sentence opens the full
        // agreement, not just a tap on the highlighted title.
        mTv.setOnClickListener(this);
        mImgClose.setOnClickListener(this);
        mBtSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The full agreement replaces this screen, and its own buttons decide whether the user
        // accepts or goes to the tips screen.
        if (v.getId() == mTvId) {
            startActivity(new Intent(this, AgreementActivity.class));
            finish();
        }  else if (v.getId() == mImgCloseId) {
            startActivity(new Intent(this, PrivacyTipsActivity.class));
            finish();
        }else if (v.getId() == mBtSureId) {
            // Here the success callback fires before the event is sent and the flag is stored,
            // whereas AgreementActivity stores the flag before calling back.
            Delegate.mInitBackListener.onSuccess("");
            //埋点
            ObserverManager.getInstance().notifyObserver(new EventMessage(AppConfig.StatusCode.ON_CLICK, "jhsdk_privacy_agree"));
            SharedPreferencesHelper.put(AppConfig.Constants.IS_SHOW,"isshow");
            finish();
        }
    }
}
