/*
 * Floating panel that shows the game's name and lets the user copy an official account name.
 * createView inflates the layout and wires the listeners. It keeps one of two close buttons
 * visible depending on orientation and records a contact analytics event. initView then asks the
 * presenter for game info, and the presenter's getGameInfo callback fills the name text. A tap on
 * copy records a second event, copies a fixed name, shows a toast and stores a per-user
 * preference. The view ignores loading notifications, and it shows errors as a centred toast.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.welfare;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StrUtil;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.utils.AnalysisUtils;
import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class WelfareView extends BaseFloatView<GetGameInfoView, GetGameInfoPresenter> implements View.OnClickListener ,GetGameInfoView{
    private TextView mTvGameName;
    private TextView mTvCopy;
    /**
     * Created in createView, so the copy handler relies on createView having run before any click.
     */
    private AnalysisUtils mAnalysisUtils;

    public WelfareView(Context context) {
        super(context);
    }



    @Override
    public void onClick(View v) {
        // The two close buttons are alternatives chosen by orientation, and either one removes the
        // panel.
        if (v.getId() == R.id.img_close_s) {
            removeAllView();

        } else if (v.getId() == R.id.img_close_h) {
           removeAllView();
        } else if (v.getId() == R.id.tv_copy) {
            mAnalysisUtils.analysisType(AppConfig.Constants.WELFARE_WECHAT);
            // The copied text is a fixed literal, not data from the server response.
            StrUtil.copy("示例公众号", getmActivity());
            ToastUtil.customToastGravity(getmActivity(), "公众号名称已复制到剪贴板", 3000, Gravity.CENTER, 0, 0);
            // remember per user that the welfare notice has been handled
            SharedPreferencesHelper.put(String.valueOf(SharedPreferencesHelper.getSharedPreference("user_id", "")), "isShowNotice");
        }
    }

    @Override
    protected void initView() {
        mPresenter.getGameInfo();
    }


    @Override
    public View createView() {

        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_welfare, null);
        ImageView mImgCloseR = (ImageView) mView.findViewById(R.id.img_close_h);
        ImageView mImgCloseT = (ImageView) mView.findViewById(R.id.img_close_s);
        LinearLayout mLinwelfare = (LinearLayout) mView.findViewById(R.id.lin_welfare);
        // Kept as fields because later callbacks write to them or are wired to them after
        // inflation.
        mTvGameName = (TextView) mView.findViewById(R.id.tv_game_name);
        mTvCopy = (TextView) mView.findViewById(R.id.tv_copy);

        mImgCloseR.setOnClickListener(this);
        mImgCloseT.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);

        // isPortraitView decides the orientation; portrait shows img_close_s and landscape shows
        // img_close_h, so exactly one close button is visible.
        if(isPortraitView(getmActivity(),mLinwelfare,mView)) {
            mImgCloseT.setVisibility(View.VISIBLE);
            mImgCloseR.setVisibility(View.GONE);
        } else {
            mImgCloseR.setVisibility(View.VISIBLE);
            mImgCloseT.setVisibility(View.GONE);
        }
        // The portrait layout params are applied whichever branch ran above.
        mView.setLayoutParams(getPortraitParams());
        mAnalysisUtils = new AnalysisUtils();
        // Logged each time the panel's view is built, before any user action.
        mAnalysisUtils.analysisType(AppConfig.Constants.WELFARE_CONTACT);
        return mView;
    }

    @Override
    public GetGameInfoPresenter initPresenter() {
        return new GetGameInfoPresenter(this);
    }


    /**
     * Loading notifications are no-ops here, so nothing changes on screen while the request runs.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
        // Server msg text or transport failure messages are shown for 3000 ms, centred.
        ToastUtil.customToastGravity(getmActivity(), error, 3000, Gravity.CENTER, 0, 0);

    }



    @Override
    public void getGameInfo(GetGameInfoBean getGameInfoBean) {
        // Called only after a ret of 1; the game name comes from the response's content object.
        mTvGameName.setText(getGameInfoBean.getContent().getGameName());
    }
}
