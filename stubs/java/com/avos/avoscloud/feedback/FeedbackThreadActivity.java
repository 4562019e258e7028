/*
 * Part of the stand-in for LeanCloud SDK's feedback (com.avos.avoscloud.feedback): the thread screen
 * FeedbackAgent opens. It lists the messages sent so far, oldest first, and Send sends the field's
 * text; an empty one isn't sent. The thread is a conversation of the in-process IM backend (see
 * im.v2.ConversationStore) whose one member is this install, so it lasts as long as the app's process.
 */
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.talvevio.vting.R;

import java.util.Collections;
import java.util.List;

public class FeedbackThreadActivity extends Activity {

    // this install's client id in the IM backend, which is held in this process
    private static final String CLIENT_ID = "feedback";

    private ArrayAdapter<String> mAdapter;
    private AVIMConversation mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_thread);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(mAdapter);
        EditText field = (EditText) findViewById(R.id.feedback_edit);
        findViewById(R.id.feedback_send).setOnClickListener(v -> {
            String text = field.getText().toString().trim();
            if (mThread == null || text.isEmpty()) {
                return;
            }
            AVIMTextMessage message = new AVIMTextMessage();
            message.setText(text);
            mThread.sendMessage(message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        field.setText(null);
                        mAdapter.add(text);
                    }
                }
            });
        });
        // unique: the install's one thread, made on its first opening
        AVIMClient.getInstance(CLIENT_ID).createConversation(Collections.emptyList(), null, null, false, true,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        conversation.queryMessages(Integer.MAX_VALUE, new AVIMMessagesQueryCallback() {
                            @Override
                            public void done(List<AVIMMessage> messages, AVIMException e) {
                                for (AVIMMessage message : messages) {
                                    mAdapter.add(((AVIMTextMessage) message).getText());
                                }
                                mThread = conversation;
                            }
                        });
                    }
                });
    }
}
