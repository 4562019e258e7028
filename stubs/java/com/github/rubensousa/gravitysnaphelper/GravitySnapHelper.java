// Stand-in for GravitySnapHelper 1.x (com.github.rubensousa:gravitysnaphelper; only the AndroidX 2.x is
// served): on the support RecyclerView, snaps the nearest item to the start/top or end/bottom edge when a
// fling ends.
package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {

    private final int mGravity;

    /**
     * gravity: Gravity.START, TOP, END or BOTTOM.
     */
    public GravitySnapHelper(int gravity) {
        if (gravity != Gravity.START && gravity != Gravity.END && gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
        }
        mGravity = gravity;
    }

    private boolean snapsToStart() {
        return mGravity == Gravity.START || mGravity == Gravity.TOP;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager manager) {
        return manager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(manager) : OrientationHelper.createVerticalHelper(manager);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager manager, @NonNull View targetView) {
        OrientationHelper helper = helper(manager);
        int distance = snapsToStart()
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        return manager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /**
     * Takes the laid-out child nearest the edge, even with the list at its end; the library takes
     * the first or last visible item, or the next one when less than half of it shows, and snaps
     * nothing once the end item fully shows.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager manager) {
        if (!(manager instanceof LinearLayoutManager)) {
            return super.findSnapView(manager);
        }
        LinearLayoutManager linear = (LinearLayoutManager) manager;
        OrientationHelper helper = helper(manager);
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < linear.getChildCount(); i++) {
            View child = linear.getChildAt(i);
            int distance = snapsToStart()
                    ? Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding())
                    : Math.abs(helper.getDecoratedEnd(child) - helper.getEndAfterPadding());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }
}
