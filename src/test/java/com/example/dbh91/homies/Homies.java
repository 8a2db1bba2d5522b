package com.example.dbh91.homies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.dbh91.homies.utils.UserInfo;

import homies.server.HomiesServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * The server stand-in for the test JVM, and what a user does on a screen: launch, type, tap, wait
 * for the next screen or a toast while xUtils and Glide work on their own threads.
 */
public final class Homies {

    private static HomiesServer server;

    private Homies() {
    }

    /** Started once, on loopback; homies.url points the app at it before HomiesUrl is read. */
    public static synchronized HomiesServer server() {
        if (server == null) {
            try {
                server = HomiesServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("homies.url", server.url());
        }
        return server;
    }

    /** Idles the main looper until done holds; false when timeoutMs passed first. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /**
     * Runs action while the server can't be reached (every connection goes through a proxy at a
     * closed port) and idles until its requests have failed.
     */
    public static void whileDown(Runnable action) {
        serverDown(true);
        try {
            action.run();
            idleUntil(() -> false, 1500);
        } finally {
            serverDown(false);
        }
    }

    /** Launches the screen while the server can't be reached: its first requests fail. */
    public static <T extends Activity> T launchWhileDown(Class<T> screen, Intent intent) {
        List<T> launched = new java.util.ArrayList<>();
        whileDown(() -> launched.add(launch(screen, intent)));
        return launched.get(0);
    }

    private static void serverDown(boolean down) {
        ProxySelector.setDefault(!down ? DIRECT : new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    /** Lets pending requests finish: idles for a while. */
    public static void settle() {
        idleUntil(() -> false, 800);
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        server();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Waits for from to start the screen, asserts its class and returns its intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        assertTrue("no screen started from " + from, idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for from to start the screen and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return launch(screen, started(from, screen));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View view = a.findViewById(id);
        assertTrue(view.performClick());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the latest toast says text. */
    public static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** A form POST to the stand-in, as the app sends it; the reply. */
    public static String post(String path, String... keysAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server().url() + "FreeStyle/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a user with the stand-in and returns the stored one. */
    public static HomiesServer.User user(String phone, String pwd, String nickName) {
        post("user/addUser", "phone", phone, "pwd", pwd);
        HomiesServer.User u = server().users.stream().filter(x -> x.phone.equals(phone)).findFirst().get();
        post("user/editUserInfo", "id", "" + u.id, "nickName", nickName);
        return u;
    }

    /** Logs the app in as u, as a login does. */
    public static HomiesServer.User loginAs(HomiesServer.User u) {
        UserInfo info = new UserInfo(RuntimeEnvironment.getApplication());
        info.setId("" + u.id);
        info.setPhone(u.phone);
        info.setNickName(u.nickName);
        info.setHeadUrl(u.headUrl);
        info.setLoginInfo("ok");
        return u;
    }

    /** The view of a row of a list, bound and laid out. */
    public static View row(android.support.v7.widget.RecyclerView list, int index) {
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST);
        list.measure(width, height);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.scrollToPosition(index);
        list.measure(width, height);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Taps a view of a row of a list. */
    public static void tap(android.support.v7.widget.RecyclerView list, int index, int id) {
        View row = row(list, index);
        assertTrue((id == 0 ? row : row.findViewById(id)).performClick());
    }

    /** A finger's tap on a row of a list whose taps go through its touch listeners. */
    public static void touch(android.support.v7.widget.RecyclerView list, int index) {
        View row = row(list, index);
        long now = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A post by u through the stand-in: type, title, label and the type's media fields. */
    public static void release(HomiesServer.User u, String type, String title, String label, String... more) {
        String[] base = {"tUserId", "" + u.id, "type", type, "title", title, "content", title + "的内容", "label", label};
        String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        post("post/release", all);
    }

    public static UserInfo userInfo() {
        return new UserInfo(RuntimeEnvironment.getApplication());
    }
}
