/*
 * Horizontal tab strip for a ViewPager, with one icon tab per page and an underline that follows
 * the pager's scrolling. setViewPager() rebuilds the tabs from the adapter, selects the first tab
 * and registers a page listener. The listener moves the underline on scroll, and on page change it
 * marks the selected tab and scrolls it into view. Tab widths and the underline width are each a
 * third of a width: the screen width for tabs, the view width for the underline.
 */
package com.talvevio.vting.ui.users.me.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvevio.vting.R;

public class TabsLayout extends HorizontalScrollView{

    /**
     * The pager currently attached; tab clicks set its current item.
     */
    private ViewPager mPager;

    /**
     * Kept so a later setViewPager() can remove it from the previous pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private PagerAdapter mPagerAdapter;

    private LayoutInflater mInflater;

    private Paint mPaint;

    private int mTabWidth;

    /**
     * Horizontal offset of the underline in pixels, set by scroll() and used in dispatchDraw().
     */
    private float mTranslationX;

    private ViewGroup mContainer;

    /**
     * Reused for each tab's bounds to avoid allocating a Rect on every page change.
     */
    private final Rect mRect = new Rect();

    /**
     * Icons indexed by tab position, so createTabView() supports positions 0 to 2.
     */
    final int[] resIds = new int[3];

    public TabsLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        resIds[0] = R.drawable.tab_mine_post;
        resIds[1] = R.drawable.tab_mine_vting;
        resIds[2] = R.drawable.tab_mine_favorite;

        mPaint = new Paint();
        mInflater = LayoutInflater.from(context);

        mContainer = new LinearLayout(context);
        ((LinearLayout) mContainer).setOrientation(LinearLayout.HORIZONTAL);
        // The container is the scroll view's only child; the layout transition animates tabs being
        // added or removed.
        mContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.setLayoutTransition(new LayoutTransition());

        mPaint.setColor(context.getResources().getColor(R.color.primary_color));
        // The underline is a 9-pixel stroke in the primary colour.
        mPaint.setStrokeWidth(9.0f);

        addView(mContainer);
    }

    public void setViewPager(ViewPager pager) {
        // A previous adapter means tabs were built before, so they are removed before rebuilding.
        if(mPagerAdapter !=  null) {
            mContainer.removeAllViews();
        }

        if(mPager != null && mPageChangeListener != null) {
            mPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPager = pager;
        mPagerAdapter = pager.getAdapter();
        populateViews();

        // The first tab is marked even if the pager is showing another page; selection is updated
        // on the next page change.
        setItemSelected(0);

        mPageChangeListener = new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position,positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                setItemSelected(position);
                // The tab's bounds are captured before posting, and the post runs after the
                // current layout pass, scrolling that tab's left edge to the start of the strip.
                mContainer.getChildAt(position).getHitRect(mRect);
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(mRect.left,0);
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mPager.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the underline sits on top of the tab icons.
        super.dispatchDraw(canvas);

        canvas.save();
        // Moves the origin to the underline's current offset, 2 pixels above the bottom edge; save
        // and restore keep the translation from leaking into later drawing.
        canvas.translate(mTranslationX,getHeight() - 2);
        canvas.drawLine(0,0,mTabWidth,0,mPaint);
        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Set whenever the view's size changes, so the underline stays one third of the current
        // width.
        mTabWidth = w / 3;
    }

    public void scroll(int position,float positionOffset) {
        // getWidth() / 3 is integer division done before the multiply: a width of 1080 at position
        // 1 with offset 0.5 gives 360 × 1.5 = 540.
        mTranslationX =getWidth() / 3 * (position + positionOffset);
        invalidate();
    }

    private void populateViews() {
        int tabCount = 0;

        // A pager without an adapter yields zero tabs.
        if(mPagerAdapter != null) {
            tabCount = mPagerAdapter.getCount();
        }

        if(tabCount<0)
            return;

        for(int i = 0;i<tabCount;i++) {
            ImageView tabView = createTabView(i);
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the current item fires the page listener, which updates selection
                    // and the underline.
                    mPager.setCurrentItem(position);
                }
            });
            mContainer.addView(tabView,i);
        }
    }

    private ImageView createTabView(int position) {
         // Inflated against the container only to resolve layout attributes; the tab is added
         // later by populateViews().
         ImageView tabView = (ImageView) mInflater.inflate(R.layout.view_tab_item,mContainer,false);
         // Each tab is one third of the screen width regardless of this view's own width.
         int width = getResources().getDisplayMetrics().widthPixels / 3;
         tabView.setLayoutParams(new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT));
        tabView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tabView.setImageResource(resIds[position]);
        return tabView;
    }

    public void setItemSelected(int position) {
        int tabCount = mContainer.getChildCount();
        // Exactly one tab is marked selected; a position outside the tab range leaves none
        // selected.
        for(int i = 0;i<tabCount;i++) {
            View view = mContainer.getChildAt(i);
            view.setSelected(i == position);
        }
    }
}
