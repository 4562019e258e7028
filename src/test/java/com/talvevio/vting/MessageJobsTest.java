package com.talvevio.vting;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.services.MessageService;
import com.talvevio.vting.db.NotifyMessageDao;
import com.talvevio.vting.leanchat.ConversationUtils;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.receiver.NotificationClickReceiver;
import com.talvevio.vting.receiver.VTGroupJoinMessageReceiver;
import com.talvevio.vting.ui.users.me.view.CertificateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.leancloud.chatkit.utils.LCIMConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppTestBase {

    private static MainActivity messagesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1);
        return open(MainActivity.class, intent);
    }

    @Test
    public void conversationListShowsChatAndOpensIt() {
        UserModel pal = account(unique("chatpal"));
        login(unique("chatter"));
        AtomicReference<AVIMConversation> created = new AtomicReference<>();
        VTApplication.getInstance().getIMClient(client -> ConversationUtils.createSingleConversation(
                "" + pal.id, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        created.set(conversation);
                    }
                }));
        waitUntil(() -> created.get() != null);

        MainActivity main = messagesTab();
        View root = main.getWindow().getDecorView();
        assertTrue(shows(root, string(R.string.im_title_message)));
        waitUntil(() -> shows(root, pal.nickname));

        ListView list = find(root, ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = nextIntent();
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, intent.getAction());
        assertEquals(created.get().getConversationId(), intent.getStringExtra(LCIMConstants.CONVERSATION_ID));
    }

    @Test
    public void pushIsNotifiedListedAndOpensItsScreen() {
        login(unique("pushed"));
        MainActivity main = messagesTab();
        View root = main.getWindow().getDecorView();
        String alert = unique("Your verification passed ");

        Intent push = new Intent().putExtra("com.avos.avoscloud.Data",
                "{\"type\":\"NOTIFY_VERI_INDIVIDUAL_VERIFIED\",\"alert\":\"" + alert + "\"}");
        new VTGroupJoinMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), push);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(string(R.string.lean_chat_group_apply_notify),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(alert, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitUntil(() -> shows(root, alert));
        assertEquals(1, new NotifyMessageDao(main).getUnRadCount());

        // a tap on the notification marks the row read and opens the verification screen
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(), tap);
        started(CertificateActivity.class);
        assertEquals(0, new NotifyMessageDao(main).getUnRadCount());

        // "clear all" empties the list after its confirmation
        click(main.findViewById(R.id.text_empty_list));
        clickText(ShadowDialog.getLatestDialog(), string(R.string.btn_ok));
        assertFalse(shows(root, alert));
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_empty).getVisibility());
    }

    @Test
    public void groupJoinRequestIsApproved() {
        UserModel creator = login(unique("owner"));
        AtomicReference<AVIMConversation> group = new AtomicReference<>();
        VTApplication.getInstance().getIMClient(client -> ConversationUtils.createGroupConversation(
                Collections.singletonList("" + creator.id), false, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        group.set(conversation);
                    }
                }));
        waitUntil(() -> group.get() != null);
        String groupId = group.get().getConversationId();
        UserModel applicant = login(unique("joiner"));
        APIService.createMessageService().request(groupId, new MessageService.GroupApplyMessage(groupId, "Club",
                creator.id, "" + applicant.id, applicant.nickname)).blockingFirst();
        VTApplication.getInstance().setUser(creator);

        MainActivity main = messagesTab();
        ((ViewPager) main.findViewById(R.id.message_view_pager)).setCurrentItem(1);
        new VTGroupJoinMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra(
                "com.avos.avoscloud.Data", "{\"type\":\"NOTIFY_GROUP_REQUEST_JOIN\",\"alert\":\"" + applicant.nickname
                        + " asks to join\",\"groupId\":\"" + groupId + "\",\"groupName\":\"Club\",\"creatorId\":\""
                        + creator.id + "\",\"applicantId\":\"" + applicant.id + "\",\"applicantName\":\""
                        + applicant.nickname + "\"}"));
        View root = main.getWindow().getDecorView();
        waitUntil(() -> shows(root, applicant.nickname + " asks to join"));

        click(root.findViewById(R.id.button_approve));
        waitUntil(() -> string(R.string.lean_chat_group_accepted).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitUntil(() -> shows(root, string(R.string.message_group_approved)));
        AtomicReference<List<String>> members = new AtomicReference<>();
        ConversationUtils.isMemberInGroup(groupId, "" + applicant.id, new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> conversations, AVIMException e) {
                members.set(conversations.get(0).getMembers());
            }
        });
        waitUntil(() -> members.get() != null);
        assertTrue(members.get().contains("" + applicant.id));
        // the backend took the answer: the request is no longer open
        waitUntil(() -> {
            try {
                APIService.createMessageService().process("x", new MessageService.GroupApplyMessage(groupId, "Club",
                        creator.id, "" + applicant.id, applicant.nickname, true)).blockingFirst();
                return false;
            } catch (RuntimeException e) {
                return true;
            }
        });
    }
}
