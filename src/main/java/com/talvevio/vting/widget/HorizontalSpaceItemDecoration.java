/*
 * Adds horizontal gaps between RecyclerView items by giving each item half the configured space on
 * each inner side and none on the outer edge of the first and last item.
 */
package com.talvevio.vting.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public HorizontalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // With a space of 20, neighbours each give 10, so adjacent items sit 20 apart; a single
        // item matches this first branch and gets only a right offset of 10.
        if (layoutManager.getPosition(view) == 0) {
            outRect.left = 0;
            outRect.right = verticalSpaceHeight / 2;
        } else if (layoutManager.getPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.left = verticalSpaceHeight / 2;
            outRect.right = 0;
        } else {
            outRect.left = verticalSpaceHeight / 2;
            outRect.right = verticalSpaceHeight / 2;
        }
    }
}
