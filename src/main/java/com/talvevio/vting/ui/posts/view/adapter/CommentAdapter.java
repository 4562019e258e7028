package com.talvevio.vting.ui.posts.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.varunest.sparkbutton.SparkButton;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.ui.common.HDImageActivity;
import com.talvevio.vting.ui.users.UserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.AudioView;

/**
 * Comments of one post, threaded: each comment (TYPE_MAIN) is followed by the replies shown so far
 * (TYPE_SUB) and, when it has replies, a load-more row (TYPE_LOAD_MORE) holding the comment's id
 * and how many of its replies the server has sent. Every row's position field is kept equal to its
 * index in getData(), since the screen and the presenter pass positions back in.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What the rows ask the screen to do; the adapter changes no data itself until the screen
     * reports the result (onLikeChange, onDelete, loadReplies, ...).
     */
    public interface CommentActionCallback {
        void onLikeChanged(CommentModel model);

        void onDelete(CommentModel model);

        void onReplyClick(CommentModel model);

        void onFollowClick(UserModel user, boolean isFollow);

        /**
         * model is the load-more row.
         */
        void onViewMoreClick(CommentModel model);
    }

    private final CommentActionCallback mCallback;
    private final List<CommentModel> mData = new ArrayList<>();

    /**
     * Index in getData() of the row whose voice is playing, or -1 when none.
     */
    public int lastSelectedPos = -1;

    /**
     * The row behind lastSelectedPos, so the index can follow inserts and removals.
     */
    private CommentModel mPlayingModel;

    public CommentAdapter(CommentActionCallback callback) {
        mCallback = callback;
    }

    /**
     * The backing list itself. Callers changing it must notify the adapter.
     */
    public List<CommentModel> getData() {
        return mData;
    }

    public void onNewData(boolean isRefresh, List<CommentModel> comments) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(comments);
        reindex();
        notifyDataSetChanged();
    }

    /**
     * Puts the replies just above the load-more row at index and moves its offset on by the number
     * the server sent. Replies already in the list (added here after being written) are skipped.
     * An empty page means all replies are shown, and the load-more row goes.
     */
    public void loadReplies(List<CommentModel> replies, int index) {
        if (index < 0 || index >= mData.size() || mData.get(index).type != CommentModel.TYPE_LOAD_MORE) {
            return;
        }
        CommentModel loadMore = mData.get(index);
        if (replies.isEmpty()) {
            mData.remove(index);
            reindex();
            notifyItemRemoved(index);
            return;
        }
        loadMore.offset += replies.size();

        int start = groupStart(index);
        List<CommentModel> fresh = new ArrayList<>();
        for (CommentModel reply : replies) {
            if (!containsId(start, index, reply.id)) {
                fresh.add(reply);
            }
        }
        mData.addAll(index, fresh);
        reindex();
        notifyItemRangeInserted(index, fresh.size());
    }

    /**
     * Adds a reply just written to the thread of the row at parentIndex (a comment or one of its
     * replies), after the replies already shown. The reply shares the thread's load-more row; a
     * thread without one gets a load-more row that is not listed, so the reply can still answer to
     * the thread's comment.
     */
    public void addCommentReply(CommentModel model, int parentIndex) {
        int start = groupStart(parentIndex);
        int end = start + 1;
        while (end < mData.size() && mData.get(end).type != CommentModel.TYPE_MAIN) {
            end++;
        }

        CommentModel loadMore = null;
        for (int i = start + 1; i < end && loadMore == null; i++) {
            CommentModel row = mData.get(i);
            loadMore = row.type == CommentModel.TYPE_LOAD_MORE ? row : row.loadMoreModel;
        }
        if (loadMore == null) {
            loadMore = new CommentModel();
            loadMore.id = mData.get(start).id;
            loadMore.type = CommentModel.TYPE_LOAD_MORE;
        }
        model.loadMoreModel = loadMore;

        int at = mData.get(end - 1).type == CommentModel.TYPE_LOAD_MORE ? end - 1 : end;
        mData.add(at, model);
        reindex();
        notifyItemInserted(at);
    }

    /**
     * Removes the row; a comment takes its replies and load-more row with it.
     */
    public void onDelete(CommentModel model) {
        int index = indexOf(model);
        if (index == -1) {
            return;
        }
        int end = index + 1;
        if (model.type == CommentModel.TYPE_MAIN) {
            while (end < mData.size() && mData.get(end).type != CommentModel.TYPE_MAIN) {
                end++;
            }
        }
        mData.subList(index, end).clear();
        reindex();
        notifyItemRangeRemoved(index, end - index);
    }

    /**
     * The presenter has already flipped hasLiked; the count follows it here.
     */
    public void onLikeChange(CommentModel model) {
        model.likeCount += model.hasLiked ? 1 : -1;
        int index = indexOf(model);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    public void onFollowChange(FollowingEvent event) {
        for (int i = 0; i < mData.size(); i++) {
            UserModel user = mData.get(i).user;
            if (user != null && user.id != null && user.id.equals(event.model.id)) {
                user.setFollowing(event.follow);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Rebinding the playing row stops its wave.
     */
    public void stopPlayingView() {
        reindex();
        if (lastSelectedPos != -1) {
            notifyItemChanged(lastSelectedPos);
        }
        setPlaying(null);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).type == CommentModel.TYPE_LOAD_MORE ? CommentModel.TYPE_LOAD_MORE : CommentModel.TYPE_MAIN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == CommentModel.TYPE_LOAD_MORE) {
            return new LoadMoreHolder(inflater.inflate(R.layout.item_comment_load_more, parent, false));
        }
        return new CommentHolder(inflater.inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentModel model = mData.get(position);
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).mModel = model;
        } else {
            ((CommentHolder) holder).bind(model);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Brings every position field, and lastSelectedPos, up to date with the list. Also run before
     * a click hands a row on, as callers may have changed getData() directly.
     */
    private void reindex() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).position = i;
        }
        lastSelectedPos = mPlayingModel == null ? -1 : indexOf(mPlayingModel);
        if (lastSelectedPos == -1) {
            mPlayingModel = null;
        }
    }

    private void setPlaying(CommentModel model) {
        mPlayingModel = model;
        lastSelectedPos = model == null ? -1 : indexOf(model);
    }

    /**
     * By identity: rows of different kinds can be equal by value.
     */
    private int indexOf(CommentModel model) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) == model) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the comment whose thread holds the row at index.
     */
    private int groupStart(int index) {
        while (index > 0 && mData.get(index).type != CommentModel.TYPE_MAIN) {
            index--;
        }
        return index;
    }

    private boolean containsId(int from, int to, Integer id) {
        for (int i = from; i < to; i++) {
            if (id != null && id.equals(mData.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        CommentModel mModel;

        LoadMoreHolder(View view) {
            super(view);
            view.setOnClickListener(v -> {
                reindex();
                mCallback.onViewMoreClick(mModel);
            });
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context mContext;
        private final View mContainer;
        private final CircleImageView mAvatar;
        private final TextView mTextNick;
        private final TextView mFollow;
        private final SparkButton mLike;
        private final TextView mTextLikeCount;
        private final TextView mText;
        private final AudioView mVoice;
        private final ImageView mImage;
        private final TextView mTextTime;
        private final TextView mDelete;

        private CommentModel mModel;

        CommentHolder(View view) {
            super(view);
            mContext = view.getContext();
            mContainer = view.findViewById(R.id.item_comment_container);
            mAvatar = view.findViewById(R.id.item_comment_avatar);
            mTextNick = view.findViewById(R.id.item_comment_nick);
            mFollow = view.findViewById(R.id.item_comment_follow);
            mLike = view.findViewById(R.id.item_comment_like);
            mTextLikeCount = view.findViewById(R.id.item_comment_like_count);
            mText = view.findViewById(R.id.item_comment_text);
            mVoice = view.findViewById(R.id.item_comment_voice);
            mImage = view.findViewById(R.id.item_comment_image);
            mTextTime = view.findViewById(R.id.item_comment_time);
            mDelete = view.findViewById(R.id.item_comment_delete);

            mAvatar.setOnClickListener(this);
            mFollow.setOnClickListener(this);
            mLike.setOnClickListener(this);
            mText.setOnClickListener(this);
            mImage.setOnClickListener(this);
            mDelete.setOnClickListener(this);
            view.findViewById(R.id.item_comment_reply).setOnClickListener(this);
            mVoice.setOnClickListener(v -> onVoiceClick());
        }

        @Override
        public void onClick(View v) {
            reindex();
            UserModel user = mModel.user;
            switch (v.getId()) {
                case R.id.item_comment_avatar:
                    if (user != null && !isMe(user)) {
                        UserActivity.start(mContext, user);
                    }
                    break;
                case R.id.item_comment_follow:
                    mCallback.onFollowClick(user, !user.following());
                    mFollow.setVisibility(View.GONE);
                    break;
                case R.id.item_comment_like:
                    mCallback.onLikeChanged(mModel);
                    break;
                case R.id.item_comment_text:
                case R.id.item_comment_reply:
                    if (user != null) {
                        mCallback.onReplyClick(mModel);
                    }
                    break;
                case R.id.item_comment_image:
                    HDImageActivity.startHDImageActivity((Activity) mContext, mModel.images, 0);
                    break;
                case R.id.item_comment_delete:
                    mCallback.onDelete(mModel);
                    break;
                default:
                    break;
            }
        }

        void bind(CommentModel model) {
            mModel = model;
            UserModel user = model.user;

            // Replies are indented under their comment.
            int left = DisplayUtils.dp2Px(model.type == CommentModel.TYPE_SUB ? 56 : 12);
            mContainer.setPadding(left, mContainer.getPaddingTop(), mContainer.getPaddingRight(), mContainer.getPaddingBottom());

            if (user == null) {
                GlideApp.with(mContext).load("").placeholder(R.drawable.drawable_default).into(mAvatar);
                mTextNick.setText("-");
                mFollow.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
            } else {
                GlideApp.with(mContext)
                        .load(TextUtils.isEmpty(user.avatarPreview) ? user.avatar : user.avatarPreview)
                        .placeholder(R.color.avatar_place_holder)
                        .into(mAvatar);
                mTextNick.setText(user.nickname);
                boolean isMe = isMe(user);
                mFollow.setVisibility(isMe || user.following() ? View.GONE : View.VISIBLE);
                mDelete.setVisibility(isMe ? View.VISIBLE : View.GONE);
            }

            mLike.setChecked(model.hasLiked);
            mTextLikeCount.setText(model.likeCount > 0 ? String.valueOf(model.likeCount) : "");

            // A voice comment shows its recognized text unless that was hidden when sending.
            String text = model.text;
            if (TextUtils.isEmpty(text) && model.voice != null && !model.voice.hideText) {
                text = model.voice.text;
            }
            if (model.type == CommentModel.TYPE_SUB && !TextUtils.isEmpty(model.replyToUsername)) {
                text = "@" + model.replyToUsername + " " + (text == null ? "" : text);
            }
            mText.setText(text);
            mText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

            if (model.images != null && model.images.size() > 0) {
                ImageModel image = model.images.get(0);
                GlideApp.with(mContext)
                        .load(TextUtils.isEmpty(image.urlPreview) ? image.url : image.urlPreview)
                        .into(mImage);
                mImage.setVisibility(View.VISIBLE);
            } else {
                mImage.setVisibility(View.GONE);
            }

            mTextTime.setText(model.getCreateAt());

            // Stops any wave left from the row this holder showed before.
            mVoice.stop();
            if (model.voice != null) {
                mVoice.setVisibility(View.VISIBLE);
                mVoice.setData(model.voice.milliseconds, model.voice.waveSamples);
            } else {
                mVoice.setVisibility(View.GONE);
            }
        }

        /**
         * Plays through the player service, which reports back through the event's callback; a
         * click on the playing row stops it.
         */
        private void onVoiceClick() {
            final CommentModel model = mModel;
            int position = indexOf(model);
            PlayerEvent event = new PlayerEvent();
            event.position = position;
            event.manual = true;
            if (!mVoice.mIsPlaying) {
                stopPlayingView();
                setPlaying(model);

                // The wave starts when the player reports onStart.
                mVoice.ready();
                event.url = model.voice.url;
                event.milliseconds = model.voice.milliseconds;
                event.action = PlayerEvent.PlayAction.START;
                event.mCallback = new PlayerEvent.Callback() {
                    @Override
                    public void onStart() {
                        if (mModel == model && mPlayingModel == model) {
                            mVoice.start();
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onResume() {
                    }

                    @Override
                    public void onComplete() {
                        mVoice.stop();
                        if (mPlayingModel == model) {
                            setPlaying(null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        mVoice.stop();
                        if (mPlayingModel == model) {
                            setPlaying(null);
                        }
                    }
                };
                RxBus.getDefault().post(event);
            } else {
                event.action = PlayerEvent.PlayAction.STOP;
                RxBus.getDefault().post(event);
                mVoice.stop();
                setPlaying(null);
            }
        }

        private boolean isMe(UserModel user) {
            return user.id != null && user.id.equals(VTApplication.getInstance().getUser_2().id);
        }
    }
}
