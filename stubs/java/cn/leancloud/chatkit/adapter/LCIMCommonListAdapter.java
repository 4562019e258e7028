/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.adapter.LCIMCommonListAdapter: a list whose
 * rows are made from one LCIMCommonViewHolder class through its public (Context, ViewGroup)
 * constructor.
 */
package cn.leancloud.chatkit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder> {

    private final Class<?> vhClass;
    private final List<T> dataList = new ArrayList<T>();

    public LCIMCommonListAdapter(Class<?> vhClass) {
        this.vhClass = vhClass;
    }

    /**
     * Copies the items; the caller notifies the change.
     */
    public void setDataList(List<T> datas) {
        dataList.clear();
        if (datas != null) {
            dataList.addAll(datas);
        }
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return (LCIMCommonViewHolder) vhClass.getConstructor(Context.class, ViewGroup.class)
                    .newInstance(parent.getContext(), parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + vhClass.getName() + " (Context, ViewGroup)", e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
