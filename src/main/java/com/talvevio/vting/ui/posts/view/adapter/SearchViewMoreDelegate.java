/*
 * Renders the "see more" row that follows a group or user section of search results. Items are
 * SearchViewMore markers carrying a Type. On bind, the label is chosen from that type, and taps
 * are forwarded with the type to the OnViewMoreClick given at construction, so the caller decides
 * what to open.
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

public class SearchViewMoreDelegate extends AbsListItemAdapterDelegate<SearchViewMoreDelegate.SearchViewMore, Object, SearchViewMoreDelegate.ViewHolder> {
    private OnViewMoreClick mOnViewMoreClick;

    public SearchViewMoreDelegate(OnViewMoreClick onViewMoreClick) {
        mOnViewMoreClick = onViewMoreClick;
    }

    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object> items, int position) {
        return item instanceof SearchViewMore;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_view_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SearchViewMore item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        // Any type other than Group, User included, gets the user label.
        viewHolder.mTextTitle.setText(item.type == SearchViewMore.Type.Group ? R.string.search_group_see_more : R.string.search_user_see_more);
        // The listener is replaced on each bind so that it carries the type of the item now shown;
        // with a null callback the tap does nothing.
        viewHolder.mTextTitle.setOnClickListener(view -> {
            if (mOnViewMoreClick != null) {
                mOnViewMoreClick.onClick(view, item.type);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title)
        TextView mTextTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnViewMoreClick {
        public void onClick(View view, SearchViewMore.Type type);
    }

    public static class SearchViewMore {
        /**
         * Package-private so that the delegate's binding can read it; nothing here changes it
         * after construction.
         */
        Type type;

        public SearchViewMore(Type type) {
            this.type = type;
        }

        public static enum Type {
            Group,
            User
        }
    }
}
