/*
 * Robolectric tests for the four post details screens against the Homies test server. exercise
 * runs the checks they share: an author publishes a post, and a second user logs in and opens it
 * with the id and uid extras. The test then reads the fields, toggles like, collect and follow,
 * posts a comment, files a report and taps the avatar, confirming each change both on screen and
 * in the server's lists. Each screen test passes the ids of its own comment box and like button,
 * then checks what only that screen has. Two further tests cover comment validation and replies to
 * a comment.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.click;
import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.release;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.text;
import static com.example.dbh91.homies.Homies.toast;
import static com.example.dbh91.homies.Homies.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.example.dbh91.homies.view.ui.activity.LookBigPictureActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsMediaActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsPicturesActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsTextActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsVideoActivity;
import com.example.dbh91.homies.view.ui.activity.ReplyCommentsActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import homies.server.HomiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** The four post details screens, their comments and the replies to a comment. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * The post released last is the last entry in server.posts; with no posts the index is -1 and
     * the call throws.
     */
    private static HomiesServer.Post latest() {
        return Homies.server().posts.get(Homies.server().posts.size() - 1);
    }

    private static int icon(Activity a, int id) {
        // Robolectric records the resource a drawable was loaded from, so icons are compared by
        // their R.mipmap id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the post as the feed does and runs what every details screen does; returns the screen. */
    private static <T extends Activity> T exercise(Class<T> screen, String phone, String type, int input, int like, String... media) {
        // The author's name and the post's title, label and content are all derived from type, and
        // the field assertions below compare against those values.
        HomiesServer.User author = Homies.user(phone, "secret1", "作者" + type);
        release(author, type, "标题" + type, "说唱", media);
        HomiesServer.Post post = latest();
        // The reader's phone is the author's with a 9 appended, for example 1386000001 becomes
        // 13860000019, so each screen test gets its own pair of accounts.
        HomiesServer.User reader = Homies.loginAs(Homies.user(phone + "9", "secret1", "读者" + type));
        T details = launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("id", "" + post.id).putExtra("uid", "" + author.id));
        assertEquals("标题" + type, text(details, R.id.tvPostTitle));
        assertEquals("标题" + type + "的内容", text(details, R.id.tvPostContent));
        assertEquals("说唱", text(details, R.id.tvPostLable));
        assertEquals("作者" + type, text(details, R.id.tvUserNickName));
        // The reader's single opening is the one expected browse.
        assertEquals("1", text(details, R.id.tvBrowse));

        click(details, like);
        // Like updates arrive asynchronously, so the count is polled for up to 5000 before the
        // icon and the server's like rows are checked; the second tap must undo both.
        Homies.idleUntil(() -> text(details, R.id.tvPraise).equals("1"), 5000);
        assertEquals("1", text(details, R.id.tvPraise));
        assertEquals(R.mipmap.ic_like, icon(details, like));
        assertEquals(1, Homies.server().likes.stream().filter(l -> l.postId == post.id && l.uid == reader.id).count());
        click(details, like);
        Homies.idleUntil(() -> text(details, R.id.tvPraise).equals("0"), 5000);
        assertEquals(R.mipmap.ic_heart, icon(details, like));
        assertEquals(0, Homies.server().likes.stream().filter(l -> l.postId == post.id).count());

        click(details, R.id.ivCollect);
        // Collect has no counter on screen, so the icon itself is the signal to wait for.
        assertTrue(Homies.idleUntil(() -> icon(details, R.id.ivCollect) == R.mipmap.ic_collect, 5000));
        assertEquals(1, Homies.server().collects.stream().filter(c -> c.postId == post.id && c.uid == reader.id).count());
        click(details, R.id.ivCollect);
        assertTrue(Homies.idleUntil(() -> icon(details, R.id.ivCollect) != R.mipmap.ic_collect, 5000));
        assertEquals(0, Homies.server().collects.stream().filter(c -> c.postId == post.id).count());

        assertEquals("关注", text(details, R.id.btAttention));
        click(details, R.id.btAttention);
        assertTrue(Homies.idleUntil(() -> text(details, R.id.btAttention).equals("已关注"), 5000));
        // The follow row links reader to author, and the button text flips between 关注 and 已关注.
        assertTrue(Homies.server().follows.stream().anyMatch(f -> f.uid == reader.id && f.other == author.id));
        click(details, R.id.btAttention);
        assertTrue(Homies.idleUntil(() -> text(details, R.id.btAttention).equals("关注"), 5000));

        type(details, input, "说得好" + type);
        click(details, R.id.btSend);
        RecyclerView comments = details.findViewById(R.id.orvPostsComment);
        // The post is new, so the one comment sent here is the adapter's only item.
        assertTrue(Homies.idleUntil(() -> comments.getAdapter().getItemCount() == 1, 5000));
        assertEquals("说得好" + type, Homies.server().comments.stream().filter(c -> c.postId == post.id).findFirst().get().content);

        click(details, R.id.ivMore);
        // performClick returns true only if a click listener ran, so these asserts prove that the
        // report entry and its 其它 choice are wired.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rlReport).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rlOther).performClick());
        // Scans reports while holding the server's monitor, the same lock repliesToAComment takes
        // to edit comments.
        assertTrue(Homies.idleUntil(() -> { synchronized (Homies.server()) { return Homies.server().reports.stream().anyMatch(r -> r.postId == post.id && r.content.equals("其它")); } }, 5000));

        click(details, R.id.civUserLogo);
        // started returns the intent the avatar tap launched; its oid extra must name the author.
        assertEquals("" + author.id, started(details, OtherUsersActivity.class).getStringExtra("oid"));
        return details;
    }

    @Test
    public void textPost() {
        PostDetailsTextActivity details = exercise(PostDetailsTextActivity.class, "1386000000", "1", R.id.etRecommecd, R.id.ivSupport);
        assertEquals("1条评论", text(details, R.id.tvComment));
        // The praise count and the comment count must sit in the same parent view.
        assertSame(details.findViewById(R.id.tvPraise).getParent(), details.findViewById(R.id.tvCommentNumber).getParent());
    }

    @Test
    public void commentingNeedsALoginAndText() {
        HomiesServer.User author = Homies.user("13860000009", "secret1", "作者");
        release(author, "1", "无人评论", "说唱");
        PostDetailsTextActivity details = launch(PostDetailsTextActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostDetailsTextActivity.class)
                .putExtra("id", "" + latest().id).putExtra("uid", "" + author.id));
        type(details, R.id.etRecommecd, "路过");
        click(details, R.id.btSend);
        toast("登录后可操作!");
        Homies.loginAs(author);
        // Once the user is logged in, three spaces count as no content.
        type(details, R.id.etRecommecd, "   ");
        click(details, R.id.btSend);
        toast("请输入评论内容!");
    }

    @Test
    public void picturePost() {
        // The trailing comma leaves an empty piece after p2.png, yet the viewer gets exactly two
        // images, so empty entries are dropped.
        PostDetailsPicturesActivity details = exercise(PostDetailsPicturesActivity.class, "1386000001", "2", R.id.edit_text, R.id.ivMyLikeNumber,
                "picture", "http://127.0.0.1/p1.png,http://127.0.0.1/p2.png,");
        click(details, R.id.rlLookBigPicture);
        assertEquals(2, started(details, LookBigPictureActivity.class).getStringArrayListExtra("imgs").size());
    }

    @Test
    public void voicePostPlaysAndPauses() {
        String voice = "http://127.0.0.1/voice.3gp";
        // The first data source fails with an IOException, so the first tap must leave the play
        // icon in place.
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice), new IOException("unreachable"));
        PostDetailsMediaActivity details = exercise(PostDetailsMediaActivity.class, "1386000002", "3", R.id.etInputComment, R.id.ivPraise,
                "voiceUrl", voice, "voicetime", "5");
        click(details, R.id.ivPlayStatus);
        assertEquals(R.mipmap.ic_details_play, icon(details, R.id.ivPlayStatus));
        ShadowMediaPlayer.resetStaticState();
        // The source is then reset to a 5000-long clip with no preparation delay, so the next tap
        // plays and the one after pauses.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(details, R.id.ivPlayStatus);
        assertEquals(R.mipmap.ic_details_playing, icon(details, R.id.ivPlayStatus));
        click(details, R.id.ivPlayStatus);
        assertEquals(R.mipmap.ic_details_play, icon(details, R.id.ivPlayStatus));
    }

    @Test
    public void videoPostGivesThePlayerItsVideo() {
        PostDetailsVideoActivity details = exercise(PostDetailsVideoActivity.class, "1386000003", "4", R.id.etInputComment, R.id.ivPraise,
                "videoUrl", "http://127.0.0.1/clip.mp4");
        JCVideoPlayerStandard player = details.findViewById(R.id.videoPlayer);
        // The player must receive the post's video URL and show its title.
        assertEquals("http://127.0.0.1/clip.mp4", player.url);
        assertEquals("标题4", player.titleTextView.getText().toString());
    }

    @Test
    public void repliesToAComment() {
        HomiesServer.User author = Homies.user("13860000010", "secret1", "楼主");
        release(author, "1", "求回复", "说唱");
        HomiesServer.Post post = latest();
        Homies.loginAs(author);
        // Seeds one comment straight through the server so the screen opens with a row to tap.
        Homies.post("comment/add", "oid", "" + post.id, "uid", "" + author.id, "content", "第一条评论");
        PostDetailsTextActivity details = launch(PostDetailsTextActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostDetailsTextActivity.class)
                .putExtra("id", "" + post.id).putExtra("uid", "" + author.id));
        Homies.tap(details.findViewById(R.id.orvPostsComment), 0, R.id.tvCommentInfo);
        // The intent started by the row tap is launched by hand to open the replies screen.
        ReplyCommentsActivity replies = launch(ReplyCommentsActivity.class, started(details, ReplyCommentsActivity.class));
        assertEquals("第一条评论", text(replies, R.id.tvCommentInfo));
        click(replies, R.id.btSend);
        // Sending with an empty box only raises the prompt.
        toast("说点什么吧...");
        type(replies, R.id.edit_text, "我来回复");
        click(replies, R.id.btSend);
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        assertTrue(Homies.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals("我来回复", Homies.server().replies.get(Homies.server().replies.size() - 1).content);

        // Deleting the parent comment under the server's lock makes the next reply fail, and the
        // typed text must stay in the box for a retry.
        synchronized (Homies.server()) {
            Homies.server().comments.removeIf(c -> c.postId == post.id);
        }
        type(replies, R.id.edit_text, "评论已删");
        click(replies, R.id.btSend);
        toast("回复失败!");
        assertEquals("评论已删", text(replies, R.id.edit_text));
    }
}
