/*
 * Collects the float menu's options in package-private fields, then hands the builder itself to
 * the FFloatMenu constructor, which reads the fields from there. Each setter stores its argument
 * unchanged and returns the same builder, so calls can chain in any order before build(). Options
 * left unset keep the defaults shown below: icon 22, text 10, logo width 50, the middle position
 * and full opacity. Every other number starts at 0 and every flag starts false.
 */
package com.velvonex.plugin.jhlogin.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the float menu; build() must come last. Sizes and margins are in dp, text in sp.
 */
public class FFloatMenuBuilder {

    final Activity mActivity;
    /**
     * Items keep the order of the addMenuItem calls. The list takes duplicates and null as given,
     * and nothing here removes from it.
     */
    final List<MenuItemBean> mItems = new ArrayList<>();
    int mItemIconSize = 22;
    int mItemTextSize = 10;
    int mLogoWidth = 50;
    int mMarginLogoLeft;
    int mMarginLogoRight;
    int mItemMarginLeft;
    int mItemMarginRight;
    int mTextMarginTop;
    int mItemMarginBottom;
    int mLogoRes;
    /** 0 top, 1 middle, 2 bottom of the left edge. */
    int mDefPositionShow = 1;
    boolean mRotateLogo;
    float mViewAlpha = 1f;
    boolean mCenterInLogo;
    /** Seconds without a touch before the logo slides to the edge; 0 never. */
    int mMillisInFuture;
    int mHideLogoSize;
    /** Slide the logo to the edge only the first time it shows. */
    boolean mOneShow;

    /**
     * The activity is kept for FFloatMenu to use; nothing here checks it for null.
     */
    public FFloatMenuBuilder(Activity activity) {
        mActivity = activity;
    }

    /**
     * Appends one item, so adding the same bean twice lists it twice.
     */
    public FFloatMenuBuilder addMenuItem(MenuItemBean item) {
        mItems.add(item);
        return this;
    }

    public FFloatMenuBuilder setItemIconSize(int itemIconSize) {
        mItemIconSize = itemIconSize;
        return this;
    }

    public FFloatMenuBuilder setItemTextSize(int itemTextSize) {
        mItemTextSize = itemTextSize;
        return this;
    }

    public FFloatMenuBuilder setLogoWidth(int logoWidth) {
        mLogoWidth = logoWidth;
        return this;
    }

    public FFloatMenuBuilder setMarginLogoLeft(int marginLogoLeft) {
        mMarginLogoLeft = marginLogoLeft;
        return this;
    }

    public FFloatMenuBuilder setMarginLogoRight(int marginLogoRight) {
        mMarginLogoRight = marginLogoRight;
        return this;
    }

    public FFloatMenuBuilder setItemMarginLeft(int itemMarginLeft) {
        mItemMarginLeft = itemMarginLeft;
        return this;
    }

    public FFloatMenuBuilder setItemMarginRight(int itemMarginRight) {
        mItemMarginRight = itemMarginRight;
        return this;
    }

    public FFloatMenuBuilder setTextMarginTop(int textMarginTop) {
        mTextMarginTop = textMarginTop;
        return this;
    }

    public FFloatMenuBuilder setItemMarginBottom(int itemMarginBottom) {
        mItemMarginBottom = itemMarginBottom;
        return this;
    }

    public FFloatMenuBuilder setLogoRes(int logoRes) {
        mLogoRes = logoRes;
        return this;
    }

    /**
     * The value is stored as given, so a number outside 0 to 2 reaches FFloatMenu unchanged.
     */
    public FFloatMenuBuilder setDefPositionShow(int defPositionShow) {
        mDefPositionShow = defPositionShow;
        return this;
    }

    public FFloatMenuBuilder setRotateLogo(boolean rotateLogo) {
        mRotateLogo = rotateLogo;
        return this;
    }

    public FFloatMenuBuilder setViewAlpha(float viewAlpha) {
        mViewAlpha = viewAlpha;
        return this;
    }

    public FFloatMenuBuilder setCenterInLogo(boolean centerInLogo) {
        mCenterInLogo = centerInLogo;
        return this;
    }

    public FFloatMenuBuilder setMillisInFuture(int millisInFuture) {
        mMillisInFuture = millisInFuture;
        return this;
    }

    public FFloatMenuBuilder setHideLogoSize(int hideLogoSize) {
        mHideLogoSize = hideLogoSize;
        return this;
    }

    public FFloatMenuBuilder setOneShow(boolean oneShow) {
        mOneShow = oneShow;
        return this;
    }

    /**
     * Each call makes a new FFloatMenu from this builder, so two calls give two menus built from
     * the same options.
     */
    public FFloatMenu build() {
        return new FFloatMenu(this);
    }
}
