/*
 * Typing a word and pressing the keyboard's search key runs search(), which stores the keyword and
 * goes through startRefresh() to refresh(). refresh() and the load-more listener each pick a
 * presenter call from mKeyword and mViewMoreType, and the presenter answers through onListLoaded()
 * or onSuggested(). All rows live in mList, which the adapter shows and which is changed in place
 * before each notify. Row actions go through a separate PostsActionPresenter, and the EventBus
 * events that follow are applied back to the matching rows; the bus registration made in
 * onCreate() is undone in onDestroy().
 */
package com.talvevio.vting.ui.posts.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.T;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.app.presenter.PostsActionPresenter;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.model.event.OnFavoriteEvent;
import com.talvevio.vting.model.event.OnPostDeleteEvent;
import com.talvevio.vting.model.event.OnPostLikeEvent;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.ui.posts.contract.PostsSearchContract;
import com.talvevio.vting.ui.posts.presenter.PostSearchPresenter;
import com.talvevio.vting.ui.posts.view.adapter.PostSearchAdapter;
import com.talvevio.vting.ui.posts.view.adapter.PostsAdapterDelegate;
import com.talvevio.vting.ui.posts.view.adapter.SearchViewMoreDelegate.SearchViewMore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches users, groups and posts (Mode.Post) or vting posts (Mode.Vting) by one word. Before a
 * search it shows suggested users; a "view more" row lists only the users or only the groups, and
 * back returns to the full results.
 */
public class SearchActivity extends BaseActivity<PostSearchPresenter> implements PostsSearchContract.View {

    public enum Mode {
        Post,
        Vting
    }

    private static final String EXTRA_MODE = "mode";
    /**
     * Only passed to refreshComplete() when a refresh with no keyword ends at once.
     */
    private static final int PAGE_SIZE = 10;

    private LRecyclerView mRecyclerView;
    private EditText mEditSearch;
    private PostSearchPresenter mPresenter;
    /**
     * Likes, favorites, follows and deletes asked for from the rows.
     */
    private PostsActionPresenter mActionPresenter;
    private PostOptionDialog mOptionDialog;
    private PostSearchAdapter mAdapter;
    private List<Object> mList = new ArrayList<>();
    private Mode mMode;
    /**
     * Empty until the first valid search, which makes refresh() reload the suggestions instead of
     * searching.
     */
    private String mKeyword = "";
    /**
     * Which list a "view more" row opened; null while the full results are shown.
     */
    private SearchViewMore.Type mViewMoreType;

    public static void startSearchActivity(Context context, Mode mode) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_search);
        mRecyclerView = (LRecyclerView) findViewById(R.id.recyclerview);
        mEditSearch = (EditText) findViewById(R.id.edt_search);
        findViewById(R.id.action_bar_image_left).setOnClickListener(v -> onBackPressed());
        EventBus.getDefault().register(this);
        mMode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);

        mPresenter = new PostSearchPresenter(this, mRecyclerView);
        mActionPresenter = new PostsActionPresenter(this);
        // The option dialog shares the action presenter, so actions chosen there go through the
        // same presenter as the row buttons.
        mOptionDialog = new PostOptionDialog(this, mActionPresenter);

        mAdapter = new PostSearchAdapter(this, mList, new PostsAdapterDelegate.OnPostClickListener() {
            @Override
            public void onMoreClick(PostsModel post) {
                mOptionDialog.setPost(post);
                mOptionDialog.show();
            }

            @Override
            public void onLikeChanged(PostsModel post) {
                mActionPresenter.likes(post);
            }

            @Override
            public void onFollowClick(UserModel user, boolean follow) {
                mActionPresenter.follow(user, follow);
            }

            @Override
            public void onFavoritesClick(PostsModel post) {
                mActionPresenter.favorites(post);
            }
        }, (user, isFollow) -> mActionPresenter.follow(user, isFollow), (view, type) -> {
            mViewMoreType = type;
            startRefresh();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOnRefreshListener(this::refresh);
        // Load-more pages the same list refresh() filled: the view-more list while one is open,
        // otherwise the full results for mKeyword and mMode.
        mRecyclerView.setOnLoadMoreListener(() -> {
            if (mViewMoreType != null) {
                mPresenter.viewMoreLoadMore(mViewMoreType, mKeyword);
            } else {
                mPresenter.loadMore(mKeyword, mMode);
            }
        });
        // Nothing to page through before the first search.
        mRecyclerView.setLoadMoreEnabled(false);

        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        mPresenter.loadSuggestedUsers();
    }

    /**
     * Leaving the screen posts a STOP PlayerEvent on RxBus and resets the adapter's playing row,
     * so playback stops once the screen is no longer in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PlayerEvent event = new PlayerEvent();
        event.action = PlayerEvent.PlayAction.STOP;
        RxBus.getDefault().post(event);
        mAdapter.stopPlayingView();
    }

    /**
     * Unregistering from EventBus matches the register() in onCreate(); the action presenter is
     * detached from this view.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mActionPresenter.detachView();
        super.onDestroy();
    }

    /**
     * While a view-more list is open, back clears mViewMoreType and refreshes to the full results
     * for the same keyword; only from the full results does it close the screen.
     */
    @Override
    public void onBackPressed() {
        if (mViewMoreType != null) {
            mViewMoreType = null;
            startRefresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public PostSearchPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * A blank or all-space word shows an error and keeps the current list and keyword. A valid
     * word also clears mViewMoreType, so a new search always starts from the full results.
     */
    private void search() {
        String keyword = mEditSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            T.showError(R.string.posts_search_empty_key);
            return;
        }
        hideKeyboard();
        mKeyword = keyword;
        mViewMoreType = null;
        startRefresh();
    }

    /**
     * Refreshes with the spinner, or at once when a refresh is already running.
     */
    private void startRefresh() {
        if (mRecyclerView.isRefreshing()) {
            refresh();
        } else {
            mRecyclerView.refresh();
        }
    }

    /**
     * With no keyword yet nothing is searched, so the spinner is ended at once and the suggestions
     * reload; with a view-more type only that list is refreshed; otherwise the full search runs.
     */
    private void refresh() {
        if (TextUtils.isEmpty(mKeyword)) {
            mRecyclerView.refreshComplete(PAGE_SIZE);
            mPresenter.loadSuggestedUsers();
        } else if (mViewMoreType != null) {
            mPresenter.viewMoreRefresh(mViewMoreType, mKeyword);
        } else {
            mPresenter.refresh(mKeyword, mMode);
        }
    }

    @Override
    public void onListLoaded(boolean isRefresh, List<Object> list) {
        if (isRefresh) {
            mAdapter.stopPlayingView();
            mList.clear();
        }
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (isRefresh) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onSuggested(List<Object> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        T.showError(message);
    }

    /**
     * Users are shown both as rows and as post authors.
     */
    public void onEvent(FollowingEvent event) {
        for (Object o : mList) {
            // A post row yields its author and a user row itself; any other row, such as a title
            // or view-more row, yields null and is skipped.
            UserModel user = o instanceof PostsModel ? ((PostsModel) o).user
                    : o instanceof UserModel ? (UserModel) o : null;
            // Ids are compared with equals() and a null event id matches nothing; every row with
            // that user is updated, so one follow can change several posts by the same author.
            if (user != null && event.model.id != null && event.model.id.equals(user.id)) {
                user.setFollowing(event.follow);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(OnPostLikeEvent event) {
        for (Object o : mList) {
            // Rows are matched by equals(), and the like state and count are copied onto the
            // list's own instance, which need not be the object the event carries.
            if (event.model.equals(o)) {
                ((PostsModel) o).hasLiked = event.model.hasLiked;
                ((PostsModel) o).likeCount = event.model.likeCount;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(OnFavoriteEvent event) {
        for (Object o : mList) {
            if (event.model.equals(o)) {
                ((PostsModel) o).hasFavorited = event.model.hasFavorited;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(OnPostDeleteEvent event) {
        // The option dialog is where a delete is asked for, so it is closed first; remove() drops
        // the first row equal to the deleted post.
        mOptionDialog.dismiss();
        mList.remove(event.model);
        mAdapter.notifyDataSetChanged();
    }
}
