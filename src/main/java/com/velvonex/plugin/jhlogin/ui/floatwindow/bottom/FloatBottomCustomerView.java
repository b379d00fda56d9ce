/*
 * Builds a bottom panel for the float window with two rows: one opens a CustomerView and the other
 * a QuestionView, and each row exists in a portrait copy and a landscape copy. createView inflates
 * the layout and wires all four rows to onClick. It then shows only the scroll area that matches
 * the current orientation and hides rows according to static flags on JHLoginPlugin. A tap calls
 * removeTopView, adds the chosen view to the activity's content through one of two shared layout
 * param objects, and then swaps the icons and text colors of the tapped pair.
 */
package com.velvonex.plugin.jhlogin.ui.floatwindow.bottom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.base.BaseFloatView;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.ui.floatwindow.customer.CustomerView;
import com.velvonex.plugin.jhlogin.ui.floatwindow.question.QuestionView;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;
import com.velvonex.sdk.mkt.R;

public class FloatBottomCustomerView extends BaseFloatView implements View.OnClickListener {

    /**
     * Reused for every portrait click, and only bottomMargin is ever written, so each portrait
     * view added in onClick fills the parent but stops 56dp short of the bottom.
     */
    private FrameLayout.LayoutParams mPortraitParams;
    private LinearLayout mLinCustomerL;
    private LinearLayout mLinCustomerP;
    private LinearLayout mLinFaqL;
    private LinearLayout mLinFaqP;
    private ImageView mImgCustomerL;
    private ImageView mImgCustomerP;
    private ImageView mImgFaqL;
    private ImageView mImgFaqP;
    private TextView mTvCustomerL;
    private TextView mTvCustomerP;
    private TextView mTvFaqL;
    private TextView mTvFaqP;
    /**
     * Reused for every landscape click; gravity is set once in the constructor and only leftMargin
     * is written afterwards.
     */
    private FrameLayout.LayoutParams mLandscapeParams;

    public FloatBottomCustomerView(Context context) {
        super(context);
        mPortraitParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mLandscapeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Set once here rather than per click, so every landscape view added in onClick inherits
        // this gravity.
        mLandscapeParams.gravity = Gravity.RIGHT;
    }

    @Override
    public View createView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getmActivity());
        // Inflated with a null parent, so the root gets no layout params from a parent; the
        // setLayoutParams call further down supplies them.
        LinearLayout mView = (LinearLayout) mLayoutInflater.inflate(R.layout.jh_float_customer_item, null);
        ScrollView mSvPortrait = (ScrollView) mView.findViewById(R.id.sv_porttait);
        ScrollView mSvLandScape = (ScrollView) mView.findViewById(R.id.sv_landscape);
        mLinCustomerP = (LinearLayout) mView.findViewById(R.id.lin_customer_porttait);
        mImgCustomerP = (ImageView) mView.findViewById(R.id.img_customer_porttait);
        mTvCustomerP = (TextView) mView.findViewById(R.id.tv_customer_porttait);
        mLinCustomerL = (LinearLayout) mView.findViewById(R.id.lin_customer_landscape);
        mImgCustomerL = (ImageView) mView.findViewById(R.id.img_customer_landscape);
        mTvCustomerL = (TextView) mView.findViewById(R.id.tv_customer_landscape);
        mLinFaqP = (LinearLayout) mView.findViewById(R.id.lin_faq_porttait);
        mImgFaqP = (ImageView) mView.findViewById(R.id.img_faq_porttait);
        mTvFaqP = (TextView) mView.findViewById(R.id.tv_faq_porttait);
        mLinFaqL = (LinearLayout) mView.findViewById(R.id.lin_faq_landscape);
        mImgFaqL = (ImageView) mView.findViewById(R.id.img_faq_landscape);
        mTvFaqL = (TextView) mView.findViewById(R.id.tv_faq_landscape);
        // All four rows share this listener and onClick tells them apart by id; rows later hidden
        // by setItems still keep it.
        mLinCustomerP.setOnClickListener(this);
        mLinFaqP.setOnClickListener(this);
        mLinCustomerL.setOnClickListener(this);
        mLinFaqL.setOnClickListener(this);
        // Both scroll areas are looked up and wired whatever the orientation, and this choice of
        // which one is visible is made only when createView runs.
        if (CommonUtils.isPortrait(getmActivity())) {
            mSvLandScape.setVisibility(View.GONE);
            mSvPortrait.setVisibility(View.VISIBLE);
        } else {
            mSvPortrait.setVisibility(View.GONE);
            mSvLandScape.setVisibility(View.VISIBLE);
        }
        // getPortraitParams is applied before addViews so the inflated root is attached with the
        // base view's params rather than the inflater's defaults, since it was inflated with a
        // null parent.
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
        // Every branch keeps the same order: removeTopView first, then a freshly built view added
        // with addContentView, then the highlight swap. The 56dp offset is converted to pixels on
        // each click and truncated to int, e.g. 56 × density 3.0 gives 168 px.
        if (v.getId() == R.id.lin_customer_porttait) {
            removeTopView();
            CustomerView mCustomerView = new CustomerView(getmActivity());
            mPortraitParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            getmActivity().addContentView(mCustomerView.createView(), mPortraitParams);
            // The tapped customer row gets the click drawable and jh_color_a67 text, while the
            // question row is reset to jh_float_customer with white text.
            mImgCustomerP.setBackgroundResource(R.drawable.jh_float_click_customer);
            mTvCustomerP.setTextColor(getResources().getColor(R.color.jh_color_a67));
            mImgFaqP.setBackgroundResource(R.drawable.jh_float_customer);
            mTvFaqP.setTextColor(getResources().getColor(R.color.jh_white));
        } else if (v.getId() == R.id.lin_faq_porttait) {
            removeTopView();
            QuestionView mQuestionView = new QuestionView(getmActivity());
            mPortraitParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            getmActivity().addContentView(mQuestionView.createView(), mPortraitParams);
            // The customer row is reset here with jh_float_noclick_customer, which differs from
            // the drawable it gets in the landscape customer branch's counterpart reset.
            mImgCustomerP.setBackgroundResource(R.drawable.jh_float_noclick_customer);
            mTvCustomerP.setTextColor(getResources().getColor(R.color.jh_white));
            mImgFaqP.setBackgroundResource(R.drawable.jh_float_customer_click);
            mTvFaqP.setTextColor(getResources().getColor(R.color.jh_color_4ae));
        } else if (v.getId() == R.id.lin_customer_landscape) {
            removeTopView();
            CustomerView mCustomerView = new CustomerView(getmActivity());
            // Landscape branches offset from the left instead of the bottom because the view is
            // full size with right gravity; at density 2.0, 56dp becomes 112 px.
            mLandscapeParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            getmActivity().addContentView(mCustomerView.createView(), mLandscapeParams);
            mImgCustomerL.setBackgroundResource(R.drawable.jh_float_click_customer);
            mTvCustomerL.setTextColor(getResources().getColor(R.color.jh_color_a67));
            mImgFaqL.setBackgroundResource(R.drawable.jh_float_customer);
            mTvFaqL.setTextColor(getResources().getColor(R.color.jh_white));
        } else if (v.getId() == R.id.lin_faq_landscape) {
            removeTopView();
            QuestionView mQuestionView = new QuestionView(getmActivity());
            mLandscapeParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            getmActivity().addContentView(mQuestionView.createView(), mLandscapeParams);
            mImgCustomerL.setBackgroundResource(R.drawable.jh_float_noclick_customer);
            mTvCustomerL.setTextColor(getResources().getColor(R.color.jh_white));
            mImgFaqL.setBackgroundResource(R.drawable.jh_float_customer_click);
            mTvFaqL.setTextColor(getResources().getColor(R.color.jh_color_4ae));
        } else {
            // Only the four rows registered in createView use this listener, so any other id means
            // a view was wired to it without a matching branch.
            throw new IllegalStateException();
        }
    }

    /**
     * 设置item数量
     */
    private void setItems() {
        // Reads static flags on JHLoginPlugin, so their values at the moment createView runs
        // decide which rows appear; the portrait and landscape copies of each row are always set
        // together.
        if (JHLoginPlugin.mCustomer) {
            mLinCustomerL.setVisibility(View.VISIBLE);
            mLinCustomerP.setVisibility(View.VISIBLE);
        } else {
            mLinCustomerL.setVisibility(View.GONE);
            mLinCustomerP.setVisibility(View.GONE);
        }
        if (JHLoginPlugin.mFaq) {
            mLinFaqP.setVisibility(View.VISIBLE);
            mLinFaqL.setVisibility(View.VISIBLE);
        } else {
            mLinFaqP.setVisibility(View.GONE);
            mLinFaqL.setVisibility(View.GONE);
        }
    }
}
