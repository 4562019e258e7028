/*
 * Shows the chat conversation list using the chat library's list fragment; its onCreateView only
 * delegates, so all behaviour comes from the parent.
 */
package com.talvevio.vting.ui.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.leancloud.chatkit.activity.LCIMConversationListFragment;

public class IMFragment extends LCIMConversationListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
