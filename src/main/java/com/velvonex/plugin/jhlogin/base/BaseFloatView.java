package com.velvonex.plugin.jhlogin.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the float panels that the float menu adds over the game Activity: the top panels
 * (stacked, a new one usually replacing the last) and the bottom bar. initView() runs once the
 * panel's createView() has bound its views.
 */
public abstract class BaseFloatView<V extends BaseView, P extends BasePresenter<V>> {

    /**
     * One list shared by every panel instance, so removeTopView() on any panel closes all stacked
     * top panels.
     */
    private static final List<View> TOP_VIEWS = new ArrayList<>();
    /**
     * Static like TOP_VIEWS, so there is at most one bottom bar at a time across all panels.
     */
    private static View mBottomView;

    protected P mPresenter;
    private final Activity mActivity;
    private FrameLayout.LayoutParams mPortraitParams;
    private FrameLayout.LayoutParams mLandscapeParams;

    public BaseFloatView(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        // initPresenter() runs inside this constructor, before any subclass field initializers
        // have run.
        mPresenter = initPresenter();
    }

    public abstract View createView();

    public abstract P initPresenter();

    protected abstract void initView();

    public Activity getmActivity() {
        return mActivity;
    }

    public Resources getResources() {
        return mActivity.getResources();
    }

    /**
     * Portrait panel: full screen from the top, clear of the bottom bar.
     */
    public FrameLayout.LayoutParams getPortraitParams() {
        // Built once and then reused, so a topMargin set by setTopMargin() stays on every later
        // use.
        if (mPortraitParams == null) {
            mPortraitParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPortraitParams.gravity = Gravity.TOP;
            mPortraitParams.bottomMargin = dp(56);
        }
        return mPortraitParams;
    }

    /**
     * Landscape panel: on the right, clear of the bar on the left.
     */
    public FrameLayout.LayoutParams getLandscapeParams() {
        if (mLandscapeParams == null) {
            mLandscapeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLandscapeParams.gravity = Gravity.RIGHT;
            mLandscapeParams.leftMargin = dp(56);
        }
        return mLandscapeParams;
    }

    /**
     * The next panel opened from this one stacks on it, lowered so that this one's top shows.
     */
    public void setTopMargin() {
        getPortraitParams().topMargin = dp(56);
        getLandscapeParams().topMargin = dp(56);
    }

    /**
     * Records the panel's root as the top panel and runs initView() once createView() is done;
     * tells whether the screen is portrait.
     */
    public boolean isPortraitView(Activity activity, LinearLayout content, LinearLayout root) {
        TOP_VIEWS.add(root);
        // Deferred so that initView() runs after the caller's createView() has finished binding
        // its views.
        root.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
        return CommonUtils.isPortrait(activity);
    }

    /**
     * Records the bottom bar, replacing any earlier one.
     */
    public void addViews(LinearLayout root) {
        // Detaches the earlier bar first, so it doesn't stay on screen once it is no longer
        // referenced.
        remove(mBottomView);
        mBottomView = root;
    }

    /**
     * Closes the top panels; the bottom bar stays.
     */
    public void removeTopView() {
        for (View view : TOP_VIEWS) {
            remove(view);
        }
        // Cleared after detaching, so the list holds no detached panels.
        TOP_VIEWS.clear();
    }

    /**
     * Closes the panels and the bottom bar, and shows the float logo again.
     */
    public void removeAllView() {
        removeFloatViews();
        if (JHLoginPlugin.fFloatMenu != null) {
            JHLoginPlugin.fFloatMenu.showFloat();
        }
    }

    static void removeFloatViews() {
        for (View view : TOP_VIEWS) {
            remove(view);
        }
        TOP_VIEWS.clear();
        remove(mBottomView);
        mBottomView = null;
    }

    private static void remove(View view) {
        // Null views and views already detached are skipped, so calling this twice is harmless.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Truncates toward zero: for example, 56 dp at density 2.75 is exactly 154 px, and 5 dp at
     * 2.75 is 13.75, giving 13 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }
}
