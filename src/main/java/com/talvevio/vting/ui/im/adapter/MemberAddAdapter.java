/*
 * Lists users with a checkbox each, for picking members to add. Check state is kept in a map keyed
 * by user id rather than in the holders, so recycled rows show the right state when they are
 * rebound. Each change is recorded in the map and passed to the optional OnUserChecked listener,
 * and getCheckedIds reads the map back as string ids.
 */
package com.talvevio.vting.ui.im.adapter;

import android.view.ViewGroup;

import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import com.base.library.ui.view.L;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.im.holder.MemberCheckableItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemberAddAdapter extends LCIMCommonListAdapter<UserModel> {

    // keyed by user id
    private Map<Integer, Boolean> checkStatusMap = new HashMap<>();

    public MemberAddAdapter(OnUserChecked checked) {
        super(MemberCheckableItemHolder.class);
        mOnCheckedLister = checked;
    }

    public interface OnUserChecked {
        public void onCheckChanged(boolean isChecked, UserModel user);
    }

    private OnUserChecked mOnCheckedLister;

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MemberCheckableItemHolder itemHolder = (MemberCheckableItemHolder) super.onCreateViewHolder(parent, viewType);
        itemHolder.setOnCheckedChangeListener(new MemberCheckableItemHolder.OnItemHolderCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // getData is read when the box changes, so the id belongs to the item bound to
                // this holder at that moment, not the one bound at creation.
                checkStatusMap.put(itemHolder.getData().id, isChecked);

                if (null != mOnCheckedLister) {
                    mOnCheckedLister.onCheckChanged(isChecked, itemHolder.getData());
                }
            }
        });
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MemberCheckableItemHolder itemHolder = (MemberCheckableItemHolder) holder;
        Integer id = itemHolder.getData().id;
        L.e("MemberAddAdapter", "" + id);
        // containsKey prevents unboxing a null for users never toggled, who default to unchecked.
        itemHolder.setChecked(checkStatusMap.containsKey(id) ? checkStatusMap.get(id) : false);
    }

    public List<String> getCheckedIds() {
        List<String> result = new ArrayList<String>();

        Set<Integer> keys = checkStatusMap.keySet();
        for (Integer userId : keys) {
            // Only true entries count, since unchecked users stay in the map as false. The result
            // follows HashMap iteration order, not the list order.
            if (checkStatusMap.get(userId)) {
                result.add("" + userId);
            }
        }

        return result;
    }

    public void unCheck(UserModel user) {
        List<UserModel> list = getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(user.id)) {
                // Sets false only when the user is in the current data list. notifyDataSetChanged
                // then rebinds the rows so the box clears.
                checkStatusMap.put(user.id, false);
            }
        }
        notifyDataSetChanged();
    }
}
