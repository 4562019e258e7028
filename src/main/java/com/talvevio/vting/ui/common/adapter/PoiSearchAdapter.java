/*
 * Shows a list of AMap PoiItem search results in a RecyclerView, one inflated row per item, and
 * reports the tapped item to an OnItemClickListener. Each ViewHolder stores its item and position
 * when bound, formats the row according to that position, and on a click hands the stored item to
 * the listener and redraws every row.
 */
package com.talvevio.vting.ui.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.talvevio.vting.R;

import java.util.List;

public class PoiSearchAdapter extends RecyclerView.Adapter<PoiSearchAdapter.ViewHolder> {

    /**
     * Stored as given, not copied. getItemCount and onBindViewHolder read it on every call, so
     * changes the caller makes to the list show up after a notify.
     */
    private List<PoiItem> mList;
    private OnItemClickListener mListener;

    public PoiSearchAdapter(List<PoiItem> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_poi_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Declared as an inner (non-static) class so that its click handler can reach the adapter's
     * mListener and notifyDataSetChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_poi_text_name)
        TextView mTextPoiName;
        @BindView(R.id.item_poi_text_address)
        TextView mTextAddress;

        private PoiItem mPoiItem;
        private int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(PoiItem poiItem, int position) {
            mPoiItem = poiItem;
            this.position = position;
            bindView();
        }

        private void bindView() {
            // Row 0 is shown as the marked map point: a fixed string is its name and the item's
            // title goes underneath. Every later row shows the title and the snippet.
            if (position == 0) {
                mTextPoiName.setText(mTextPoiName.getContext().getString(R.string.posts_title_edit_post_map_marked));
                mTextAddress.setText(mPoiItem.getTitle());
            } else {
                mTextPoiName.setText(mPoiItem.getTitle());
                mTextAddress.setText(mPoiItem.getSnippet());
            }
        }

        @OnClick(R.id.item_linear_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_linear_container:
                    // With no listener set, a click does nothing, not even a redraw.
                    if (mListener != null) {
                        mListener.OnItemClick(mPoiItem);
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(PoiItem poiItem);
    }
}
