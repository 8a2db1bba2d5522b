/*
 * Tests search from the home tab through the whole flow. The flow runs from the search screen's
 * key handling, to the result screen's three tabs and the more-users list, back to the stored
 * keyword history. Users and a post are set up on the server first, so the result counts are
 * known: two users and one post match the keyword. enter() drives the search with an Enter key
 * event, and page() locates each result tab by its selectTitle argument.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.click;
import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.release;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.toast;
import static com.example.dbh91.homies.Homies.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.example.dbh91.homies.view.ui.activity.HomePostSearchActivity;
import com.example.dbh91.homies.view.ui.activity.HomeSearchResultActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.MoreUserActivity;
import com.example.dbh91.homies.view.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching posts and users from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The text is typed and the field is focused and set as the activity's current focus before a
     * single Enter key-down is sent. The screen reacts to that event.
     */
    private static void enter(HomePostSearchActivity search, String text) {
        type(search, R.id.etSearch, text);
        EditText field = search.findViewById(R.id.etSearch);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Returns the view of the first fragment whose selectTitle argument matches. Every fragment
     * must have arguments, or getString throws. If none matches, an AssertionError naming the
     * title is thrown.
     */
    private static View page(HomeSearchResultActivity result, String selectTitle) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getString("selectTitle").equals(selectTitle)) {
                return f.getView();
            }
        }
        throw new AssertionError(selectTitle);
    }

    @Test
    public void searchFindsUsersAndPostsAndKeepsHistory() {
        // Two users have nicknames containing "西海岸" and one post title does too. This gives the
        // expected counts of 2 users and 1 post.
        Homies.user("13850000001", "secret1", "西海岸老炮");
        Homies.user("13850000002", "secret1", "西海岸新人");
        release(Homies.user("13850000003", "secret1", "作者"), "1", "西海岸的故事", "说唱");
        Homies.post("post/search", "title", "西海岸");

        MainActivity main = launch(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home.getView().findViewById(R.id.arlSearch).performClick());
        HomePostSearchActivity search = launch(HomePostSearchActivity.class, started(main, HomePostSearchActivity.class));
        RecyclerView hot = search.findViewById(R.id.rvHotSearchList);
        assertTrue(hot.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNoHistory).getVisibility());

        // An empty keyword is refused with a toast and starts no result screen.
        enter(search, "");
        toast("输入框为空，请输入");
        enter(search, "西海岸");
        Intent results = started(search, HomeSearchResultActivity.class);
        assertEquals("西海岸", results.getStringExtra("key"));
        // A real search passes the keyword as the "key" extra and adds it to the stored history.
        assertTrue(Homies.userInfo().getHistoryKeyWords().contains("西海岸"));

        HomeSearchResultActivity result = launch(HomeSearchResultActivity.class, results);
        // The tab layout holds three tabs.
        assertEquals(3, ((android.view.ViewGroup) result.findViewById(R.id.tabLayoutSearchData)).getChildCount());
        View composite = page(result, "Composite");
        assertEquals(2, ((RecyclerView) composite.findViewById(R.id.rvUserList)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) composite.findViewById(R.id.rvPostList)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page(result, "User").findViewById(R.id.rvOnlyUsers)).getAdapter().getItemCount());
        // The more-users link on the composite tab opens MoreUserActivity, which lists the same
        // two users.
        assertTrue(composite.findViewById(R.id.arlUserMore).performClick());
        MoreUserActivity more = launch(MoreUserActivity.class, started(result, MoreUserActivity.class));
        assertEquals(2, ((RecyclerView) more.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Cancelling on the result screen finishes both the result screen and the search screen
        // below it.
        click(result, R.id.tvCancelSearch);
        assertTrue(result.isFinishing());
        assertTrue(search.isFinishing());

        // A new search screen shows the single stored keyword. Clearing the history hides the
        // list, shows tvNoHistory and stores an empty history string.
        HomePostSearchActivity again = launch(HomePostSearchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rvHistorySearchList).getVisibility());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rvHistorySearchList)).getAdapter().getItemCount());
        click(again, R.id.arlClearHistory);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvNoHistory).getVisibility());
        assertEquals("", Homies.userInfo().getHistoryKeyWords());
    }
}
