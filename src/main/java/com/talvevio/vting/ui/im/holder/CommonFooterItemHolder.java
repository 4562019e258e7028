package com.talvevio.vting.ui.im.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import com.talvevio.vting.R;

/**
 * Row that hosts the footer view of a HeaderListAdapter; it binds no data.
 */
public class CommonFooterItemHolder extends LCIMCommonViewHolder<Object> {

    public CommonFooterItemHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_common_container);
    }

    /**
     * Puts view in the row in place of what it held; the view leaves any previous parent.
     */
    public void setView(View view) {
        ViewGroup container = (ViewGroup) itemView;
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
    }

    @Override
    public void bindData(Object o) {
    }
}
