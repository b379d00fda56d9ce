/*
 * Builds the float menu entirely in code: the constructor creates the logo and a hidden item row
 * from the builder's settings, adds them to the Activity's content and schedules the first slide.
 * Taps go through toggle and close, which flip mOpen, show or hide the row, report to the listener
 * if one is set, and cancel or reschedule mSlideToEdge on a main-thread Handler.
 */
package com.velvonex.plugin.jhlogin.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The float logo over the game Activity. A tap opens its row of items (open), another tap closes
 * it (dismiss); a tap on an item closes the row and reports the item's position (onItemClick).
 * Untouched for the set seconds, the logo slides to the edge until tapped.
 */
public class FFloatMenu {

    public interface OnMenuClickListener {
        void open(int position);

        void dismiss();

        void onItemClick(int position);
    }

    private final FFloatMenuBuilder mBuilder;
    private final LinearLayout mRoot;
    private final ImageView mLogo;
    private final LinearLayout mItemRow;
    /**
     * Filled by makeItem in builder order, so index i holds item i's icon; an index outside that
     * range in showItemNotice throws IndexOutOfBoundsException.
     */
    private final List<ImageView> mItemIcons = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed slide runs on the UI thread whichever thread posts
     * it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnMenuClickListener mListener;
    private boolean mOpen;
    /**
     * Set after the first slide; with mOneShow, scheduleSlide stops posting once it is true, and
     * nothing in this class clears it.
     */
    private boolean mHiddenOnce;
    private final Runnable mSlideToEdge = new Runnable() {
        @Override
        public void run() {
            if (!mOpen) {
                // Shifts left by the width minus the part kept: with width 50 and kept size 20 the
                // logo moves 30 dp, leaving 20 dp past its laid-out left edge.
                mLogo.setTranslationX(-dp(mBuilder.mLogoWidth - mBuilder.mHideLogoSize));
                mHiddenOnce = true;
            }
        }
    };

    FFloatMenu(FFloatMenuBuilder builder) {
        mBuilder = builder;
        mRoot = new LinearLayout(builder.mActivity);
        mRoot.setOrientation(LinearLayout.HORIZONTAL);
        mRoot.setGravity(builder.mCenterInLogo ? Gravity.CENTER_VERTICAL : Gravity.TOP);

        mLogo = new ImageView(builder.mActivity);
        mLogo.setImageResource(builder.mLogoRes);
        mLogo.setAlpha(builder.mViewAlpha);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(builder.mLogoWidth), dp(builder.mLogoWidth));
        logoParams.leftMargin = dp(builder.mMarginLogoLeft);
        logoParams.rightMargin = dp(builder.mMarginLogoRight);
        mRoot.addView(mLogo, logoParams);
        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        mItemRow = new LinearLayout(builder.mActivity);
        mItemRow.setOrientation(LinearLayout.HORIZONTAL);
        // GONE, so the row takes no space in the horizontal layout until opened.
        mItemRow.setVisibility(View.GONE);
        // the labels stand on the row's own background, not on the game
        mItemRow.setBackgroundResource(R.color.jh_main_color);
        mItemRow.setPadding(0, dp(4), 0, dp(4));
        for (int i = 0; i < builder.mItems.size(); i++) {
            mItemRow.addView(makeItem(builder.mItems.get(i), i));
        }
        mRoot.addView(mItemRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int[] gravities = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clamps the position to 0..2: 1 gives CENTER_VERTICAL, 5 falls to BOTTOM and -1 to TOP.
        params.gravity = Gravity.LEFT | gravities[Math.max(0, Math.min(2, builder.mDefPositionShow))];
        builder.mActivity.addContentView(mRoot, params);
        // The first slide is timed from construction, not from showFloat.
        scheduleSlide();
    }

    private View makeItem(MenuItemBean item, final int position) {
        LinearLayout itemView = new LinearLayout(mBuilder.mActivity);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(mBuilder.mActivity);
        icon.setImageResource(item.iconRes);
        itemView.addView(icon, new LinearLayout.LayoutParams(dp(mBuilder.mItemIconSize), dp(mBuilder.mItemIconSize)));
        mItemIcons.add(icon);
        TextView label = new TextView(mBuilder.mActivity);
        label.setText(item.label);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mItemTextSize);
        label.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(mBuilder.mTextMarginTop);
        itemView.addView(label, labelParams);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.leftMargin = dp(mBuilder.mItemMarginLeft);
        itemParams.rightMargin = dp(mBuilder.mItemMarginRight);
        itemParams.bottomMargin = dp(mBuilder.mItemMarginBottom);
        itemView.setLayoutParams(itemParams);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before reporting means the listener gets dismiss() before
                // onItemClick(position).
                close();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        return itemView;
    }

    private void toggle() {
        // Undoes a slide so a tap always brings the whole logo back; rotationBy adds 360 degrees
        // on each tap.
        mLogo.setTranslationX(0);
        if (mBuilder.mRotateLogo) {
            mLogo.animate().rotationBy(360).start();
        }
        if (mOpen) {
            close();
        } else {
            mOpen = true;
            // No slide while the row is open; close() schedules the next one.
            mHandler.removeCallbacks(mSlideToEdge);
            mItemRow.setVisibility(View.VISIBLE);
            mLogo.setAlpha(1f);
            if (mListener != null) {
                // Reports the builder's raw position, not the clamped index used for gravity.
                mListener.open(mBuilder.mDefPositionShow);
            }
        }
    }

    private void close() {
        // Acts only when open, so dismiss() is not reported twice, but the slide is rescheduled in
        // either case.
        if (mOpen) {
            mOpen = false;
            mItemRow.setVisibility(View.GONE);
            mLogo.setAlpha(mBuilder.mViewAlpha);
            if (mListener != null) {
                mListener.dismiss();
            }
        }
        scheduleSlide();
    }

    private void scheduleSlide() {
        // Removing first keeps at most one slide pending. A value of 0 or less disables sliding;
        // the long literal makes 5 seconds 5000 ms and keeps large values from overflowing int.
        mHandler.removeCallbacks(mSlideToEdge);
        if (mBuilder.mMillisInFuture > 0 && !(mBuilder.mOneShow && mHiddenOnce)) {
            mHandler.postDelayed(mSlideToEdge, mBuilder.mMillisInFuture * 1000L);
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public void showFloat() {
        mRoot.setVisibility(View.VISIBLE);
        mLogo.setTranslationX(0);
        scheduleSlide();
    }

    public void hideFloat() {
        close();
        // close() has just rescheduled the slide, so it is removed again and a hidden menu does
        // not move.
        mHandler.removeCallbacks(mSlideToEdge);
        mRoot.setVisibility(View.GONE);
    }

    /**
     * The logo's icon (notice or seen).
     */
    public void showNotice(int drawableRes) {
        mLogo.setImageResource(drawableRes);
    }

    /**
     * An item's icon (notice or seen).
     */
    public void showItemNotice(int index, int drawableRes) {
        mItemIcons.get(index).setImageResource(drawableRes);
    }

    private int dp(int value) {
        // The cast rounds toward zero: 3 dp at density 1.5 is 4.5 px, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mBuilder.mActivity.getResources().getDisplayMetrics());
    }
}
