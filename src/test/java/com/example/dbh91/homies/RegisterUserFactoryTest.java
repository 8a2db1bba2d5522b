/*
 * Tests RegisterUserFactory on its own against the shared HomiesServer. The first registration of
 * a phone sets the bean's status to "ok" and stores exactly one user. A second factory registering
 * the same phone with another password leaves its bean status null, and the server still has one
 * user with that phone.
 */
package com.example.dbh91.homies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.dbh91.homies.model.factory.RegisterUserFactory;

import homies.server.HomiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserFactoryTest {

    /**
     * Counts server users whose phone matches exactly. The test uses it to show that the second
     * registration adds no duplicate.
     */
    private static long usersWithPhone(HomiesServer server, String phone) {
        return server.users.stream().filter(u -> u.phone.equals(phone)).count();
    }

    @Test
    public void registerStoresTheUserOnce() {
        HomiesServer server = Homies.server();
        final RegisterUserFactory factory = new RegisterUserFactory();
        factory.registerUser("13900000001", "secret1");
        // Registration is asynchronous, so the test waits for any status before checking that it
        // is "ok".
        assertTrue(Homies.idleUntil(() -> factory.getBean().getStatus() != null, 10000));
        assertEquals("ok", factory.getBean().getStatus());
        assertEquals(1, usersWithPhone(server, "13900000001"));

        final RegisterUserFactory again = new RegisterUserFactory();
        again.registerUser("13900000001", "other22");
        // The condition is never true, so this simply waits the full 1500. Any late response has
        // time to arrive before the test checks that the status stayed null.
        Homies.idleUntil(() -> false, 1500);
        assertEquals(null, again.getBean().getStatus());
        assertEquals(1, usersWithPhone(server, "13900000001"));
    }
}
