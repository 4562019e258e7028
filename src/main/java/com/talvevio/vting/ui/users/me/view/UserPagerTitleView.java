/*
 * Renders one tab of a pager indicator as an image rather than text, switching between two
 * drawable resources as the tab is selected or deselected. The navigator drives it through the
 * pager-title callbacks, and it reports its own view bounds as the content bounds used to measure
 * the indicator. Both resource ids start at 0 until the setters run, so they need setting before
 * the first selection callback.
 */
package com.talvevio.vting.ui.users.me.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.library.utils.DeviceUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class UserPagerTitleView extends ImageView implements IMeasurablePagerTitleView {
    public UserPagerTitleView(Context context) {
        super(context);
        init();
    }

    public UserPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserPagerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserPagerTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Images are fitted with CENTER_INSIDE so they never exceed the 22dp-high box. The width
     * matches the parent.
     */
    private void init() {
        setScaleType(ScaleType.CENTER_INSIDE);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(22)));
    }

    /**
     * The content edges are the view's own left, top, right and bottom, so an indicator that
     * follows content width spans the whole view, not just the drawn image.
     */
    @Override
    public int getContentLeft() {
        return getLeft();
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setImageResource(mSelectedResId);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setImageResource(mNormalResId);
    }

    /**
     * Scroll progress is ignored, so the image only changes when onSelected or onDeselected fires,
     * with no gradual transition.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    public void setSelectedResId(int mSelectedResId) {
        this.mSelectedResId = mSelectedResId;
    }

    public void setNormalResId(int mNormalResId) {
        this.mNormalResId = mNormalResId;
    }

    private int mNormalResId;
    private int mSelectedResId;
}
