/*
 * Renders conversation search results as rows showing the conversation name and a join-request
 * button, as one delegate in a multi-type list adapter. On bind, the button shows joined and is
 * disabled when the current user's id is among the members; otherwise it offers to apply. Tapping
 * apply switches the button to an applied state at once. sendApply then either restores it (guest
 * or missing creator) or posts a group-apply request on an io thread and handles the answer on the
 * main thread. The holder keeps the bound conversation so the click and the async error path know
 * which item they belong to.
 */
package com.talvevio.vting.ui.posts.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.event.LCIMUnreadMsgEvent;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.base.library.ui.view.T;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.services.MessageService;
import com.talvevio.vting.utils.RoleUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SearchGroupDelegate extends AbsListItemAdapterDelegate<AVIMConversation, Object, SearchGroupDelegate.ViewHolder> {
    private Context mContext;
    /**
     * Read when each ViewHolder is created, so it sets divider visibility for every row this
     * delegate inflates; the one-argument constructor leaves it false, which hides the line.
     */
    private boolean mShowLine;

    public SearchGroupDelegate(Context context) {
        mContext = context;
    }

    public SearchGroupDelegate(Context context, boolean showLine) {
        mContext = context;
        mShowLine = showLine;
    }

    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object> items, int position) {
        return item instanceof AVIMConversation;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_group, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AVIMConversation item, @NonNull ViewHolder viewHolder, @NonNull List<Object> payloads) {
        viewHolder.mTextName.setText(item.getName());
        // Members are compared as strings, so the numeric user id is turned into text first; for
        // example, id 42 matches member "42".
        if (item.getMembers().contains("" + VTApplication.getInstance().getUser_2().id)) {
            viewHolder.mTextApply.setText(R.string.search_group_joined);
            viewHolder.mTextApply.setBackgroundResource(R.drawable.btn_following_followed_normal);
            viewHolder.mTextApply.setEnabled(false);
            viewHolder.mTextApply.setTextColor(mContext.getResources().getColor(R.color.color_main_text));
        } else {
            viewHolder.mTextApply.setText(R.string.search_group_apply_join);
            viewHolder.mTextApply.setEnabled(true);
            viewHolder.mTextApply.setBackgroundResource(R.drawable.btn_following_follow_normal);
            viewHolder.mTextApply.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Stored after the view state so a later click or network error refers to the conversation
        // this row now shows.
        viewHolder.setData(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_search_group_result_text_name)
        TextView mTextName;
        @BindView(R.id.item_search_group_result_text_apply)
        TextView mTextApply;

        @BindView(R.id.line)
        View mLine;
        private AVIMConversation mConversation;

        public void setData(AVIMConversation conversation) {
            mConversation = conversation;
        }

        /**
         * Restores the apply label, background and enabled state but not the text color, which
         * binding already set to white for rows not yet joined.
         */
        private void resetApplyButton() {
            mTextApply.setText(R.string.search_group_apply_join);
            mTextApply.setBackgroundResource(R.drawable.btn_following_follow_normal);
            mTextApply.setEnabled(true);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Divider visibility is set once per holder, not on each bind, because it depends only
            // on the delegate's flag.
            if (mShowLine) {
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLine.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.item_search_group_result_text_apply)
        void onClick(View view) {
            // The button is disabled before the request goes out, so further taps cannot send
            // another apply while it is pending. The zero-count event is posted right after,
            // whether or not sendApply went on to make the request.
            if (view.getId() == R.id.item_search_group_result_text_apply) {
                ((TextView) view).setText(R.string.search_group_applied);
                view.setBackgroundResource(R.drawable.btn_following_followed_normal);
                view.setEnabled(false);
                sendApply(mConversation);
                EventBus.getDefault().post(new LCIMUnreadMsgEvent(0));
            }
        }

        void sendApply(AVIMConversation conversation) {
            // Guests send no request, and the button goes back to the apply state that the click
            // had replaced.
            if (RoleUtils.isGuest(true)) {
                resetApplyButton();
                return;
            }
            // Without a creator there is no receiver for the request, so the attempt ends with an
            // error message and a restored button.
            if (conversation.getCreator() == null) {
                T.showError(R.string.lean_chat_group_apply_failed_creator_null);
                resetApplyButton();
                return;
            }
            // The creator string is parsed into the int receiver id that the request body takes.
            int receiver_id = Integer.parseInt(conversation.getCreator());
            MessageService.GroupApplyMessage body = new MessageService.GroupApplyMessage(
                    conversation.getConversationId(),
                    conversation.getName(),
                    receiver_id,
                    LCChatKit.getInstance().getCurrentUserId(),
                    VTApplication.getInstance().getUser_2().nickname
            );
            // Network work runs on the io scheduler and results arrive on the main thread, where
            // views and messages can be touched.
            APIService.createMessageService().request(conversation.getConversationId(), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Map<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Map<String, String> o) {
                            // On success the button stays applied and disabled.
                            T.showInfo(mContext, mContext.getResources().getString(R.string.lean_chat_group_apply_success));
                        }

                        @Override
                        public void onError(Throwable e) {
                            T.showError(R.string.lean_chat_group_apply_failed);
                            // By the time the error arrives, the holder may have been recycled for
                            // another conversation, so the button is reset only if it still shows
                            // the one the request was for.
                            if (mConversation == conversation) {
                                resetApplyButton();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
