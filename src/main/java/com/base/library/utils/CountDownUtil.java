/*
 * Turns a TextView into a countdown button. While the timer runs, each tick disables the view and
 * shows the prefix, the whole seconds left and the suffix. When the timer finishes, or abort is
 * called, the view shows the retry string resource and becomes clickable again. All three paths
 * use the color from setCountdownColor, or white if none was set. The caller starts the timer with
 * the inherited start(). Set the color before starting so the first tick already uses it.
 */
package com.base.library.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.base.library.R;

/**
 *倒计时功能工具类
 */

public class CountDownUtil extends CountDownTimer {

    private TextView mTextView;
    private String mPrefix;
    private String mSuffix;
    /**
     * -1 means no color resource was chosen, so each display path falls back to Color.WHITE.
     */
    private int mColorRes = -1;

    /**
     * @param textView
     * @param prefix         时间之前的字符 如：后
     * @param suffix         时间之后的字符 如：s
     * @param millisInFuture
     * @param countDownInterval
     */
    public CountDownUtil(TextView textView,String prefix,String suffix,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mPrefix = prefix;
        this.mSuffix = suffix;
    }

    /**
     * Set countdown text color resource id
     * @param colorRes Color resource id
     */
    public void setCountdownColor(int colorRes) {
        this.mColorRes = colorRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling the view during ticks stops repeat taps until onFinish or abort enables it
        // again.
        mTextView.setEnabled(false);
        int mTextColor = mColorRes != -1 ? mTextView.getResources()
                .getColor(mColorRes) : Color.WHITE;
        mTextView.setTextColor(mTextColor);
        mTextView.setClickable(false);
        // Integer division drops the fraction: with prefix "" and suffix "s", 59500 ms left shows
        // "59s".
        mTextView.setText(mPrefix + (millisUntilFinished / 1000) + mSuffix);
    }

    @Override
    public void onFinish() {
        mTextView.setText(mTextView.getContext().getString(R.string.auth_sms_retry));
        int mTextColor = mColorRes != -1 ? mTextView.getResources()
                .getColor(mColorRes) : Color.WHITE;
        mTextView.setTextColor(mTextColor);
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
    }

    /**
     * Cancel countdown
     */
    public void abort() {
        // cancel() stops later ticks and does not run onFinish, so this method restores the retry
        // text, color and clickability itself.
        super.cancel();
        mTextView.setText(mTextView.getContext().getString(R.string.auth_sms_retry));
        int mTextColor = mColorRes != -1 ? mTextView.getResources()
                .getColor(mColorRes) : Color.WHITE;
        mTextView.setTextColor(mTextColor);
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
    }
}
