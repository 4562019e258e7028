/*
 * Extends the chat kit's list adapter with one optional header view and one optional footer view
 * around the data rows. Adapter positions are shifted so the header takes position 0 and the
 * footer the last position. When a header is present, data rows are bound with their position
 * minus one. The header and footer have their own view types and holders, which wrap the views
 * that were supplied.
 */
package com.talvevio.vting.ui.im.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import com.talvevio.vting.ui.im.holder.CommonFooterItemHolder;
import com.talvevio.vting.ui.im.holder.CommonHeaderItemHolder;

public class HeaderListAdapter<T> extends LCIMCommonListAdapter<T> {
    public static final int HEADER_ITEM_TYPE = -1;
    public static final int COMMON_ITEM_TYPE = 1;
    public static final int FOOTER_ITEM_TYPE = -2;
    private View headerView = null;
    private View footerView = null;

    public HeaderListAdapter(Class<?> itemHolderClass) {
        super(itemHolderClass);
    }

    /**
     * Does not notify the adapter, so set the header and footer before the list is shown, or
     * refresh the list afterwards.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footView) {
        this.footerView = footView;
    }

    @Override
    public int getItemCount() {
        // Example: three data items with both views set give 5, and with neither view set they
        // give 3.
        int count = super.getItemCount();
        if (headerView != null) {
            count += 1;
        }
        if (footerView != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        if (headerView != null && position == 0) {
            // The negative type constants also serve as the ids of the header and footer rows.
            return HEADER_ITEM_TYPE;
        }

        if (footerView != null && position == getItemCount() - 1) {
            return FOOTER_ITEM_TYPE;
        }

        // With a header, position 1 maps to data index 0. For a header, three items and a footer,
        // positions 1 to 3 map to indexes 0 to 2.
        return super.getItemId(headerView != null ? position - 1 : position);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return HEADER_ITEM_TYPE;
        }

        if (footerView != null && position == getItemCount() - 1) {
            return FOOTER_ITEM_TYPE;
        }

        return COMMON_ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        // index into the data list, shifted past the header
        int dataPosition = position;
        if (headerView != null) {
            if (position == 0) {
                // Header and footer holders already got their views in onCreateViewHolder, so
                // there is nothing to bind.
                return;
            } else {
                dataPosition--;
            }
        }

        if (footerView != null) {
            if (position == getItemCount() - 1) {
                return;
            }
        }

        super.onBindViewHolder(holder, dataPosition);
    }


    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (HEADER_ITEM_TYPE == viewType) {
            CommonHeaderItemHolder headerItemHolder = new CommonHeaderItemHolder(parent.getContext(), parent);
            headerItemHolder.setView(headerView);
            return headerItemHolder;
        } else if (FOOTER_ITEM_TYPE == viewType) {
            CommonFooterItemHolder footerItemHolder = new CommonFooterItemHolder(parent.getContext(), parent);
            footerItemHolder.setView(footerView);
            return footerItemHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }
}
