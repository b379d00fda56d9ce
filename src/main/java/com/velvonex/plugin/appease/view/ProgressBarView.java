/*
 * Draws a horizontal progress bar with a rounded percentage label floating above the current
 * position, joined to the bar by a small wedge. The constructor converts the dp sizes to pixels
 * and initData configures the paints. setProgress stores the percent and invalidates, and onDraw
 * recomputes all geometry from the measured size on every pass. The filled bar, wedge and label
 * share mPaintLeft, the unfinished part uses mPaintRight, and the text is bold at 12sp.
 */
package com.velvonex.plugin.appease.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velvonex.base.utils.ResourceUtils;

/**
 * 进度条，顶部显示百分比
 */
public class ProgressBarView extends View {
    private int mPaintProgressWidth = 3;//绘制进度条宽度
    private int mPaintTextSize = 12;//绘制文本的大小
    private int mPaintLeftColor = 0xff67aae4;//已完成的进度条颜色
    private int mPaintEndColor = 0xff538eeb;//末端小圆的颜色
    private int mPaintEndBigColor = 0x44538eeb;//末端大圆的颜色
    private int mPaintRightColor = 0xffe5e5e5;//未完成的进度条颜色
    private int mPaintTextColor = 0xffffffff;//绘制文本的颜色
    private Paint mPaintLeft = new Paint();
    private Paint mPaintEnd = new Paint();
    private Paint mPaintEndBig = new Paint();
    private Paint mPaintRight = new Paint();
    private Paint mPaintText = new Paint();
    private int mProgress;//当前的百分比
    private int mViewWidth;//控件的宽
    private int mViewCenterY;//控件的中间高度
    private int mEndRadius;//末端小圆的半径
    private int mEndBigRadius;//末端大圆的半径
    private int mMarginUnit;//左右边距单位
    private int mEndBottom;//末端大圆距离底部的高度
    private float mRadius;//真实进度条的圆角率
    private int mSectorRadius;//进度条上扇形半径
    private Context context;

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mEndRadius = dip2px(context, 3);
        mEndBigRadius = dip2px(context, 8);
        // Integer halving happens before widening to float: at density 2, dip2px gives 32 and the
        // corner radius becomes 16px, which makes the bar 2*mRadius = 32px tall.
        mRadius = dip2px(context, 16) / 2;
        mSectorRadius = dip2px(context, 10);
        mMarginUnit = dip2px(context, 10);
        mEndBottom = dip2px(context, 6);
        initData();
    }

    private Rect mRect = new Rect();

    private void initData() {
        int mPaintTextSizePx = sp2px(context, mPaintTextSize);
        mPaintLeft.setColor(getResources().getColor(ResourceUtils.getColorId(context, "jh_appease_color_ffb")));
        mPaintLeft.setStrokeWidth(dip2px(context, 1));
        mPaintLeft.setAntiAlias(true);
        mPaintLeft.setDither(true);
        mPaintLeft.setStyle(Paint.Style.FILL);

        mPaintRight.setColor(mPaintRightColor);
        mPaintRight.setStrokeWidth(dip2px(context, 1));
        mPaintRight.setDither(true);
        mPaintRight.setAntiAlias(true);
        mPaintRight.setStyle(Paint.Style.FILL);

        mPaintEnd.setColor(mPaintEndColor);
        mPaintEnd.setAntiAlias(true);
        mPaintEnd.setStyle(Paint.Style.FILL);

        mPaintEndBig.setColor(mPaintEndBigColor);
        mPaintEndBig.setAntiAlias(true);
        mPaintEndBig.setStyle(Paint.Style.FILL);

        mPaintText.setColor(mPaintTextColor);
        mPaintText.setTextSize(mPaintTextSizePx);
        mPaintText.setAntiAlias(true);
        mPaintText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float mTextBottomY;//百分比字体的宽和高
    private int mTextWidth;

    private RectF mPieOval;
    private RectF mPieOvalIn;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float mCurrentCount = (float) mProgress / 100;
        int mHeight = getMeasuredHeight();
        // The track leaves 2*mMarginUnit on each side; for example, width 400px with a 20px margin
        // gives a 320px track from x=40 to x=360.
        mViewWidth = getMeasuredWidth() - mMarginUnit * 4;//控件的宽
        // The bar's vertical centre sits mEndBigRadius above the bottom edge, and the label and
        // wedge are stacked above it.
        mViewCenterY = mHeight - mEndBigRadius;
        // Marker x for the current percent: at 50% with the numbers above, 320*0.5+40 = 180.
        // setProgress does not clamp, so values outside 0..100 move the marker past the track
        // ends.
        float currentMovedLen = mViewWidth * mCurrentCount + mMarginUnit * 2;

        String progressText = mProgress + "%";

        Rect rect = new Rect();
        mPaintText.getTextBounds(progressText, 0, progressText.length(), rect);
        mTextWidth = rect.width();
        mTextBottomY = rect.height();

        // The wedge oval is centred on the marker. Canvas angles run clockwise from 3 o'clock, so
        // start -60 with sweep -60 covers -60° to -120°, a 60° slice pointing up from the oval's
        // centre toward the label.
        mPieOval = new RectF(currentMovedLen - mSectorRadius * 2, mViewCenterY - mEndBigRadius - mSectorRadius,
                currentMovedLen + mSectorRadius * 2, mViewCenterY);
        //绘制扇形
        canvas.drawArc(mPieOval, -60, -60, true, mPaintLeft);
        // The label box is 4*mMarginUnit wide, centred horizontally on the marker, and the text is
        // centred in it by subtracting half its measured width.
        RectF labelRect = new RectF(currentMovedLen - mMarginUnit * 2, mViewCenterY - mEndBigRadius - mSectorRadius - mMarginUnit * 2,
                currentMovedLen + mMarginUnit * 2, mViewCenterY - mEndRadius - mSectorRadius);
        //绘制百分比背景圆角矩形
        canvas.drawRoundRect(labelRect, mRadius, mRadius, mPaintLeft);
        //绘制百分比进度字体
        canvas.drawText(mProgress + "%", currentMovedLen - mTextWidth / 2,
                mViewCenterY - mEndRadius / 2 - mEndBigRadius / 2 - mSectorRadius - mMarginUnit + mTextBottomY / 2.0f, mPaintText);
        // At 0% the left and right edges both equal 2*mMarginUnit, so the filled part has zero
        // width; the grey part is drawn afterwards, starting at the marker.
        RectF doneRect = new RectF(mMarginUnit * 2, mViewCenterY - mRadius,
                currentMovedLen, mViewCenterY + mRadius);
        //绘制进度条左边已完成内容
        canvas.drawRoundRect(doneRect, mRadius, mRadius, mPaintLeft);
        RectF remainingRect = new RectF(currentMovedLen, mViewCenterY - mRadius,
                mViewWidth + mMarginUnit * 2, mViewCenterY + mRadius);
        //绘制进度条右边灰色内容
        canvas.drawRoundRect(remainingRect, mRadius, mRadius, mPaintRight);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public static int dip2px(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 3dp at density 1.5 is
        // 4.5+0.5, giving 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Unlike dip2px, this truncates the converted value without rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }
}
