/*
 * Stand-in for cn.leancloud.chatkit.activity.LCIMConversationFragment of the app's LeanCloud ChatKit
 * fork: one conversation of the current client on the in-process messaging backend, its text and
 * location messages (sender and text, a place showing its address, oldest first) and a box to send
 * a text; the activity sends other messages with sendMessage. A tap on a place goes to the
 * activity's onLocationClick. The conversation id comes in the arguments under
 * LCIMConstants.CONVERSATION_ID. The stand-in has no resources: its views are built
 * in code.
 */
package cn.leancloud.chatkit.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCIMConversationFragment extends Fragment {

    /**
     * What the map screen is opened for: a place to send in a chat, a place for a post, or a place
     * to look at.
     */
    public enum MapModel {
        Chat, Post, Details
    }

    private static final int MESSAGE_LIMIT = 100;

    // client id -> name, from the profile cache
    private final Map<String, String> mNames = new HashMap<>();
    private AVIMConversation mConversation;
    private TextView mTitleView;
    private EditText mInputView;
    private ArrayAdapter<AVIMMessage> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        mTitleView = new TextView(inflater.getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, padding);
        root.addView(mTitleView);

        ListView listView = new ListView(inflater.getContext());
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new ArrayAdapter<AVIMMessage>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                AVIMMessage message = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(LCIMConversationListFragment.nameOf(message.getFrom(), mNames));
                ((TextView) view.findViewById(android.R.id.text2)).setText(message instanceof AVIMLocationMessage
                        ? ((AVIMLocationMessage) message).getText() : ((AVIMTextMessage) message).getText());
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.getItem(position) instanceof AVIMLocationMessage) {
                    ((LCIMConversationActivity) getActivity()).onLocationClick((AVIMLocationMessage) mAdapter.getItem(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        mInputView = new EditText(inflater.getContext());
        inputBar.addView(mInputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(inflater.getContext());
        sendButton.setText("Send");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);

        load();
        return root;
    }

    private void load() {
        AVIMClient client = LCChatKit.getInstance().getClient();
        if (client == null) {
            return;
        }
        final AVIMConversation conversation = client.getConversation(getArguments().getString(LCIMConstants.CONVERSATION_ID));
        conversation.fetchInfoInBackground(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                mConversation = conversation;
                mTitleView.setText(LCIMConversationListFragment.titleOf(conversation, mNames));
                conversation.queryMessages(MESSAGE_LIMIT, new AVIMMessagesQueryCallback() {
                    @Override
                    public void done(List<AVIMMessage> messages, AVIMException e) {
                        if (e != null || !isAdded()) {
                            return;
                        }
                        mAdapter.clear();
                        for (AVIMMessage message : messages) {
                            // This stub lists only text and location messages and skips any
                            // others, while ChatKit's own conversation fragment also shows image
                            // and audio messages.
                            if (message instanceof AVIMTextMessage || message instanceof AVIMLocationMessage) {
                                mAdapter.add(message);
                            }
                        }
                        loadNames();
                    }
                });
            }
        });
    }

    /**
     * The members' names, for the title and the senders.
     */
    private void loadNames() {
        final List<String> ids = new ArrayList<>(mConversation.getMembers());
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ids.add(mAdapter.getItem(i).getFrom());
        }
        LCIMConversationListFragment.loadNames(ids, mNames, () -> {
            if (isAdded()) {
                mTitleView.setText(LCIMConversationListFragment.titleOf(mConversation, mNames));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void sendText() {
        String text = mInputView.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        sendMessage(message);
    }

    /**
     * Sends the message to the conversation and lists it once sent; a sent text empties the box.
     */
    public void sendMessage(final AVIMMessage message) {
        if (mConversation == null) {
            return;
        }
        mConversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (!isAdded()) {
                    return;
                }
                if (e != null) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (message instanceof AVIMTextMessage) {
                    mInputView.setText("");
                }
                mAdapter.add(message);
            }
        });
    }
}
