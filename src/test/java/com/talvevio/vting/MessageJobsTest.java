/*
 * Drives the app's messaging screens end to end under Robolectric: the conversation list, 1:1 and
 * group chats, group details, location messages, push notifications and group join requests. Most
 * tests sign in through inherited helpers, build state over the live IM client or backend, then
 * open screens and poll with waitUntil, because conversation creation, list loading and backend
 * calls all finish asynchronously. Helpers chain: chatWith creates the conversation that openChat
 * later finds as the top row of the Messages tab. push and tap feed the push and
 * notification-click receivers directly. requestShown sets up the notice that the two join-request
 * tests answer.
 */
package com.talvevio.vting;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.services.MessageService;
import com.talvevio.vting.db.NotifyMessageDao;
import com.talvevio.vting.leanchat.ConversationUtils;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.receiver.NotificationClickReceiver;
import com.talvevio.vting.receiver.VTGroupJoinMessageReceiver;
import com.talvevio.vting.ui.common.MapActivity;
import com.talvevio.vting.ui.im.ChatRoomActivity;
import com.talvevio.vting.ui.im.GroupDetailsActivity;
import com.talvevio.vting.ui.im.InviteUserListActivity;
import com.talvevio.vting.ui.im.SingleChatDetails;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.users.me.view.CertificateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.leancloud.chatkit.LCCAddressModel;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;
import cn.leancloud.chatkit.event.LCIMKickedEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppTestBase {

    /**
     * Opens MainActivity with extra "index" 1; openChat then checks that the Messages title is
     * shown, which is how the tab choice is confirmed.
     */
    private static MainActivity messagesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1);
        return open(MainActivity.class, intent);
    }

    /** A 1:1 conversation of the current user with pal, as the profile's "message" button makes it. */
    private static AVIMConversation chatWith(UserModel pal) {
        // The callback runs later, so the lambda stores the result in a holder. Only a non-null
        // conversation ends the wait below; the exception argument is not read.
        AtomicReference<AVIMConversation> created = new AtomicReference<>();
        VTApplication.getInstance().getIMClient(client -> ConversationUtils.createSingleConversation(
                "" + pal.id, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        created.set(conversation);
                    }
                }));
        waitUntil(() -> created.get() != null);
        return created.get();
    }

    /** The chat screen the Messages tab opens for its newest conversation, whose row shows title. */
    private static ChatRoomActivity openChat(String title) {
        MainActivity main = messagesTab();
        View root = main.getWindow().getDecorView();
        assertTrue(shows(root, string(R.string.im_title_message)));
        // The list fills asynchronously, so the row is awaited by its displayed title before any
        // click.
        waitUntil(() -> shows(root, title));

        ListView list = find(root, ListView.class);
        // Row 0 is taken as the wanted conversation, so callers must have made it the newest one.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = nextIntent();
        // The click yields an implicit intent; resolving it through the package manager proves
        // that ChatRoomActivity is the screen that handles the action.
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, intent.getAction());
        assertEquals(ChatRoomActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Robolectric only records started intents, so the chat is opened by hand with the
        // captured intent.
        return open(ChatRoomActivity.class, intent);
    }

    @Test
    public void conversationListShowsChatAndOpensIt() {
        UserModel pal = account(unique("chatpal"));
        login(unique("chatter"));
        AVIMConversation created = chatWith(pal);

        ChatRoomActivity chat = openChat(pal.nickname);
        // The opened chat must carry the same id as the conversation created, not just any
        // conversation with that title.
        assertEquals(created.getConversationId(), chat.getIntent().getStringExtra(LCIMConstants.CONVERSATION_ID));
    }

    @Test
    public void chatDetailsMakeAGroupThatIsListedAndRenamed() {
        UserModel pal = account(unique("pal"));
        UserModel second = account(unique("second"));
        UserModel third = account(unique("third"));
        login(unique("host"));
        // Following second and third lets the test expect both in the invite list awaited below.
        APIService.createUserService().follow("" + second.id).blockingFirst();
        APIService.createUserService().follow("" + third.id).blockingFirst();
        chatWith(pal);

        // a 1:1 chat's details add two people: a new group of four opens
        ChatRoomActivity chat = openChat(pal.nickname);
        // DETAILS on a 1:1 chat leads to SingleChatDetails, whose invite button opens the member
        // picker.
        shadowOf(chat).clickMenuItem(ChatRoomActivity.DETAILS);
        click(started(SingleChatDetails.class).findViewById(R.id.single_details_button_invite));
        InviteUserListActivity invite = started(InviteUserListActivity.class);
        View list = invite.getWindow().getDecorView();
        waitUntil(() -> find(list, second.nickname) != null && find(list, third.nickname) != null);
        // near() reaches the checkbox in the same row as the name, since rows are found by text,
        // not by position.
        click(near(find(list, second.nickname), R.id.item_member_check));
        click(near(find(list, third.nickname), R.id.item_member_check));
        // Confirming with two picked people plus the existing pal and host gives the group of four
        // the comment above describes.
        click(invite.findViewById(R.id.action_bar_right));
        waitUntil(AppTestBase::started);
        ChatRoomActivity group = started(ChatRoomActivity.class);
        // The 1:1 chat closes itself once the new group chat is started, so only the group screen
        // remains.
        assertTrue(chat.isFinishing());
        String groupId = group.getIntent().getStringExtra(LCIMConstants.CONVERSATION_ID);

        // the group's details list its members and rename it
        shadowOf(group).clickMenuItem(ChatRoomActivity.DETAILS);
        GroupDetailsActivity details = started(GroupDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        waitUntil(() -> shows(root, pal.nickname) && shows(root, second.nickname) && shows(root, third.nickname));
        EditText name = details.findViewById(R.id.group_details_edit_name);
        name.setText("Trip");
        // Renaming is triggered by the IME done action on the name field rather than by a button.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Success is read from the chat kit client's conversation object, so the wait ends only
        // after the new name reaches it.
        waitUntil(() -> "Trip".equals(LCChatKit.getInstance().getClient().getConversation(groupId).getName()));
    }

    @Test
    public void detailsOfAGroupThatIsGoneSayItIsNotFound() {
        login(unique("late"));
        // An id that matches no conversation makes the details query fail, which the screen
        // reports with a toast.
        open(GroupDetailsActivity.class, new Intent().putExtra("conversationId", "no-such-group"));
        waitUntil(() -> string(R.string.lean_chat_text_group_query_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "h800dp") // room for the list of places below the map
    public void placeIsSentSeenAndShownOnTheMap() {
        UserModel pal = account(unique("pal"));
        UserModel me = login(unique("walker"));
        chatWith(pal);
        // Location permission is granted up front so the map screen can look up nearby places
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // a place picked on the map goes out as its address
        ChatRoomActivity chat = openChat(pal.nickname);
        shadowOf(chat).clickMenuItem(ChatRoomActivity.LOCATION);
        // The chat starts the map for a result; the captured intent is opened manually and later
        // answered with receiveResult.
        Intent mapIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        MapActivity map = open(MapActivity.class, mapIntent);
        waitUntil(() -> {
            // Each poll advances the clock 20 ms so the map's place search can finish and draw its
            // first address row.
            passTime(20);
            return map.findViewById(R.id.item_poi_text_address) != null;
        });
        // The click goes to the row's container, the view that handles selection, found next to
        // the address text.
        click(near(map.findViewById(R.id.item_poi_text_address), R.id.item_linear_container));
        click(map.findViewById(R.id.map_action_bar_right));
        // The picked place comes back as an LCCAddressModel under "location"; its address and
        // coordinates are the expected values below.
        LCCAddressModel place = shadowOf(map).getResultIntent().getParcelableExtra("location");
        // Delivering RESULT_OK with the map's result intent stands in for the system returning to
        // the chat.
        shadowOf(chat).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        waitUntil(() -> shows(chat.getWindow().getDecorView(), place.address));

        // the other member sees it; a tap shows it on the map
        VTApplication.getInstance().setUser(pal);
        passTime(10);
        // From pal's side the row is titled with the sender's nickname.
        ChatRoomActivity palChat = openChat(me.nickname);
        View root = palChat.getWindow().getDecorView();
        waitUntil(() -> shows(root, place.address));
        ListView messages = find(root, ListView.class);
        messages.performItemClick(messages.getChildAt(0), 0, 0);
        Intent shown = shadowOf(palChat).getNextStartedActivityForResult().intent;
        // Tapping a location message opens the map in Details mode with the message's exact
        // coordinates; a delta of 0 demands exact equality.
        assertEquals(LCIMConversationFragment.MapModel.Details, shown.getSerializableExtra("model"));
        assertEquals(place.latLng.lat, shown.getDoubleExtra("lat", 0), 0);
        assertEquals(place.latLng.lng, shown.getDoubleExtra("lng", 0), 0);
        MapActivity details = open(MapActivity.class, shown);
        assertEquals(place.address, ((TextView) details.findViewById(R.id.text_location)).getText().toString());

        // a place outside China is marked on Google's map once it is ready
        AVIMLocationMessage far = new AVIMLocationMessage();
        far.setText("Ferry Building");
        far.setLocation(new AVGeoPoint(37.7955, -122.3937));
        palChat.onLocationClick(far);
        MapActivity farMap = open(MapActivity.class, shadowOf(palChat).getNextStartedActivityForResult().intent);
        // 100 ms lets the map screen pick its map and bind the place text before it is read.
        passTime(100);
        assertEquals("Ferry Building", ((TextView) farMap.findViewById(R.id.text_location)).getText().toString());
        AtomicReference<GoogleMap> ready = new AtomicReference<>();
        // getMapAsync delivers the map object once ready; passTime below lets that callback run.
        find(farMap.getWindow().getDecorView(), MapView.class).getMapAsync(ready::set);
        passTime(10);
        // The marker list is read from the map object's private mMarkers field by reflection;
        // exactly one marker must have been added for the place.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(ready.get(), "mMarkers")).size());
    }

    @Test
    public void pushIsNotifiedListedAndOpensItsScreen() {
        login(unique("pushed"));
        MainActivity main = messagesTab();
        View root = main.getWindow().getDecorView();
        // A unique alert keeps this notification and its list row distinct from other tests' data.
        String alert = unique("Your verification passed ");

        push("{\"type\":\"NOTIFY_VERI_INDIVIDUAL_VERIFIED\",\"alert\":\"" + alert + "\"}");

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The title is the app's fixed notice string for every push here; only the text carries
        // the alert.
        assertEquals(string(R.string.lean_chat_group_apply_notify),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(alert, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitUntil(() -> shows(root, alert));
        // The pushed notice is stored as one unread row in the local notice table.
        assertEquals(1, new NotifyMessageDao(main).getUnRadCount());

        // a tap on the notification marks the row read and opens the verification screen
        tap(notification);
        started(CertificateActivity.class);
        // Opening the screen from the notification marks the stored row read, bringing the unread
        // count to zero.
        assertEquals(0, new NotifyMessageDao(main).getUnRadCount());

        // "clear all" empties the list after its confirmation
        click(main.findViewById(R.id.text_empty_list));
        clickText(ShadowDialog.getLatestDialog(), string(R.string.btn_ok));
        assertFalse(shows(root, alert));
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_empty).getVisibility());

        // a comment push is notified, starts nothing, and its tap opens the post's comments
        PostsModel post = post(unique("commented"), false);
        CommentJobsTest.comment(post, "well said", null);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clearing recorded starts lets the assertNull below prove that the comment push itself
        // started no screen.
        app.clearNextStartedActivities();
        push("{\"type\":\"NOTIFY_POST_COMMENTED\",\"alert\":\"x\",\"postId\":\"" + post.id + "\"}");
        // Two notifications: the earlier verification one plus the comment one, since tapping does
        // not remove it from the manager's record.
        assertEquals(2, shadowOf(manager).size());
        assertNull(app.peekNextStartedActivity());
        tap(notified(manager, "x"));
        View comments = started(CommentActivity.class).findViewById(R.id.recycler);
        waitUntil(() -> find(comments, "well said") != null);

        // a deleted vting post's tap opens the mine tab
        push("{\"type\":\"NOTIFY_VTING_POST_DELETED\",\"alert\":\"y\"}");
        tap(notified(manager, "y"));
        // Extra "index" 3 is what selects the mine tab on MainActivity.
        assertEquals(3, nextIntent(MainActivity.class).getIntExtra("index", 0));
    }

    /** A LeanCloud push with the JSON payload, as the push service hands it to the app. */
    private static void push(String json) {
        // The JSON goes in the "com.avos.avoscloud.Data" extra, where the receiver reads the push
        // payload.
        new VTGroupJoinMessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra("com.avos.avoscloud.Data", json));
    }

    /** A tap on the notification. */
    private static void tap(Notification notification) {
        // The content PendingIntent's saved intent goes straight to the click receiver, standing
        // in for the system firing it.
        new NotificationClickReceiver().onReceive(RuntimeEnvironment.getApplication(),
                shadowOf(notification.contentIntent).getSavedIntent());
    }

    /**
     * Finds the notification whose text equals the given one; when none matches it throws an
     * AssertionError naming the text, so the test fails there.
     */
    private static Notification notified(NotificationManager manager, String text) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (text.equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                return notification;
            }
        }
        // Reached only after every recorded notification has been checked.
        throw new AssertionError("not notified: " + text);
    }

    /** The id of a new group of the signed-in creator. */
    private static String groupOf(UserModel creator) {
        // Same holder-and-wait pattern as chatWith; only a non-null group ends the wait.
        AtomicReference<AVIMConversation> group = new AtomicReference<>();
        VTApplication.getInstance().getIMClient(client -> ConversationUtils.createGroupConversation(
                Collections.singletonList("" + creator.id), false, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        group.set(conversation);
                    }
                }));
        waitUntil(() -> group.get() != null);
        return group.get().getConversationId();
    }

    /** The creator's notices, once applicant's request to join the group shows there. */
    private static View requestShown(UserModel creator, String groupId, UserModel applicant) {
        // The request is first stored on the backend so the creator's later answer has an open
        // request to act on.
        APIService.createMessageService().request(groupId, new MessageService.GroupApplyMessage(groupId, "Club",
                creator.id, "" + applicant.id, applicant.nickname)).blockingFirst();
        // The app then acts as the creator, who receives and answers the request.
        VTApplication.getInstance().setUser(creator);

        // Page 1 of the messages pager holds the notices where the join request appears.
        MainActivity main = messagesTab();
        ((ViewPager) main.findViewById(R.id.message_view_pager)).setCurrentItem(1);
        // The push carries group and applicant details alongside the alert that the row displays.
        push("{\"type\":\"NOTIFY_GROUP_REQUEST_JOIN\",\"alert\":\"" + applicant.nickname
                + " asks to join\",\"groupId\":\"" + groupId + "\",\"groupName\":\"Club\",\"creatorId\":\""
                + creator.id + "\",\"applicantId\":\"" + applicant.id + "\",\"applicantName\":\""
                + applicant.nickname + "\"}");
        View root = main.getWindow().getDecorView();
        waitUntil(() -> shows(root, applicant.nickname + " asks to join"));
        return root;
    }

    @Test
    public void groupJoinRequestIsApproved() {
        // The creator signs in first to own the group; the applicant's login follows, and
        // requestShown switches back to the creator.
        UserModel creator = login(unique("owner"));
        String groupId = groupOf(creator);
        UserModel applicant = login(unique("joiner"));
        View root = requestShown(creator, groupId, applicant);

        click(root.findViewById(R.id.button_approve));
        // String.valueOf copes with no toast yet, since getTextOfLatestToast is null until one is
        // shown.
        waitUntil(() -> string(R.string.lean_chat_group_accepted).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitUntil(() -> shows(root, string(R.string.message_group_approved)));
        AtomicReference<List<String>> members = new AtomicReference<>();
        // The member check queries the group and reads members from the first conversation
        // returned.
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
                // Answering again succeeds while the request is still open; once the backend has
                // closed it, the call fails and blockingFirst throws, ending the wait.
                APIService.createMessageService().process("x", new MessageService.GroupApplyMessage(groupId, "Club",
                        creator.id, "" + applicant.id, applicant.nickname, true)).blockingFirst();
                return false;
            } catch (RuntimeException e) {
                return true;
            }
        });
    }

    @Test
    public void groupJoinAnswerTheServerRefusesSaysSo() {
        UserModel creator = login(unique("owner"));
        String groupId = groupOf(creator);
        UserModel applicant = login(unique("joiner"));
        View root = requestShown(creator, groupId, applicant);
        // answered meanwhile on another device
        APIService.createMessageService().process("x", new MessageService.GroupApplyMessage(groupId, "Club",
                creator.id, "" + applicant.id, applicant.nickname, false)).blockingFirst();

        click(root.findViewById(R.id.button_reject));
        // The toast shows the server's refusal text as returned.
        waitUntil(() -> "No open request to join this group".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void kickedFromAGroupItsDetailsClose() {
        login(unique("kicked"));
        GroupDetailsActivity details = open(GroupDetailsActivity.class, new Intent().putExtra("conversationId", "gone"));
        // Waiting for the load error first lets the screen finish its query before the kick event
        // arrives.
        waitUntil(() -> string(R.string.lean_chat_text_group_query_error).equals(ShadowToast.getTextOfLatestToast()));
        // as the app's conversation handler tells of it
        EventBus.getDefault().post(new LCIMKickedEvent());
        assertEquals(string(R.string.im_conversation_on_kicked), ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }
}
