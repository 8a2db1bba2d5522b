/*
 * Tests the social screens: the friends tab, the message and notice lists, fans and following
 * lists, the profile tab, other users' pages and the user's own homepage. Server data is set up
 * through HomiesServer endpoints or helpers, then the screens are checked for rows, counters and
 * navigation intents. Many tests also run a screen with the server down through whileDown or
 * launchWhileDown. They expect the empty state with a retry button, then press retry once the
 * server is back and wait for the data. page() and rowOf() find views inside nested tab fragments
 * and recycler rows.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.click;
import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.release;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.text;
import static com.example.dbh91.homies.Homies.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dbh91.homies.view.ui.activity.ChangeUserWallActivity;
import com.example.dbh91.homies.view.ui.activity.CommentListActivity;
import com.example.dbh91.homies.view.ui.activity.EditMyInformationActivity;
import com.example.dbh91.homies.view.ui.activity.FansListActivity;
import com.example.dbh91.homies.view.ui.activity.GiveLikeActivity;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.MessageActivity;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.example.dbh91.homies.view.ui.activity.SettingActivity;
import com.example.dbh91.homies.view.ui.fragment.FriendFragment;
import com.example.dbh91.homies.view.ui.fragment.HomeFragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import homies.server.HomiesServer;
import io.rong.imkit.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Friends, messages and notices, the fans lists, the profile tab and the user pages. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /** The view id of the fragment of activity (or of its child fragments) whose selectTitle is given. */
    @SuppressWarnings("unchecked")
    static <T extends View> T page(FragmentActivity activity, String selectTitle, int id) {
        // For each top-level fragment, its child fragments are searched before the fragment
        // itself.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            java.util.List<Fragment> all = new java.util.ArrayList<>(f.getChildFragmentManager().getFragments());
            all.add(f);
            for (Fragment child : all) {
                // A fragment matches only if it has arguments, its selectTitle equals the given
                // title, and its view contains the id. The first match wins. The cast to T is
                // unchecked, so a wrong type fails at the caller.
                if (child.getArguments() != null && selectTitle.equals(child.getArguments().getString("selectTitle"))
                        && child.getView() != null && child.getView().findViewById(id) != null) {
                    return (T) child.getView().findViewById(id);
                }
            }
        }
        throw new AssertionError(selectTitle);
    }

    /**
     * Scans rows from 0 and returns the first whose text view equals the text exactly. Throws an
     * AssertionError if no row matches.
     */
    static int rowOf(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) Homies.row(list, i).findViewById(textId)).getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void follow(HomiesServer.User a, HomiesServer.User b) {
        // Posts to the attention/add endpoint, making a follow b. Calling it both ways makes two
        // users mutual friends.
        Homies.post("attention/add", "uid", "" + a.id, "Buid", "" + b.id);
    }

    @Test
    public void friendsTabFollowsAndChats() {
        // me and friend follow each other; other has no relation to either.
        HomiesServer.User me = Homies.user("13880000001", "secret1", "我");
        HomiesServer.User other = Homies.user("13880000002", "secret1", "新人");
        HomiesServer.User friend = Homies.user("13880000003", "secret1", "老友");
        follow(me, friend);
        follow(friend, me);

        // Logged out, tapping follow on a recommended user sends the user to login instead.
        MainActivity loggedOut = launch(MainActivity.class);
        click(loggedOut, R.id.allFriend);
        Homies.settle();
        RecyclerView list = page(loggedOut, "Recommend", R.id.orvFriends);
        Homies.tap(list, 0, R.id.arlFriendsAttentionButton);
        started(loggedOut, LoginAndRegisterActivity.class);

        Homies.loginAs(me);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.allFriend);
        Homies.settle();
        RecyclerView recommend = page(main, "Recommend", R.id.orvFriends);
        // The row for "新人" is found by nickname, not by a fixed position.
        int row = rowOf(recommend, R.id.tvUserNickName, "新人");
        // The first tap follows, which shows up in the toast, the button text and the server's
        // follows. The second tap unfollows, and the button returns to its original text.
        Homies.tap(recommend, row, R.id.arlFriendsAttentionButton);
        toast("已关注");
        assertEquals("已关注", ((TextView) Homies.row(recommend, row).findViewById(R.id.tvFriendsAttentionButton)).getText().toString());
        assertTrue(Homies.server().follows.stream().anyMatch(f -> f.uid == me.id && f.other == other.id));
        Homies.tap(recommend, row, R.id.arlFriendsAttentionButton);
        toast("已取消");
        assertEquals("关注", ((TextView) Homies.row(recommend, row).findViewById(R.id.tvFriendsAttentionButton)).getText().toString());
        Homies.tap(recommend, row, R.id.civUserLogo);
        // Tapping the avatar opens OtherUsersActivity with the user's id as the "oid" extra.
        assertEquals("" + other.id, started(main, OtherUsersActivity.class).getStringExtra("oid"));

        RecyclerView friends = page(main, "Friends", R.id.orvFriends);
        // The Friends page lists only the mutual friend. Its button opens a conversation whose
        // target id and title are the friend's id and nickname.
        assertEquals(1, friends.getAdapter().getItemCount());
        Homies.tap(friends, 0, R.id.arlFriendsAttentionButton);
        Intent chat = started(main, ConversationActivity.class);
        assertEquals("" + friend.id, chat.getStringExtra(ConversationActivity.TARGET_ID));
        assertEquals("老友", chat.getStringExtra(ConversationActivity.TITLE));

        EditText search = main.findViewById(R.id.etMySearch);
        search.setText("老友");
        shadowOf(main).setCurrentFocus(search);
        // Both key-down and key-up of Enter are sent, and exactly one toast is expected from the
        // pair.
        int toasts = ShadowToast.shownToastCount();
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // A user with no friends sees the empty-friends text on the reload button.
        Homies.loginAs(other);
        main = launch(MainActivity.class);
        click(main, R.id.allFriend);
        Homies.settle();
        assertEquals("暂无好友，快去关注心仪的用户吧！", ((Button) page(main, "Friends", R.id.btLoadingAgain)).getText().toString());

        MainActivity failing = launch(MainActivity.class);
        // The tab is opened while the server is down, so the recommend page shows its empty state
        // with a "重新加载" retry button. Pressing it after the server is back fills the list.
        Homies.whileDown(() -> click(failing, R.id.allFriend));
        Fragment friendTab = failing.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FriendFragment).findFirst().get();
        View recommendPage = friendTab.getChildFragmentManager().getFragments().stream()
                .filter(f -> "Recommend".equals(f.getArguments().getString("selectTitle"))).findFirst().get().getView();
        assertEquals(View.VISIBLE, recommendPage.findViewById(R.id.rlDateEmpty).getVisibility());
        Button retry = recommendPage.findViewById(R.id.btLoadingAgain);
        assertEquals("重新加载", retry.getText().toString());
        assertTrue(retry.performClick());
        RecyclerView recommended = recommendPage.findViewById(R.id.orvFriends);
        assertTrue(Homies.idleUntil(() -> recommended.getAdapter().getItemCount() > 0, 5000));
    }

    @Test
    public void messagesListChatsAndNotices() {
        HomiesServer.User me = Homies.loginAs(Homies.user("13880000011", "secret1", "收信人"));
        HomiesServer.User friend = Homies.user("13880000012", "secret1", "笔友");
        follow(me, friend);
        follow(friend, me);
        // Setup: me posts a picture, and friend likes and comments on it. Together with the mutual
        // follow, this makes one chat, one like, one comment and one fan.
        release(me, "2", "我的图片", "DJ", "picture", "http://127.0.0.1/x.png,");
        HomiesServer.Post post = Homies.server().posts.get(Homies.server().posts.size() - 1);
        Homies.post("like/add", "uid", "" + friend.id, "id", "" + post.id, "type", "2", "buid", "" + me.id);
        Homies.post("comment/add", "uid", "" + friend.id, "oid", "" + post.id, "content", "好图");

        MainActivity main = launch(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.getView().findViewById(R.id.arlMessage).performClick());
        // The controller is kept so the screen can later be paused and resumed while the server is
        // down.
        ActivityController<MessageActivity> messageScreen = Robolectric.buildActivity(MessageActivity.class, started(main, MessageActivity.class)).setup();
        Homies.settle();
        MessageActivity messages = messageScreen.get();
        RecyclerView chats = page(messages, "Chat", R.id.orvChatList);
        assertEquals(1, chats.getAdapter().getItemCount());
        Homies.tap(chats, 0, R.id.arlItemMain);
        assertEquals("" + friend.id, started(messages, ConversationActivity.class).getStringExtra(ConversationActivity.TARGET_ID));
        // Deleting the only chat row empties the chat list.
        Homies.tap(chats, 0, R.id.delete);
        assertEquals(0, chats.getAdapter().getItemCount());

        // The counters sit outside the notice list, so the search starts from the root view.
        View notice = page(messages, "Notice", R.id.orvNoticeList).getRootView();
        // Each counter reads "1", from the single comment, like and follow set up above.
        assertEquals("1", ((TextView) notice.findViewById(R.id.tvMessageNumber)).getText().toString());
        assertEquals("1", ((TextView) notice.findViewById(R.id.tvLaudNumber)).getText().toString());
        assertEquals("1", ((TextView) notice.findViewById(R.id.tvFansNumber)).getText().toString());
        assertEquals(3, ((RecyclerView) notice.findViewById(R.id.orvNoticeList)).getAdapter().getItemCount());

        assertTrue(notice.findViewById(R.id.arlLaud).performClick());
        GiveLikeActivity likes = launch(GiveLikeActivity.class, started(messages, GiveLikeActivity.class));
        RecyclerView likeRows = likes.findViewById(R.id.recyclerView);
        assertEquals(1, likeRows.getAdapter().getItemCount());
        // The like and comment rows each describe the action on "your picture", because the liked
        // post is of type "2".
        assertEquals("赞了你的图片", ((TextView) Homies.row(likeRows, 0).findViewById(R.id.tvLikeinfo)).getText().toString());
        assertTrue(notice.findViewById(R.id.arlComment).performClick());
        CommentListActivity comments = launch(CommentListActivity.class, started(messages, CommentListActivity.class));
        RecyclerView commentRows = comments.findViewById(R.id.recyclerView);
        assertEquals(1, commentRows.getAdapter().getItemCount());
        assertEquals("评论了你的图片", ((TextView) Homies.row(commentRows, 0).findViewById(R.id.tvLikeinfo)).getText().toString());
        assertTrue(notice.findViewById(R.id.arlFans).performClick());
        Intent fans = started(messages, FansListActivity.class);
        // The fans notice opens FansListActivity with sign "notice" and title "粉丝".
        assertEquals("notice", fans.getStringExtra("sign"));
        assertEquals("粉丝", fans.getStringExtra("title"));

        RecyclerView notices = notice.findViewById(R.id.orvNoticeList);
        assertTrue(notices.findViewHolderForAdapterPosition(0) != null);
        // Pausing and resuming while the server is down drops the notice rows, so position 0 no
        // longer has a view holder.
        Homies.whileDown(() -> messageScreen.pause().resume());
        assertEquals(null, notices.findViewHolderForAdapterPosition(0));
        // A message screen launched while the server is down shows the chat empty state. Retry
        // then loads the one chat.
        MessageActivity failed = Homies.launchWhileDown(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        assertEquals(View.VISIBLE, page(failed, "Chat", R.id.rlDateEmpty).getVisibility());
        Button retry = page(failed, "Chat", R.id.btLoadingAgain);
        assertEquals("重新加载", retry.getText().toString());
        assertTrue(retry.performClick());
        RecyclerView chatsAgain = page(failed, "Chat", R.id.orvChatList);
        assertTrue(Homies.idleUntil(() -> chatsAgain.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void emptyNoticeLists() {
        Homies.loginAs(Homies.user("13880000021", "secret1", "冷清"));
        GiveLikeActivity likes = launch(GiveLikeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiveLikeActivity.class)
                .putExtra("sign", "mine").putExtra("title", "赞"));
        // A user with no activity sees the empty-likes text with sign "mine", and the
        // empty-comments text with sign "notice".
        assertEquals("暂无点赞动态", text(likes, R.id.btLoadingAgain));
        CommentListActivity comments = launch(CommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("sign", "notice").putExtra("title", "评论"));
        assertEquals("暂无未查看评论", text(comments, R.id.btLoadingAgain));

        // After a failed load, the button shows the retry text. Once the server answers, the same
        // button shows the empty text instead.
        GiveLikeActivity failed = Homies.launchWhileDown(GiveLikeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiveLikeActivity.class)
                .putExtra("sign", "mine").putExtra("title", "赞"));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rlDateEmpty).getVisibility());
        assertEquals("重新加载", text(failed, R.id.btLoadingAgain));
        click(failed, R.id.btLoadingAgain);
        assertTrue(Homies.idleUntil(() -> text(failed, R.id.btLoadingAgain).equals("暂无点赞动态"), 5000));
        FansListActivity fans = Homies.launchWhileDown(FansListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class)
                .putExtra("sign", "mine").putExtra("title", "粉丝"));
        assertEquals(View.VISIBLE, fans.findViewById(R.id.rlDateEmpty).getVisibility());
        assertEquals("重新加载", text(fans, R.id.btLoadingAgain));
        click(fans, R.id.btLoadingAgain);
        assertTrue(Homies.idleUntil(() -> text(fans, R.id.btLoadingAgain).equals("还没有粉丝哦!"), 5000));
    }

    @Test
    public void commentNoticesPageAndRecoverFromFailures() {
        HomiesServer.User me = Homies.loginAs(Homies.user("13880000071", "secret1", "热帖主"));
        HomiesServer.User fan = Homies.user("13880000072", "secret1", "话痨");
        release(me, "1", "热帖", "说唱");
        HomiesServer.Post post = Homies.server().posts.get(Homies.server().posts.size() - 1);
        // 25 comments are added, so paging is visible: the first page holds 20 and loading more
        // adds the remaining 5.
        for (int i = 0; i < 25; i++) {
            Homies.post("comment/add", "uid", "" + fan.id, "oid", "" + post.id, "content", "第" + i + "条");
        }
        CommentListActivity comments = Homies.launchWhileDown(CommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentListActivity.class).putExtra("sign", "notice").putExtra("title", "评论"));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.rlDateEmpty).getVisibility());
        assertEquals("重新加载", text(comments, R.id.btLoadingAgain));
        click(comments, R.id.btLoadingAgain);
        RecyclerView rows = comments.findViewById(R.id.recyclerView);
        assertTrue(Homies.idleUntil(() -> rows.getAdapter().getItemCount() == 20, 10000));

        BGARefreshLayout refresh = comments.findViewById(R.id.rl_modulename_refresh);
        // A load-more attempted while the server is down does not stop the next one from appending
        // the last 5 rows: 20 + 5 = 25.
        Homies.whileDown(refresh::beginLoadingMore);
        refresh.beginLoadingMore();
        assertTrue(Homies.idleUntil(() -> rows.getAdapter().getItemCount() == 25, 10000));
        // After a refresh, loading more again finds nothing new. It shows the bottom toast and the
        // count stays 25.
        refresh.beginRefreshing();
        refresh.beginLoadingMore();
        toast("已到底部!");
        assertEquals(25, rows.getAdapter().getItemCount());
    }

    @Test
    public void fansFollowBackAndUnfollowAfterConfirming() {
        HomiesServer.User me = Homies.loginAs(Homies.user("13880000031", "secret1", "博主"));
        HomiesServer.User fan = Homies.user("13880000032", "secret1", "粉丝甲");
        follow(fan, me);
        FansListActivity fans = launch(FansListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class)
                .putExtra("sign", "mine").putExtra("title", "粉丝"));
        RecyclerView list = fans.findViewById(R.id.recyclerView);
        // A fan who is not followed back shows "关注". Tapping it follows back, which shows "互相关注"
        // and adds a follow on the server.
        assertEquals("关注", ((TextView) Homies.row(list, 0).findViewById(R.id.tvFriendsAttentionButton)).getText().toString());
        Homies.tap(list, 0, R.id.tvFriendsAttentionButton);
        toast("关注成功");
        assertEquals("互相关注", ((TextView) Homies.row(list, 0).findViewById(R.id.tvFriendsAttentionButton)).getText().toString());
        assertTrue(Homies.server().follows.stream().anyMatch(f -> f.uid == me.id && f.other == fan.id));
        // Unfollowing takes a second step: the change happens only after rlOk in the confirmation
        // dialog is clicked.
        Homies.tap(list, 0, R.id.tvFriendsAttentionButton);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rlOk).performClick());
        toast("已取消");
        assertEquals("关注", ((TextView) Homies.row(list, 0).findViewById(R.id.tvFriendsAttentionButton)).getText().toString());
        assertTrue(Homies.server().follows.stream().noneMatch(f -> f.uid == me.id && f.other == fan.id));

        follow(me, fan);
        // The "关注" list shows a mutual follow as "互相关注". Unfollowing after confirmation removes
        // the row from the list.
        FansListActivity following = launch(FansListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class)
                .putExtra("sign", "mine").putExtra("title", "关注"));
        RecyclerView followed = following.findViewById(R.id.recyclerView);
        assertEquals("互相关注", ((TextView) Homies.row(followed, 0).findViewById(R.id.tvFriendsAttentionButton)).getText().toString());
        Homies.tap(followed, 0, R.id.tvFriendsAttentionButton);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rlOk).performClick());
        assertTrue(Homies.idleUntil(() -> followed.getAdapter().getItemCount() == 0, 5000));
    }

    @Test
    public void profileTab() {
        MainActivity loggedOut = launch(MainActivity.class);
        click(loggedOut, R.id.allMy);
        Homies.settle();
        // The profile tab is the fragment at index 3 of the main fragment manager.
        View profile = loggedOut.getSupportFragmentManager().getFragments().get(3).getView();
        assertEquals("点击编辑设置个性昵称", ((TextView) profile.findViewById(R.id.tvUserNickName)).getText().toString());
        assertEquals("0", ((TextView) profile.findViewById(R.id.tvFansNumber)).getText().toString());
        ViewGroup root = (ViewGroup) profile;
        // The loading overlay is the profile view's last child, with id inLoding. It is hidden
        // while the network is up.
        View overlay = root.getChildAt(root.getChildCount() - 1);
        assertEquals(R.id.inLoding, overlay.getId());
        assertEquals(View.GONE, overlay.getVisibility());
        click(loggedOut, R.id.civMyLogo);
        started(loggedOut, LoginAndRegisterActivity.class);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = net.getActiveNetworkInfo();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        click(shell.get(), R.id.allMy);
        ViewGroup offline = (ViewGroup) shell.get().getSupportFragmentManager().getFragments().get(3).getView();
        // A null active network makes the next resume show the overlay. Restoring the saved
        // network info and resuming again hides it.
        shadowOf(net).setActiveNetworkInfo(null);
        shell.pause().resume();
        assertEquals(View.VISIBLE, offline.getChildAt(offline.getChildCount() - 1).getVisibility());
        shadowOf(net).setActiveNetworkInfo(up);
        shell.pause().resume();
        assertEquals(View.GONE, offline.getChildAt(offline.getChildCount() - 1).getVisibility());

        HomiesServer.User me = Homies.user("13880000042", "secret1", "主人");
        HomiesServer.User fan = Homies.user("13880000043", "secret1", "路人");
        follow(fan, me);
        release(me, "1", "主人的帖子", "街舞");
        // Collects the server's first post for me, so the profile's Collect page has one row.
        Homies.post("collect/add", "uid", "" + me.id, "id", "" + Homies.server().posts.get(0).id);
        MainActivity main = ProfileTest.profileTab(me);
        profile = main.getSupportFragmentManager().getFragments().get(3).getView();
        assertEquals("主人", ((TextView) profile.findViewById(R.id.tvUserNickName)).getText().toString());
        // One fan and one original post give counters of "1" on the logged-in profile tab.
        assertEquals("1", ((TextView) profile.findViewById(R.id.tvFansNumber)).getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.tvOriginalNumber)).getText().toString());
        assertEquals(1, ((RecyclerView) page(main, "Post", R.id.orvPosts)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) page(main, "Collect", R.id.orvPosts)).getAdapter().getItemCount());

        MainActivity failing = launch(MainActivity.class);
        // Opening the tab while the server is down shows the Post page's retry button, which loads
        // the single post once the server is back.
        Homies.whileDown(() -> click(failing, R.id.allMy));
        assertEquals(View.VISIBLE, page(failing, "Post", R.id.rlDateEmpty).getVisibility());
        Button retry = page(failing, "Post", R.id.btLoadingAgain);
        assertEquals("重新加载", retry.getText().toString());
        assertTrue(retry.performClick());
        RecyclerView posts = page(failing, "Post", R.id.orvPosts);
        assertTrue(Homies.idleUntil(() -> posts.getAdapter().getItemCount() == 1, 5000));

        click(main, R.id.civMyLogo);
        started(main, EditMyInformationActivity.class);
        click(main, R.id.ivSetting);
        started(main, SettingActivity.class);
        click(main, R.id.rlFans);
        Intent fans = started(main, FansListActivity.class);
        assertEquals("粉丝", fans.getStringExtra("title"));
        click(main, R.id.rlAttention);
        assertEquals("关注", started(main, FansListActivity.class).getStringExtra("title"));
        click(main, R.id.rlLike);
        started(main, GiveLikeActivity.class);
        // Changing the profile background first asks for confirmation through tvYes, then opens
        // ChangeUserWallActivity.
        click(main, R.id.ivUserBackground);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick());
        started(main, ChangeUserWallActivity.class);
    }

    @Test
    public void userPages() {
        HomiesServer.User me = Homies.loginAs(Homies.user("13880000051", "secret1", "访客"));
        HomiesServer.User owner = Homies.user("13880000052", "secret1", "主页主人");
        release(owner, "1", "主人的第一帖", "DJ");
        OtherUsersActivity other = launch(OtherUsersActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherUsersActivity.class)
                .putExtra("oid", "" + owner.id));
        assertEquals("主页主人", text(other, R.id.tvUserNickName));
        assertEquals("关注", text(other, R.id.btAttention));
        // The follow button updates asynchronously, so the test waits for each text change instead
        // of checking right after the click.
        click(other, R.id.btAttention);
        assertTrue(Homies.idleUntil(() -> text(other, R.id.btAttention).equals("已关注"), 5000));
        assertTrue(Homies.server().follows.stream().anyMatch(f -> f.uid == me.id && f.other == owner.id));
        click(other, R.id.btAttention);
        assertTrue(Homies.idleUntil(() -> text(other, R.id.btAttention).equals("关注"), 5000));
        assertEquals(1, ((RecyclerView) page(other, "Post", R.id.orvPosts)).getAdapter().getItemCount());
        Intent ownerPage = new Intent(RuntimeEnvironment.getApplication(), OtherUsersActivity.class).putExtra("oid", "" + owner.id);
        // Opening the page while the server is down shows rlView and a load-failed toast.
        assertEquals(View.VISIBLE, Homies.launchWhileDown(OtherUsersActivity.class, ownerPage).findViewById(R.id.rlView).getVisibility());
        assertTrue(ShadowToast.showedToast("加载失败!"));

        // As the owner, MyHomepageActivity lists the single post and shows the same failure view
        // when launched while the server is down.
        Homies.loginAs(owner);
        MyHomepageActivity mine = launch(MyHomepageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyHomepageActivity.class)
                .putExtra("oid", "" + owner.id));
        assertEquals(1, ((RecyclerView) page(mine, "Post", R.id.orvPosts)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, Homies.launchWhileDown(MyHomepageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyHomepageActivity.class).putExtra("oid", "" + owner.id)).findViewById(R.id.rlView).getVisibility());
        click(mine, R.id.rlFans);
        assertEquals("粉丝", started(mine, FansListActivity.class).getStringExtra("title"));
        click(mine, R.id.rlLike);
        started(mine, GiveLikeActivity.class);
    }

    @Test
    public void emptyPullDownEndsTheSpinner() {
        HomiesServer.User loner = Homies.user("13880000061", "secret1", "空空");
        MainActivity main = ProfileTest.profileTab(loner);
        Homies.post("attention/add", "uid", "" + loner.id, "Buid", "" + Homies.user("13880000062", "secret1", "单向").id);
        MessageActivity messages = launch(MessageActivity.class);
        // Pull-to-refresh is checked on two lists with no content: the profile Post page and the
        // messages Chat page.
        for (View list : new View[]{page(main, "Post", R.id.rl_modulename_refresh), page(messages, "Chat", R.id.rl_modulename_refresh)}) {
            cn.bingoogolapple.refreshlayout.BGARefreshLayout refresh = (cn.bingoogolapple.refreshlayout.BGARefreshLayout) list;
            refresh.beginRefreshing();
            // The refresh header is the layout's first child. It becomes visible on refresh and
            // must go back to GONE within 5000 even though no rows arrive.
            assertEquals(View.VISIBLE, refresh.getChildAt(0).getVisibility());
            assertTrue(Homies.idleUntil(() -> refresh.getChildAt(0).getVisibility() == View.GONE, 5000));
        }
    }
}
