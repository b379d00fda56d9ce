/*
 * Wraps Android's CountDownTimer behind chained setters, each of which returns the same instance.
 * start() reads the length and tick once to build the timer, so set them first; the delegates are
 * read at every callback, so they may change while the timer runs. One instance drives at most one
 * timer at a time.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.os.CountDownTimer;

/**
 * A countdown for the SMS code buttons: set the length, the tick and the delegates, then start().
 */
public class TimeCountUtils {

    private long mMillisInFuture;
    /**
     * Defaults to one second: a 60000 ms length then ticks near 60000, 59000 ms and so on, then
     * finishes.
     */
    private long mCountDownInterval = 1000;
    private FinishDelegate mFinishDelegate;
    private TickDelegate mTickDelegate;
    private CountDownTimer mCountDownTimer;

    public interface FinishDelegate {
        void onFinish();
    }

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    /**
     * Returns a new object on each call, so callers never share a timer.
     */
    public static TimeCountUtils getCountDownTimer() {
        return new TimeCountUtils();
    }

    public TimeCountUtils setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
        return this;
    }

    public TimeCountUtils setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
        return this;
    }

    public TimeCountUtils setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
        return this;
    }

    public TimeCountUtils setTickDelegate(TickDelegate tickDelegate) {
        mTickDelegate = tickDelegate;
        return this;
    }

    /**
     * Starts the countdown again from the full length.
     */
    public void start() {
        if (mCountDownTimer != null) {
            // Cancelling first stops the old timer from still calling the delegates after a
            // restart.
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTickDelegate != null) {
                    mTickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        }.start();
    }

    /**
     * Stops a running countdown, e.g. when its screen is destroyed.
     */
    public void cancel() {
        // CountDownTimer's cancel does not call onFinish, so the finish delegate stays silent; a
        // later start() builds a fresh timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
