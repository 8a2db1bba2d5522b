package com.example.dbh91.homies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.StartActivity;
import com.example.dbh91.homies.view.customize_view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: StartActivity waits a second, then routes by the login state. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Launches StartActivity and returns the screen it opens. */
    static Intent start() {
        Homies.server();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(Homies.idleUntil(start::isFinishing, 5000));
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void aNewUserIsSentToLoginAndRegister() {
        Intent next = start();
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserReachesTheFourTabs() {
        new UserInfo(RuntimeEnvironment.getApplication()).setLoginInfo("ok");
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NoScrollViewPager pages = main.findViewById(R.id.vpMyViewPage);
        assertEquals(4, pages.getAdapter().getCount());
    }
}
