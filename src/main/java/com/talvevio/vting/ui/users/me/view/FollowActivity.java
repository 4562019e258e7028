/*
 * Shows a paged list of users. The list is the current user's followings, the current user's
 * followers, or the users who liked one post, and each row can be followed or unfollowed.
 * getBarTitle copies the launch extras into fields that initView and getData depend on. getData
 * picks one of four API requests from those fields, replaces or extends mList, and drives the
 * list's refresh and load-more state. Follow taps go to UserActionPresenter, and FollowingEvent
 * posts from EventBus update or insert rows in the same mList the adapter renders.
 */
package com.talvevio.vting.ui.users.me.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.app.presenter.UserActionPresenter;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.ui.users.me.view.adapter.FollowAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity implements IView {
    /**
     * When KEY_POST_ID is present, the screen becomes a likes list whatever KEY_IS_FOLLOWING
     * holds, because both getBarTitle and getData test the post ID first.
     */
    public static final String KEY_IS_VTING = "KEY_IS_VTING";
    public static final String KEY_POST_ID = "KEY_FROM_LIKE";
    public static final String KEY_IS_FOLLOWING = "KEY_IS_FOLLOWING";
    @BindView(R.id.recycler)
    LRecyclerView mRecyclerView;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    private FollowAdapter mAdapter;
    private boolean mIsFollowing;
    private boolean mIsVting;
    private String mPostId;

    private UserActionPresenter mPresenter;
    private SearchUserDialog mDialog;

    /**
     * Opens the followings list when isFollowing is true and the followers list otherwise; no post
     * ID is set.
     */
    public static void start(Context context, boolean isFollowing) {
        Intent intent = new Intent();
        intent.setClass(context, FollowActivity.class);
        intent.putExtra(KEY_IS_FOLLOWING, isFollowing);
        ActivityCompat.startActivity(context, intent, null);
    }

    /**
     * Opens the likes list for postId, and isVting picks the vting service over the posts service.
     * KEY_IS_FOLLOWING is not set here, so it reads as false.
     */
    public static void start(Context context, String postId, boolean isVting) {
        Intent intent = new Intent();
        intent.setClass(context, FollowActivity.class);
        intent.putExtra(KEY_IS_VTING, isVting);
        intent.putExtra(KEY_POST_ID, postId);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        mPresenter = new UserActionPresenter(this);
        initView();
        // Registered here and unregistered in onDestroy, so onEvent receives posts only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public String getBarTitle() {
        // These three fields are filled only here, yet initView and getData read them, so this
        // method must already have run when onCreate reaches initView.
        mIsFollowing = getIntent().getBooleanExtra(KEY_IS_FOLLOWING, false);
        mIsVting = getIntent().getBooleanExtra(KEY_IS_VTING, false);
        mPostId = getIntent().getStringExtra(KEY_POST_ID);
        // A non-null post ID wins and yields the likes title even when the following flag is true.
        return mPostId != null ? getResources().getString(R.string.mine_likes_title) : mIsFollowing ? getResources().getString(R.string.mine_following_title) : getResources().getString(R.string.mine_follower_title);
    }

    /**
     * Shared by reference with FollowAdapter, so every change here is followed by an adapter
     * notify call.
     */
    private List<UserModel> mList;

    private void initView() {
        mTextEmpty.setText(mIsFollowing ? R.string.mine_following_hint_empty : R.string.mine_follower_hint_empty);
        mList = new ArrayList<>();
        // A row's follow button passes the user and the wanted state straight to the presenter.
        mAdapter = new FollowAdapter(mList, (model, follow) -> mPresenter.follow(model, follow));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mRecyclerView.setOnRefreshListener(() -> getData(true));
        mRecyclerView.setOnLoadMoreListener(() -> getData(false));
        // Both listeners are attached first so that this initial refresh goes through
        // getData(true).
        mRecyclerView.refresh();

        mDialog = new SearchUserDialog(this);
    }

    private void getData(final boolean refresh) {
        // Offset of the first user to fetch. A refresh starts at 0, while load-more uses the count
        // already held; with 20 users loaded, load-more asks for followings(20, 10).
        int sinceId = 0;
        if (refresh) {
            // Turns load-more back on, since the last page of the previous pass may have turned it
            // off.
            mRecyclerView.setLoadMoreEnabled(true);
        } else {
            sinceId = mList.size();
        }

        Observable<List<UserModel>> observable;
        if (mPostId != null) {
            observable = mIsVting ? APIService.createVtingService().likeUsers(mPostId) : APIService.createPostsService().likeUsers(mPostId);
        } else {
            observable = mIsFollowing ? APIService.createUserService().followings(sinceId, 10) : APIService.createUserService().followers(sinceId, 10);
        }

        // The request runs on the io scheduler and results arrive on the main thread, where mList
        // and the views are touched. The subscription is kept in the inherited mSubscription
        // field.
        mSubscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ReLoginObserver<List<UserModel>>() {
                    @Override
                    public void onNext(List<UserModel> list) {
                        // Old rows are cleared only once the new page has arrived, so the list
                        // stays filled while the request is pending.
                        if (refresh) mList.clear();
                        mList.addAll(list);
                        mTextEmpty.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.refreshComplete(10);
                        // A page shorter than 10, including an empty one, is taken as the last
                        // page, so no further load-more requests are made. The likes request
                        // takes no offset, so its first page is also its last.
                        if (list.size() < 10 || mPostId != null) mRecyclerView.setLoadMoreEnabled(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        T.showError(e.getMessage());
                        // Stops the refresh or load-more indicator so the user can try again;
                        // mList is left as it was.
                        mRecyclerView.refreshComplete(10);
                    }
                });
    }

    @OnClick({R.id.action_bar_image_search})
    void onClick(View view) {
        if (view.getId() == R.id.action_bar_image_search) {
            mDialog.show();
        }
    }

    /**
     * Only the first listed user with the same id gets the new state, and only that row is
     * redrawn. event.model.id must be non-null, since equals is called on it.
     */
    @SuppressWarnings("unused")
    public void onEvent(FollowingEvent event) {
        for (int i = 0; i < mList.size(); i++) {
            UserModel model = mList.get(i);
            if (event.model.id.equals(model.id)) {
                model.setFollowing(event.follow);
                mAdapter.notifyItemChanged(i);
                return;
            }
        }

        // An unfollow for a user who is not listed is ignored. A follow for an unlisted user
        // inserts that user at the top, but only in the following list.
        if (event.follow && mIsFollowing && mPostId == null) {
            event.model.setFollowing(true);
            mList.add(0, event.model);
            mAdapter.notifyItemInserted(0);
        }
    }

    @Override
    public void onError(String info) {
        T.showError(info);
    }
}
