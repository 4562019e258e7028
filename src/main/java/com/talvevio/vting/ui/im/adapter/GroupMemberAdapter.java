/*
 * Shows a conversation's members as rows with an avatar and a nickname, capped at ten unless
 * showAll(true) is set. Tapping a row opens that member's user page. When the current chat user
 * matches the id given to setCreator, long-pressing another member asks for confirmation and then
 * removes that member through ConversationUtils, dropping them from the list once the call
 * succeeds. The list passed in is held by reference, so a successful kick changes the caller's
 * list too.
 */
package com.talvevio.vting.ui.im.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;
import com.talvevio.vting.leanchat.ConversationUtils;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.users.UserActivity;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    private List<UserModel> mList;
    private Context mContext;

    private boolean showAll = false;
    /**
     * Compared with the current user id at bind time, so setCreator must run before rows are bound
     * for the long-press to appear.
     */
    private String creatorId = "";

    private String mConversationId;

    public GroupMemberAdapter(Context context, List<UserModel> list, String conversationId) {
        mList = list;
        mContext = context;
        this.mConversationId = conversationId;
    }

    @Override
    public GroupMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false);
        return new GroupMemberAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupMemberAdapter.ViewHolder holder, final int position) {
        final UserModel model = mList.get(position);
        CommonMethods.loadProgressive(holder.mImageAvatar, model.avatarPreview);
        holder.mTextName.setText(model.nickname);
        holder.setUser(model);

        // Only the creator gets the long-press. Rows bound before setCreator keep their old
        // listeners, because setCreator does not refresh the list.
        if (LCChatKit.getInstance().getCurrentUserId().equals(creatorId)) {
            holder.mLinearContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The id is turned into a string before it is compared with the chat user id.
                    // On the creator's own row no dialog opens, and returning false leaves the
                    // long-press unconsumed.
                    if (!("" + model.id).equals(LCChatKit.getInstance().getCurrentUserId())) {
                        Dialog dialog = new CustomDialog.Builder(mContext)
                                .setMessage(R.string.im_conversation_confirm_kick)
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        kickMember(model);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                        return true;
                    }

                    return false;
                }
            });
        }

        holder.mLinearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again by its bound position when the row is clicked, and the
                // context must be an Activity for this cast to succeed.
                UserActivity.start((Activity) mContext, mList.get(position));
            }
        });
    }

    public void showAll(boolean isShowAll) {
        this.showAll = isShowAll;
        // Rebinds every row, because getItemCount changes when the cap is lifted or restored.
        notifyDataSetChanged();
    }

    public void setCreator(String creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Called from the confirm dialog. The server call runs first, and the local list and rows
     * change only in its callback, once it reports no error.
     */
    private void kickMember(final UserModel user) {
        if (user.id.equals(LCChatKit.getInstance().getCurrentUserId())) {
            T.showError(R.string.im_conversation_cant_remove_self);
            return;
        }

        ConversationUtils.kickMember(mConversationId, user, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (null == e) {
                    T.showSuccess(mContext.getResources().getString(R.string.lean_chat_text_kick_success));
                    // Removes the entry equal to the kicked model, then redraws all rows so the
                    // positions held by click listeners match the shortened list.
                    mList.remove(user);
                    notifyDataSetChanged();
                } else{
                    T.showError(e.getMessage());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Shows at most ten rows unless showAll is on. With 15 members this returns 10, or 15
        // after showAll(true); with 7 members it returns 7 either way.
        return (mList.size() > 10 && showAll) ? mList.size() : Math.min(mList.size(), 10);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_group_member_avatar)
        SimpleDraweeView mImageAvatar;
        @BindView(R.id.item_group_member_name)
        TextView mTextName;
        @BindView(R.id.item_linear_container)
        LinearLayout mLinearContainer;

        private UserModel mUser;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class, and this must
            // happen before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }

        public void setUser(UserModel user) {
            this.mUser = user;
        }
    }
}
