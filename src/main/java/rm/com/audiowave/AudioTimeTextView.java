/*
 * Shows a seconds countdown that advances by posting itself to the view's message queue once a
 * second. setTime fixes the total, beginRun starts ticking, and each run decrements the count.
 * When the count drops below zero, the display resets to the total and the finish listener is
 * called. stopRun resets early without calling the listener.
 */
package rm.com.audiowave;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 此类适用于广播播放时间的控件
 * 和时间相关的业务逻辑请放在此类中
 */
public class AudioTimeTextView extends AppCompatTextView implements Runnable {

    //开启or停止
    private boolean mRun = false;
    //时间（秒计算）
    private int mTime;
    //总的时间（秒计算）
    private int mTotalTime;
    //完成事件监听
    private OnFinishListener mOnFinishListener;

    public AudioTimeTextView(Context context) {
        super(context);
    }

    public AudioTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置时间
     *
     * @param millisecond 毫秒
     */
    public void setTime(long millisecond) {
        //毫秒转成秒
        this.mTime = (int) millisecond / 1000;
        //记录总时间
        this.mTotalTime = mTime;
        //更新时间显示
        this.setText(getTextTime(mTime));
    }

    /**
     * 是否开启
     */
    public boolean isRun() {
        return mRun;
    }

    /**
     * 开启计时器
     */
    public void beginRun() {
        mRun = true;
        // The first tick comes one second after starting, so the initial value stays on screen for
        // a full second.
        postDelayed(this, 1000);
    }

    /**
     * 停止计时器
     */
    public void stopRun() {
        mRun = false;
        removeCallbacks(this);
        mTime = mTotalTime;
        this.setText(getTextTime(mTotalTime));
    }

    @Override
    public void run() {
        if (mRun) {
            computeTime();
            this.setText(getTextTime(mTime));
            postDelayed(this, 1000);
        } else {
            // Reached by a tick that was already queued when the run flag was cleared, including
            // the one re-posted right after computeTime stopped the countdown.
            removeCallbacks(this);
            mTime = mTotalTime;
            this.setText(getTextTime(mTotalTime));
        }
    }

    /**
     * 计算播放进度，如果播放结束，尝试停止计时器
     */
    private void computeTime() {
        // With a total of 2, the ticks show 01s and then 00s. The third tick reaches -1, which
        // resets the display to 02s and calls the listener.
        mTime--;
        if (mTime < 0) {
            stopRun();
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }
    }

    /**
     * 转换时间格式
     */
    private String getTextTime(int time) {
        // Pads single digits, so 5 becomes "05s" and 12 stays "12s".
        return time < 10 ? "0" + time + "s" : time + "s";
    }

    public OnFinishListener getOnFinishListener() {
        return mOnFinishListener;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.mOnFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
