/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.activity.LCIMConversationListFragment: the
 * current client's conversations, newest activity first, from the in-process messaging backend of
 * the LeanCloud SDK stand-in. A row shows the conversation's name (or its other members' names) and
 * its last text message; a click sends CONVERSATION_ITEM_CLICK_ACTION for it. The stand-in has no
 * resources: its views are built in code.
 */
package cn.leancloud.chatkit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.chatkit.cache.LCIMProfileCache;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCIMConversationListFragment extends Fragment {

    // client id -> name, from the profile cache
    private final Map<String, String> mNames = new HashMap<>();
    private ArrayAdapter<AVIMConversation> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        mAdapter = new ArrayAdapter<AVIMConversation>(inflater.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                AVIMConversation conversation = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(titleOf(conversation, mNames));
                ((TextView) view.findViewById(android.R.id.text2)).setText(conversation.getLastMessage() instanceof AVIMTextMessage
                        ? ((AVIMTextMessage) conversation.getLastMessage()).getText() : "");
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setPackage(getContext().getPackageName());
                intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(LCIMConstants.CONVERSATION_ID, mAdapter.getItem(position).getConversationId());
                startActivity(intent);
            }
        });
        return listView;
    }

    /**
     * Reloaded each time the list shows, so it reflects what happened on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        AVIMClient client = LCChatKit.getInstance().getClient();
        if (client == null) {
            return;
        }
        // This stub queries the backend for conversations with the current client as a member, up
        // to 100. ChatKit's own list instead builds its rows from the conversation ids kept in its
        // local conversation cache.
        client.getQuery().whereEqualTo("m", client.getClientId()).setLimit(100)
                .findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> conversations, AVIMException e) {
                        if (e != null || !isAdded()) {
                            return;
                        }
                        mAdapter.clear();
                        mAdapter.addAll(conversations);
                        List<String> ids = new ArrayList<>();
                        for (AVIMConversation conversation : conversations) {
                            ids.addAll(conversation.getMembers());
                        }
                        loadNames(ids, mNames, mAdapter::notifyDataSetChanged);
                    }
                });
    }

    /**
     * Fills names from the profile cache, then runs then (on the main thread).
     */
    static void loadNames(List<String> ids, final Map<String, String> names, final Runnable then) {
        LCIMProfileCache.getInstance().getCachedUsers(ids, new LCChatProfilesCallBack() {
            @Override
            public void done(List<LCChatKitUser> userList, Exception exception) {
                for (LCChatKitUser user : userList) {
                    names.put(user.getUserId(), user.getUserName());
                }
                then.run();
            }
        });
    }

    static String nameOf(String clientId, Map<String, String> names) {
        String name = names.get(clientId);
        return TextUtils.isEmpty(name) ? clientId : name;
    }

    /**
     * The conversation's name, or else its other members' names.
     */
    static String titleOf(AVIMConversation conversation, Map<String, String> names) {
        if (!TextUtils.isEmpty(conversation.getName())) {
            return conversation.getName();
        }
        List<String> others = new ArrayList<>();
        for (String member : conversation.getMembers()) {
            if (!member.equals(LCChatKit.getInstance().getCurrentUserId())) {
                others.add(nameOf(member, names));
            }
        }
        return TextUtils.join(", ", others);
    }
}
