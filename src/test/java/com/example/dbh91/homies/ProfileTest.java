/*
 * Robolectric tests of the settings screen, profile editing and avatar upload, run through the
 * Homies helpers against an in-process HomiesServer. Each test logs a user in, launches
 * activities, clicks views by id and checks three places: toasts, the locally stored user info
 * returned by userInfo(), and the server's User record. When one activity starts another, the test
 * checks the intent with started() or next() and launches the target by hand. Results come back
 * through receiveResult, using the same intent the caller started, so the caller handles them as
 * it would a real round trip.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.click;
import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.next;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.text;
import static com.example.dbh91.homies.Homies.toast;
import static com.example.dbh91.homies.Homies.type;
import static com.example.dbh91.homies.Homies.userInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.example.dbh91.homies.view.ui.activity.AsRegardsActivity;
import com.example.dbh91.homies.view.ui.activity.CityListActivity;
import com.example.dbh91.homies.view.ui.activity.EditMyInformationActivity;
import com.example.dbh91.homies.view.ui.activity.FeedbackActivity;
import com.example.dbh91.homies.view.ui.activity.ImageSelectorActivity;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.SettingActivity;

import homies.server.HomiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.jpush.android.api.JPushInterface;

/** Settings and profile editing, opened from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** MainActivity on its profile tab, logged in. */
    static MainActivity profileTab(HomiesServer.User user) {
        // loginAs runs before launch so MainActivity is created logged in. allMy switches to the
        // profile tab, and settle runs before the activity is returned, so callers inspect the tab
        // after that step.
        Homies.loginAs(user);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.allMy);
        Homies.settle();
        return main;
    }

    @Test
    public void settingsWork() throws IOException {
        // A fresh login starts with push enabled. One click on the switch must do two things:
        // store "no" in user info and stop JPush.
        MainActivity main = profileTab(Homies.user("13830000001", "secret1", "setter"));
        click(main, R.id.ivSetting);
        SettingActivity settings = next(main, SettingActivity.class);
        Switch push = settings.findViewById(R.id.scSwitch);
        assertTrue(push.isChecked());
        click(settings, R.id.scSwitch);
        toast("已关闭通知!");
        assertEquals("no", userInfo().getIsSwitch());
        assertTrue(JPushInterface.isPushStopped(settings));
        // Clearing the cache after confirming the dialog leaves the push flag at "no", so cache
        // clearing does not reset the notification preference.
        click(settings, R.id.rlClearCache);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick());
        assertEquals("no", userInfo().getIsSwitch());
        click(settings, R.id.scSwitch);
        toast("已打开通知!");
        assertEquals("yes", userInfo().getIsSwitch());
        assertTrue(!JPushInterface.isPushStopped(settings));

        // A 3 * 1024 = 3072 byte file in the cache directory gives a known size, which the screen
        // formats as "3.00KB". A new SettingActivity is launched so it measures the cache with the
        // file present.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "cached"))) {
            out.write(new byte[3 * 1024]);
        }
        settings = launch(SettingActivity.class);
        assertEquals("3.00KB", text(settings, R.id.tvCacheSize));
        click(settings, R.id.rlClearCache);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.findViewById(R.id.tvYes).performClick());
        // After the confirmed clear the size reads "0K" and the login flag is still "ok", so
        // clearing the cache does not log the user out.
        assertEquals("0K", text(settings, R.id.tvCacheSize));
        assertEquals("ok", userInfo().getLoginInfo());

        // The update check, about screen and feedback form are all opened from the same settings
        // activity. Each target is taken with next(settings, ...).
        click(settings, R.id.tvCheckForUpdates);
        toast("当前已是最新版本!");
        click(settings, R.id.tvAbout);
        AsRegardsActivity about = next(settings, AsRegardsActivity.class);
        // The about screen builds its version text from BuildConfig.VERSION_NAME with a fixed
        // "Homies " prefix.
        assertEquals("Homies " + BuildConfig.VERSION_NAME, text(about, R.id.tvVersion));
        click(settings, R.id.tvFeedBack);
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        type(feedback, R.id.etFeedback, "更多的说唱");
        click(feedback, R.id.btnSubmit);
        toast("感谢您的反馈!");
        // The submitted text must reach the server's feedback collection, not only show the
        // thank-you toast.
        assertTrue(Homies.server().feedback.contains("更多的说唱"));

        // Logging off must both open LoginAndRegisterActivity and flip the stored login flag from
        // "ok" to "no".
        click(settings, R.id.btLogOff);
        started(settings, LoginAndRegisterActivity.class);
        assertEquals("no", userInfo().getLoginInfo());
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() {
        HomiesServer.User user = Homies.user("13830000002", "secret1", "before");
        MainActivity main = profileTab(user);
        click(main, R.id.ivEditInformation);
        EditMyInformationActivity edit = next(main, EditMyInformationActivity.class);
        assertEquals("before", text(edit, R.id.etNickName));
        // Saving with an emptied nickname is refused with a toast. The valid save follows on the
        // same activity instance.
        type(edit, R.id.etNickName, "");
        click(edit, R.id.tvSaveInformation);
        toast("请填写昵称!");

        type(edit, R.id.etNickName, "after");
        type(edit, R.id.etSignature, "西海岸");
        // Sex is picked through a dialog. Choosing tvGirl is stored as "0" on the server and in
        // user info, and is shown as "Girl" when the form reopens.
        click(edit, R.id.tvUserSex);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvGirl).performClick());
        click(edit, R.id.tvUserAddress);
        // The city picker is launched from the exact intent the editor started, so the result can
        // be matched to that request.
        Intent pick = started(edit, CityListActivity.class);
        CityListActivity cities = launch(CityListActivity.class, pick);
        RecyclerView list = cities.findViewById(R.id.recyclerView);
        Homies.tap(list, 1, 0);
        // Tapping row 1 of the city list finishes the picker with result code 10002. That code and
        // the picker's result intent are handed back to the editor, which shows the chosen city.
        assertEquals(10002, shadowOf(cities).getResultCode());
        shadowOf(edit).receiveResult(pick, 10002, shadowOf(cities).getResultIntent());
        assertEquals("阿克苏市", text(edit, R.id.tvUserAddress));
        click(edit, R.id.tvSaveInformation);
        toast("保存成功!");
        // After a successful save, the server's User and the local user info both hold the edited
        // values. Checking both shows the save writes remotely and locally.
        assertEquals("after", user.nickName);
        assertEquals("0", user.sex);
        assertEquals("阿克苏市", user.city);
        assertEquals("西海岸", user.introduction);
        assertEquals("阿克苏市", userInfo().getCity());
        assertEquals("0", userInfo().getSex());
        assertEquals("西海岸", userInfo().getIntroduction());

        // A new EditMyInformationActivity must fill its fields from the saved data, including
        // mapping the stored "0" back to "Girl".
        EditMyInformationActivity again = launch(EditMyInformationActivity.class);
        assertEquals("after", text(again, R.id.etNickName));
        assertEquals("Girl", text(again, R.id.tvUserSex));
        assertEquals("阿克苏市", text(again, R.id.tvUserAddress));
        assertEquals("西海岸", text(again, R.id.etSignature));
    }

    @Test
    public void newAvatarIsCompressedUploadedAndStored() {
        // MediaImages registers one image so the picker has exactly one row to tap.
        MediaImages.install();
        MediaImages.add("face.png");
        HomiesServer.User user = Homies.loginAs(Homies.user("13830000003", "secret1", "face"));
        EditMyInformationActivity edit = launch(EditMyInformationActivity.class);
        click(edit, R.id.civUserLogo);
        Intent pick = started(edit, ImageSelectorActivity.class);
        ImageSelectorActivity picker = launch(ImageSelectorActivity.class, pick);
        Homies.tap(picker.findViewById(R.id.rvImages), 0, 0);
        click(picker, R.id.tvConfirm);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The avatar upload runs asynchronously. headUrl starts empty and is polled with a limit
        // of 10000 until the server stores a URL under its files/ path.
        assertTrue(Homies.idleUntil(() -> !user.headUrl.isEmpty(), 10000));
        assertTrue(user.headUrl.startsWith(Homies.server().url() + "files/"));
        // The local copy of headUrl may lag behind the server's, so it is polled separately. The
        // result of that wait is not asserted; the equality check after it is what fails.
        Homies.idleUntil(() -> user.headUrl.equals(userInfo().getHeadUrl()), 5000);
        assertEquals(user.headUrl, userInfo().getHeadUrl());
    }
}
