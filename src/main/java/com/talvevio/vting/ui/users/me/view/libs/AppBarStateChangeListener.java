package com.talvevio.vting.ui.users.me.view.libs;

import android.support.design.widget.AppBarLayout;

/**
 * Follows an AppBarLayout's collapse: reports each offset as a fraction (0 expanded, 1 collapsed)
 * and a change of State once the bar becomes fully expanded, fully collapsed or in between.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        int offsetPixels = Math.abs(verticalOffset);
        State state;
        if (offsetPixels == 0) {
            state = State.EXPANDED;
        } else if (offsetPixels >= range) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
        onOffsetChanged(state, range == 0 ? 0f : (float) offsetPixels / range, offsetPixels);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * @param positionOffset       collapsed fraction, 0 expanded to 1 collapsed
     * @param positionOffsetPixels how far the bar is scrolled up, in pixels
     */
    public abstract void onOffsetChanged(State state, float positionOffset, int positionOffsetPixels);
}
