/*
 * Shows the plain String items of a mixed search-result list as section headings. This delegate
 * claims every String in the list and writes it into the title view of an item_search_title row.
 * Each holder binds its view through ButterKnife when it is created.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.talvevio.vting.R;

import java.util.List;

public class SearchTitleDelegate extends AbsListItemAdapterDelegate<String, Object, SearchTitleDelegate.ViewHolder> {

    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object> items, int position) {

        // Every String item matches here, whatever its position, so Strings in the shared list
        // always render as headings.
        return item instanceof String;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull String item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        viewHolder.mTextTitle.setText(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title)
        TextView mTextTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
