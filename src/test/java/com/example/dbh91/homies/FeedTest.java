/*
 * Robolectric tests drive MainActivity's home tab against the HomiesServer that Homies starts on
 * loopback. Each test registers users, releases posts and adds follows through HTTP form posts,
 * launches the activity, picks a tab page with homePage, then reads that page's RecyclerView
 * through its adapter data (rows, indexOf) and taps views in bound rows. Posts are found by title
 * rather than by position, and expected counts come from server().posts or from the releases each
 * test makes. Phone numbers differ from test to test, so every test works with its own users.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.release;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.tap;
import static com.example.dbh91.homies.Homies.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.view.adapter.HomePostAdapter;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.LookBigPictureActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsMediaActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsPicturesActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsTextActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsVideoActivity;
import com.example.dbh91.homies.view.ui.fragment.HomeFragment;

import homies.server.HomiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The home feed's three tabs, its rows and their menu. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /** The page of the home tab for selectTitle (Recommend, Attention, Nearby), shown. */
    static View homePage(MainActivity main, int index) {
        // The home tab must be the first fragment of the activity's manager; anything else there
        // makes this cast throw.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        ((ViewPager) home.getView().findViewById(R.id.vpHomePosts)).setCurrentItem(index);
        Homies.settle();
        // Pages are matched by their selectTitle argument, not by list position, so index 2
        // returns the page whose argument is "Nearby" wherever it sits in the child manager's
        // list.
        List<Fragment> pages = home.getChildFragmentManager().getFragments();
        for (Fragment page : pages) {
            if (page.getArguments().getString("selectTitle").equals(new String[]{"Recommend", "Attention", "Nearby"}[index])) {
                return page.getView();
            }
        }
        // Reached when no created page carries the title for index, for example when the pager has
        // not built that page.
        throw new AssertionError("no page " + index);
    }

    /**
     * Reads the adapter's data list rather than child views, so it counts rows that have never
     * been laid out.
     */
    static List<HomePostBean> rows(View page) {
        return ((HomePostAdapter) ((RecyclerView) page.findViewById(R.id.orvPosts)).getAdapter()).getData();
    }

    /**
     * Linear search that returns the first row with an exactly equal title, so titles must be
     * unique among loaded rows.
     */
    static int indexOf(View page, String title) {
        List<HomePostBean> rows = rows(page);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getPostTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Four posts of each type by a new user; returns the user. */
    static HomiesServer.User fourPosts(String phone, String name) {
        // Every helper-made user shares the password "secret1"; the nickname is also the title
        // prefix below.
        HomiesServer.User author = Homies.user(phone, "secret1", name);
        // Type codes 1 to 4 each carry only their own media fields. The picture field is a comma
        // list with a trailing comma holding two URLs, which the big-picture check later expects
        // as two pages. voicetime "7" is the value the audio-length label is checked against.
        release(author, "1", name + "文字", "街舞");
        release(author, "2", name + "图片", "DJ", "picture", "http://127.0.0.1/a.png,http://127.0.0.1/b.png,");
        release(author, "3", name + "语音", "说唱", "voiceUrl", "http://127.0.0.1/v.3gp", "voicetime", "7");
        release(author, "4", name + "视频", "涂鸦", "videoUrl", "http://127.0.0.1/v.mp4");
        return author;
    }

    @Test
    public void recommendShowsEachTypeAndPages() {
        // Four typed posts plus 22 fillers give at least 26 posts, more than one page of 20.
        fourPosts("13840000001", "feed");
        for (int i = 0; i < 22; i++) {
            // Each pass calls Homies.user with the same phone and reuses the stored filler account
            // it finds.
            release(Homies.user("13840000002", "secret1", "filler"), "1", "filler" + i, "滑板");
        }
        MainActivity main = launch(MainActivity.class);
        View page = homePage(main, 0);
        RecyclerView list = page.findViewById(R.id.orvPosts);
        String[] titles = {"feed文字", "feed图片", "feed语音", "feed视频"};
        // The expected counts come from the server's whole post list, so any posts already there
        // are included.
        int total = Homies.server().posts.size();
        assertEquals(Math.min(20, total), rows(page).size());
        BGARefreshLayout refresh = page.findViewById(R.id.rl_modulename_refresh);
        // Loads more, up to 20 times, until the latest toast is the end-of-list text; settle()
        // after each call lets that page's reply arrive before the next check.
        for (int i = 0; i < 20 && !"已到底部!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
            refresh.beginLoadingMore();
            Homies.settle();
        }
        toast("已到底部!");
        assertEquals(total, rows(page).size());
        // Visiting tabs 1, 2 and 1 and then returning to tab 0 must keep every loaded row and
        // leave the loading view hidden.
        for (int tab : new int[]{1, 2, 1}) {
            homePage(main, tab);
        }
        View back = homePage(main, 0);
        assertEquals(total, rows(back).size());
        assertEquals(View.GONE, back.findViewById(R.id.inLoding).getVisibility());
        // View types follow titles order: text 0, picture 1, voice 2, video 3. Homies.row lays the
        // list out so that each row's holder is bound.
        for (int type = 0; type < 4; type++) {
            int index = indexOf(page, titles[type]);
            assertEquals(type, list.getAdapter().getItemViewType(index));
            assertEquals(titles[type], ((TextView) Homies.row(list, index).findViewById(R.id.tvPostTitle)).getText().toString());
        }
        // Non-digits are stripped from the audio-length label, so only the digits of voicetime "7"
        // are compared.
        assertEquals("7", ((TextView) Homies.row(list, indexOf(page, "feed语音")).findViewById(R.id.tvAudioLong)).getText().toString().replaceAll("\\D", ""));
        // A pull-to-refresh must drop the extra pages and leave only the first page of at most 20
        // rows.
        refresh.beginRefreshing();
        Homies.settle();
        assertEquals(Math.min(20, total), rows(page).size());
    }

    @Test
    public void recommendRecoversFromFailedRequests() {
        HomiesServer.User filler = Homies.user("13840000009", "secret1", "filler");
        for (int i = 0; i < 22; i++) {
            release(filler, "1", "again" + i, "滑板");
        }
        // Launched behind a proxy at a closed port, so the first request fails and the page shows
        // its empty view with the retry button.
        MainActivity main = Homies.launchWhileDown(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View page = homePage(main, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rlDateEmpty).getVisibility());
        Button retry = page.findViewById(R.id.btLoadingAgain);
        assertEquals("重新加载", retry.getText().toString());
        assertTrue(retry.performClick());
        // Retrying with the server reachable must fill exactly one page of 20 within 5 s.
        assertTrue(Homies.idleUntil(() -> rows(page).size() == 20, 5000));
        BGARefreshLayout refresh = page.findViewById(R.id.rl_modulename_refresh);
        // One load-more fails while the server is down; the next one, made with the server up,
        // must still add rows.
        Homies.whileDown(refresh::beginLoadingMore);
        refresh.beginLoadingMore();
        assertTrue(Homies.idleUntil(() -> rows(page).size() > 20, 5000));
        // The first title of page 2, fetched directly, must sit at row 20, which shows the failed
        // attempt did not skip a page.
        String secondPage = Homies.post("post/recommend", "pageNo", "2", "pageCount", "20", "uid", "0");
        assertEquals(com.alibaba.fastjson.JSON.parseObject(secondPage).getJSONObject("attribute").getJSONArray("mainPush").getJSONObject(0).getString("title"),
                rows(page).get(20).getPostTitle());
    }

    @Test
    public void attentionAndNearbyTabs() {
        HomiesServer.User author = fourPosts("13840000003", "near");
        HomiesServer.User reader = Homies.loginAs(Homies.user("13840000004", "secret1", "reader"));
        // The reader's location goes into the app's UserInfo. The author's login below stores a
        // location 0.01 degrees away on each axis.
        Homies.userInfo().setLon("104.06");
        Homies.userInfo().setLat("30.66");
        Homies.post("user/passwordLogin", "phone", author.phone, "pwd", "secret1", "lon", "104.07", "lat", "30.67");
        // Released after the author's location is set, so this post is the one the nearby check
        // looks for.
        release(author, "1", "附近的帖子", "街舞");
        MainActivity main = launch(MainActivity.class);
        View attention = homePage(main, 1);
        // With no follows, the attention page shows its retry button with this text.
        assertEquals("还没有任何关注哦!", ((Button) attention.findViewById(R.id.btLoadingAgain)).getText().toString());

        Homies.post("attention/add", "uid", "" + reader.id, "Buid", "" + author.id);
        // Relaunched so that the attention page reloads after the follow.
        main = launch(MainActivity.class);
        attention = homePage(main, 1);
        // Five rows: the four from fourPosts plus the nearby post.
        assertEquals(5, rows(attention).size());
        assertTrue(rows(attention).stream().allMatch(r -> r.getUserId() == author.id));

        View nearby = homePage(main, 2);
        int index = indexOf(nearby, "附近的帖子");
        // Offsets of 0.01 degrees are about 1.11 km north and 0.96 km east at this latitude,
        // roughly 1.47 km in a straight line, which matches the expected "1.5".
        assertEquals("1.5", rows(nearby).get(index).getDistance());
    }

    @Test
    public void rowTapsOpenProfilesDetailsAndPictures() {
        HomiesServer.User author = fourPosts("13840000005", "tap");
        MainActivity main = launch(MainActivity.class);
        View page = homePage(main, 0);
        RecyclerView list = page.findViewById(R.id.orvPosts);
        // No login is set in this test, so tapping the avatar opens the login-and-register screen.
        tap(list, indexOf(page, "tap文字"), R.id.civUserLogo);
        started(main, LoginAndRegisterActivity.class);

        // The detail screens follow the view-type order. Each started intent must carry the
        // author's id as "uid".
        Class<?>[] details = {PostDetailsTextActivity.class, PostDetailsPicturesActivity.class, PostDetailsMediaActivity.class, PostDetailsVideoActivity.class};
        String[] titles = {"tap文字", "tap图片", "tap语音", "tap视频"};
        for (int i = 0; i < 4; i++) {
            tap(list, indexOf(page, titles[i]), R.id.tvPostTitle);
            Intent intent = started(main, (Class) details[i]);
            assertEquals("" + author.id, intent.getStringExtra("uid"));
        }
        tap(list, indexOf(page, "tap图片"), R.id.rlLookBigPicture);
        // The started intent is launched for real so that its pager and the addChild container can
        // be checked; both should count the two pictures.
        LookBigPictureActivity big = Homies.launch(LookBigPictureActivity.class, started(main, LookBigPictureActivity.class));
        ViewPager pictures = big.findViewById(R.id.viewPager);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals(2, ((android.view.ViewGroup) big.findViewById(R.id.addChild)).getChildCount());
        // Tapping the image on the second page must finish the screen.
        pictures.setCurrentItem(1);
        View image = ((android.view.ViewGroup) pictures.getChildAt(1)).findViewById(R.id.iv_image);
        assertTrue(image.performClick());
        assertTrue(big.isFinishing());

        // The same list is tapped again under a different login, with no relaunch. The author sees
        // their own homepage, and any other user sees OtherUsersActivity; both intents carry the
        // author's id as "oid".
        Homies.loginAs(author);
        tap(list, indexOf(page, "tap视频"), R.id.civUserLogo);
        assertEquals("" + author.id, started(main, MyHomepageActivity.class).getStringExtra("oid"));
        Homies.loginAs(Homies.user("13840000006", "secret1", "visitor"));
        tap(list, indexOf(page, "tap视频"), R.id.civUserLogo);
        assertEquals("" + author.id, started(main, OtherUsersActivity.class).getStringExtra("oid"));
    }

    @Test
    public void rowMenuUnfollowsAndReports() {
        HomiesServer.User author = fourPosts("13840000007", "menu");
        HomiesServer.User reader = Homies.loginAs(Homies.user("13840000008", "secret1", "critic"));
        // The reader follows the author before launch, so the row menu has a follow to cancel.
        Homies.post("attention/add", "uid", "" + reader.id, "Buid", "" + author.id);
        MainActivity main = launch(MainActivity.class);
        View page = homePage(main, 0);
        RecyclerView list = page.findViewById(R.id.orvPosts);
        int row = indexOf(page, "menu文字");
        // The row's rlReport opens a dialog; its cancel-attention entry must remove the follow
        // from the server.
        tap(list, row, R.id.rlReport);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rlCancleAttention).performClick());
        toast("已取消!");
        assertTrue(Homies.server().follows.stream().noneMatch(f -> f.uid == reader.id && f.other == author.id));

        // reasons[i] pairs with texts[i]; each pass reopens the menu, chooses report and then that
        // reason.
        int[] reasons = {R.id.rlSalacity, R.id.rlAdvertising, R.id.rlAbuse, R.id.rlOther};
        String[] texts = {"色情或违法信息", "广告垃圾内容", "骚扰谩骂", "其它"};
        for (int i = 0; i < 4; i++) {
            tap(list, row, R.id.rlReport);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rlReport).performClick());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(reasons[i]).performClick());
            final String reason = texts[i];
            // Waits up to 5 s for a report from the reader with this reason, reading the server's
            // list while holding the server's monitor.
            assertTrue(Homies.idleUntil(() -> { synchronized (Homies.server()) { return Homies.server().reports.stream().anyMatch(r -> r.uid == reader.id && r.content.equals(reason)); } }, 5000));
            toast("举报成功!");
        }
    }
}
