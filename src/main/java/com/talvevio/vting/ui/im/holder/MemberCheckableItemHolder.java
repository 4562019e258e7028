package com.talvevio.vting.ui.im.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import com.base.library.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talvevio.vting.R;
import com.talvevio.vting.model.auth.UserModel;

/**
 * A user row with a check box. Only taps report a change: setChecked shows a state without
 * calling the listener.
 */
public class MemberCheckableItemHolder extends LCIMCommonViewHolder<UserModel> {

    private SimpleDraweeView mImageAvatar;
    private TextView mTextName;
    private CheckBox mCheckBox;
    private OnItemHolderCheckedChangeListener mListener;

    public MemberCheckableItemHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_member_checkable);
        mImageAvatar = (SimpleDraweeView) itemView.findViewById(R.id.item_member_avatar);
        mTextName = (TextView) itemView.findViewById(R.id.item_member_name);
        mCheckBox = (CheckBox) itemView.findViewById(R.id.item_member_check);

        // A tap on the row toggles the box too.
        itemView.setOnClickListener(v -> {
            mCheckBox.setChecked(!mCheckBox.isChecked());
            notifyChecked();
        });
        mCheckBox.setOnClickListener(v -> notifyChecked());
    }

    @Override
    public void bindData(UserModel user) {
        CommonMethods.loadProgressive(mImageAvatar, user.avatarPreview);
        mTextName.setText(user.nickname);
    }

    public void setChecked(Boolean checked) {
        mCheckBox.setChecked(checked != null && checked);
    }

    public void setOnCheckedChangeListener(OnItemHolderCheckedChangeListener listener) {
        mListener = listener;
    }

    private void notifyChecked() {
        if (mListener != null) {
            mListener.onCheckedChanged(mCheckBox.isChecked());
        }
    }

    public interface OnItemHolderCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
