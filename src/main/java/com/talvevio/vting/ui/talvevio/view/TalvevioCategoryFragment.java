/*
 * Shows one category of voice posts as a horizontal gallery, with a header for the selected post,
 * and keeps the shared SimplePlayer in step with it. Pages come from the presenter into listed(),
 * which fills mListModel and mMediaDataList side by side and may load the player queue. Selecting
 * an item fills the header, posts a blur image and may request the next page. Playback is driven
 * by VtingPlayerStateEvent over RxBus, and a media controller callback scrolls the gallery to the
 * playing track. EventBus events keep like, favorite, stop and refresh state in sync.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.controller.observer.RxBus;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.varunest.sparkbutton.SparkButton;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.event.OnFavoriteEvent;
import com.talvevio.vting.model.event.OnPostLikeEvent;
import com.talvevio.vting.model.event.VtingRefreshEvent;
import com.talvevio.vting.model.event.VtingStopPlayEvent;
import com.talvevio.vting.model.vtingposts.BlurImgEvent;
import com.talvevio.vting.model.vtingposts.VtingPlayerStateEvent;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.MinePostOptionDialog;
import com.talvevio.vting.ui.talvevio.adapter.GalleryAdapter;
import com.talvevio.vting.ui.talvevio.component.DaggerTalvevioCategoryComponent;
import com.talvevio.vting.ui.talvevio.contract.TalvevioCategoryContract;
import com.talvevio.vting.ui.talvevio.media.SimplePlayer;
import com.talvevio.vting.ui.talvevio.media.helper.LogHelper;
import com.talvevio.vting.ui.talvevio.media.model.MediaData;
import com.talvevio.vting.ui.talvevio.module.TalvevioCategoryModule;
import com.talvevio.vting.ui.talvevio.presenter.TalvevioCategoryPresenter;
import com.talvevio.vting.utils.RxUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the contract's View, so the injected presenter reports results back through listed()
 * and onError().
 */
public class TalvevioCategoryFragment extends BaseVtingFragment implements TalvevioCategoryContract.View {
    @BindView(R.id.talvevio_category_recyclerView)
    MetalRecyclerViewPager mRecyclerView;

    @BindView(R.id.talvevio_category_avatar)
    SimpleDraweeView mImageAvatar;
    @BindView(R.id.vting_list_certificate)
    ImageView mImageCert;
    @BindView(R.id.talvevio_category_tv_useranme)
    TextView mTvUserName;
    @BindView(R.id.talvevio_category_tv_time)
    TextView mTvTime;
    @BindView(R.id.talvevio_category_tv_like_count)
    TextView mTvLikeCount;
    @BindView(R.id.talvevio_category_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.talvevio_category_iv_like)
    SparkButton mIvLike;
    @BindView(R.id.talvevio_category_iv_collect)
    SparkButton mIvCollect;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.talvevio_category_deal_container)
    View mRlytDealContainer;

    /**
     * The posts and their media entries are kept index-aligned: listed() appends to both lists and
     * a delete removes the same index from both, so index i in one matches index i in the other.
     */
    private List<VtingPostsModel> mListModel = new ArrayList<>();
    private List<MediaData> mMediaDataList = new ArrayList<>();

    @Inject
    TalvevioCategoryPresenter mPresenter;

    /**
     * A value of -1 means no category, and then no page is ever requested.
     */
    private int mCategoryId = -1;
    private GalleryAdapter mAdapter;
    LinearLayoutManager mGalleryManager;
    //0 停止, 1 暂停, 2 播放, 3 缓冲
    private int playState = 0;
    /**
     * The index the player is on; set by selection, by each player state event and by metadata
     * changes.
     */
    private int mCurrentPosition = 0;
    /**
     * The index whose details are shown in the header; like and favorite events and setDefaultBg()
     * read it.
     */
    private int mSelectPosition = 0;
    /**
     * True while this fragment has a media controller callback registered, so onDestroy()
     * unregisters only then.
     */
    private boolean mIsRegisted = false;
    /**
     * Set when the detail screen is opened; the next onFragmentResume() then registers the
     * callback and subscribes again.
     */
    private boolean mHasGoDetail = false;

    /**
     * Time of the last wave animation, used to throttle repeated PLAYING states to one animation
     * per 30 ms.
     */
    private long mLastClickWaveTime = 0L;

    private MinePostOptionDialog mMoreDialog;

    /**
     * Stores the category under the "category" key, which onViewCreated() reads back.
     */
    public static TalvevioCategoryFragment newInstance(int categoryId) {
        TalvevioCategoryFragment fragment = new TalvevioCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injection must come first, because mPresenter is used further down by list() and by
        // getPresenter().
        DaggerTalvevioCategoryComponent.builder().talvevioCategoryModule(new TalvevioCategoryModule(this))
                .build().inject(this);
        mContext = getActivity();
        // Left false so that the first loaded page selects item 0 in listed().
        mIsEventRefresh = false;
        //获取上级页面传过来的参数
        Bundle bundle = getArguments();
        mCategoryId = bundle.getInt("category");
        mGalleryManager = new LinearLayoutManager(getActivity());
        mGalleryManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(mGalleryManager);
        mAdapter = new GalleryAdapter(getActivity().getResources().getDisplayMetrics(),
                mContext, mListModel, mRecyclerView, mCategoryId);
        // A tap on an item that is not selected only scrolls to it. A tap on the selected item
        // unregisters the player callback, which also stops playback, then opens the detail screen
        // with the model, its position and the category.
        mAdapter.setOnItemClickListener((itemView, position) -> {
            if (mSelectPosition != position) {
                mRecyclerView.smoothScrollToPosition(position);
            } else {
                unregisterMediaControllerCallback();
                mHasGoDetail = true;
                Intent intent = new Intent(mContext, TalvevioDetailActivity.class);
                intent.putExtra("model", mListModel.get(position));
                intent.putExtra("position", position);
                intent.putExtra("category", mCategoryId);
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemSelectedListener(mListener);
        // This can later be turned off in onMetadataChanged when the list has fewer than two
        // items.
        SimplePlayer.getInstance().setPlayContinuously(true);
        initState();
        // Only category 0 registers the player callback at creation; any other category registers
        // through the public method or after coming back from the detail screen.
        if (mCategoryId == 0)
            registerMediaControllerCallback();
        // The check stops this fragment from being registered twice; registering as sticky
        // delivers stored sticky events at once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);
        subscribeEvent();
        // First page: start at 0, 10 items.
        if (mCategoryId != -1)
            mPresenter.list(mCategoryId, 0, 10);
        mMoreDialog = new MinePostOptionDialog(getActivity());
        mMoreDialog.setVtingDelListener(new MinePostOptionDialog.OptionOnVtingDelete() {
            @Override
            public void onDelete(VtingPostsModel model) {
                VtingPostsModel.delete(model, new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object result) {
                        // This removes the model passed to onDelete and its media entry.
                        int index = mListModel.indexOf(model);
                        if (index != -1) {
                            mListModel.remove(index);
                            // The size check keeps the media list from being indexed out of range
                            // when it is shorter than the post list.
                            if (index < mMediaDataList.size())
                                mMediaDataList.remove(index);
                        }
                        mAdapter.notifyDataSetChanged();
                        mMoreDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    /**
     * Set to true by a VtingRefreshEvent and never reset after onViewCreated(), so later
     * first-page reloads keep the current selection.
     */
    private boolean mIsEventRefresh = false;
    /**
     * Gates the blur-image posting in onItemSelected.
     */
    private boolean mIsVisible = false;
    /**
     * Blocks duplicate page requests; listed() clears it for non-first pages, and onError() clears
     * it too.
     */
    private boolean mIsLoadingMore = false;

    @Override
    protected void onFragmentResume(boolean isVisibleToUser, boolean isFirstResume) {
        super.onFragmentResume(isVisibleToUser, isFirstResume);
        // Marks the fragment visible; if the detail screen was opened, the callback and the RxBus
        // subscription are set up again.
        mIsVisible = true;
        if (mHasGoDetail) {
            registerMediaControllerCallback();
            subscribeEvent();
        }
    }

    /**
     * Marks the fragment visible and posts again the blur image of the selected post; the size
     * check keeps get() in range when the list is empty or shorter than mSelectPosition.
     */
    public void setDefaultBg() {
        mIsVisible = true;
        if (mListModel != null && mListModel.size() > mSelectPosition) {
            VtingPostsModel model = mListModel.get(mSelectPosition);
            if (model.images != null && model.images.size() > 0) {
                String imgUrl = model.images.get(0).urlPreview;
                RxBus.getDefault().post(new BlurImgEvent(imgUrl));
            }
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Once cleared, selections no longer post blur images.
        mIsVisible = false;
    }

    //底部Item选中事件
    private GalleryAdapter.OnItemSelectedListener mListener = new GalleryAdapter.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            // The adapter reports -1 when nothing is selected, and it is ignored.
            if (position == -1) {
                return;
            }
            mCurrentPosition = position;
            // Any other position must be a valid index, or get() throws.
            VtingPostsModel model = mListModel.get(position);
            if (model.images != null && model.images.size() > 0) {
                String imgUrl = model.images.get(0).urlPreview;
                if (mIsVisible)
                    RxBus.getDefault().post(new BlurImgEvent(imgUrl));
            }
            // getCertRes() returning -1 means no badge, so the badge view is hidden.
            if (model.user.getCertRes() != -1) {
                mImageCert.setImageResource(model.user.getCertRes());
                mImageCert.setVisibility(View.VISIBLE);
            } else {
                mImageCert.setVisibility(View.GONE);
            }
            CommonMethods.loadProgressive(mImageAvatar, model.user.avatarPreview);

            mTvUserName.setText(model.user.nickname);
            mTvDesc.setText(model.voice.text);
            mTvTime.setText(model.getCreateAt());
            mTvLikeCount.setText(model.likeCount + "");

            mIvLike.setChecked(model.hasLiked);
            mIvCollect.setChecked(model.isFavored);

            // Paging: selecting one of the last two items requests the next page from size.
            // Example: with 10 items, selecting position 8 or 9 calls list(category, 10, 10).
            // Position 0 never triggers a request.
            if (position != 0) {
                if (position > mListModel.size() - 3 && mListModel.size() > 0 && !mIsLoadingMore) {
                    // The flag stays set until listed() or onError() clears it, so later
                    // selections near the end send no second request in the meantime.
                    mIsLoadingMore = true;
                    mPresenter.list(mCategoryId, mListModel.size(), 10);
                }
            }
            // Updated after the paging check, so mSelectPosition still holds the old index while
            // the header is being filled.
            mSelectPosition = position;
        }
    };

    //处理订阅事件
    Disposable mSubscription;

    private void subscribeEvent() {
        // The earlier subscription is disposed first, so subscribing again after the detail screen
        // leaves one handler, not two.
        if (mSubscription != null && !mSubscription.isDisposed())
            mSubscription.dispose();
        mSubscription = RxBus.getDefault().toObservable(VtingPlayerStateEvent.class)
                .subscribe(playerEvent -> {
                    switch (playerEvent.action) {
                        case PLAY:
                            // PLAY events for another category return at once and leave
                            // mCurrentPosition unchanged; STOP acts whatever the category.
                            if (playerEvent.categoryId != mCategoryId)
                                return;
                            SimplePlayer.getInstance().getTransportControls(mContext, new SimplePlayer.GetTransportControlsCallback() {
                                @Override
                                public void success(MediaControllerCompat.TransportControls controls) {
                                    if (controls != null) {
                                        // The event's url is used as the media id to play.
                                        controls.playFromMediaId(playerEvent.url, null);
                                    }
                                }

                                @Override
                                public void error(String message) {
                                    T.showError(message);
                                }
                            });
                            break;
                        case STOP:
                            SimplePlayer.getInstance().getTransportControls(mContext, new SimplePlayer.GetTransportControlsCallback() {
                                @Override
                                public void success(MediaControllerCompat.TransportControls controls) {
                                    if (controls != null) {
                                        controls.stop();
                                    }
                                }

                                @Override
                                public void error(String message) {
                                    T.showError(message);
                                }
                            });
                            break;
                    }
                    // Reached for STOP and for every other action except a skipped PLAY, so the
                    // position follows the event.
                    mCurrentPosition = playerEvent.position;
                }, RxUtils::unhandledThrowable);

    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onError(String error) {
        // Only the paging flag is reset, so selecting near the end can retry the request.
        mIsLoadingMore = false;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped every time the fragment pauses.
        stopMusic();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mSubscription was set by subscribeEvent() in onViewCreated().
        if (!mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        unregisterProgressListener();
        // The player callback is unregistered only if this fragment registered it.
        if (mIsRegisted) {
            mIsRegisted = false;
            SimplePlayer.getInstance().unregisterMediaControllerCallback();
        }
    }

    @OnClick({R.id.talvevio_category_avatar, R.id.talvevio_category_iv_collect,
            R.id.talvevio_category_iv_like, R.id.talvevio_category_fm_comment, R.id.item_vting_posts_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.talvevio_category_avatar:
                // Each action takes the post at the adapter's getSelectedItemIndex(), not at
                // mSelectPosition.
                UserActivity.start(getActivity(), mListModel.get(mAdapter.getSelectedItemIndex()).user);
                break;
            case R.id.talvevio_category_iv_collect:
                mPresenter.favorite(mListModel.get(mAdapter.getSelectedItemIndex()));
                break;
            case R.id.talvevio_category_iv_like:
                mPresenter.like(mListModel.get(mAdapter.getSelectedItemIndex()));
                break;
            case R.id.talvevio_category_fm_comment:
                CommentActivity.start(getActivity(), mListModel.get(mAdapter.getSelectedItemIndex()).toPostsModel(), Constant.FavoriteType.vtingPost);
                break;
            case R.id.item_vting_posts_more:
                mMoreDialog.setData(mListModel.get(mAdapter.getSelectedItemIndex()));
                mMoreDialog.show();
                break;
            default:
                break;

        }
    }

    @Override
    public void listed(int startId, List<VtingPostsModel> data, List<MediaData> mediaDataList) {
        // First-page replies leave the paging flag as it is.
        if (startId != 0)
            mIsLoadingMore = false;
        if (data == null || data.size() == 0) {
            // An empty reply shows the empty text only when nothing is loaded yet. Example: with
            // 10 posts loaded and an empty second page, the empty text is hidden and the action
            // bar stays visible.
            mTextEmpty.setVisibility(mListModel.size() > 0 ? View.GONE : View.VISIBLE);
            mRlytDealContainer.setVisibility(mListModel.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            return;
        }

        // startId 0 replaces both lists; any other value appends to both.
        if (startId == 0) {
            mListModel.clear();
            mListModel.addAll(data);
            mAdapter.notifyDataSetChanged();
            mMediaDataList.clear();
            mMediaDataList.addAll(mediaDataList);

            // Selecting item 0 fills the header and posts the blur image; after a refresh event
            // this is skipped.
            if (!mIsEventRefresh)
                mListener.onItemSelected(0);
        } else {
            int size = mListModel.size();
            mListModel.addAll(data);
            mMediaDataList.addAll(mediaDataList);
            mAdapter.notifyDataSetChanged();
        }

        // The player queue is rebuilt only when this category is the one currently selected in
        // TalvevioFragment.
        if (TalvevioFragment.mCurrentSelectCategoryId == mCategoryId) {
            SimplePlayer.getInstance().clearQueue();
            SimplePlayer.getInstance().addMediaDataList(mMediaDataList);
        }
    }

    private void initState() {
        // Maps the player's current state to the playState codes; any other state leaves playState
        // as it was.
        int state = SimplePlayer.getInstance().getState();
        switch (state) {
            case PlaybackStateCompat.STATE_STOPPED:
                playState = 0;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                playState = 1;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                playState = 2;
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                playState = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Clears the detail flag, reloads the player queue from this category's media list, then
     * registers a callback that follows playback state and metadata.
     */
    public synchronized void registerMediaControllerCallback() {
        Log.e("register", mCategoryId + "");
        mHasGoDetail = false;
        SimplePlayer.getInstance().clearQueue();
        SimplePlayer.getInstance().addMediaDataList(mMediaDataList);
        mIsRegisted = true;

        SimplePlayer.getInstance().registerMediaControllerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onSessionDestroyed() {
                super.onSessionDestroyed();
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                int stateInt = state.getState();
                switch (stateInt) {
                    case PlaybackStateCompat.STATE_BUFFERING:
                        playState = 3;
                        break;
                    case PlaybackStateCompat.STATE_PLAYING:
                        // The wave animation runs only when the adapter's last selected index
                        // equals mCurrentPosition and this category is the selected one in
                        // TalvevioFragment.
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mAdapter.lastSelectedPos);
                        playState = 2;
                        if (mAdapter.lastSelectedPos != mCurrentPosition || TalvevioFragment.mCurrentSelectCategoryId != mCategoryId) {
                            break;
                        }
                        if (holder instanceof GalleryAdapter.ViewHolder) {
                            GalleryAdapter.ViewHolder vh = (GalleryAdapter.ViewHolder) holder;
                            if (vh != null) {
                                Log.e("xxregister", vh.getDesc());
                                // Two PLAYING states 20 ms apart animate once; a third one 40 ms
                                // after the first animates again.
                                if (System.currentTimeMillis() - mLastClickWaveTime > 30) {
                                    mLastClickWaveTime = System.currentTimeMillis();
                                    vh.waveClick();
                                }
                            }
                        }
                        break;
                    case PlaybackStateCompat.STATE_STOPPED:
                        playState = 0;
                        break;
                    case PlaybackStateCompat.STATE_PAUSED:
                        playState = 1;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                super.onMetadataChanged(metadata);
                // Metadata changes are ignored while the fragment is not visible.
                if (!isVisible())
                    return;
                if (metadata == null || metadata.getDescription() == null) return;
                LogHelper.d("------", "onMetadataChanged: " + metadata.getDescription().getMediaUri());

                String curUri = SimplePlayer.getInstance().getMediaUri();
                // With zero or one item, continuous play is turned off.
                if (mMediaDataList.size() < 2)
                    SimplePlayer.getInstance().setPlayContinuously(false);
                // Looks up the index of the playing URI in this category's media list. A jump back
                // to index 0 from any other index stops playback; for example, with 5 items,
                // moving from index 4 to index 0 stops. Any other match scrolls the gallery to the
                // track.
                for (int i = 0; i < mMediaDataList.size(); i++) {
                    if (curUri.equals(mMediaDataList.get(i).getMediaUri())) {
                        //播放回到第一项时停止
                        if (mCurrentPosition != 0 && i == 0) {
                            stopMusic();
                            break;
                        }
                        mCurrentPosition = i;
                        mAdapter.lastSelectedPos = mCurrentPosition;
                        mRecyclerView.smoothScrollToPosition(mCurrentPosition);
                        break;
                    }
                }
            }
        });

        registerProgressListener();
    }

    private void registerProgressListener() {
        // Installs a listener whose callbacks do nothing; unregisterProgressListener() sets it
        // back to null.
        SimplePlayer.getInstance().setOnProgressChangeListener(new SimplePlayer.OnProgressChangeListener() {
            @Override
            public void progressChanged(int progress) {
            }

            @Override
            public void secondaryProgressChanged(int secondaryProgress) {
            }

            @Override
            public void completion() {
            }
        });

    }

    private void unregisterProgressListener() {
        SimplePlayer.getInstance().setOnProgressChangeListener(null);
    }

    public void unregisterMediaControllerCallback() {
        // Does nothing when the fragment is not attached. Otherwise it unregisters the callback
        // and the progress listener, stops playback and redraws the gallery.
        if (!isAdded()) return;
        Log.e("unregister", mCategoryId + "");
        mIsRegisted = false;
        SimplePlayer.getInstance().unregisterMediaControllerCallback();
        unregisterProgressListener();
        stopMusic();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talvevio_category;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    public void stopMusic() {
        // Seeks to 0 and then stops; failures to get the controls are ignored without a message.
        SimplePlayer.getInstance().getTransportControls(mContext, new SimplePlayer.GetTransportControlsCallback() {
            @Override
            public void success(MediaControllerCompat.TransportControls controls) {
                if (controls != null) {
                    controls.seekTo(0);
                    controls.stop();
                }
            }

            @Override
            public void error(String message) {
            }
        });
    }

    /**
     * Delivered by EventBus through the onEvent method name; stops playback and redraws the
     * gallery.
     */
    public void onEvent(VtingStopPlayEvent event) {
        stopMusic();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void onEvent(VtingRefreshEvent event) {
        // Reloads the first page; with the flag set, listed() keeps the current selection.
        mIsEventRefresh = true;
        if (mCategoryId != -1)
            mPresenter.list(mCategoryId, 0, 10);
    }

    public void onEvent(OnPostLikeEvent event) {
        // Posts are matched by comparing toPostsModel() with the event's model; only the first
        // match is updated, and the header changes only if it is the selected post, with the
        // animation played only for a like.
        for (int i = 0; i < mListModel.size(); i++) {
            VtingPostsModel info = mListModel.get(i);
            if (!info.toPostsModel().equals(event.model)) {
                continue;
            }
            info.hasLiked = event.model.hasLiked;
            info.likeCount = event.model.likeCount;
            if (i == mSelectPosition) {
                mIvLike.setChecked(info.hasLiked);
                if (info.hasLiked)
                    mIvLike.playAnimation();
                mTvLikeCount.setText(info.likeCount + "");
            }
            break;
        }
    }

    public void onEvent(OnFavoriteEvent event) {
        for (int i = 0; i < mListModel.size(); i++) {
            VtingPostsModel post = mListModel.get(i);
            // Unlike the like handler, this loop updates every matching post and does not stop at
            // the first.
            if (event.model.equals(post.toPostsModel())) {
                post.isFavored = event.model.hasFavorited;
                if (i == mSelectPosition)
                    mIvCollect.setChecked(post.isFavored);
            }
        }

    }

    /**
     * Loads this category's media into the player queue; an empty or null list leaves the player's
     * queue untouched.
     */
    public void setMediaDataList() {
        if (mMediaDataList != null && mMediaDataList.size() > 0) {
            SimplePlayer.getInstance().clearQueue();
            SimplePlayer.getInstance().addMediaDataList(mMediaDataList);
        }
    }
}
