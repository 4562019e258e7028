/*
 * Draws a fixed-width red cursor: a filled marker at the top, with two rounded upper corners, that
 * tapers to a point, over a thin vertical line running the full height. Sizes are converted from
 * dp to pixels once in init(), and onDraw rebuilds the marker path on every frame.
 */
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.base.library.ui.view.htextview.util.DisplayUtils;

public class RecordCursorView extends View {
    /**
     * Cursor width of 7 dp, used as the measured width and as the marker's right edge.
     */
    private int mWidth;
    private Paint mPaint;
    private Path mPath = new Path();
    private int fiveDP;
    private int fourDP;
    private int tenDP;
    private RectF topLeft = new RectF();
    private RectF topRight = new RectF();
    private RectF lineRect = new RectF();
    private int lineWidth;

    public RecordCursorView(Context context) {
        super(context);
        init();
    }

    public RecordCursorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordCursorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mWidth = DisplayUtils.dp2Px(7);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#ff0000"));
        fiveDP = DisplayUtils.dp2Px(5);
        fourDP = DisplayUtils.dp2Px(4);
        tenDP = DisplayUtils.dp2Px(10);
        lineWidth = DisplayUtils.dp2Px(1);

        // The corner ovals are 4 dp squares at the left and right edges; topRight starts at 3 dp
        // so it ends at the 7 dp width.
        topLeft.left = 0;
        topLeft.right = topLeft.left + DisplayUtils.dp2Px(4);
        topLeft.top = 0;
        topLeft.bottom = topLeft.top + DisplayUtils.dp2Px(4);

        topRight.left = DisplayUtils.dp2Px(3);
        topRight.right = topRight.left + DisplayUtils.dp2Px(4);
        topRight.top = 0;
        topRight.bottom = topRight.top + DisplayUtils.dp2Px(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is fixed from mWidth, while the parent's height spec is passed on unchanged.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int middleX = mWidth / 2;
        mPath.reset();
        mPath.moveTo(0, 0);
        // Each arcTo first adds a line to the arc's start, then a quarter turn rounds the
        // upper-left corner; the second arc rounds the upper-right one.
        mPath.arcTo(topLeft, 180, 90);
        mPath.lineTo(fiveDP, 0);
        mPath.arcTo(topRight, 270, 90);
        // Straight sides run down to 10 dp and meet at a tip 4 dp lower in the middle; drawPath
        // fills the shape, closing it back to the left edge.
        mPath.lineTo(mWidth, tenDP);
        mPath.lineTo(middleX, tenDP + fourDP);
        mPath.lineTo(0, tenDP);
        canvas.drawPath(mPath, mPaint);

        lineRect.top = 0;
        lineRect.bottom = getMeasuredHeight();
        // The line is lineWidth wide and centred on the tip, e.g. at 3 px per dp middleX is 10 and
        // the 3 px line spans x = 9 to 12.
        lineRect.left = middleX - lineWidth / 2;
        lineRect.right = lineRect.left + lineWidth;
        canvas.drawRect(lineRect, mPaint);
    }
}
