/*
 * Shows a plain list of users in a RecyclerView by forwarding view creation and binding to a
 * single UsersAdapterDelegate, which also forwards follow clicks to the given listener. The list
 * is held by reference, not copied.
 */
package com.talvevio.vting.ui.users.me.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talvevio.vting.model.auth.UserModel;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<UsersAdapterDelegate.ViewHolder> {
    private List<UserModel> mList;
    private UsersAdapterDelegate mUsersAdapterDelegate;

    public FollowAdapter(List<UserModel> list, UsersAdapterDelegate.OnFollowClickListener listener) {
        this.mList = list;
        // The delegate is built with the one-argument constructor, so every row shows its divider
        // line.
        mUsersAdapterDelegate = new UsersAdapterDelegate(listener);
    }

    @Override
    public UsersAdapterDelegate.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mUsersAdapterDelegate.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(UsersAdapterDelegate.ViewHolder holder, int position) {

        // A fresh empty payload list stands for a full bind. The delegate binds the whole row
        // whatever the payloads hold.
        mUsersAdapterDelegate.onBindViewHolder(mList.get(position), holder, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(UsersAdapterDelegate.ViewHolder holder, int position, List<Object> payloads) {
        mUsersAdapterDelegate.onBindViewHolder(mList.get(position), holder, payloads);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
