/*
 * Builds and shows a modal dialog from a layout and style looked up by name through ResourceUtils,
 * with an optional title, an optional message and up to two buttons. Callers must call builder()
 * first, since it inflates the views and creates the Dialog that every setter writes into, then
 * chain setters, then call show(). The setters only fill in text and listeners and raise the mShow
 * flags. show() runs setLayout to turn those flags into view visibility before displaying. A
 * button click runs the caller's listener, if one was given, and then dismisses the dialog.
 */
package com.velvonex.plugin.gdt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.base.utils.ResourceUtils;

public class CommonAlertDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private Button mSure;
    private Button mCancel;
    private ImageView mImgLine;
    private Display mDisplay;
    /**
     * Flags recording which parts the caller configured, read by setLayout at show time. The title
     * flag starts true and the others start false.
     */
    private boolean mShowTitle = true;
    private boolean mShowMsg = false;
    private boolean mShowPosBtn = false;
    private boolean mShowNegBtn = false;

    /**
     * Both constructors do the same work: they keep the context and take the default display,
     * whose width builder uses to size the dialog.
     */
    public CommonAlertDialog(Activity context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    public CommonAlertDialog(Context context) {
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, hides every part so that only what the setters ask for will appear, and
     * creates the Dialog with the named style.
     */
    @SuppressWarnings("deprecation")
    public CommonAlertDialog builder() {
        Display screen = mDisplay;
        // 获取对话框布局
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext,"gdt_dialog"), null);

        LinearLayout mLayout = (LinearLayout) view
                .findViewById(ResourceUtils.getId(mContext,"lLayout_bg"));

        // 获取标题栏、消息、按钮栏控件
        mTitle = (TextView) view.findViewById(ResourceUtils.getId(mContext,"txt_title"));
        mTitle.setVisibility(View.GONE);
        mMsg = (TextView) view.findViewById(ResourceUtils.getId(mContext,"txt_msg"));
        mMsg.setVisibility(View.GONE);

        mCancel = (Button) view.findViewById(ResourceUtils.getId(mContext,"btn_neg"));
        mCancel.setVisibility(View.GONE);

        mSure = (Button) view.findViewById(ResourceUtils.getId(mContext,"btn_pos"));
        mSure.setVisibility(View.GONE);

        mImgLine = (ImageView) view.findViewById(ResourceUtils.getId(mContext,"img_line"));
        mImgLine.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, ResourceUtils.getStyleId(mContext,"gdt_alertDialogStyle"));
        mDialog.setContentView(view);

        // 调整dialog背景大小
        int width = screen.getWidth();
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            width = width*1/2;
        }else{
            width = width*3/4;
        }
        mLayout.setLayoutParams(new FrameLayout.LayoutParams(width,  LayoutParams.WRAP_CONTENT));

        return this;
    }

    public CommonAlertDialog setTitle(String title) {
        mShowTitle = true;
        // An empty string gets the default title text instead of a blank header.
        if ("".equals(title)) {
            mTitle.setText("提示");
        } else {
            mTitle.setText(title);
        }
        return this;
    }

    /**
     * Guarded by isShowing, so calling it before builder or after the dialog has closed does
     * nothing.
     */
    public void dismiss() {
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * color is a color resource id resolved through the context's resources, not a raw ARGB value.
     */
    public CommonAlertDialog setMsgColor(int color) {
        mMsg.setTextColor(mContext.getResources().getColor(color));
        return this;
    }

    /**
     * title is a string resource id passed to TextView.setText(int).
     */
    public CommonAlertDialog setTitle(int title) {
        mShowTitle = true;
        mTitle.setText(title);
        return this;
    }

    public CommonAlertDialog showTitle(boolean show) {
        mShowTitle = show;
        return this;
    }

    public CommonAlertDialog setMsg(String msg) {
        mShowMsg = true;
        if ("".equals(msg)) {
            mMsg.setText("内容");
        } else {
            mMsg.setText(msg);
        }
        return this;
    }

    public CommonAlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public boolean isShowing() {
        return (mDialog != null && mDialog.isShowing());
    }

    /**
     * The click wrapper calls the listener first and dismisses afterwards, so the listener runs
     * while the dialog is still open.
     */
    public CommonAlertDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        mShowPosBtn = true;
        if ("".equals(text)) {
            mSure.setText("确定");
        } else {
            mSure.setText(text);
        }
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Keeps the layout's own button text and only installs the listener.
     */
    public CommonAlertDialog setPositiveButton(final View.OnClickListener listener) {
        mShowPosBtn = true;
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    public void setPositiveButtonColor(int color) {
        mSure.setTextColor(mContext.getResources().getColor(color));
    }

    public void setNegativeButtonColor(int color) {
        mCancel.setTextColor(mContext.getResources().getColor(color));
    }

    public CommonAlertDialog setNegativeButton(String text,
                                                final View.OnClickListener listener) {
        mShowNegBtn = true;
        if ("".equals(text)) {
            mCancel.setText("取消");
        } else {
            mCancel.setText(text);
        }
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * A null listener is allowed here; the click then only dismisses the dialog.
     */
    public CommonAlertDialog setNegativeButton(final View.OnClickListener listener) {
        mShowNegBtn = true;
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Applies the flags collected by the setters. The title shows when mShowTitle is true and ends
     * hidden after showTitle(false). The message shows once a message was set.
     */
    private void setLayout() {
        if (mShowTitle) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            if (!mShowMsg) {
                mTitle.setText("提示");
                mTitle.setVisibility(View.VISIBLE);
            }
            mTitle.setVisibility(View.GONE);
        }

        if (mShowMsg) {
            mMsg.setVisibility(View.VISIBLE);
        }

        // Two buttons also reveal the divider image between them, while a single button shows
        // alone.
        if (mShowPosBtn) {
            if (mShowNegBtn) {
                mSure.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.VISIBLE);
                mImgLine.setVisibility(View.VISIBLE);
            } else {
                mSure.setVisibility(View.VISIBLE);
            }
        } else {
            if (mShowNegBtn) {
                mCancel.setVisibility(View.VISIBLE);
            } else {
                // When no button was configured, a default confirm button is shown that only
                // dismisses, so a dialog without buttons still gets one that closes it.
                mSure.setText("确定");
                mSure.setVisibility(View.VISIBLE);
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * setLayout has to run before Dialog.show so that the visible parts match the flags set so
     * far.
     */
    public void show() {
        setLayout();
        mDialog.show();
    }
}
