/*
 * Robolectric tests of StartActivity's launch: start() builds it, waits until it finishes, and
 * returns the intent it started, which the routing tests read to find the next screen. The routing
 * tests differ only in whether login info is stored in UserInfo first. The location tests set the
 * GPS provider's state, the permission and a last known fix on shadowed LocationManagers, and a
 * Geocoder shadow supplies the address. The GPS-off test skips start() and checks the activity
 * right after setup.
 */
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

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The app's start: StartActivity waits a second, then routes by the login state. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Launches StartActivity and returns the screen it opens. */
    static Intent start() {
        Homies.server();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity is expected to finish itself once it has routed, so isFinishing is the
        // signal to wait for; if it is not finishing within the 5000 limit, the assert fails
        // instead of a missing intent being read.
        assertTrue(Homies.idleUntil(start::isFinishing, 5000));
        // Robolectric's shadow records the activities this one started; this takes the next one
        // not yet read, which is the screen StartActivity routed to.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void aNewUserIsSentToLoginAndRegister() {
        Intent next = start();
        // Robolectric gives each test a fresh application, so no login info is stored here and the
        // route must be LoginAndRegisterActivity.
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserReachesTheFourTabs() {
        // Storing login info before launch is the only difference from the test above, and it is
        // what turns the route to MainActivity.
        new UserInfo(RuntimeEnvironment.getApplication()).setLoginInfo("ok");
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the very intent StartActivity sent, so it starts with
        // whatever that route carried; its pager must then hold four pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NoScrollViewPager pages = main.findViewById(R.id.vpMyViewPage);
        assertEquals(4, pages.getAdapter().getCount());
    }

    /**
     * Both location tests need the shadow of this system service, once for the test application
     * and once for the application xUtils holds.
     */
    private static LocationManager locations(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A geocoder that knows one place. */
    @Implements(Geocoder.class)
    public static class ChengduGeocoder {
        /**
         * In a test that lists this shadow, every Geocoder.getFromLocation call lands here
         * whatever the coordinates, and maxResults is ignored: it always returns one Address with
         * locality, sub-locality and thoroughfare set, which the test then expects to find in
         * UserInfo.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("成都市");
            address.setSubLocality("武侯区");
            address.setThoroughfare("人民南路");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ChengduGeocoder.class)
    public void locationOnFillsThePlace() {
        // The location path is set up through the fine-location grant, an enabled GPS provider and
        // a last known fix; the grant and the provider go on the test application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations(RuntimeEnvironment.getApplication())).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.66);
        here.setLongitude(104.06);
        // LocationHelper reaches the application through xUtils' x.app(), which keeps the first
        // application of this test run
        shadowOf(locations(org.xutils.x.app())).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The returned intent is not needed here: once start() returns, StartActivity has
        // finished, so the location lookup it made during launch must already have written the
        // place and coordinates into UserInfo.
        start();
        UserInfo info = Homies.userInfo();
        assertEquals("成都市", info.getGaodeCity());
        assertEquals("武侯区", info.getGaodeDistrict());
        assertEquals("人民南路", info.getGaodeStreet());
        assertEquals("30.66", info.getLat());
        assertEquals("104.06", info.getLon());
    }

    @Test
    public void locationOffOpensItsSettings() {
        shadowOf(locations(RuntimeEnvironment.getApplication())).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // No idling follows setup, so the toast and the settings request checked below must both
        // already come from creating the activity with GPS off, not from its delayed routing.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("系统检测到未开启GPS定位服务", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(start).getNextStartedActivityForResult().intent.getAction());
    }
}
