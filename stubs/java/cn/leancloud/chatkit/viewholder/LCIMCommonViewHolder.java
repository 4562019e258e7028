/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder: a row of
 * an LCIMCommonListAdapter. Subclasses have a public (Context, ViewGroup) constructor, by which the
 * adapter makes them.
 */
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder {

    private T data;

    public LCIMCommonViewHolder(Context context, ViewGroup root, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, root, false));
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        bindData(data);
    }

    public abstract void bindData(T t);
}
