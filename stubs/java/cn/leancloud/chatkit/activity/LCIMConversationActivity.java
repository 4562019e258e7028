/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.activity.LCIMConversationActivity: shows
 * the conversation named by the LCIMConstants.CONVERSATION_ID extra in an LCIMConversationFragment.
 * The app's chat screen extends it.
 */
package cn.leancloud.chatkit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;

public class LCIMConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(LCIMConstants.CONVERSATION_ID, getIntent().getStringExtra(LCIMConstants.CONVERSATION_ID));
            LCIMConversationFragment fragment = new LCIMConversationFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    /**
     * A tap on a location message of the conversation; a chat screen that shows places overrides it.
     */
    public void onLocationClick(AVIMLocationMessage message) {
    }
}
