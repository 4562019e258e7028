/*
 * Feeds a post feed that mixes three row kinds in one shared List<Object>: post items handled by
 * PostsAdapterDelegate, UserRecommendationModel rows showing a horizontal strip of suggested
 * users, and SearchModel rows showing a search entry. The adapter itself only forwards view-type
 * lookup, holder creation and binding to an AdapterDelegatesManager, which picks the delegate
 * whose isForViewType accepts the item. The suggestion strip runs its own inner adapter over the
 * model's user list. Following a user removes them from that list and, once it empties, removes
 * the whole row from the outer list. Clicks reach the caller through OnPostClickListener.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.base.library.utils.StringUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.talvevio.vting.R;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.posts.view.SearchActivity;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.widget.HorizontalSpaceItemDecoration;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter{
    private AdapterDelegatesManager<List<Object>> mDelegatesManager;
    private PostsAdapterDelegate mPostsAdapterDelegate;
    /**
     * This is the caller's list, stored without copying and also given to PostsAdapterDelegate;
     * the inner user adapter removes rows from it directly.
     */
    private List<Object> mList;
    private OnPostClickListener mListener;
    private Context mContext;

    /**
     * fragmentVisible is only passed on to the post delegate. Delegates are registered in this
     * order: posts, recommended users, search.
     */
    public PostAdapter(Context context, List<Object> list, OnPostClickListener listener, boolean fragmentVisible) {
        mContext = context;
        mList = list;
        mListener = listener;
        mDelegatesManager = new AdapterDelegatesManager<>();
        mPostsAdapterDelegate = new PostsAdapterDelegate(mContext, mList, this, mListener, fragmentVisible);
        mDelegatesManager.addDelegate(mPostsAdapterDelegate);
        mDelegatesManager.addDelegate(new RecommendedUserDelegate(mContext));

        mDelegatesManager.addDelegate(new SearchAdapterDelegate());

    }

    /**
     * Reads lastSelectedPos straight from the post delegate; this adapter keeps no play position
     * of its own.
     */
    public int getLastPlayPosition(){
        return mPostsAdapterDelegate.lastSelectedPos;
    }

    /**
     * Playback control lives in the post delegate; this method just forwards to it.
     */
    public void stopPlayingView() {
        mPostsAdapterDelegate.stopPlayingView();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegatesManager.getItemViewType(mList, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mDelegatesManager.onBindViewHolder(mList, position, holder);
    }

    /**
     * This payload variant passes partial-update payloads through, so a delegate can update a row
     * without a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List list) {
        mDelegatesManager.onBindViewHolder(mList, position, holder, list);
    }

    @Override
    public int getItemCount() {
        // Counts every row kind, since all of them live in the one list.
        return mList.size();
    }


    /**
     * Adds the refresh callback for the suggestion strip to the post callbacks; the strip's user
     * holders also call onFollowClick from the parent interface.
     */
    public interface OnPostClickListener extends PostsAdapterDelegate.OnPostClickListener{
        void onRefreshSuggestClick();
    }

    /**
     * Binds a UserRecommendationModel row as an inner horizontal RecyclerView of users plus a
     * refresh control. It is non-static so its holder can reach the outer mListener.
     */
    public class RecommendedUserDelegate extends AbsListItemAdapterDelegate<UserRecommendationModel, Object, RecommendedUserDelegate.ViewHolder>{
        /**
         * One decoration instance is shared by all holders of this delegate and gives 10dp
         * horizontal spacing.
         */
        private HorizontalSpaceItemDecoration mDecoration;
        private Context mContext;

        RecommendedUserDelegate(Context context) {
            mContext = context;
            mDecoration = new HorizontalSpaceItemDecoration(DisplayUtils.dp2Px(10));
        }

        @Override
        protected boolean isForViewType(@NonNull Object o, @NonNull List<Object> list, int i) {
            return o instanceof UserRecommendationModel;
        }

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_suggested, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(@NonNull UserRecommendationModel item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
            // A fresh horizontal layout manager and adapter are set on every bind, because a
            // recycled holder may have shown another model's users.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mRecyclerView.setLayoutManager(layoutManager);
            // The inner adapter looks the row up in the outer list again to remove the whole row
            // once its last user is followed.
            holder.mRecyclerView.setAdapter(new RecommendedUserAdapter(item.list));

            // Removing before adding keeps a rebound holder from stacking the same decoration
            // twice; removing a decoration that is not attached does nothing.
            holder.mRecyclerView.removeItemDecoration(mDecoration);
            holder.mRecyclerView.addItemDecoration(mDecoration);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.recycler)
            RecyclerView mRecyclerView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
                // snap items to the start edge
                GravitySnapHelper g = new GravitySnapHelper(Gravity.START);
                // Done in the constructor, so each inner RecyclerView gets exactly one snap helper
                // however often it is rebound.
                g.attachToRecyclerView(mRecyclerView);
            }
            @OnClick(R.id.item_recommended_refresh)
            void onClick(){
                if (mListener!=null){
                    mListener.onRefreshSuggestClick();
                }

            }
        }
    }




    /**
     * Inner adapter for one recommendation row. It shares the model's user list object itself,
     * which findPosInParent later relies on to locate the row.
     */
    public class RecommendedUserAdapter extends RecyclerView.Adapter<RecommendedUserAdapter.UserHolder> {

        private List<UserModel> mList;

        public RecommendedUserAdapter(List<UserModel> list) {
            mList = list;
        }

        @NonNull
        @Override
        public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_suggested_user, parent, false);
            return new UserHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull UserHolder holder, int position) {
            holder.setData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Scans the outer list for the UserRecommendationModel whose list is this same object
         * (reference equality, not equals), and returns its index, or -1 if that row is already
         * gone. Example: a row at outer index 3 whose list is this mList gives 3.
         */
        private int findPosInParent() {
            List<Object> items = PostAdapter.this.mList;
            for (int i = 0; i < items.size(); i++) {
                Object o = items.get(i);
                if (o instanceof UserRecommendationModel && ((UserRecommendationModel) o).list == mList) {
                    return i;
                }
            }
            return -1;
        }

        public class UserHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_recommended_avatar)
            ImageView mAvatar;
            @BindView(R.id.item_suggested_text_name)
            TextView mTextName;
            @BindView(R.id.item_follower_count)
            TextView mFollowerCount;
            @BindView(R.id.item_suggested_button_follow)
            ImageView mBtnFollow;

            private UserModel mUser;

            public UserHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void setData(UserModel data) {
                // Keeps the user so the click handler knows which one to follow or open.
                mUser = data;
                bindView();
            }

            private void bindView() {
                // Loads the avatar with 4dp rounded corners and shows a placeholder colour until
                // it arrives.
                GlideApp.with(mContext)
                        .load(mUser.avatar)
                        .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtils.dp2Px(4))))
                        .placeholder(R.color.avatar_place_holder)
                        .into(mAvatar);
                mTextName.setText(mUser.nickname);
                // The follower count is shortened by prettyNumber before it is placed into the
                // format string.
                mFollowerCount.setText(mContext.getResources().getString(R.string.post_recommended_user_count_desc, String.valueOf(StringUtils.prettyNumber(mUser.getFollowersCount()))));
                // Already-followed users get a selected, disabled button so it cannot be tapped
                // again. Otherwise both flags are reset, because holders are reused.
                if (mUser.following()) {
                    // 已关注
                    mBtnFollow.setSelected(true);
                    mBtnFollow.setEnabled(false);
                } else {
                    mBtnFollow.setSelected(false);
                    mBtnFollow.setEnabled(true);
                }
            }

            /**
             * Both the whole row and the follow button route here; a tap on the row opens the
             * user's page.
             */
            @OnClick({R.id.item_linear_container, R.id.item_suggested_button_follow})
            void onClick(View view) {
                switch (view.getId()) {
                    case R.id.item_linear_container:
                        UserActivity.start(mContext, mUser);
                        break;
                    case R.id.item_suggested_button_follow:
                        // If the user is no longer in the list, such as after a repeated tap,
                        // nothing else runs, including the follow callback.
                        if (!mList.remove(mUser)) {
                            break;
                        }
                        // Example: with two users, following one removes only that inner item.
                        // Following the last one leaves the list empty, so the whole
                        // recommendation row is removed from the outer list and the outer adapter
                        // is notified at that index instead.
                        if (mList.size() > 0) {
                            notifyItemRemoved(getAdapterPosition());
                        } else {
                            int posInParent = findPosInParent();
                            if (posInParent >= 0) {
                                PostAdapter.this.mList.remove(posInParent);
                                PostAdapter.this.notifyItemRemoved(posInParent);
                            }
                        }

                        if (mListener != null) {
                            // The second argument is the flipped current state; the button is
                            // enabled only when the user is not followed, so this normally asks to
                            // follow.
                            mListener.onFollowClick(mUser, !mUser.following());
                        }
                        break;
                }
            }
        }
    }


    /**
     * Static delegate for SearchModel rows, which carry no data, so it needs nothing from the
     * outer adapter.
     */
    public static class SearchAdapterDelegate extends AbsListItemAdapterDelegate<SearchAdapterDelegate.SearchModel, Object, SearchAdapterDelegate.SearchViewHolder>{


        @Override
        protected boolean isForViewType(@NonNull Object o, @NonNull List<Object> list, int position) {
            return o instanceof SearchModel;
        }

        @NonNull
        @Override
        protected SearchAdapterDelegate.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_search, parent, false);
            return new SearchAdapterDelegate.SearchViewHolder(view);
        }

        /**
         * Nothing to bind here, because the row's only behaviour is the click set up in the
         * holder.
         */
        @Override
        protected void onBindViewHolder(@NonNull SearchModel model, @NonNull SearchAdapterDelegate.SearchViewHolder holder, @NonNull List<Object> payloads) {

        }

        public static class SearchModel {

        }

        class SearchViewHolder extends RecyclerView.ViewHolder {

            View search;

            SearchViewHolder(View itemView) {
                super(itemView);

                search = itemView.findViewById(R.id.search);
                // Opens the search screen in post mode using the row's own context.
                search.setOnClickListener(v -> {
                    SearchActivity.startSearchActivity(itemView.getContext(), SearchActivity.Mode.Post);

                });
            }

        }
    }

}
