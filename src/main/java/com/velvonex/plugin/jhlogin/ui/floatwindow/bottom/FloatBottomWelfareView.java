/*
 * Builds the welfare bottom panel of the float window, with one row duplicated for portrait and
 * landscape. createView inflates the layout and keeps only the scroll area that matches
 * CommonUtils.isPortrait visible. It then attaches the root with getPortraitParams through
 * addViews, and setItems shows or hides both row copies according to JHLoginPlugin.mBenefits.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.sdk.mkt.R;

public class FloatBottomWelfareView extends BaseFloatView implements View.OnClickListener {
    private LinearLayout mLinItemL;
    private LinearLayout mLinItemP;

    public FloatBottomWelfareView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        // The root is inflated without a parent, which is why getPortraitParams is set on it
        // before addViews.
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_welfare_item, null);
        ScrollView mSvPortrait = (ScrollView) mView.findViewById(R.id.sv_porttait);
        ScrollView mSvLandScape = (ScrollView) mView.findViewById(R.id.sv_landscape);
        mLinItemL = (LinearLayout) mView.findViewById(R.id.lin_item_landscape);
        mLinItemP = (LinearLayout) mView.findViewById(R.id.lin_item_porttait);
        // Both row copies share this listener, so taps in either orientation reach the same
        // onClick.
        mLinItemP.setOnClickListener(this);
        mLinItemL.setOnClickListener(this);
        if (CommonUtils.isPortrait(getmActivity())) {
            mSvLandScape.setVisibility(View.GONE);
            mSvPortrait.setVisibility(View.VISIBLE);
        } else {
            mSvPortrait.setVisibility(View.GONE);
            mSvLandScape.setVisibility(View.VISIBLE);
        }
        mView.setLayoutParams(getPortraitParams());
        addViews(mView);
        //设置item数量
        setItems();
        return mView;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 设置item数量
     */
    private void setItems() {
        // The static flag is read when createView runs, and both orientation copies always receive
        // the same visibility.
        if (JHLoginPlugin.mBenefits) {
            mLinItemP.setVisibility(View.VISIBLE);
            mLinItemL.setVisibility(View.VISIBLE);
        } else {
            mLinItemP.setVisibility(View.GONE);
            mLinItemL.setVisibility(View.GONE);
        }
    }
}
