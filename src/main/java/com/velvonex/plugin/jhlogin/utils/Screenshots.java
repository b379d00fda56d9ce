/*
 * Renders a card showing the stored account name and password into a JPEG under external storage
 * and asks the media scanner to index it, so it appears in the gallery. saveView fills the card
 * and sizes it off-screen with layoutView, and then saveImage writes the view's drawing cache to a
 * new file. The analysis event and the toast happen only after a successful write. The Activity is
 * kept in a static field that saveImage uses to send the broadcast.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.plugin.appease.utils.ToastUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.sdk.mkt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Screenshots {

    private static AnalysisUtils mAnalysisUtils;
    private static Activity mActivity;

    public static void saveView(Activity activity) {
        mActivity = activity;
        View cardView = LayoutInflater.from(mActivity).inflate(R.layout.jh_screenshot, null, false);// 获取 +载入用户名名片的 布局文件
        TextView mTvAccount = (TextView) cardView.findViewById(R.id.tv_account);//账号
        TextView mTvPassword = (TextView) cardView.findViewById(R.id.tv_password);//密码
        LinearLayout mLinScreenshots = (LinearLayout) cardView.findViewById(R.id.lin_screenshots);
        // A logo value of "1" picks the background with the logo; any other value picks the plain
        // background.
        if (MetaInfo.getLogo(activity).equals("1")) {
            mLinScreenshots.setBackgroundResource(R.drawable.jh_screenshot_logo);
        } else {
            mLinScreenshots.setBackgroundResource(R.drawable.jh_screenshot);
        }
        // Values come from shared preferences; when nothing is stored, only the label shows.
        mTvAccount.setText("帐号：" + SharedPreferencesHelper.getSharedPreference("username", "").toString());
        mTvPassword.setText("密码：" + SharedPreferencesHelper.getSharedPreference("userpassword", "").toString());
        mTvAccount.setTextSize(7);
        mTvPassword.setTextSize(7);
        // The card is laid out at 290 by 200 dp, converted to pixels for the current density,
        // because an inflated view that is not attached has no size until it is laid out by hand.
        layoutView(cardView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 290f, mActivity.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, mActivity.getResources().getDisplayMetrics()));// 测量大小
        if (!loadBitmapFromView(cardView)) {// 将指定的布局文件 设置成图片， 并保存
            // When the write fails, no event is recorded and no toast is shown.
            return;
        }
        mAnalysisUtils = new AnalysisUtils();
        mAnalysisUtils.analysisType(AppConfig.Constants.FIRST_FAST_SCREENSHOT);
        ToastUtil.customToastGravity(mActivity, "帐号密码已保存在手机图库中", 3000, Gravity.CENTER, 0, 0);
    }


    private static boolean loadBitmapFromView(View v) {
        if (v == null) {
            return false;
        }
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);// 创建 Bitmap
        Canvas c = new Canvas(screenshot);// 创建 Canvas
        c.translate(v.getScrollX(), v.getScrollY());// 移动 画布
        v.draw(c);// 画到 画布上
        return saveImage(v);
    }


    //重新布局
    private static void layoutView(View v, int width, int height) {
        // After a first layout at the given size, the view is measured with exactly the given
        // width and at most 10000 pixels of height. It is then laid out at half its measured width
        // and a third of its measured height, so a 580-pixel width ends at 290 pixels. The height
        // argument affects only the first layout.
        v.layout(0, 0, width, height);// 调整 用户名片 大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);// 获取 宽度
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);// 获取 高度
        v.measure(measuredWidth, measuredHeight);// 测量用户名片 大小
        v.layout(0, 0, v.getMeasuredWidth() / 2, v.getMeasuredHeight() / 3);// 调整 用户名片 大小
    }


    //保存图片，写入失败时返回false
    private static boolean saveImage(View view) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "velvonex");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "velvonex" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = view.getDrawingCache();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e(e.toString());
            return false;
        }
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        return true;
    }
}
