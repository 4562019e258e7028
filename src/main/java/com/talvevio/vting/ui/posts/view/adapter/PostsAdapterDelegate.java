/*
 * Renders the PostsModel entries of a mixed RecyclerView list as full post cards. The delegate
 * claims any PostsModel item and inflates item_post_main into a PostViewHolder. On each bind it
 * hands the post to setData, whose bindView rebuilds the whole card: author header, scope labels,
 * image pager, liker avatars and counts, comment previews, voice text and the audio waveform. Some
 * clicks start activities directly, and the rest go to the OnPostClickListener supplied by the
 * host. The delegate shares the host's list and adapter and keeps lastSelectedPos, so that
 * starting one clip first rebinds the row that was playing before.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.BaseApplication;
import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.base.library.utils.StringUtils;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.varunest.sparkbutton.SparkButton;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.ui.common.PostUtils;
import com.talvevio.vting.ui.common.view.VtingTextView;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.posts.view.PostPagerAdapter;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.FollowActivity;
import com.talvevio.vting.utils.ListUtils;
import com.talvevio.vting.utils.MapUtil;
import com.talvevio.vting.widget.PileLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

import rm.com.audiowave.AudioView;

public class PostsAdapterDelegate extends AbsListItemAdapterDelegate<PostsModel, Object, PostsAdapterDelegate.PostViewHolder> {

    private Context mContext;
    /**
     * Host adapter, used only to rebind the previously playing row in stopPlayingView.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * May be null; then follow, more, like and favorite clicks do nothing, not even the local
     * button change.
     */
    private OnPostClickListener mListener;
    /**
     * Width available to the image pager: screen width in pixels minus 30dp, computed once at
     * construction.
     */
    private int mScreenWidthWithPadding;
    /**
     * When true, the location line also gets the distance from the device's current location.
     */
    private boolean mShowDistance;

    /**
     * Height-to-width ceiling for a single image; with 990 pixels of width the pager is at most
     * 1320 high.
     */
    private static final float MAX_SCALE = 1.3333334f;

    /**
     * Height-to-width floor for a single image; with 990 pixels of width the pager is at least 742
     * high.
     */
    private static final float MIN_SCALE = 0.75f;

    /**
     * Fixed height-to-width ratio for posts with several images; 990 wide gives 688 high.
     */
    private static final float MULTI_SCALE = 0.6956522f;
    /**
     * The same list the host adapter shows; audio positions are looked up in it.
     */
    private List<Object> mList;

    /**
     * Callbacks for actions the card does not finish itself; the holder updates its own widgets
     * first and then reports the post or user.
     */
    public interface OnPostClickListener {
        void onMoreClick(PostsModel post);
        void onLikeChanged(PostsModel post);
        /**
         * follow is the wanted new state, passed as the inverse of the user's current following().
         */
        void onFollowClick(UserModel user, boolean follow);
        void onFavoritesClick(PostsModel post);
    }

    /**
     * Same as the five-argument form with showDistance false.
     */
    public PostsAdapterDelegate(Context context, List<Object> list, RecyclerView.Adapter adapter, OnPostClickListener listener) {
        mContext = context;
        mList = list;
        mAdapter = adapter;
        mListener = listener;
        mShowDistance = false;
        mScreenWidthWithPadding = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2Px(30);
    }

    public PostsAdapterDelegate(Context context, List<Object> list, RecyclerView.Adapter adapter, OnPostClickListener listener, boolean showDistance) {
        mContext = context;
        mList = list;
        mAdapter = adapter;
        mListener = listener;
        mShowDistance = showDistance;
        mScreenWidthWithPadding = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dp2Px(30);
    }


    /**
     * Payloads are ignored, so every bind rebuilds the whole card, including rebinds from
     * stopPlayingView.
     */
    @Override
    protected void onBindViewHolder(@NonNull PostsModel item, @NonNull PostViewHolder holder, @NonNull List<Object> payloads) {
        holder.setData(item);
    }

    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object> items, int position) {
        return item instanceof PostsModel;
    }

    @NonNull
    @Override
    protected PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_main, parent, false));
    }

    /**
     * Shows at most the first two entries of comments in vg and removes what an earlier bind left
     * there. An entry without a user is skipped but still uses one of the two slots: for [no user,
     * A, B] only A appears.
     */
    private void addComments(LinearLayout vg, List<CommentModel> comments) {
        vg.removeAllViews();
        // Math.min keeps a list with fewer than two entries from being read past its end.
        for (int i = 0; i < Math.min(2, comments.size()); i++) {
            CommentModel comment = comments.get(i);

            View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.item_post_comment_line, vg, false);
            // Each line gets a freshly inflated view and its own holder on every call.
            CommentHolder holder = new CommentHolder(view);

            if (comment.user != null) {
                holder.mTextNick.setText(comment.user.nickname);


                // A voice comment shows voice.text in place of the plain text.
                if (comment.voice != null) {
                    holder.mTextComment.setText(comment.voice.text);
                } else {
                    holder.mTextComment.setText(comment.text);
                }

                // A non-null images list replaces whatever text was just chosen with an image icon
                // and empty text.
                if (comment.images != null) {
                    holder.mTextComment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_comment_image, 0, 0, 0);
                    holder.mTextComment.setText("");
                }

                vg.addView(view);
            }
        }
    }

    /**
     * Position in mList of the row whose audio was last started, or -1 when there is none; all
     * holders of this delegate share it.
     */
    int lastSelectedPos = -1;

    /**
     * Asks the adapter to rebind the remembered row, whose bindView then stops its waveform, and
     * forgets the position. A position outside mList, such as 5 in a three-item list, is left as
     * it is and nothing is rebound.
     */
    void stopPlayingView() {
        if (lastSelectedPos != -1) {
            if (lastSelectedPos>=0 && lastSelectedPos<mList.size()) {
                mAdapter.notifyItemChanged(lastSelectedPos);
                lastSelectedPos = -1;
            }

        }
    }

    /**
     * Small holder for one comment line; it is not a RecyclerView holder and is used only while
     * addComments fills the line.
     */
    class CommentHolder {

        @BindView(R.id.item_post_comment_text_nick)
        TextView mTextNick;
        @BindView(R.id.item_post_comment_text_text)
        TextView mTextComment;

        CommentHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_avatar)
        CircleImageView mAvatar;
        @BindView(R.id.item_nick)
        TextView mTextNick;
        @BindView(R.id.item_certificate)
        ImageView mImageCert;
        @BindView(R.id.item_location_text)
        TextView mTextLocation;
        @BindView(R.id.item_extra_layout)
        LinearLayout mLinearExtra;
        @BindView(R.id.item_likes_avatar_list)
        PileLayout mLikesAvatarList;
        @BindView(R.id.item_image_container)
        ViewGroup mImageContainer;
        @BindView(R.id.item_likes_layout)
        ViewGroup mLikeLayout;
        @BindView(R.id.item_post_main_view_pager)
        ViewPager mViewPager;
        @BindView(R.id.item_likes_button)
        SparkButton mImageLike;
        @BindView(R.id.item_favorites_button)
        SparkButton mImageFravorite;
        @BindView(R.id.item_post_main_text_like_count)
        TextView mTextLikeCount;
        @BindView(R.id.item_recognize_text)
        VtingTextView mTextRecognize;
        @BindView(R.id.item_do_comment)
        TextView mTextAllComments;
        @BindView(R.id.item_comments_container)
        LinearLayout mLinearComments;
        @BindView(R.id.item_post_main_text_create_at)
        TextView mTextCreateAt;
        @BindView(R.id.item_wave_view)
        AudioView mVtingAudioView;
        @BindView(R.id.item_follow)
        TextView mFollow;

        /**
         * Post shown now; replaced on every bind and read later by the click handler, the page
         * listener and the audio listener.
         */
        PostsModel mPost;

        /**
         * Entry point from onBindViewHolder; mPost has to be set before bindView reads it.
         */
        public void setData(PostsModel post) {
            mPost = post;
            bindView();
        }

        private PostViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * One handler for all the clickable views, routed by view id.
         */
        @OnClick(
                {R.id.item_avatar, R.id.item_more, R.id.item_do_comment,
                        R.id.item_likes_avatar_list, R.id.item_likes_button, R.id.item_comments_icon,
                        R.id.item_comments_container, R.id.item_favorites_button, R.id.item_follow,
                        R.id.item_linear_container
                }
        )
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_follow:
                    // The button is hidden right away, and the listener gets the opposite of the
                    // current following state, so a user not yet followed gives follow true.
                    if (mListener != null) {
                        mListener.onFollowClick(mPost.user, !mPost.user.following());
                        mFollow.setVisibility(View.GONE);
                    }
                    break;
                case R.id.item_likes_avatar_list:
                    // Opens the list of likers; the last argument is true only for vtingPost
                    // posts.
                    FollowActivity.start(mContext, mPost.id, mPost.type == Constant.FavoriteType.vtingPost);
                    break;
                case R.id.item_comments_icon:
                case R.id.item_do_comment:
                case R.id.item_comments_container:
                    CommentActivity.start(view.getContext(), mPost, mPost.type);
                    break;
                case R.id.item_avatar:
                    // Tapping one's own avatar does nothing; only other users' profiles are
                    // opened.
                    if (!mPost.user.id.equals(VTApplication.getInstance().getUser_2().id)) {
                        UserActivity.start(mContext, mPost.user);
                    }
                    break;
                case R.id.item_more:
                    if (mListener != null) {
                        mListener.onMoreClick(mPost);
                    }

                    break;
                case R.id.item_likes_button:
                    if (mListener != null) {
                        // Changes the button and the shown count without touching mPost before the
                        // listener is called: with likeCount 10, unliking shows 9 and liking shows
                        // 11.
                        if (mPost.hasLiked) {
                            mImageLike.setChecked(false);
                            mTextLikeCount.setText(mContext.getResources().
                                    getString(R.string.posts_format_like_count,
                                            "" + (mPost.likeCount - 1)));
                        } else {
                            mImageLike.setChecked(true);
                            mImageLike.playAnimation();
                            mTextLikeCount.setText(mContext.getResources().
                                    getString(R.string.posts_format_like_count,
                                            "" + (mPost.likeCount + 1)));
                        }
                        mListener.onLikeChanged(mPost);
                    }
                    break;
                case R.id.item_favorites_button:
                    if (mListener != null) {
                        // Same pattern as the like button, with no count to update.
                        if (mPost.hasFavorited) {
                            mImageFravorite.setChecked(false);
                        } else {
                            mImageFravorite.setChecked(true);
                            mImageFravorite.playAnimation();
                        }
                        mListener.onFavoritesClick(mPost);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Rebuilds the whole card from mPost. Each section is reset or set explicitly because the
         * holder is recycled and would otherwise keep values from the post it showed before.
         */
        private void bindView() {

            UserModel user = mPost.user;

            if (user == null) {
                // The placeholder takes the place of any avatar left over from a previous post.
                GlideApp.with(mContext).load("").placeholder(R.drawable.drawable_default).into(mAvatar);
                mTextNick.setText("-");

                mTextLocation.setVisibility(View.GONE);

            } else {
                // On the signed-in user's own post, the model's user is replaced by the
                // application's user object, so later reads in this bind and in onClick use that
                // object.
                if (mPost.user.id.equals(VTApplication.getInstance().getUser_2().id)) {
                    mPost.user = VTApplication.getInstance().getUser_2();
                    mFollow.setVisibility(View.GONE);
                } else {
                    mFollow.setVisibility(View.VISIBLE);
                }

                GlideApp.with(mContext)
                        .load(TextUtils.isEmpty(mPost.user.avatarPreview) ? mPost.user.avatar : mPost.user.avatarPreview)
                        .placeholder(R.color.avatar_place_holder)
                        .into(mAvatar);
                // A result of -1 from getCertRes hides the badge.
                if (mPost.user.getCertRes() != -1) {
                    mImageCert.setImageResource(mPost.user.getCertRes());
                    mImageCert.setVisibility(View.VISIBLE);
                } else {
                    mImageCert.setVisibility(View.GONE);
                }
                mTextNick.setText(mPost.user.nickname);

                // The location line needs both an address name and a known device location, even
                // when no distance is shown.
                if (TextUtils.isEmpty(mPost.addressName) || VTApplication.getInstance().getLocation() == null) {
                    mTextLocation.setVisibility(View.GONE);
                } else {
                    String dis = "";
                    if (mShowDistance) {
                        dis = MapUtil.getDistanceString(VTApplication.getInstance().getLocation().getLatitude(),
                                VTApplication.getInstance().getLocation().getLongitude(),
                                mPost.latitude, mPost.longitude);
                        // Only a non-empty distance adds the separator: address A and distance D
                        // give "A,D", and an empty distance gives just "A".
                        if (!TextUtils.isEmpty(dis)) {
                            dis = "," + dis;
                        }
                    }

                    mTextLocation.setText(mPost.addressName + dis);
                    mTextLocation.setVisibility(View.VISIBLE);
                }
            }

            // Cleared first so that labels from a recycled post do not pile up.
            mLinearExtra.removeAllViews();

            String displayScope = mPost.displayScope;
            // "private" adds the private label, "friendsOnly" and "userIds" add the limited label,
            // and any other scope adds nothing.
            switch (displayScope) {
                case "private": {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_permission, mLinearExtra, false);
                    TextView textView = view.findViewById(R.id.item_post_text_permission);
                    textView.setText(R.string.posts_post_private);
                    mLinearExtra.addView(view);
                    break;
                }
                case "friendsOnly":
                case "userIds": {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_permission, mLinearExtra, false);
                    TextView textView = view.findViewById(R.id.item_post_text_permission);
                    textView.setText(R.string.posts_post_limited);
                    mLinearExtra.addView(view);
                    break;
                }
            }

            // A selected post gets an extra marker after any scope label.
            if (mPost.isSelected) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_selected, mLinearExtra, false);
                mLinearExtra.addView(view);
            }

            if (mPost.images != null && mPost.images.size() > 0) {
                mImageContainer.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
                // A new pager adapter is built on every bind for this post's images.
                mViewPager.setAdapter(new PostPagerAdapter(mContext, mPost.images));

                // Old listeners are removed first so each holder keeps one listener; otherwise
                // every rebind would add another.
                mViewPager.clearOnPageChangeListeners();
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // The chosen page is stored on the post, so setCurrentItem below can
                        // restore it when the row is bound again.
                        mPost.imageIndex = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                mViewPager.setCurrentItem(mPost.imageIndex);

                // A single image keeps its aspect ratio within the allowed range; several images use a fixed ratio
                if (mPost.images.size() <= 1) {
                    // The outer check means there is exactly one image here, so index 0 exists.
                    ImageModel image = mPost.images.get(0);
                    // Narrow images (width over height at most MIN_SCALE) get the tallest height,
                    // wide ones (at least MAX_SCALE) the shortest, and the rest keep their
                    // proportions: width 1000 and height 900 with 990 available give 990 * 900 /
                    // 1000 = 891.
                    if (image.width / image.height <= MIN_SCALE) {
                        lp.height = (int) (mScreenWidthWithPadding * MAX_SCALE);
                    } else if (image.width / image.height >= MAX_SCALE) {
                        lp.height = (int) (mScreenWidthWithPadding * MIN_SCALE);
                    } else {
                        lp.height = (int) (mScreenWidthWithPadding * image.height / image.width);
                    }
                    mViewPager.setLayoutParams(lp);
                } else {
                    lp.height = (int) (mScreenWidthWithPadding * MULTI_SCALE);
                    mViewPager.setLayoutParams(lp);
                }

            } else {
                mImageContainer.setVisibility(View.GONE);
            }

            mTextCreateAt.setText(mPost.getCreateAt());

            mImageLike.setChecked(mPost.hasLiked);

            // Keeps likedUsers in step with hasLiked for the signed-in user. When the post is
            // liked, the user is appended unless an entry with the same id is there already; found
            // stays true only if none matched. When it is not liked, every entry with that id is
            // removed through the iterator, which avoids a concurrent modification error.
            if (mPost.hasLiked) {
                boolean found = true;
                for (UserModel likedUser : mPost.likedUsers) {
                    if (likedUser.id.equals(VTApplication.getInstance().getUser_2().id)) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    mPost.likedUsers.add(VTApplication.getInstance().getUser_2());
                }
            } else {
                Iterator<UserModel> iterator = mPost.likedUsers.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().id.equals(VTApplication.getInstance().getUser_2().id)) {
                        iterator.remove();
                    }
                }
            }

            mFollow.setText(R.string.post_suggested_user_follow);
            // This sets the final follow button visibility, replacing the choice made above.
            // It is hidden when the post has no user.
            mFollow.setVisibility(mPost.user == null || mPost.user.following() ? View.GONE : View.VISIBLE);

            mImageFravorite.setChecked(mPost.hasFavorited);

            mLikesAvatarList.removeAllViews();

            // Liker avatars are hidden for vtingPost posts, while the like layout below still
            // follows likeCount.
            if (mPost.type == Constant.FavoriteType.vtingPost) {
                mLikesAvatarList.setVisibility(View.GONE);
            } else {
                mLikesAvatarList.setVisibility(View.VISIBLE);
            }

            // One avatar is added per likedUsers entry, while the count text comes from likeCount
            // and not from the number of avatars.
            if (mPost.likeCount > 0) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                for (UserModel likedUser : mPost.likedUsers) {
                    CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.item_post_like_avatar, mLikesAvatarList, false);
                    GlideApp.with(mContext).load(TextUtils.isEmpty(likedUser.avatarPreview) ? likedUser.avatar : likedUser.avatarPreview).into(imageView);
                    mLikesAvatarList.addView(imageView);
                }

                mTextLikeCount.setText(mContext.getResources().
                        getString(R.string.posts_format_like_count,
                                StringUtils.prettyNumber(mPost.likeCount)));
                mLikeLayout.setVisibility(View.VISIBLE);
            } else {
                mLikeLayout.setVisibility(View.GONE);
            }

            // A count of zero or less shows the prompt to comment.
            if (mPost.commentCount <= 0) {
                mTextAllComments.setText(R.string.posts_format_to_comment);
            }
            else {
                // For "zh" the formatted string is used as it is. Any other language appends "s"
                // when there is more than one comment, so 3 gives the formatted text plus "s" and
                // 1 leaves it unchanged.
                switch (BaseApplication.getAppContext().getLanguage()) {
                    case "zh":
                        mTextAllComments.setText(
                                mContext.getResources().
                                        getString(
                                                R.string.posts_format_all_comment,
                                                "" + mPost.commentCount)
                        );
                        break;
                    default:
                        mTextAllComments.setText(
                                mPost.commentCount > 1 ?
                                        mContext.getResources().
                                                getString(
                                                        R.string.posts_format_all_comment,
                                                        "" + mPost.commentCount)+"s"
                                        :    mContext.getResources().
                                        getString(
                                                R.string.posts_format_all_comment,
                                                "" + mPost.commentCount)
                        );
                        break;
                }

            }


            // Visibility depends only on the list size and is set before addComments fills the
            // container.
            mLinearComments.setVisibility(mPost.previewComments.size() > 0 ? View.VISIBLE : View.GONE);
            addComments(mLinearComments, mPost.previewComments);

            // Voice text is shown only when a voice exists, its text is non-empty and hideText is
            // false.
            boolean showVoiceText = (mPost.voice != null && !TextUtils.isEmpty(mPost.voice.text) && !mPost.voice.hideText);
            // Set on every bind, even when the view ends up hidden.
            mTextRecognize.setExcludeSize(PostUtils.getTagsLength(mPost.getTags()));
            if (showVoiceText) {
                mTextRecognize.setTextWithStyle(PostUtils.mergeTagsAndText(mPost.getTags(), mContext.getResources().getColor(R.color.color_link), mPost.voice.text,
                        mContext.getResources().getColor(R.color.post_voice_text_color)));
                mTextRecognize.setVisibility(View.VISIBLE);
            } else if (!ListUtils.isEmpty(mPost.getTags())) {
                mTextRecognize.setTextWithStyle(PostUtils.mergeTagsAndText(mPost.getTags(), mContext.getResources().getColor(R.color.color_link), "",
                        mContext.getResources().getColor(R.color.post_voice_text_color)));
                mTextRecognize.setVisibility(View.VISIBLE);
            } else {
                mTextRecognize.setVisibility(View.GONE);
            }

            if (mPost.voice != null) {

                // The waveform is reset to stopped on every bind, which is how the rebind from
                // stopPlayingView ends the old row's playing display.
                mVtingAudioView.stop();
                mVtingAudioView.setVisibility(View.VISIBLE);
                mVtingAudioView.setData(mPost.voice.milliseconds, mPost.voice.waveSamples);
                mVtingAudioView.setOnClickListener(v -> {
                    // The position is looked up at click time, so it reflects the list as it is
                    // then; a post no longer in mList gives -1.
                    int postion = mList.indexOf(mPost);
                    if (!mVtingAudioView.mIsPlaying) {

                        // Any other row still marked as playing is rebound first, and then this
                        // row becomes the remembered one.
                        stopPlayingView();
                        lastSelectedPos = postion;

                        mVtingAudioView.ready();
                        // Playback happens outside this class: a START event with the clip's url,
                        // length, position and a callback is posted on the RxBus, and the callback
                        // drives the waveform.
                        PlayerEvent event = new PlayerEvent();
                        event.url = mPost.voice.url;
                        event.milliseconds = mPost.voice.milliseconds;
                        event.position = postion;
                        event.action = PlayerEvent.PlayAction.START;
                        event.manual = true;
                        // onStart starts the waveform animation, completion or an error stops it
                        // and clears lastSelectedPos, and pause and resume change nothing.
                        event.mCallback = new PlayerEvent.Callback() {
                            @Override
                            public void onStart() {
                                mVtingAudioView.start();
                            }

                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onResume() {
                            }

                            @Override
                            public void onComplete() {
                                mVtingAudioView.stop();
                                lastSelectedPos = -1;
                            }

                            @Override
                            public void onError(Exception e) {
                                mVtingAudioView.stop();
                                lastSelectedPos = -1;
                            }
                        };
                        RxBus.getDefault().post(event);
                    } else {
                        // A tap on a view that is already playing posts a STOP event for the same
                        // position and stops the waveform at once.
                        PlayerEvent event = new PlayerEvent();
                        event.action = PlayerEvent.PlayAction.STOP;
                        event.position = postion;
                        event.manual = true;
                        RxBus.getDefault().post(event);
                        mVtingAudioView.stop();
                        lastSelectedPos = -1;
                    }
                });
            } else {
                mVtingAudioView.setVisibility(View.GONE);
            }

        }
    }
}
