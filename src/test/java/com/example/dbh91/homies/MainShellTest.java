/*
 * Robolectric tests of MainActivity's shell: the bottom bar and its icons, the release popup and
 * its picture dialog, the first Back press, the chat connection log line and the push message
 * receiver's lifetime. They use Homies to launch the screen, click views, and wait for started
 * intents, toasts or log lines. Drawable and receiver checks read Robolectric shadows or private
 * framework state directly.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.click;
import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.dbh91.homies.view.customize_view.NoScrollViewPager;
import com.example.dbh91.homies.view.ui.activity.LoginActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseAudioActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseImageActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseTextActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseVideoActivity;
import com.example.dbh91.homies.view.ui.activity.TakePictureReleasePostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

/** MainActivity: the bottom bar, the release menu, Back, the chat connection and push. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Compares by the resource id the drawable was created from, read from its Robolectric shadow,
     * not by pixels.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bottomBarSwitchesPagesAndIcons() {
        MainActivity main = launch(MainActivity.class);
        NoScrollViewPager pages = main.findViewById(R.id.vpMyViewPage);
        // Each row holds the clickable tab, its icon view and the checked icon expected after the
        // click.
        int[][] tabs = {{R.id.allSquare, R.id.ivSquare, R.mipmap.ic_square_check}, {R.id.allFriend, R.id.ivFriend, R.mipmap.ic_friend_check},
                {R.id.allMy, R.id.ivMy, R.mipmap.ic_my_check}, {R.id.allHome, R.id.ivHome, R.mipmap.ic_home_check}};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i][0]);
            // Tab i selects page (i + 1) % 4, so square is 1, friend 2, my 3 and home wraps to 0.
            assertEquals((i + 1) % 4, pages.getCurrentItem());
            assertEquals(tabs[i][2], icon(main, tabs[i][1]));
        }
        // After home is picked last, the my icon must be back to unchecked.
        assertEquals(R.mipmap.ic_my_uncheck, icon(main, R.id.ivMy));
    }

    @Test
    public void releaseAsksToLogInFirst() {
        MainActivity main = launch(MainActivity.class);
        // No loginAs here, so release shows a toast and opens LoginActivity.
        click(main, R.id.allRelease);
        toast("登录后可发布!");
        started(main, LoginActivity.class);
    }

    static View popup(MainActivity main, int id) {
        click(main, R.id.allRelease);
        // Takes the application's latest popup window, so this expects the release click to show a
        // new one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    static View dialog(MainActivity main, int id) {
        // The picture dialog is reached only through the popup's picture entry.
        assertTrue(popup(main, R.id.popup_pic).performClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(id);
    }

    @Test
    public void releaseMenuOpensEachEditor() {
        Homies.loginAs(Homies.user("13820000001", "secret1", "poster"));
        MainActivity main = launch(MainActivity.class);
        assertTrue(popup(main, R.id.popup_text).performClick());
        started(main, ReleaseTextActivity.class);

        assertTrue(popup(main, R.id.popup_voice).performClick());
        // Only the second permission of the last request is checked; the grant below passes
        // request code 1 and grants both permissions.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        started(main, ReleaseAudioActivity.class);

        assertTrue(dialog(main, R.id.rlPicture).performClick());
        Intent picture = started(main, ReleaseImageActivity.class);
        assertEquals("photo", picture.getStringExtra("date"));

        // Storage and camera are granted up front, before the take-photo and video entries are
        // tried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertTrue(dialog(main, R.id.rlTakePhotos).performClick());
        started(main, TakePictureReleasePostActivity.class);
        assertTrue(dialog(main, R.id.rlVideo).performClick());
        started(main, ReleaseVideoActivity.class);
    }

    @Test
    public void firstBackAsksForASecond() {
        MainActivity main = launch(MainActivity.class);
        // Calls onKeyDown directly; one Back press must show the toast and leave the activity
        // running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        toast("再按一次退出Homies");
        assertFalse(main.isFinishing());
    }

    @Test
    public void resumeConnectsTheChatWithAFreshToken() {
        Homies.loginAs(Homies.user("13820000002", "secret1", "chatter"));
        // Cleared so the first "LinkService" entry comes from this launch; it must name the id
        // saved by loginAs.
        ShadowLog.clear();
        launch(MainActivity.class);
        Homies.idleUntil(() -> !ShadowLog.getLogsForTag("LinkService").isEmpty(), 5000);
        assertEquals("connected as " + Homies.userInfo().getId(), ShadowLog.getLogsForTag("LinkService").get(0).msg);
    }

    /** How many MainActivity message receivers the app's LocalBroadcastManager holds. */
    private static long messageReceivers() throws ReflectiveOperationException {
        // Reads LocalBroadcastManager's private mReceivers map by reflection and counts only keys
        // that are MainActivity.MessageReceiver instances.
        java.lang.reflect.Field receivers = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return ((java.util.Map<?, ?>) receivers.get(android.support.v4.content.LocalBroadcastManager
                .getInstance(RuntimeEnvironment.getApplication()))).keySet().stream()
                .filter(r -> r instanceof MainActivity.MessageReceiver).count();
    }

    @Test
    public void pushStartsAndItsReceiverLivesWithTheScreen() throws ReflectiveOperationException {
        // A baseline is taken because receivers from other activities may already be registered.
        long before = messageReceivers();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(JPushInterface.isPushStopped(controller.get()));
        // Setup must register exactly one receiver, and destroy must remove it again.
        assertEquals(before + 1, messageReceivers());
        controller.pause().stop().destroy();
        assertEquals(before, messageReceivers());
    }
}
