/*
 * Template base for the SDK's dialog-style screens. onCreate sets a shared base layout, optionally
 * inflates a parent layout supplied by the subclass into its root, inflates the subclass layout
 * inside that, and then calls findId followed by initView. It also sizes a panel for portrait
 * screens and consumes every Back key event.
 */
package com.velvonex.common.ui.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvonex.base.utils.ResourceUtils;

/**
 * 描述：基类
 */


public abstract class BaseActivity extends Activity {

    /**
     *  初始化数据
     */
    protected abstract void initView();

    /**
     * Subclasses return a layout resource id that is inflated into the parent view during
     * onCreate.
     */
    protected abstract int getContentView();

    /**
     * Called before initView, so subclasses bind their views here and use them in initView.
     */
    protected abstract void findId();

    private RelativeLayout mActivityRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(ResourceUtils.getLayoutId(this, "jh_common_base"));
        super.onCreate(savedInstanceState);
        this.mActivityRoot = (RelativeLayout) findViewById(ResourceUtils.getId(this, "root_layout"));
        int parentContentId = getParentContentView();
        View parentContent = mActivityRoot;
        //将父布局 设置为根布局
        if (parentContentId != 0) {
            parentContent = LayoutInflater.from(this).inflate(getParentContentView(), null);
            mActivityRoot.addView(parentContent);
        }

        //将子布局 设置为父布局(根布局||父布局)
        LayoutInflater.from(this).inflate(getContentView(), (ViewGroup) parentContent, true);

        // This order lets initView use the views that findId has bound.
        findId(); // 查找所有id.
        initView(); // 初始化所有属性值.
    }

    /**
     * 设置父布局
     *
     * @return parentContentViewId
     */
    protected int getParentContentView() {
        return 0;
    }

    /**
     * 设置界面为竖屏状态
     */
    public void setPortrait(RelativeLayout mRe) {
        // Portrait only: the panel is set to 320×420 dp converted to pixels, for example 640×840
        // px at density 2.0. In landscape it keeps its layout size. mRe must sit in a
        // RelativeLayout, or the cast of its layout params fails.
        if (isPortrait()) {
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mRe.getLayoutParams();
            mParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            mParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 420, getResources().getDisplayMetrics());
            mRe.setLayoutParams(mParams);
        }

    }

    /**
     * 判断当前界面为横竖屏
     *
     * @return 默认为true（竖屏）
     */
    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 重写此方法，当点击返回按钮时就不走onKeyDown()返回键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of Back are consumed, so the system Back key never closes
        // these screens; the user must use the on-screen buttons.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
