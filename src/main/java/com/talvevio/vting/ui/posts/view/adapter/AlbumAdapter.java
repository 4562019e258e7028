/*
 * RecyclerView adapter for album categories. Each row shows a cover loaded by Glide,
 * center-cropped with rounded corners, plus the name and a song count. A click reports the row's
 * Category to an optional listener. The data only grows, since onNewData appends and then redraws
 * the whole list.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvevio.vting.R;
import com.talvevio.vting.model.assets.Category;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private List<Category> mData = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    public void onNewData(List<Category> data) {
        // Appends rather than replaces, so a page passed twice shows its albums twice; the list
        // belongs to the adapter, not to the caller.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        Category p = mData.get(position);
        Glide.with(holder.cover)
                .load(p.cover)
                .apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(DisplayUtils.dp2Px(3))))
                .into(holder.cover);
        holder.title.setText(p.name);
        holder.count.setText(p.getSongsCountString());
        // The listener is set again on each bind so the captured Category matches the row shown
        // now. The listener field is read at click time, so a listener set later still takes
        // effect.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, p);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count)
        TextView count;

        AlbumViewHolder(View itemView) {
            super(itemView);
            // Binds once per holder, when it is created; later binds reuse these view fields.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClickListener{
        void onItemClick(View itemView, Category item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
