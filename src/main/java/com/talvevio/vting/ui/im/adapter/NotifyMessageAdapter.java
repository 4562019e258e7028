/*
 * Shows NotifyMessageModel notifications in a RecyclerView using two row kinds: group join notices
 * and every other notification. getItemViewType picks the kind from the model's type string,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and hands
 * the model to the holder with setData. General rows mark the message read through
 * NotifyMessageDao and open a screen chosen by type. Group rows call approve or reject, which
 * check the conversation's members, save the new status, redraw the list and report the decision
 * through processRequest.
 */
package com.talvevio.vting.ui.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.base.library.utils.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.services.MessageService;
import com.talvevio.vting.db.NotifyMessageDao;
import com.talvevio.vting.leanchat.ConversationUtils;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.NotifyMessageModel;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.SwitchNavigationEvent;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.CertificateActivity;
import com.talvevio.vting.ui.talvevio.view.TalvevioDetailActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NotifyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on. The two values must stay distinct.
     */
    private final int TYPE_GROUP = 1;
    private final int TYPE_GENERAL = 2;


    private Context mContext;
    /**
     * Backing list, used as passed and not copied. approve and reject change its models in place
     * and then call notifyDataSetChanged.
     */
    private List<NotifyMessageModel> mList;

    public NotifyMessageAdapter(Context context, List<NotifyMessageModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // getItemViewType produces only TYPE_GENERAL and TYPE_GROUP, so the null holder is
        // returned only for some other code.
        switch (viewType) {
            case TYPE_GENERAL:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_notify, parent, false);
                holder = new ViewHolder(view);
                break;
            case TYPE_GROUP:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_notify_message_group, parent, false);
                holder = new GroupViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The three group request types get the layout with approve and reject buttons. Any other
        // string, including one not listed anywhere, gets the general layout. A null type throws a
        // NullPointerException in this string switch.
        switch (mList.get(position).type) {
            case "NOTIFY_GROUP_REQUEST_APPROVED":
            case "NOTIFY_GROUP_REQUEST_REJECTED":
            case "NOTIFY_GROUP_REQUEST_JOIN":
                return TYPE_GROUP;
            default:
                return TYPE_GENERAL;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotifyMessageModel model = mList.get(position);

        // The view type is recomputed from the same position, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_GENERAL:
                bindGeneralHolder((ViewHolder) holder, model);
                break;
            case TYPE_GROUP:
                bindGroupHolder((GroupViewHolder) holder, model);
                break;
        }
    }

    /**
     * Avatar, nickname and content are made visible first because a recycled holder may still
     * carry the GONE state set by the verification case below.
     */
    private void bindGeneralHolder(ViewHolder holder, NotifyMessageModel model) {
        holder.mTextNickName.setVisibility(View.VISIBLE);
        holder.mImageAvatar.setVisibility(View.VISIBLE);
        holder.mTextContent.setVisibility(View.VISIBLE);

        // The type decides what fills the content line. Most types use alert, a post comment uses
        // comment, and a rejected vting post also shows greenComment in the extra message line.
        switch (model.type) {
            case "NOTIFY_USER_NEW_FOLLOWER":
            case "NOTIFY_COMMENT_LIKED":
            case "NOTIFY_VTING_COMMENT_LIKED":
            case "NOTIFY_VTING_POST_COMMENTED":
            case "NOTIFY_VTING_POST_PASSED":
            case "NOTIFY_VTING_POST_DELETED":
            case "NOTIFY_POST_LIKED":
            case "NOTIFY_VTING_POST_LIKED":
            case "NOTIFY_POST_SELECTED":
            case "NOTIFY_VTING_POST_SELECTED":
                holder.mTextNickName.setText(model.userName);
                holder.mTextContent.setText(model.alert);
                CommonMethods.loadProgressive(holder.mImageAvatar, model.avatar);
                CommonMethods.loadProgressive(holder.mImagePreview, model.imagePreview);
                holder.mTextMessage.setVisibility(View.GONE);
                break;
            case "NOTIFY_POST_COMMENTED":
                holder.mTextNickName.setText(model.userName);
                holder.mImagePreview.setVisibility(View.VISIBLE);
                CommonMethods.loadProgressive(holder.mImageAvatar, model.avatar);
                CommonMethods.loadProgressive(holder.mImagePreview, model.imagePreview);
                holder.mTextContent.setText(model.comment);
                holder.mTextMessage.setVisibility(View.GONE);
                break;

            case "NOTIFY_VTING_POST_REJECTED":
                holder.mTextNickName.setText(model.userName);
                holder.mTextContent.setText(model.alert);
                CommonMethods.loadProgressive(holder.mImageAvatar, model.avatar);
                CommonMethods.loadProgressive(holder.mImagePreview, model.imagePreview);
                holder.mTextMessage.setVisibility(View.VISIBLE);
                holder.mTextMessage.setText(model.greenComment);
                break;

            // Verification notices and post-deleted notices show only the alert, in the message
            // line, and hide the sender's nickname, avatar and content.
            case "NOTIFY_VERI_INDIVIDUAL_REJECTED":
            case "NOTIFY_VERI_INDIVIDUAL_VERIFIED":
            case "NOTIFY_VERI_ORG_REJECTED":
            case "NOTIFY_VERI_ORG_VERIFIED":
            case "NOTIFY_POST_DELETED":
                holder.mTextMessage.setVisibility(View.VISIBLE);
                holder.mTextMessage.setText(model.alert);
                holder.mTextNickName.setVisibility(View.GONE);
                holder.mImageAvatar.setVisibility(View.GONE);
                holder.mTextContent.setVisibility(View.GONE);
                CommonMethods.loadProgressive(holder.mImageAvatar, model.avatar);
                break;
        }

        // The final visibility of both images is decided here from their URLs, replacing what the
        // switch set. For example, a verification notice with a non-empty avatar ends with the
        // avatar visible even though the case above hid it.
        holder.mImagePreview.setVisibility(TextUtils.isEmpty(model.imagePreview) ? View.GONE : View.VISIBLE);
        holder.mImageAvatar.setVisibility(TextUtils.isEmpty(model.avatar) ? View.GONE : View.VISIBLE);
        // Epoch milliseconds are first formatted to text by parseTime, and that text is what
        // DateUtils.getTimeSpan receives.
        holder.mTextTime.setText(DateUtils.getTimeSpan(parseTime(model.time)));

        // A read value of 0 draws the nickname and content in black. Any other value uses
        // gray_deep.
        if (model.read == 0) {
            holder.mTextContent.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.mTextNickName.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.mTextContent.setTextColor(mContext.getResources().getColor(R.color.gray_deep));
            holder.mTextNickName.setTextColor(mContext.getResources().getColor(R.color.gray_deep));
        }
        // The model is set last so the holder's click handler acts on the model now at this
        // position, not on one left from before recycling.
        holder.setData(model);
    }

    private void bindGroupHolder(GroupViewHolder holder, NotifyMessageModel model) {
        // Enum.valueOf throws if status is null or does not name an ApplyStatus constant. This
        // runs for every group row, not only for join requests.
        NotifyMessageModel.ApplyStatus status = NotifyMessageModel.ApplyStatus.valueOf(model.status);
        // Approved and rejected notices are outcomes, so they show no buttons. A pending join
        // request shows both buttons enabled. An approved one keeps only a disabled approve button
        // with its done label, and a rejected one keeps only a disabled reject button.
        switch (model.type) {
            case "NOTIFY_GROUP_REQUEST_APPROVED":
            case "NOTIFY_GROUP_REQUEST_REJECTED":
                holder.mBtnReject.setVisibility(View.GONE);
                holder.mBtnApprove.setVisibility(View.GONE);
                break;
            case "NOTIFY_GROUP_REQUEST_JOIN":
                switch (status) {
                    case UNTREATED:
                        holder.mBtnApprove.setText(R.string.message_group_approve);
                        holder.mBtnReject.setText(R.string.message_group_reject);
                        holder.mBtnReject.setVisibility(View.VISIBLE);
                        holder.mBtnApprove.setVisibility(View.VISIBLE);
                        // Re-enabling is needed because a recycled holder may have had a button
                        // disabled by an earlier APPROVED or REJECTED row.
                        holder.mBtnApprove.setEnabled(true);
                        holder.mBtnReject.setEnabled(true);
                        break;
                    case APPROVED:
                        holder.mBtnApprove.setText(R.string.message_group_approved);
                        holder.mBtnReject.setText(R.string.message_group_reject);
                        holder.mBtnApprove.setEnabled(false);
                        holder.mBtnReject.setVisibility(View.GONE);
                        holder.mBtnApprove.setVisibility(View.VISIBLE);
                        break;
                    case REJECTED:
                        holder.mBtnApprove.setText(R.string.message_group_approve);
                        holder.mBtnReject.setText(R.string.message_group_rejected);
                        holder.mBtnReject.setEnabled(false);
                        holder.mBtnApprove.setVisibility(View.GONE);
                        holder.mBtnReject.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }

        holder.mTextContext.setText(model.alert);
        if (model.read == 0) {
            holder.mTextContext.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.mTextContext.setTextColor(mContext.getResources().getColor(R.color.gray_deep));
        }
        holder.mTextTime.setText(DateUtils.getTimeSpan(parseTime(model.time)));

        holder.setData(model);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as yyyy-MM-dd HH:mm:ss. For
     * example, 0 gives 1970-01-01 00:00:00 when that zone is UTC. A new formatter is created on
     * every call.
     */
    private String parseTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Approves a join request, working from the first conversation passed to the callback of
     * ConversationUtils.addMember. If the applicant is already a member, the request is recorded
     * as APPROVED without contacting the server. Otherwise the applicant is added, and on success
     * the status is saved, the list is redrawn and the decision is sent with processRequest.
     */
    private void approve(final NotifyMessageModel model) {
        ConversationUtils.addMember(model.groupId, String.valueOf(model.applicantId),
                new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> conversations, AVIMException e) {
                        // A query error, a null result and an empty list all end here with an
                        // error message and no change of state.
                        if (e != null || conversations == null || conversations.isEmpty()) {
                            T.showError(R.string.lean_chat_text_group_query_error);
                            return;
                        }
                        // An empty result is handled above.
                        AVIMConversation conversation = conversations.get(0);
                        List<String> members = conversation.getMembers();
                        // Members are compared as strings, so applicantId goes through
                        // String.valueOf first.
                        if (members.contains(String.valueOf(model.applicantId))) {
                            model.status = NotifyMessageModel.ApplyStatus.APPROVED.name();
                            NotifyMessageDao notifyMessageDao = new NotifyMessageDao(mContext);
                            // model is the same object held in mList, since bindGroupHolder passed
                            // it to setData. After insert stores it, notifyDataSetChanged redraws
                            // the row with the new status.
                            notifyMessageDao.insert(model);
                            notifyDataSetChanged();
                            T.showError(R.string.lean_chat_group_already_there);
                            return;
                        }
                        conversation.addMembers(Arrays.asList(String.valueOf(model.applicantId)), new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException e) {
                                // Only a successful add saves the status. The local status is
                                // saved and the row redrawn before processRequest contacts the
                                // server.
                                if (e == null) {
                                    model.status = NotifyMessageModel.ApplyStatus.APPROVED.name();
                                    NotifyMessageDao notifyMessageDao = new NotifyMessageDao(mContext);
                                    notifyMessageDao.insert(model);
                                    notifyDataSetChanged();
                                    processRequest(model, true);
                                    T.showSuccess(mContext.getResources().getString(R.string.lean_chat_group_accepted));
                                } else {
                                    T.showError(R.string.lean_chat_text_group_query_error);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Rejects a join request, using the conversation supplied by
     * ConversationUtils.isMemberInGroup. If the applicant is already a member, the request is
     * stored as APPROVED instead and no server call is made. Otherwise it is stored as REJECTED
     * and the rejection is sent with processRequest.
     */
    private void reject(final NotifyMessageModel model) {
        ConversationUtils.isMemberInGroup(model.groupId, String.valueOf(model.applicantId),
                new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> conversation, AVIMException e) {
                        if (e != null) {
                            T.showError(R.string.lean_chat_text_group_query_error);
                            return;
                        }
                        // A null or empty result without an error returns silently.
                        if (conversation == null || conversation.isEmpty()) {
                            return;
                        }
                        AVIMConversation avimConversation = conversation.get(0);
                        List<String> members = avimConversation.getMembers();
                        // An applicant who already joined is not rejected. The row switches to the
                        // approved state and the already-there message is shown.
                        if (members.contains(String.valueOf(model.applicantId))) {
                            model.status = NotifyMessageModel.ApplyStatus.APPROVED.name();
                            NotifyMessageDao notifyMessageDao = new NotifyMessageDao(mContext);
                            notifyMessageDao.insert(model);
                            T.showError(R.string.lean_chat_group_already_there);
                            notifyDataSetChanged();
                            return;
                        }
                        // Order here is save, send, redraw, in contrast to approve, which redraws
                        // before sending.
                        model.status = NotifyMessageModel.ApplyStatus.REJECTED.name();
                        NotifyMessageDao notifyMessageDao = new NotifyMessageDao(mContext);
                        notifyMessageDao.insert(model);
                        processRequest(model, false);
                        notifyDataSetChanged();
                        T.showSuccess(mContext.getResources().getString(R.string.lean_chat_group_rejected));
                    }
                });
    }

    /**
     * Builds the GroupApplyMessage from the model and posts it under the message id. creatorId is
     * a string parsed with Integer.parseInt, which throws NumberFormatException unless it is a
     * decimal integer.
     */
    private void processRequest(NotifyMessageModel model, boolean agree) {
        MessageService.GroupApplyMessage message = new MessageService.GroupApplyMessage(model.groupId, model.groupName, Integer.parseInt(model.creatorId),
                model.applicantId, model.applicantName, agree);
        // Sends the decision for this message id. The request runs on the io scheduler and the
        // callbacks on the main thread. A refused request shows the server's message; the status
        // already saved stays.
        APIService.createMessageService().process(model.id, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> responseBody) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Row for general notifications. ButterKnife.bind fills its fields and bindGeneralHolder reads
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_nick)
        TextView mTextNickName;
        @BindView(R.id.text_content)
        TextView mTextContent;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.image_avatar)
        SimpleDraweeView mImageAvatar;
        @BindView(R.id.image_preview)
        SimpleDraweeView mImagePreview;
        @BindView(R.id.text_message)
        TextView mTextMessage;

        /**
         * Model for the current position. setData sets it at the end of each bind, and onClick
         * reads it.
         */
        private NotifyMessageModel mModel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.image_avatar, R.id.item_linear_container})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.image_avatar:
                    UserModel model = new UserModel();
                    model.id = Integer.parseInt(mModel.userId);
                    model.username = mModel.userName;
                    // mContext is cast to Activity here and in two cases below, so the adapter
                    // must be created with an Activity for those taps to work.
                    UserActivity.start((Activity) mContext, model);
                    break;
                case R.id.item_linear_container:
                    NotifyMessageDao notifyMessageDao = new NotifyMessageDao(mContext);
                    notifyMessageDao.setReaded(mModel.id);
                    switch (mModel.type) {
                        case "NOTIFY_VTING_POST_REJECTED":
                        case "NOTIFY_VTING_POST_PASSED":
                        case "NOTIFY_VTING_POST_LIKED":
                        case "NOTIFY_VTING_POST_SELECTED":
                            TalvevioDetailActivity.startTalvevioDetailActivity((Activity) mContext, mModel.postId);
                            break;
                        case "NOTIFY_POST_COMMENTED":
                        case "NOTIFY_COMMENT_LIKED":
                            PostsModel postsModel = new PostsModel();
                            postsModel.id = mModel.postId;
                            CommentActivity.start(mContext, postsModel, Constant.FavoriteType.post);
                            break;
                        // Vting posts are converted with toPostsModel so CommentActivity receives
                        // a PostsModel. They are paired with Constant.FavoriteType.vtingPost
                        // instead of post.
                        case "NOTIFY_VTING_POST_COMMENTED":
                        case "NOTIFY_VTING_COMMENT_LIKED":
                            VtingPostsModel vtingPostsModel = new VtingPostsModel();
                            vtingPostsModel.id = mModel.postId;
                            CommentActivity.start(mContext, vtingPostsModel.toPostsModel(), Constant.FavoriteType.vtingPost);
                            break;
                        case "NOTIFY_POST_LIKED":
                        case "NOTIFY_POST_SELECTED":
                        case "NOTIFY_POST_DELETED":
                            // These types start no activity. They post a SwitchNavigationEvent for
                            // INDEX.MINE on the default EventBus.
                            EventBus.getDefault().post(new SwitchNavigationEvent(SwitchNavigationEvent.INDEX.MINE));
                            break;
                        case "NOTIFY_VERI_INDIVIDUAL_REJECTED":
                        case "NOTIFY_VERI_INDIVIDUAL_VERIFIED":
                        case "NOTIFY_VERI_ORG_REJECTED":
                        case "NOTIFY_VERI_ORG_VERIFIED":
                            CertificateActivity.startCertificateActivity((Activity) mContext);
                            break;
                    }
                    break;
            }
        }

        public void setData(NotifyMessageModel model) {
            mModel = model;
        }
    }

    /**
     * Row for group join notices. onClick passes the model given by setData to the enclosing
     * adapter's approve or reject.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_content)
        TextView mTextContext;
        @BindView(R.id.button_approve)
        Button mBtnApprove;
        @BindView(R.id.button_reject)
        Button mBtnReject;
        @BindView(R.id.text_time)
        TextView mTextTime;

        private NotifyMessageModel mModel;

        public GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Although private, this method can still be called by the enclosing adapter, because Java
         * lets an outer class reach an inner class's private members.
         */
        private void setData(NotifyMessageModel model) {
            mModel = model;
        }

        @OnClick({R.id.button_approve, R.id.button_reject})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.button_approve:
                    approve(mModel);
                    break;
                case R.id.button_reject:
                    reject(mModel);
                    break;
            }
        }
    }
}
