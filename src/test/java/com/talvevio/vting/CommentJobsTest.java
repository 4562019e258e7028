/*
 * Robolectric tests that drive a post's comment screen end to end. Each test seeds an author, a
 * post and any comments through blocking API calls under successive logins. It then logs in one
 * last, distinct user, opens CommentActivity from a bare launcher activity and checks the rows of
 * its RecyclerView. The order of logins decides who owns each comment, and the delete and reply
 * checks depend on that, so the seeding steps must run before the final login. Checks poll the
 * list because rows arrive after the screen's own load.
 */
package com.talvevio.vting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.Constant.FavoriteType;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.ui.posts.view.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest extends AppTestBase {

    /** A comment of the current user, a reply when replyTo is given. */
    static CommentModel comment(PostsModel post, String text, CommentModel replyTo) {
        CommentModel comment = new CommentModel();
        comment.text = text;
        // A reply carries both the parent's id and its author's nickname; the tests expect the
        // list to show that nickname as an "@nickname " prefix.
        if (replyTo != null) {
            comment.replyTo = replyTo.id;
            comment.replyToUsername = replyTo.user.nickname;
        }
        // blockingFirst waits for the server's answer, so the returned comment has its id and can
        // be passed as replyTo in later calls.
        return APIService.createCommentService().comment(post.id, comment).blockingFirst();
    }

    /** Opens the comments of a post as the feed card does; returns its list. */
    static RecyclerView openComments(PostsModel post) {
        // A plain activity that has been set up is enough as the launching context; next then
        // picks up the CommentActivity that start opened from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.start(from, post, FavoriteType.post);
        return next(CommentActivity.class).findViewById(R.id.recycler);
    }

    @Test
    public void threadedCommentsShowPreviewRepliesAndLoadTheRest() {
        login(unique("author"));
        PostsModel post = post(unique("commented"), false);
        UserModel first = login(unique("first"));
        CommentModel top = comment(post, "top comment", null);
        login(unique("second"));
        // Four replies, one more than the preview shows, so reply 4 stays hidden until the rest
        // are loaded.
        for (int i = 1; i <= 4; i++) {
            comment(post, "reply " + i, top);
        }
        login(unique("reader"));

        RecyclerView list = openComments(post);
        waitUntil(() -> find(list, "top comment") != null);
        // With first's nickname "ann", a reply row reads "@ann reply 3".
        String mention = "@" + first.nickname + " reply ";
        assertNotNull(scrollFind(list, mention + 3));
        // Reply 4 must be absent even after scrolling the whole list.
        assertNull(scrollFind(list, mention + 4));

        click(scrollFind(list, string(R.string.comment_view_more_replies)));
        waitUntil(() -> scrollFind(list, mention + 4) != null);
    }

    @Test
    public void writeACommentThenReplyToIt() {
        login(unique("author"));
        PostsModel post = post(unique("discussed"), false);
        UserModel reader = login(unique("reader"));

        RecyclerView list = openComments(post);
        // The list's context is the activity that owns it, which gives access to the input box and
        // the send button.
        CommentActivity screen = (CommentActivity) list.getContext();
        EditText input = screen.findViewById(R.id.input);
        String text = unique("nice ");
        input.setText(text);
        click(screen.findViewById(R.id.sendBtn));
        waitUntil(() -> find(list, text) != null);
        // A successful send clears the input.
        assertEquals("", input.getText().toString());

        // Tapping reply on a comment turns the hint into the mention of that comment's author, and
        // the sent reply then shows with that mention in front.
        click(near(find(list, text), R.id.item_comment_reply));
        assertEquals("@" + reader.nickname, input.getHint().toString());
        input.setText("thanks");
        click(screen.findViewById(R.id.sendBtn));
        waitUntil(() -> find(list, "@" + reader.nickname + " thanks") != null);
    }

    @Test
    public void commentWithAnImage() throws Exception {
        login(unique("author"));
        PostsModel post = post(unique("pictured"), false);
        login(unique("reader"));
        // A real 20x20 PNG on disk gives the picked item a readable path.
        File image = File.createTempFile("comment", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        RecyclerView list = openComments(post);
        CommentActivity screen = (CommentActivity) list.getContext();
        click(screen.findViewById(R.id.imageBtn));
        // The image button starts the picker for a result; the test takes that intent and answers
        // it as the picker would, with RESULT_CODE_ITEMS and a one-item list.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = image.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        click(screen.findViewById(R.id.sendBtn));

        // The row's image view must both exist and be visible before the image comment counts as
        // shown.
        waitUntil(() -> list.findViewById(R.id.item_comment_image) != null
                && list.findViewById(R.id.item_comment_image).getVisibility() == View.VISIBLE);
    }

    @Test
    public void likeAComment() {
        login(unique("author"));
        PostsModel post = post(unique("liked"), false);
        comment(post, "worth a like", null);
        login(unique("reader"));

        RecyclerView list = openComments(post);
        waitUntil(() -> find(list, "worth a like") != null);
        click(near(find(list, "worth a like"), R.id.item_comment_like));
        // The count is read from the row next to the comment and must become exactly "1", the
        // reader's single like.
        waitUntil(() -> "1".equals(((TextView) near(find(list, "worth a like"), R.id.item_comment_like_count))
                .getText().toString()));
    }

    @Test
    public void deleteOwnComment() {
        login(unique("author"));
        PostsModel post = post(unique("deleted"), false);
        comment(post, "not mine", null);
        login(unique("reader"));
        comment(post, "regretted", null);

        RecyclerView list = openComments(post);
        waitUntil(() -> find(list, "regretted") != null);
        // The delete control is hidden on another user's comment; deleting the reader's own
        // comment must leave the other one in place.
        assertEquals(View.GONE, near(find(list, "not mine"), R.id.item_comment_delete).getVisibility());
        click(near(find(list, "regretted"), R.id.item_comment_delete));
        waitUntil(() -> find(list, "regretted") == null);
        assertNotNull(find(list, "not mine"));
    }

    @Test
    public void followACommenter() {
        login(unique("author"));
        PostsModel post = post(unique("followed"), false);
        UserModel commenter = login(unique("commenter"));
        comment(post, "follow me", null);
        login(unique("reader"));

        RecyclerView list = openComments(post);
        waitUntil(() -> find(list, "follow me") != null);
        View follow = near(find(list, "follow me"), R.id.item_comment_follow);
        click(follow);
        // The follow button hides right after the click, before the server confirms; follows then
        // polls until the follow is recorded.
        assertEquals(View.GONE, follow.getVisibility());
        waitUntil(() -> follows(commenter.id));
    }
}
