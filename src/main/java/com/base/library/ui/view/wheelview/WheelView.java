/*
 * Touch events go to a GestureDetector: drags call scrollBy directly, and flings start the
 * Scroller, whose per-frame movement computeScroll then feeds into the same scrollBy. scrollBy is
 * where dragging and flinging move mScrollOffset and, through changeCurrentItem, mCurrentItem,
 * keeping the offset within about half an item of the current one. onDraw lays out the rows from
 * those two fields. When a gesture or fling ends, justify starts a short Scroller run that brings
 * the offset back to zero, again through computeScroll and scrollBy.
 */
package com.base.library.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows getVisibleItems() items of its adapter around the current one, which sits
 * between two lines in the middle. Dragging and flinging turn it; when it stops it settles on the
 * item nearest the middle. The changing listeners are told every change of the current item.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_TEXT_SIZE_SP = 16;
    /** An item is about two lines of text high. */
    private static final float ITEM_HEIGHT_PER_TEXT_SIZE = 2.1f;
    private static final int SELECTED_COLOR = 0xFF212121;
    private static final int ITEM_COLOR = 0xFF9E9E9E;
    private static final int LINE_COLOR = 0xFFE0E0E0;
    /**
     * Length in ms of the settling scroll that justify starts.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /** How far the wheel is turned past the current item, in px; positive moves later items up. */
    private float mScrollOffset;
    /**
     * Last Scroller y read by computeScroll. The Scroller reports positions counted from 0, so
     * each frame's delta is getCurrY minus this value, and it is reset to 0 before every fling or
     * justify run.
     */
    private int mLastScrollY;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE_SP, getResources().getDisplayMetrics()));
        mLinePaint.setColor(LINE_COLOR);
        // Line thickness is one dp, but never thinner than 1 px.
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scroll and fling events
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which matches the sign of
                // mScrollOffset, so later items follow the finger upward.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollY = 0;
                // The velocity is negated so that an upward flick gives growing Scroller
                // positions, the same sign as a drag. The bounds are half the int range so the
                // Scroller itself rarely stops; scrollBy reports the first or last item and
                // computeScroll ends the fling there.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    /**
     * The current item stays, unless the new adapter is shorter; then it becomes the last item,
     * without telling the listeners.
     */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Stops any fling or justify run so its remaining deltas are not applied to the new items.
        mScroller.forceFinished(true);
        mScrollOffset = 0;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            // An empty adapter gives index 0.
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves to the item at index (limited to the adapter's range) and tells the listeners if it
     * changed. Does nothing while the adapter is empty.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        mScroller.forceFinished(true);
        mScrollOffset = 0;
        // The index is clamped first; with 10 items, 15 becomes 9 and -3 becomes 0.
        changeCurrentItem(Math.max(0, Math.min(count - 1, index)));
        invalidate();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setVisibleItems(int count) {
        // Sets both the measured height (count rows) and the rows drawn (count / 2 + 1 on each
        // side of the current one).
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * Text size in px.
     */
    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // Example: 16 sp at density 2 is 32 px of text, times 2.1 is 67.2, so items are 68 px
        // high. The floor of 1 keeps the divisions in scrollBy and onDraw away from zero.
        return Math.max(1, (int) Math.ceil(mTextPaint.getTextSize() * ITEM_HEIGHT_PER_TEXT_SIZE));
    }

    private void changeCurrentItem(int index) {
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Iterates over a copy so a listener can add or remove listeners during the callback
        // without breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        // Width comes from the widest item text measured with the current paint; null items are
        // skipped.
        for (int i = 0; i < getItemsCount(); i++) {
            String item = mAdapter.getItem(i);
            if (item != null) {
                textWidth = Math.max(textWidth, mTextPaint.measureText(item));
            }
        }
        // One item height is added as horizontal room around the widest text.
        int width = (int) Math.ceil(textWidth) + getItemHeight() + getPaddingLeft() + getPaddingRight();
        // Enough height for mVisibleItems rows plus padding.
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;

        // The two lines sit half an item above and below the center, marking the selection band;
        // they are drawn even when there are no items.
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, mLinePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One extra row is drawn on each side so rows sliding in during a scroll appear before
        // they reach the visible area; the clip hides the rest. With 5 visible items half is 3, so
        // i runs from -3 to 3, which is 7 rows.
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            String item = index >= 0 && index < count ? mAdapter.getItem(index) : null;
            if (item == null) {
                continue;
            }
            // A positive offset lifts every row, so the next item moves toward the center.
            float y = centerY + i * itemHeight - mScrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // distance is measured in item heights; below 0.5 the row is inside the band and takes
            // the selected color.
            mTextPaint.setColor(distance < 0.5f ? SELECTED_COLOR : ITEM_COLOR);
            // Items fade towards the top and bottom edges.
            mTextPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / half)));
            CharSequence text = TextUtils.ellipsize(item, mTextPaint, right - left, TextUtils.TruncateAt.END);
            // Shifting the baseline by minus half of (ascent + descent) puts the middle of the
            // glyphs on y.
            canvas.drawText(text, 0, text.length(), centerX, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or justify, so the finger takes over the wheel.
                mScroller.forceFinished(true);
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // If this up event started a fling, the Scroller is still running, and justify happens
        // later when computeScroll sees it finish.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; it does nothing unless a fling or justify animation is in progress.
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        boolean moved = scrollBy(y - mLastScrollY);
        mLastScrollY = y;
        if (!moved) {
            // The first or last item was reached, so the fling is ended instead of running on
            // unseen.
            mScroller.forceFinished(true);
        }
        if (mScroller.isFinished()) {
            justify();
        } else {
            // Asks for another frame so the animation keeps advancing.
            postInvalidateOnAnimation();
        }
    }

    /**
     * Turns the wheel by delta px, changing the current item when another one gets nearer the
     * middle. Returns false when the first or last item stopped it.
     */
    private boolean scrollBy(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        mScrollOffset += delta;
        // Example: item height 68, current item 3, and the offset grows to 150; round(2.2) is 2,
        // so the target is 5 and the offset becomes 150 - 136 = 14. The clamp to [0, count - 1] is
        // what lets the offset run past half an item at either end.
        int target = Math.max(0, Math.min(count - 1, mCurrentItem + Math.round(mScrollOffset / itemHeight)));
        mScrollOffset -= (target - mCurrentItem) * itemHeight;
        changeCurrentItem(target);
        boolean moved = true;
        // Turning before the first item or past the last is cut off here by resetting the offset
        // to 0; the false result lets computeScroll end a fling.
        if ((mCurrentItem == 0 && mScrollOffset < 0) || (mCurrentItem == count - 1 && mScrollOffset > 0)) {
            mScrollOffset = 0;
            moved = false;
        }
        invalidate();
        return moved;
    }

    /**
     * Settles the current item in the middle.
     */
    private void justify() {
        // Below 1 px the int cast would make a zero-length scroll, so the offset is zeroed
        // directly instead.
        if (Math.abs(mScrollOffset) >= 1) {
            mLastScrollY = 0;
            // Scrolls from 0 to minus the offset; computeScroll passes the steps to scrollBy,
            // bringing the offset back to 0. For example, an offset of 14 means the scroller runs
            // to -14.
            mScroller.startScroll(0, 0, 0, (int) -mScrollOffset, JUSTIFY_DURATION);
        } else {
            mScrollOffset = 0;
        }
        invalidate();
    }
}
