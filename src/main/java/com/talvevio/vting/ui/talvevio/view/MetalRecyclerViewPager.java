package com.talvevio.vting.ui.talvevio.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Horizontal card pager: a RecyclerView that settles on one card at a time, centred, with its
 * neighbours peeking in at the sides. Its adapter must extend MetalAdapter, which sizes the cards.
 */
public class MetalRecyclerViewPager extends RecyclerView {

    public MetalRecyclerViewPager(Context context) {
        this(context, null);
    }

    public MetalRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetalRecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Makes each card a screen width less a tenth of it on either side; the first and last cards
     * get outer margins that let them reach the centre.
     */
    public abstract static class MetalAdapter<VH extends MetalViewHolder> extends RecyclerView.Adapter<VH> {
        private static final float SIDE_FRACTION = 0.1f;

        private final int mItemWidth;
        private final int mSideSpace;
        private final int mItemMargin;

        public MetalAdapter(@NonNull DisplayMetrics metrics) {
            mSideSpace = (int) (metrics.widthPixels * SIDE_FRACTION);
            mItemWidth = metrics.widthPixels - 2 * mSideSpace;
            // Two neighbouring margins make the gap between cards: a quarter of the side space
            // each, so half of the side space shows of the next card.
            mItemMargin = mSideSpace / 4;
        }

        @CallSuper
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.width = mItemWidth;
            params.leftMargin = position == 0 ? mSideSpace : mItemMargin;
            params.rightMargin = position == getItemCount() - 1 ? mSideSpace : mItemMargin;
            holder.itemView.setLayoutParams(params);
        }
    }

    public abstract static class MetalViewHolder extends RecyclerView.ViewHolder {

        public MetalViewHolder(View itemView) {
            super(itemView);
        }
    }
}
