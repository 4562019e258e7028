/*
 * Base adapter where subclasses only fill rows. onCreateViewHolder inflates mLayoutId for every
 * view type, and onBindViewHolder hands convert the holder with mData's item at that position.
 */
package com.base.library.controller.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter whose rows all use one layout. The list is kept by reference, so changes to it show
 * after notifyDataSetChanged().
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected List<T> mData;
    protected Context mContext;
    private final int mLayoutId;
    private final LayoutInflater mInflater;

    public CommonRecyclerAdapter(List<T> data, Context context, int layoutId) {
        mData = data;
        mContext = context;
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent supplies the row's layout params, while false leaves attaching the row to
        // RecyclerView.
        return new RecyclerViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never runs to read it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Must set every view of the row, since holders are reused for other items.
     */
    public abstract void convert(RecyclerViewHolder holder, T item, int position);
}
