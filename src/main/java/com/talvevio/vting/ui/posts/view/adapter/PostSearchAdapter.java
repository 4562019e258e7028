/*
 * Feeds a search results list whose rows all come from one shared List<Object>: users, posts,
 * group entries, section titles and view-more rows. It forwards view types, holder creation and
 * binding to an AdapterDelegatesManager, which hands each item to the delegate whose isForViewType
 * accepts it. Post playback control and the last played position come from the single post
 * delegate. User follow clicks and view-more clicks go to the listeners passed in.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.talvevio.vting.ui.users.me.view.adapter.UsersAdapterDelegate;

import java.util.List;

public class PostSearchAdapter extends RecyclerView.Adapter
{
    public static int mLastSelectPostPosition = -1;
    private AdapterDelegatesManager<List<Object>> mDelegatesManager;
    private PostsAdapterDelegate mPostsAdapterDelegate;
    private List<Object> mList;

    public PostSearchAdapter(Context context, List<Object> list, PostsAdapterDelegate.OnPostClickListener postClickListener, UsersAdapterDelegate.OnFollowClickListener onFollowClickListener, SearchViewMoreDelegate.OnViewMoreClick moreClick)
    {
        mList = list;

        // Delegates are registered in this order: users, posts, groups, titles, view-more.
        mDelegatesManager = new AdapterDelegatesManager<>();
        mDelegatesManager.addDelegate(new UsersAdapterDelegate(false,onFollowClickListener));
        // The same list is handed to the post delegate, so both see one order of rows.
        mPostsAdapterDelegate = new PostsAdapterDelegate(context, mList, this, postClickListener);
        mDelegatesManager.addDelegate(mPostsAdapterDelegate);
        mDelegatesManager.addDelegate(new SearchGroupDelegate(context,false));
        mDelegatesManager.addDelegate(new SearchTitleDelegate());
        mDelegatesManager.addDelegate(new SearchViewMoreDelegate(moreClick));
    }


    @Override
    public int getItemViewType(int position)
    {
        return mDelegatesManager.getItemViewType(mList, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return mDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        mDelegatesManager.onBindViewHolder(mList, position, holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List list)
    {
        mDelegatesManager.onBindViewHolder(mList, position, holder, list);
    }

    @Override
    public int getItemCount()
    {
        return mList.size();
    }

    public void stopPlayingView()
    {
        mPostsAdapterDelegate.stopPlayingView();
    }

    /**
     * Reads the post delegate's lastSelectedPos directly.
     */
    public int getLastPlayPosition()
    {
        return  mPostsAdapterDelegate.lastSelectedPos;
    }
}
