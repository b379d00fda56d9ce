/*
 * Wraps an Android Dialog built from a custom layout into a fluent alert box with an optional
 * title, a message and up to two buttons. builder must run first, because it inflates the layout
 * and creates the dialog that every setter writes to. Setters only set text and listeners and
 * record flags. show calls setLayout, which turns those flags into view visibility just before the
 * dialog appears. Button clicks run the caller's listener, if any, and then dismiss the dialog.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.sdk.mkt.R;

public class CommonAlertDialog {

    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mLayoutBg;
    private TextView mTxtTitle;
    private TextView mTxtMsg;
    private Button mBtnPos, mBtnNeg;
    private ImageView mImgLine;
    private boolean mShowTitle = true;
    private boolean mShowMsg = false;
    private boolean mShowPosBtn = false;
    private boolean mShowNegBtn = false;
    /**
     * Default display, read once in the constructor and used in builder to size the dialog
     * relative to the screen width.
     */
    private Display display;

    public CommonAlertDialog(Activity context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CommonAlertDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * Every content view starts GONE, so only the parts requested through setters appear after
     * setLayout.
     */
    public CommonAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.jh_alert_dialog, null);

        mLayoutBg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mTxtTitle.setVisibility(View.GONE);
        mTxtMsg = (TextView) view.findViewById(R.id.txt_msg);
        mTxtMsg.setVisibility(View.GONE);
        mBtnNeg = (Button) view.findViewById(R.id.btn_neg);
        mBtnNeg.setVisibility(View.GONE);
        mBtnPos = (Button) view.findViewById(R.id.btn_pos);
        mBtnPos.setVisibility(View.GONE);
        mImgLine = (ImageView) view.findViewById(R.id.img_line);
        mImgLine.setVisibility(View.GONE);

        mDialog = new Dialog(mContext, R.style.jh_alertDialogStyle);
        mDialog.setContentView(view);


        // The context is cast to Activity here, so builder needs an Activity even when the Context
        // constructor was used.
        if (CommonUtils.isPortrait((Activity) mContext)) {
            // The dialog takes 80% of the display width in portrait and 50% in landscape, so a
            // 1080-pixel-wide display gives 864 or 540 pixels, and the height wraps the content.
            mLayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mLayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return this;
    }

    public CommonAlertDialog setTitle(String title) {
        mShowTitle = true;
        // An empty string falls back to a default title text.
        if ("".equals(title)) {
            mTxtTitle.setText("提示");
        } else {
            mTxtTitle.setText(title);
        }
        return this;
    }

    public void dismiss() {
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * colorId is a color resource id, resolved through the context's resources, not a packed ARGB
     * value.
     */
    public CommonAlertDialog setMsgColor(int colorId) {
        mTxtMsg.setTextColor(mContext.getResources().getColor(colorId));
        return this;
    }

    public CommonAlertDialog setTitle(int id) {
        mShowTitle = true;
        mTxtTitle.setText(id);
        return this;
    }

    /**
     * Only the flag changes here; the title view's visibility is decided in setLayout at show
     * time.
     */
    public CommonAlertDialog showTitle(boolean isShow) {
        mShowTitle = isShow;
        return this;
    }

    public CommonAlertDialog setMsg(String msg) {
        mShowMsg = true;
        if ("".equals(msg)) {
            mTxtMsg.setText("内容");
        } else {
            mTxtMsg.setText(msg);
        }
        return this;
    }

    public CommonAlertDialog setCancelable(boolean isCan) {
        // Needs builder first, since mDialog is created there.
        mDialog.setCancelable(isCan);
        return this;
    }

    public boolean isShowing() {
        // Returns false before builder has run, while mDialog is still null.
        return mDialog != null && mDialog.isShowing();
    }

    public CommonAlertDialog setPositiveButton(String text,
                                               final View.OnClickListener listener) {
        mShowPosBtn = true;
        if ("".equals(text)) {
            mBtnPos.setText("确定");
        } else {
            mBtnPos.setText(text);
        }
        // The wrapper runs the caller's listener before dismissing, so the listener runs while the
        // dialog is still open.
        mBtnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }


    /**
     * Keeps whatever text the layout gives the button; only the click handling is set.
     */
    public CommonAlertDialog setPositiveButton(final View.OnClickListener listener) {
        mShowPosBtn = true;
        mBtnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public void setPositiveButtonColor(int colorId) {
        mBtnPos.setTextColor(mContext.getResources().getColor(colorId));
    }

    public void setNegativeButtonColor(int colorId) {
        mBtnNeg.setTextColor(mContext.getResources().getColor(colorId));
    }

    public CommonAlertDialog setNegativeButton(String text,
                                               final View.OnClickListener listener) {
        mShowNegBtn = true;
        if ("".equals(text)) {
            mBtnNeg.setText("取消");
        } else {
            mBtnNeg.setText(text);
        }
        mBtnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public CommonAlertDialog setNegativeButton(
            final View.OnClickListener listener) {
        mShowNegBtn = true;
        mBtnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other button setters, this one accepts a null listener, and the click
                // then only dismisses the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }

                mDialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        // With the title flag off and no message, a default title is still shown, so the dialog
        // always has some text.
        if (mShowTitle) {
            mTxtTitle.setVisibility(View.VISIBLE);
        } else {
            if (!mShowMsg) {
                mTxtTitle.setText("提示");
                mTxtTitle.setVisibility(View.VISIBLE);
            } else {
                mTxtTitle.setVisibility(View.GONE);
            }
        }

        if (mShowMsg) {
            mTxtMsg.setVisibility(View.VISIBLE);
        }

        // With no button requested, a default positive button is shown whose click only dismisses
        // the dialog.
        if (!mShowPosBtn && !mShowNegBtn) {
            mBtnPos.setText("确定");
            mBtnPos.setVisibility(View.VISIBLE);
            mBtnPos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }

        // The divider image appears only when both buttons are shown.
        if (mShowPosBtn && mShowNegBtn) {
            mBtnPos.setVisibility(View.VISIBLE);
            mBtnNeg.setVisibility(View.VISIBLE);
            mImgLine.setVisibility(View.VISIBLE);
        }

        if (mShowPosBtn && !mShowNegBtn) {
            mBtnPos.setVisibility(View.VISIBLE);
        }

        if (!mShowPosBtn && mShowNegBtn) {
            mBtnNeg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // setLayout must run before show so the flags take effect; calling show again applies them
        // again.
        setLayout();
        mDialog.show();
    }
}
