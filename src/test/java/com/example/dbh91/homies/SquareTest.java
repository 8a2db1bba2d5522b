/*
 * Robolectric tests for the square tab of MainActivity and the screens it opens, run against the
 * in-process HomiesServer through the Homies helpers. Each test first seeds the server with users,
 * follows, locations and posts using Homies.user, release and post. It then launches an activity,
 * waits with settle or idleUntil, and asserts on adapter contents, started intents, result intents
 * and toasts. Tests that use launchWhileDown or whileDown expect the empty-data view or a failure
 * toast first. They then expect a retry button or refresh gesture to load the data. Location is
 * set on Homies.userInfo before launch, so the nearby request already sees it.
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

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.view.adapter.HomePostAdapter;
import com.example.dbh91.homies.view.ui.activity.LableActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.NearbyUsersActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.example.dbh91.homies.view.ui.activity.PopularityUsersActivity;
import com.example.dbh91.homies.view.ui.activity.SentimentClassificationActivity;
import com.example.dbh91.homies.view.ui.activity.SquareFieldPostsActivity;
import com.example.dbh91.homies.view.ui.activity.TalkCallActivity;

import homies.server.HomiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/** The square tab, its topic screens, the rap section and the nearby and popular users. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * Opens the square tab and returns the view of the fragment at index 1 of the support fragment
     * manager, so the tab's fragment must be second in that list; an IndexOutOfBoundsException
     * follows if fewer fragments are attached.
     */
    private static View squareTab(MainActivity main) {
        click(main, R.id.allSquare);
        Homies.settle();
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /**
     * Reads the titles straight from the HomePostAdapter's data in adapter order, not from bound
     * rows, so unbound rows count too; any other adapter type throws ClassCastException.
     */
    private static List<String> titles(RecyclerView list) {
        return ((HomePostAdapter) list.getAdapter()).getData().stream().map(HomePostBean::getPostTitle).collect(Collectors.toList());
    }

    /** A user placed at lon, lat, with followers. */
    private static HomiesServer.User placed(String phone, String name, String lon, String lat, int followers) {
        // Every seeded account uses the password secret1, and the login request is what records
        // lon and lat for the user; empty strings leave the user without a location.
        HomiesServer.User u = Homies.user(phone, "secret1", name);
        Homies.post("user/passwordLogin", "phone", phone, "pwd", "secret1", "lon", lon, "lat", lat);
        // Each fan gets a phone built from the first nine digits plus "8" and the loop index, so
        // "13870000001" with 6 followers yields fans "13870000080" to "13870000085". Each fan then
        // follows u, with uid as the fan and Buid as the followed user.
        for (int i = 0; i < followers; i++) {
            HomiesServer.User fan = Homies.user(phone.substring(0, 9) + "8" + i, "secret1", "fan");
            Homies.post("attention/add", "uid", "" + fan.id, "Buid", "" + u.id);
        }
        return u;
    }

    @Test
    public void squareShowsTopicsPopularAndNearbyUsers() {
        // The star has six followers and no coordinates, so it should lead the popular list. The
        // neighbour has none, but sits at 60.001 beside the viewer's 60.0 location, so it should
        // lead the nearby list.
        HomiesServer.User star = placed("13870000001", "明星", "", "", 6);
        HomiesServer.User neighbour = placed("13870000002", "邻居", "60.001", "60.001", 0);
        Homies.userInfo().setLon("60.0");
        Homies.userInfo().setLat("60.0");
        MainActivity main = launch(MainActivity.class);
        View square = squareTab(main);
        RecyclerView fields = square.findViewById(R.id.rvFieldList);
        // The topic list has four fields, and the first one's image must finish loading within
        // 5000 ms.
        assertEquals(4, fields.getAdapter().getItemCount());
        assertTrue(Homies.idleUntil(() -> ((ImageView) Homies.row(fields, 0).findViewById(R.id.ivField)).getDrawable() != null, 5000));
        RecyclerView popular = square.findViewById(R.id.rvPopularityUsers);
        RecyclerView nearby = square.findViewById(R.id.rvNearbyUsers);
        // The popular list holds five entries even though the fans created above make more users
        // available.
        assertEquals(5, popular.getAdapter().getItemCount());
        assertEquals("明星", ((TextView) Homies.row(popular, 0).findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("邻居", ((TextView) Homies.row(nearby, 0).findViewById(R.id.tvUserName)).getText().toString());

        // Logs in as a separate viewer before the avatar taps, so both taps open another user's
        // page and pass that user's id as the oid extra.
        Homies.loginAs(Homies.user("13870000003", "secret1", "看客"));
        Homies.tap(nearby, 0, R.id.civUserLogo);
        assertEquals("" + neighbour.id, started(main, OtherUsersActivity.class).getStringExtra("oid"));
        Homies.tap(popular, 0, R.id.civUserLogo);
        assertEquals("" + star.id, started(main, OtherUsersActivity.class).getStringExtra("oid"));
        assertTrue(square.findViewById(R.id.arlPopularityUserTitle).performClick());
        started(main, PopularityUsersActivity.class);
        assertTrue(square.findViewById(R.id.arlNearbyUserTitle).performClick());
        started(main, NearbyUsersActivity.class);
    }

    @Test
    public void squareAndTopicPagesRecoverFromFailedRequests() {
        // Seeds one 街舞 post with genre Breaking, so the topic page has something to show once its
        // retry succeeds.
        HomiesServer.User dancer = Homies.user("13870000011", "secret1", "重来");
        release(dancer, "1", "重来的帖子", "街舞", "genre", "Breaking,");
        MainActivity main = Homies.launchWhileDown(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View square = squareTab(main);
        // The failed first load shows the empty-data view. The reload button must be clickable,
        // and the loading view inLoding must go away once data arrives.
        assertEquals(View.VISIBLE, square.findViewById(R.id.rlDateEmpty).getVisibility());
        assertTrue(square.findViewById(R.id.btLoadingAgain).performClick());
        assertTrue(Homies.idleUntil(() -> square.findViewById(R.id.inLoding).getVisibility() == View.GONE, 5000));
        assertTrue(((RecyclerView) square.findViewById(R.id.rvPopularityUsers)).getAdapter().getItemCount() > 0);

        SquareFieldPostsActivity topic = Homies.launchWhileDown(SquareFieldPostsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SquareFieldPostsActivity.class).putExtra("FieldName", "街舞"));
        // Only the first subclass page is checked, and it recovers through the same reload button
        // as the square tab.
        View first = topic.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rlDateEmpty).getVisibility());
        assertTrue(first.findViewById(R.id.btLoadingAgain).performClick());
        assertTrue(Homies.idleUntil(() -> titles(first.findViewById(R.id.orvPostRecycler)).contains("重来的帖子"), 5000));
    }

    @Test
    public void topicPageFollowsAPickedLabel() {
        HomiesServer.User skater = Homies.user("13870000012", "secret1", "板仔");
        release(skater, "1", "B-Box的帖", "B-Box");
        // Twenty-one posts under 老派时期 make one more than a page. The checks below expect 20 after
        // the first load and 21 after one load-more.
        for (int i = 0; i < 21; i++) {
            release(skater, "1", "板" + i, "老派时期", "genre", "Breaking,");
        }
        // Keeps the ActivityController instead of using launch, so the activity can be paused and
        // resumed around the delivered label result.
        org.robolectric.android.controller.ActivityController<SquareFieldPostsActivity> topic = org.robolectric.Robolectric.buildActivity(
                SquareFieldPostsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SquareFieldPostsActivity.class).putExtra("FieldName", "B-Box")).setup();
        Homies.settle();
        Fragment page = topic.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView posts = page.getView().findViewById(R.id.orvPostRecycler);
        BGARefreshLayout refresh = page.getView().findViewById(R.id.rl_modulename_refresh);
        // Loads more on the initial B-Box list before the label changes, so that list is no longer
        // on its first page when the label is picked.
        refresh.beginLoadingMore();
        Homies.settle();
        Homies.row(posts, 0);

        ((ViewPager) topic.get().findViewById(R.id.vpSubclass)).setCurrentItem(1);
        // The search icon starts LableActivity. Its result is handed back with result code 10002
        // and the index extra, the same values that labelPickerReturnsTheLabel shows LableActivity
        // returning.
        click(topic.get(), R.id.ivSearch);
        topic.pause();
        shadowOf(topic.get()).receiveResult(started(topic.get(), LableActivity.class), 10002, new Intent().putExtra("index", "老派时期"));
        topic.resume();
        // Right after the new label arrives, position 0 has no view holder, so the old rows were
        // cleared before the new ones loaded.
        assertEquals(null, posts.findViewHolderForAdapterPosition(0));
        assertTrue(Homies.idleUntil(() -> titles(posts).size() == 20, 5000));
        refresh.beginLoadingMore();
        assertTrue(Homies.idleUntil(() -> titles(posts).size() == 21, 5000));
    }

    @Test
    public void topicScreenHasATabForEachSubClass() {
        HomiesServer.User dancer = Homies.user("13870000010", "secret1", "舞者");
        // Two 街舞 posts with different genres let the combined tab and the Popping tab be told
        // apart.
        release(dancer, "1", "街舞综合贴", "街舞", "genre", "Breaking,");
        release(dancer, "1", "Popping贴", "街舞", "genre", "Popping,");
        MainActivity main = launch(MainActivity.class);
        Homies.tap(squareTab(main).findViewById(R.id.rvFieldList), 0, 0);
        Intent intent = started(main, SquareFieldPostsActivity.class);
        assertEquals("街舞", intent.getStringExtra("FieldName"));
        SquareFieldPostsActivity topic = launch(SquareFieldPostsActivity.class, intent);
        // The tab layout must have exactly one child per entry in the StreetDanceSubclass string
        // array.
        String[] subclasses = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.StreetDanceSubclass);
        assertEquals(subclasses.length, ((ViewGroup) topic.findViewById(R.id.tlSubclass)).getChildCount());
        ViewPager pages = topic.findViewById(R.id.vpSubclass);
        // Moving to page 2 makes the pager create neighbouring pages. The loop skips any fragment
        // without arguments or a view and checks only the 综合 and Popping pages it finds.
        pages.setCurrentItem(2);
        Homies.settle();
        for (Fragment page : topic.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() == null || page.getView() == null) {
                continue;
            }
            String genre = page.getArguments().getString("selectTitle");
            List<String> shown = titles(page.getView().findViewById(R.id.orvPostRecycler));
            // The combined page shows posts of every genre, while a genre page shows only that
            // genre's post.
            if (genre.equals("综合")) {
                assertTrue(shown.containsAll(java.util.Arrays.asList("街舞综合贴", "Popping贴")));
            } else if (genre.equals("Popping")) {
                assertEquals(java.util.Collections.singletonList("Popping贴"), shown);
            }
        }
    }

    @Test
    public void rapSectionFiltersByGenre() {
        HomiesServer.User rapper = Homies.user("13870000020", "secret1", "饶舌");
        // Two posts in 说唱 with different genres plus one in 中文说唱. The unfiltered rap list must
        // contain all three, so it spans both fields.
        release(rapper, "1", "东海岸来信", "说唱", "genre", "东海岸,");
        release(rapper, "1", "老派情怀", "说唱", "genre", "老派时期,");
        release(rapper, "1", "中文作品", "中文说唱", "genre", "中文说唱");
        MainActivity main = launch(MainActivity.class);
        Homies.tap(squareTab(main).findViewById(R.id.rvFieldList), 1, 0);
        TalkCallActivity rap = launch(TalkCallActivity.class, started(main, TalkCallActivity.class));
        RecyclerView posts = rap.findViewById(R.id.recyclerView);
        assertTrue(titles(posts).containsAll(java.util.Arrays.asList("东海岸来信", "老派情怀", "中文作品")));
        // Opens the filter and then the territory panel, whose list offers five choices. The first
        // choice, 东海岸, becomes the filter label and narrows the list to one post.
        click(rap, R.id.rlFiltrate);
        click(rap, R.id.rlTerritory);
        RecyclerView second = rap.findViewById(R.id.rvFiltrate);
        assertEquals(5, second.getAdapter().getItemCount());
        Homies.touch(second, 0);
        assertEquals("东海岸", text(rap, R.id.tvFiltrate));
        assertTrue(Homies.idleUntil(() -> titles(posts).equals(java.util.Collections.singletonList("东海岸来信")), 5000));

        // A second TalkCallActivity is started while requests fail. It must show the empty view
        // with the 重新加载 button, and a click on that button must load the posts.
        TalkCallActivity failed = Homies.launchWhileDown(TalkCallActivity.class, new Intent(RuntimeEnvironment.getApplication(), TalkCallActivity.class));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rlDateEmpty).getVisibility());
        assertEquals("重新加载", text(failed, R.id.btLoadingAgain));
        click(failed, R.id.btLoadingAgain);
        RecyclerView again = failed.findViewById(R.id.recyclerView);
        assertTrue(Homies.idleUntil(() -> titles(again).contains("中文作品"), 5000));
    }

    @Test
    public void labelPickerReturnsTheLabel() {
        // In the 时间分类 list, row 1 returns result code 10002 with index 老派时期.
        LableActivity labels = launch(LableActivity.class, new Intent(RuntimeEnvironment.getApplication(), LableActivity.class).putExtra("title", "时间分类"));
        RecyclerView list = labels.findViewById(R.id.rvHotSearchList);
        assertEquals(4, list.getAdapter().getItemCount());
        Homies.touch(list, 1);
        assertEquals(10002, shadowOf(labels).getResultCode());
        assertEquals("老派时期", shadowOf(labels).getResultIntent().getStringExtra("index"));
    }

    @Test
    public void nearbyUsersNearestFirstWithPaging() {
        for (int i = 0; i < 12; i++) {
            // The phone is "1387000003", then i mod 10, then i / 10, so i = 0 gives "13870000300"
            // and i = 11 gives "13870000311". Longitudes run from 80.100 to 80.111 at latitude
            // 80.0, so 近0 lies nearest to the viewer's 80.0, 80.0.
            placed("1387000003" + (char) ('0' + i % 10) + (i / 10), "近" + i, "80." + (100 + i), "80.0", 0);
        }
        Homies.userInfo().setLon("80.0");
        Homies.userInfo().setLat("80.0");
        NearbyUsersActivity nearby = launch(NearbyUsersActivity.class);
        RecyclerView list = nearby.findViewById(R.id.orvNearByUsers);
        // Counts every server user with a non-empty longitude. The first page holds at most 20 of
        // them, and one load-more at most 40.
        long located = Homies.server().users.stream().filter(u -> !u.lon.isEmpty()).count();
        assertEquals(Math.min(20, located), list.getAdapter().getItemCount());
        assertEquals("近0", ((TextView) Homies.row(list, 0).findViewById(R.id.tvUserName)).getText().toString());
        // The distance text shown for each row ends in 米.
        assertTrue(((TextView) Homies.row(list, 0).findViewById(R.id.tvUserTimeAndDistance)).getText().toString().endsWith("米"));
        BGARefreshLayout refresh = nearby.findViewById(R.id.rl_modulename_refresh);
        refresh.beginLoadingMore();
        Homies.settle();
        assertEquals(Math.min(40, located), list.getAdapter().getItemCount());
    }

    @Test
    public void userListsRecoverFromFailedRequests() {
        // Pads the server to at least 25 users, so the popularity list fills a first page of 20
        // and has a second page to load.
        for (int i = Homies.server().users.size(); i < 25; i++) {
            Homies.user(String.format("13870002%03d", i), "secret1", "众" + i);
        }
        placed("13870000061", "近邻", "70.0", "70.0", 0);
        HomiesServer.User me = Homies.loginAs(Homies.user("13870000060", "secret1", "翻页"));
        Homies.userInfo().setLon("70.0");
        Homies.userInfo().setLat("70.0");
        PopularityUsersActivity popular = launch(PopularityUsersActivity.class);
        RecyclerView list = popular.findViewById(R.id.orvPopUsers);
        assertEquals(20, list.getAdapter().getItemCount());
        BGARefreshLayout refresh = popular.findViewById(R.id.rl_modulename_refresh);
        // A refresh that fails must leave the refresh layout's first child, its header, hidden. A
        // load-more that fails must raise the 加载失败! toast, and the next load-more must then append
        // rows past 20.
        Homies.whileDown(refresh::beginRefreshing);
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
        Homies.whileDown(refresh::beginLoadingMore);
        toast("加载失败!");
        refresh.beginLoadingMore();
        assertTrue(Homies.idleUntil(() -> list.getAdapter().getItemCount() > 20, 5000));
        // Requests page 2 with 20 per page directly from the server. Its first nickname must match
        // adapter row 20, the first row appended after the first page.
        String secondPage = Homies.post("square/popularity", "pageNo", "2", "pageCount", "20", "uid", "" + me.id, "city", "", "populaty", "人气Homies");
        assertEquals(com.alibaba.fastjson.JSON.parseObject(secondPage).getJSONObject("attribute").getJSONArray("list").getJSONObject(0).getString("nickName"),
                ((TextView) Homies.row(list, 20).findViewById(R.id.tvUserName)).getText().toString());

        // The nearby screen started while requests fail hides its loading view and shows the
        // failure toast. A pull to refresh then has to fill the list.
        NearbyUsersActivity nearby = Homies.launchWhileDown(NearbyUsersActivity.class, new Intent(RuntimeEnvironment.getApplication(), NearbyUsersActivity.class));
        assertEquals(View.GONE, nearby.findViewById(R.id.rlLoading).getVisibility());
        toast("加载失败!");
        ((BGARefreshLayout) nearby.findViewById(R.id.rl_modulename_refresh)).beginRefreshing();
        RecyclerView near = nearby.findViewById(R.id.orvNearByUsers);
        assertTrue(Homies.idleUntil(() -> near.getAdapter().getItemCount() > 0, 5000));
    }

    @Test
    public void popularUsersFilterByCityAndFollow() {
        // Two users share the city 成都市. The singer has two followers and the viewer none, and only
        // the viewer has a post.
        HomiesServer.User chengdu = placed("13870000050", "成都歌手", "", "", 2);
        Homies.post("user/editUserInfo", "id", "" + chengdu.id, "city", "成都市");
        HomiesServer.User me = Homies.loginAs(Homies.user("13870000051", "secret1", "自己"));
        Homies.post("user/editUserInfo", "id", "" + me.id, "city", "成都市");
        release(me, "1", "原创", "街舞");
        PopularityUsersActivity popular = launch(PopularityUsersActivity.class);
        assertTrue(((RecyclerView) popular.findViewById(R.id.rvPlatformInto)).getAdapter().getItemCount() > 0);
        click(popular, R.id.rlCity);
        Intent pick = started(popular, SentimentClassificationActivity.class);
        SentimentClassificationActivity cities = launch(SentimentClassificationActivity.class, pick);
        RecyclerView cityList = cities.findViewById(R.id.recyclerView);
        int chengduRow = 0;
        // Scans every city row for the text 成都, and the last match wins. If no row matches, row 0
        // is used.
        for (int i = 0; i < cityList.getAdapter().getItemCount(); i++) {
            if (((TextView) Homies.row(cityList, i).findViewById(R.id.tvName)).getText().toString().equals("成都")) {
                chengduRow = i;
            }
        }
        Homies.touch(cityList, chengduRow);
        // The picker's result intent is passed back with result code 10003. The list must then
        // narrow to the two 成都 users, led by the one with more followers.
        shadowOf(popular).receiveResult(pick, 10003, shadowOf(cities).getResultIntent());
        RecyclerView list = popular.findViewById(R.id.orvPopUsers);
        assertTrue(Homies.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("成都歌手", ((TextView) Homies.row(list, 0).findViewById(R.id.tvUserName)).getText().toString());

        // The first tap on the follow button records a follow from the viewer to the singer, and
        // the second tap cancels it. Tapping the viewer's own row only shows the toast that
        // forbids following oneself.
        Homies.tap(list, 0, R.id.tvPopularityAttentionButton);
        toast("已关注");
        assertTrue(Homies.server().follows.stream().anyMatch(f -> f.uid == me.id && f.other == chengdu.id));
        Homies.tap(list, 0, R.id.tvPopularityAttentionButton);
        toast("已取消");
        Homies.tap(list, 1, R.id.tvPopularityAttentionButton);
        toast("Hi Bro , 不能关注自己哟~");

        // Choosing item 2 in the ranking picker sets the heading to 原创最多, and the viewer, the only
        // one with a post, then leads the list.
        click(popular, R.id.rlPopularityMax);
        Intent kinds = started(popular, SentimentClassificationActivity.class);
        SentimentClassificationActivity choice = launch(SentimentClassificationActivity.class, kinds);
        Homies.touch(choice.findViewById(R.id.recyclerView), 2);
        shadowOf(popular).receiveResult(kinds, 10003, shadowOf(choice).getResultIntent());
        assertEquals("原创最多", text(popular, R.id.tvPopularityHomies));
        assertTrue(Homies.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("自己", ((TextView) Homies.row(list, 0).findViewById(R.id.tvUserName)).getText().toString());
    }
}
