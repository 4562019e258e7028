/*
 * VideoView that can collapse to zero size and be restored. Width and height of -1 mark the hidden
 * state, and each normal measure pass saves its size so setVisible(true) can put it back.
 */
package com.talvevio.vting.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SplashVideoView extends VideoView {
    private int width = 0;
    private int height = 0;
    private int initWidth = 0;
    private int initHeight = 0;

    public SplashVideoView(Context context) {
        super(context);
    }


    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only setVisible(false) sets both fields to -1, and it sets them together; measuring then
        // yields 0x0 until the view is shown again.
        if (width < 0 && height < 0) {
            super.onMeasure(0, 0);
            setMeasuredDimension(0, 0);
            return;
        }
        //获取宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with minimum 0 takes the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED, so the video fills the offered space instead of keeping the size VideoView
        // chose.
        width = getDefaultSize(0, widthMeasureSpec);
        initWidth = width;
        height = getDefaultSize(0, heightMeasureSpec);
        initHeight = height;
        setMeasuredDimension(width, height);
    }

    /**
     * 根据visible设置视频画面的大小
     */
    public void setVisible(boolean visible) {
        if (visible) {
            width = initWidth;
            height = initHeight;
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(0, 0);
            width = -1;
            height = -1;
        }
        // Example: a hidden 1080x1920 view stores -1/-1 and measures 0x0; showing it restores
        // 1080x1920 before the relayout.
        requestLayout();
    }
}
