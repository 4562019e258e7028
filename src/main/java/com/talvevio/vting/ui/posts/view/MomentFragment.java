/*
 * Shows a refreshable, pageable list of posts for one request mode, using PostPresenter to load
 * data and PostAdapter to draw it. The factory stores the mode, a home flag and an optional user
 * id, and onCreate reads them back. onViewCreated then builds the presenter, the empty-state text
 * and the list, in that order. EventBus events sent from elsewhere in the app update matching
 * entries in mList in place. Scrolling a playing item out of view, hiding the fragment or pausing
 * it stops playback.
 */
package com.talvevio.vting.ui.posts.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.model.Constant;
import com.base.library.ui.view.T;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.model.event.OnFavoriteEvent;
import com.talvevio.vting.model.event.OnPostCommentedEvent;
import com.talvevio.vting.model.event.OnPostDeleteEvent;
import com.talvevio.vting.model.event.OnPostLikeEvent;
import com.talvevio.vting.model.event.OnProfileUpdateEvent;
import com.talvevio.vting.model.event.ScrollTopEvent;
import com.talvevio.vting.model.posts.PostsFinishEvent;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.ui.posts.contract.PostsContract;
import com.talvevio.vting.ui.posts.presenter.PostPresenter;
import com.talvevio.vting.ui.posts.view.adapter.PostAdapter;
import com.talvevio.vting.ui.posts.view.adapter.UserRecommendationModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Fragment showing a list of posts.
 * Use the {@link MomentFragment#getInstance} factory method to
 * create an instance of this fragment.
 * </p>
 */
public class MomentFragment extends BaseFragment implements PostsContract.View {
  /**
   * Bundle keys shared by the factory methods and onCreate.
   */
  public static final String ARG_REQUEST_MODE = "request_mode";
  public static final String ARG_IS_HOME = "is_home";
  public static final String ARG_USER_ID = "userid";

  public static final String TAG = "PostFragment";

  @BindView(R.id.recycler) LRecyclerView mRecyclerView;
  @BindView(R.id.text_empty) TextView mTextEmpty;

  PostPresenter mPresenter;
  PostOptionDialog mOptionDialog;
  private List<Object> mList;
  private PostAdapter mAdapter;
  private Constant.RequestMode mRequestMode;
  private boolean mIsHome;
  private int mUserId;
  private RecyclerView.OnScrollListener mOnScrollListener;

  /**
   * The user id chooses whose posts load; without it onCreate sets mUserId to -1.
   */
  public static MomentFragment getInstance(Constant.RequestMode requestMode, boolean home,
      int userId) {
    MomentFragment fragment = new MomentFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(ARG_REQUEST_MODE, requestMode);
    bundle.putBoolean(ARG_IS_HOME, home);
    bundle.putInt(ARG_USER_ID, userId);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static MomentFragment getInstance(Constant.RequestMode requestMode, boolean home) {
    MomentFragment fragment = new MomentFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable(ARG_REQUEST_MODE, requestMode);
    bundle.putBoolean(ARG_IS_HOME, home);
    fragment.setArguments(bundle);
    return fragment;
  }

  public MomentFragment() {
    Log.d(TAG, "MomentFragment() called");
  }

  @Override protected BasePresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Registers for events here and unregisters in onDestroy, so onEvent methods can run while no
   * view exists.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);

    Bundle bundle = getArguments();
    // The fragment cannot run without arguments, so it must be made through getInstance.
    if (bundle == null) {
      throw new RuntimeException("Unknown request mode!");
    }
    mRequestMode = (Constant.RequestMode) bundle.getSerializable(ARG_REQUEST_MODE);
    mIsHome = bundle.getBoolean(ARG_IS_HOME);
    // -1 is the value when the two-argument factory was used.
    mUserId = bundle.getInt(ARG_USER_ID, -1);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_moment;
  }

  @Nullable @Override public String getBarTitle() {
    return null;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    Log.d(TAG, this
        + " onViewCreated() called with: view = ["
        + view
        + "], savedInstanceState = ["
        + savedInstanceState
        + "]");
    super.onViewCreated(view, savedInstanceState);

    // Created here rather than in onCreate because it needs the bound RecyclerView; initView uses
    // it next.
    mPresenter = new PostPresenter(this, mRecyclerView, mIsHome);

    // Favorites have a single empty message; other non-home lists choose between wording for the
    // current user's own profile and another user's.
    if (mRequestMode == Constant.RequestMode.Favorite) {
      mTextEmpty.setText(getString(R.string.post_no_favourite));
    } else if (!mIsHome) {
      // True when the viewed user id matches the signed-in user's id.
      boolean isSelf =
          mUserId == VTApplication.getInstance().getCurrentUser().id.intValue();
      if (mRequestMode == Constant.RequestMode.Moment) {
        mTextEmpty.setText(isSelf ? getString(R.string.post_no_post) : getString(R.string.post_no_post_other));
      } else if (mRequestMode == Constant.RequestMode.Vting) {
        mTextEmpty.setText(isSelf ? getString(R.string.post_no_vting_post) : getString(R.string.post_no_vting_post_other));
      }
    }

    initView();
  }

  private void initView() {
    mOptionDialog = new PostOptionDialog(getActivity(), mPresenter);
    initContentView();
  }

  /**
   * The adapter shares mList by reference, so the event handlers change the data and then notify
   * the adapter.
   */
  private void initContentView() {
    mList = new ArrayList<>();
    // Each card action is passed to the presenter, except "more", which opens the shared option
    // dialog. The last argument is true only for the Nearby mode.
    mAdapter = new PostAdapter(getActivity(), mList, new PostAdapter.OnPostClickListener() {

      @Override public void onLikeChanged(PostsModel model) {
        mPresenter.likes(model);
      }

      @Override public void onMoreClick(PostsModel model) {
        mOptionDialog.setPost(model);
        mOptionDialog.show();
      }

      @Override public void onFavoritesClick(PostsModel model) {
        mPresenter.favorites(model);
      }

      @Override public void onFollowClick(UserModel model, boolean isFollow) {
        mPresenter.follow(model, isFollow);
      }

      @Override public void onRefreshSuggestClick() {
        mPresenter.suggestedUsers();
      }
    }, mRequestMode == Constant.RequestMode.Nearby);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
    // Both refresh and load more send the mode and user id to the presenter, which answers through
    // onListLoaded.
    mRecyclerView.setOnRefreshListener(() -> mPresenter.refresh(mRequestMode, mUserId));
    mRecyclerView.setOnLoadMoreListener(() -> mPresenter.loadMore(mRequestMode, mUserId));
    mRecyclerView.setItemAnimator(null);
    // Starts the first load as soon as the list is set up.
    mRecyclerView.refresh();
    // Stops playback once the playing item leaves the visible range.
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int playPosition = mAdapter.getLastPlayPosition();
        // -1 means nothing is playing, so nothing needs checking.
        if (playPosition == -1) return;
        // positions are offset by one for the list header
        int start = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - 1;
        int end = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() - 1;
        // Example: first visible 3 and last visible 7 give the range 2 to 6; playPosition 8 is
        // outside, so playback stops.
        if (playPosition < start || playPosition > end) {
          stopPlay();
          stopLastPlayView();
        }
      }
    });
    // An outside listener counts only if setOnScrollListener ran before the view was created,
    // because it is attached only here.
    if (mOnScrollListener != null) {
      mRecyclerView.addOnScrollListener(mOnScrollListener);
    }
  }

  /**
   * Unregisters in the callback that matches the register call in onCreate.
   */
  @Override public void onDestroy() {
    Log.d(TAG, "onDestroy() called");
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * A refresh replaces the contents and a load more appends to them.
   */
  @Override public void onListLoaded(List<Object> list, boolean isRefresh) {
    if (isRefresh) {
      mList.clear();
    }
    // The empty label is updated only on refresh, so an empty next page never shows it.
    if (isRefresh) {
      if (mIsHome) {
        // In home mode the label shows when exactly one item comes back; elsewhere it shows when
        // none come back.
        mTextEmpty.setVisibility(list.size() == 1 ? View.VISIBLE : View.GONE);
      } else {
        mTextEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
      }
    }
    mList.addAll(list);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * index must point into mList; if that entry is not a recommendation block, the new users are
   * dropped.
   */
  @Override public void onSuggestedRefreshed(List<UserModel> list, int index) {
    Object object = mList.get(index);
    if (object instanceof UserRecommendationModel) {
      ((UserRecommendationModel) object).list = list;
      mAdapter.notifyItemChanged(index);
    }
  }

  @Override public void onError(String msg) {
    T.showError(msg);
  }

  public void onEvent(ScrollTopEvent event) {
    mRecyclerView.smoothScrollToPosition(0);
  }

  /**
   * A finished post triggers a full reload of the list.
   */
  public void onEvent(PostsFinishEvent event) {
    mRecyclerView.refresh();
  }

  /**
   * Closes the option dialog, then removes each list entry equal to the deleted post.
   */
  public void onEvent(OnPostDeleteEvent event) {
    mOptionDialog.dismiss();
    for (int i = 0; i < mList.size(); i++) {
      Object o = mList.get(i);
      if (o instanceof PostsModel) {
        if (o.equals(event.model)) {
          mList.remove(i);
          mAdapter.notifyItemRemoved(i);
        }
      }
    }
  }

  /**
   * Updates the comment preview and count on each matching entry, subtracting one for a deleted
   * comment and adding one for a new comment.
   */
  public void onEvent(OnPostCommentedEvent event) {
    for (int i = 0; i < mList.size(); i++) {
      Object o = mList.get(i);
      if (o.equals(event.postsModel)) {
        if (event.isDelete) {
          ((PostsModel) o).removePreviewComment(event.comment);
          ((PostsModel) o).commentCount--;
        } else {
          ((PostsModel) o).previewComments.add(event.comment);
          ((PostsModel) o).commentCount++;
        }
        mAdapter.notifyItemChanged(i);
      }
    }
  }

  /**
   * Copies the like state from the event onto the list's own instance.
   */
  public void onEvent(OnPostLikeEvent event) {
    for (int i = 0; i < mList.size(); i++) {
      Object o = mList.get(i);
      if (o.equals(event.model)) {
        ((PostsModel) o).hasLiked = event.model.hasLiked;
        ((PostsModel) o).likeCount = event.model.likeCount;
        mAdapter.notifyItemChanged(i);
        // Stops at the first match, so at most one entry is updated.
        break;
      }
    }
  }

  /**
   * The Favorite list adds or removes posts as they are favourited or unfavourited; other lists
   * only update the flag.
   */
  public void onEvent(OnFavoriteEvent event) {
    if (mRequestMode == Constant.RequestMode.Favorite) {
      if (event.model.hasFavorited) {
        if (!mList.contains(event.model)) {
          // Inserts a copy at the top, so later edits to the event's model do not change this
          // list.
          mList.add(0, event.model.copy());
          mAdapter.notifyItemInserted(0);
          mTextEmpty.setVisibility(View.GONE);
        }
      } else {
        // Removal depends on PostsModel equality; an entry that is not found is ignored.
        int index = mList.indexOf(event.model);
        if (index != -1) {
          mList.remove(index);
          mAdapter.notifyItemRemoved(index);
          if (mList.size() == 0) {
            mTextEmpty.setVisibility(View.VISIBLE);
          }
        }
      }
    } else {
      // Every matching entry is updated, not only the first one.
      for (int i = 0; i < mList.size(); i++) {
        Object o = mList.get(i);
        if (event.model.equals(o)) {
          ((PostsModel) o).hasFavorited = event.model.hasFavorited;
          mAdapter.notifyItemChanged(i);
        }
      }
    }
  }

  /**
   * Changes the follow state on each post whose author id matches the event's user.
   */
  public void onEvent(FollowingEvent event) {
    for (int i = 0; i < mList.size(); i++) {
      Object o = mList.get(i);
      if (o instanceof PostsModel) {
        if (((PostsModel) o).user.id.equals(event.model.id)) {
          ((PostsModel) o).user.setFollowing(event.follow);
          mAdapter.notifyItemChanged(i);
        }
      }
    }
  }

  /**
   * Redraws every row so that profile changes appear on each card.
   */
  public void onEvent(OnProfileUpdateEvent event) {
    mAdapter.notifyDataSetChanged();
  }

  /**
   * This can be called before the view exists, so the adapter is null-checked in stopLastPlayView.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser) {
      stopPlay();
      stopLastPlayView();
    }
  }

  /**
   * Leaving the screen stops both the player and the row that shows playback.
   */
  @Override public void onPause() {
    super.onPause();
    stopPlay();
    stopLastPlayView();
  }

  /**
   * Null-safe, because it can run before initContentView has created the adapter.
   */
  private void stopLastPlayView() {
    if (mAdapter != null) {
      mAdapter.stopPlayingView();
    }
  }

  /**
   * Sends a STOP command on RxBus to whatever player listens there.
   */
  private void stopPlay() {
    PlayerEvent event = new PlayerEvent();
    event.action = PlayerEvent.PlayAction.STOP;
    RxBus.getDefault().post(event);
  }

  /**
   * Must be called before onViewCreated; a listener set later is stored but never attached.
   */
  public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
    mOnScrollListener = listener;
  }
}
