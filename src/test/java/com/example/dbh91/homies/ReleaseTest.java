/*
 * Tests the post editors reached from MainActivity's release menu: text, album, camera photo,
 * voice and video. Each test logs in a poster with storage, camera and audio permissions, opens an
 * editor through MainShellTest's popup or dialog, and fills title and content. It then chooses a
 * field with chooseField, adds media, publishes, and inspects the newest server Post. The helpers
 * follow one pattern: check the activity the editor started, launch it from that intent, act in
 * it, then feed its result back with receiveResult. publishAfterARefusal removes the poster from
 * the server for one attempt, then restores it and publishes successfully.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.click;
import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.text;
import static com.example.dbh91.homies.Homies.toast;
import static com.example.dbh91.homies.Homies.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.ImageSelectorActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.MyVideoViewActivity;
import com.example.dbh91.homies.view.ui.activity.RecordVideoActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseAudioActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseImageActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseImageAndVideoActivity;
import com.example.dbh91.homies.view.ui.activity.ReleasePostChooseFieldActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseTextActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseVideoActivity;
import com.example.dbh91.homies.view.ui.activity.TakePictureActivity;
import com.example.dbh91.homies.view.ui.activity.TakePictureReleasePostActivity;
import com.example.dbh91.homies.view.ui.fragment.ReleaseShootFragment;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import homies.server.HomiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Posting text, pictures, photos, voice and video, from MainActivity's release menu. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /**
     * The newest post is the last element of the server's list. This throws if the server has no
     * posts.
     */
    private static HomiesServer.Post latest() {
        return Homies.server().posts.get(Homies.server().posts.size() - 1);
    }

    /**
     * The nickname embeds the phone so every test gets a distinct poster. Permissions are granted
     * on the application before MainActivity is launched.
     */
    private static MainActivity poster(String phone) {
        Homies.loginAs(Homies.user(phone, "secret1", "发帖人" + phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return launch(MainActivity.class);
    }

    /** Chooses a field in the field picker opened from the editor; rapRow picks a rap sub-class. */
    private static void chooseField(Activity editor, int row, int rapRow) {
        // The editor starts the field picker, which is launched from that same intent so its
        // result can be matched to the request.
        click(editor, R.id.btnReleaseField);
        Intent pick = started(editor, ReleasePostChooseFieldActivity.class);
        ReleasePostChooseFieldActivity fields = launch(ReleasePostChooseFieldActivity.class, pick);
        // Taps the select button of the given row in the field list.
        Homies.tap(fields.findViewById(R.id.rvFieldList), row, R.id.btnSelect);
        // A negative rapRow means no sub-class dialog is expected. Otherwise the dialog's number
        // picker is set and confirmed. For example, row 1 with rapRow 2 gives the button text
        // "说唱-地域分类" and a chip list starting with "东海岸".
        if (rapRow >= 0) {
            NumberPickerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.npvRapSubclass);
            picker.setValue(rapRow);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvChoose).performClick());
        }
        // The field picker finishes with result code 1, which is passed back to the editor
        // together with the picker's result intent.
        assertEquals(1, shadowOf(fields).getResultCode());
        shadowOf(editor).receiveResult(pick, 1, shadowOf(fields).getResultIntent());
    }

    /** Taps the chip of the editor's field list. */
    private static TextView chip(Activity editor, int index) {
        // Taps the chip, then looks the row up again and returns its label. Callers can read its
        // selection state, which flips on each tap.
        RecyclerView chips = editor.findViewById(R.id.rvFieldList);
        Homies.tap(chips, index, R.id.tvFieldChildName);
        return Homies.row(chips, index).findViewById(R.id.tvFieldChildName);
    }

    /** Picks images in the picker the editor opened with request 2. */
    private static void pickImages(Activity editor, int count) {
        // The caller must already have made the editor start ImageSelectorActivity. The album
        // editor does this on launch; the text editor does it after ivReleaseImage is clicked.
        Intent pick = started(editor, ImageSelectorActivity.class);
        ImageSelectorActivity picker = launch(ImageSelectorActivity.class, pick);
        // Taps the first count rows of the image grid in order, then confirms. The picker's
        // RESULT_OK intent is handed to the editor.
        for (int i = 0; i < count; i++) {
            Homies.tap(picker.findViewById(R.id.rvImages), i, 0);
        }
        click(picker, R.id.tvConfirm);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * posts is the expected total, not an increment, so callers pass the current size plus one.
     * The wait has a limit of 10000.
     */
    private static void publish(Activity editor, int posts) {
        click(editor, R.id.tv_release);
        assertTrue(Homies.idleUntil(() -> Homies.server().posts.size() == posts, 10000));
    }

    /**
     * Publishes while the server no longer knows the poster, so that the post is refused after
     * the uploads, then publishes again once it knows the poster.
     */
    private static void publishAfterARefusal(Activity editor) {
        // Finds the logged-in poster's server record by comparing its numeric id as text with the
        // id in user info. get() throws if there is no match.
        HomiesServer.User poster = Homies.server().users.stream().filter(u -> ("" + u.id).equals(Homies.userInfo().getId())).findFirst().get();
        synchronized (Homies.server()) {
            Homies.server().users.remove(poster);
        }
        // With the poster removed, this publish reaches the server and is refused, so no post is
        // added.
        click(editor, R.id.tv_release);
        // The post count cannot show that the refused attempt is over, so the test waits until the
        // latest dialog is no longer showing.
        assertTrue(Homies.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        synchronized (Homies.server()) {
            Homies.server().users.add(poster);
        }
        // Once the poster is restored, the same editor publishes again and must add exactly one
        // post.
        publish(editor, Homies.server().posts.size() + 1);
    }

    @Test
    public void fieldPickerAndChips() {
        // Field row 0 sets the button to "街舞" and fills a five-chip list. A chip reads selected
        // after the first tap and unselected after the second.
        MainActivity main = poster("13890000001");
        assertTrue(MainShellTest.popup(main, R.id.popup_text).performClick());
        ReleaseTextActivity editor = launch(ReleaseTextActivity.class, started(main, ReleaseTextActivity.class));
        assertEquals("选择领域", text(editor, R.id.btnReleaseField));
        chooseField(editor, 0, -1);
        assertEquals("街舞", text(editor, R.id.btnReleaseField));
        assertEquals(5, ((RecyclerView) editor.findViewById(R.id.rvFieldList)).getAdapter().getItemCount());
        assertTrue(chip(editor, 1).isSelected());
        assertFalse(chip(editor, 1).isSelected());
        // Rap with rapRow 0 keeps the plain "说唱" label; rapRow 2 appends a sub-class to the label.
        chooseField(editor, 1, 0);
        assertEquals("说唱", text(editor, R.id.btnReleaseField));
        chooseField(editor, 1, 2);
        assertEquals("说唱-地域分类", text(editor, R.id.btnReleaseField));
        assertEquals("东海岸", ((TextView) Homies.row(editor.findViewById(R.id.rvFieldList), 0).findViewById(R.id.tvFieldChildName)).getText().toString());
    }

    @Test
    public void textPostWithAndWithoutPictures() {
        MainActivity main = poster("13890000002");
        assertTrue(MainShellTest.popup(main, R.id.popup_text).performClick());
        ReleaseTextActivity editor = launch(ReleaseTextActivity.class, started(main, ReleaseTextActivity.class));
        // Validation runs in a fixed order: a missing title is reported first, then missing
        // content, then a missing field. Each fix reveals the next toast.
        click(editor, R.id.tv_release);
        toast("请编辑个标题!");
        type(editor, R.id.etReleaseTitle, "第一次发帖");
        click(editor, R.id.tv_release);
        toast("请编辑内容!");
        type(editor, R.id.etContent, "大家好");
        click(editor, R.id.tv_release);
        toast("请选择领域!");
        // Field 1 with sub-class 1 stores "中文说唱" as both label and genre. With no pictures the
        // post type is "1".
        chooseField(editor, 1, 1);
        int before = Homies.server().posts.size();
        publish(editor, before + 1);
        HomiesServer.Post text = latest();
        assertEquals("1", text.type);
        assertEquals("中文说唱", text.label);
        assertEquals("中文说唱", text.genre);
        // The new post must be listed both under the poster's own releases and in the recommend
        // feed for uid 0.
        assertTrue(Homies.post("post/myRelease", "uid", "" + text.uid).contains("第一次发帖"));
        assertTrue(Homies.post("post/recommend", "uid", "0").contains("第一次发帖"));

        // Second part: a text post with two pictures is sent with type "2". Its picture field
        // holds two comma-separated URLs under the server's files/ path.
        MediaImages.install();
        MediaImages.add("one.png");
        MediaImages.add("two.png");
        ReleaseTextActivity pictures = launch(ReleaseTextActivity.class);
        type(pictures, R.id.etReleaseTitle, "带图的帖子");
        type(pictures, R.id.etContent, "两张图");
        chooseField(pictures, 2, -1);
        chip(pictures, 1);
        click(pictures, R.id.ivReleaseImage);
        pickImages(pictures, 2);
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.rvReleaseImage).getVisibility());
        publishAfterARefusal(pictures);
        HomiesServer.Post post = latest();
        assertEquals("2", post.type);
        // Splitting on the comma gives 2 entries for two uploaded pictures. Java's split drops a
        // trailing empty piece, so a trailing comma would not add an entry.
        assertEquals(2, post.picture.split(",").length);
        assertTrue(post.picture.startsWith(Homies.server().url() + "files/"));
    }

    @Test
    public void albumPost() {
        // Three images are registered, but only two are picked at first. After one is removed, a
        // third pick brings the list back to two.
        MediaImages.install();
        MediaImages.add("a.png");
        MediaImages.add("b.png");
        MediaImages.add("c.png");
        MainActivity main = poster("13890000003");
        assertTrue(MainShellTest.dialog(main, R.id.rlPicture).performClick());
        ReleaseImageActivity album = launch(ReleaseImageActivity.class, started(main, ReleaseImageActivity.class));
        pickImages(album, 2);
        RecyclerView images = album.findViewById(R.id.rvReleaseImage);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping ivRemoveImage on row 0 drops that image from the editor's list: 2 becomes 1.
        Homies.tap(images, 0, R.id.ivRemoveImage);
        assertEquals(1, images.getAdapter().getItemCount());
        click(album, R.id.ivReleaseImage);
        // A cancelled picker result with null data must leave the editor open and its image list
        // unchanged.
        shadowOf(album).receiveResult(started(album, ImageSelectorActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(album.isFinishing());
        click(album, R.id.ivReleaseImage);
        pickImages(album, 1);
        assertEquals(2, images.getAdapter().getItemCount());
        type(album, R.id.etReleaseTitle, "相册帖");
        type(album, R.id.etContent, "相册内容");
        chooseField(album, 3, -1);
        chip(album, 2);
        publishAfterARefusal(album);
        assertEquals("2", latest().type);
        assertEquals(2, latest().picture.split(",").length);
        // Chip 2 of field 3 gives the genre "字体,", with the trailing comma as the editor sends it.
        assertEquals("字体,", latest().genre);
    }

    @Test
    public void cameraPost() {
        MainActivity main = poster("13890000004");
        assertTrue(MainShellTest.dialog(main, R.id.rlTakePhotos).performClick());
        // TakePictureReleasePostActivity starts TakePictureActivity right after it opens, so the
        // camera intent is read straight from the editor.
        TakePictureReleasePostActivity editor = launch(TakePictureReleasePostActivity.class, started(main, TakePictureReleasePostActivity.class));
        Intent camera = started(editor, TakePictureActivity.class);
        TakePictureActivity shoot = launch(TakePictureActivity.class, camera);
        ViewGroup buttons = shoot.findViewById(R.id.jcameraview);
        // The first child of the camera view is the shutter button, labelled "拍照". Clicking it
        // sets the result that hands one photo back to the editor.
        assertEquals("拍照", ((Button) buttons.getChildAt(0)).getText().toString());
        assertTrue(buttons.getChildAt(0).performClick());
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, shadowOf(shoot).getResultIntent());
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.rvReleaseImage)).getAdapter().getItemCount());
        click(editor, R.id.ivReleaseImage);
        // A second camera launch that is cancelled must keep the editor open with its single
        // photo.
        shadowOf(editor).receiveResult(started(editor, TakePictureActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(editor.isFinishing());
        type(editor, R.id.etReleaseTitle, "随手拍");
        type(editor, R.id.etContent, "一张照片");
        chooseField(editor, 0, -1);
        chip(editor, 2);
        publishAfterARefusal(editor);
        assertEquals("2", latest().type);
        assertEquals(1, latest().picture.split(",").length);
        // Field 0 with chip 2 gives the genre "Popping,". One photo yields one picture URL.
        assertEquals("Popping,", latest().genre);
    }

    private static void record(ReleaseAudioActivity editor) throws IOException {
        // Writes 256 bytes to the path the app records voice to. It registers that path with
        // ShadowMediaPlayer as lasting 3000 ms with no preparation delay, so playback has a known
        // length.
        String path = NetWorkUtil.getVoiceFileName(editor);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[256]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The first click on ivLuing starts recording and the second stops it. After that the
        // try-again control is visible.
        click(editor, R.id.ivLuing);
        click(editor, R.id.ivLuing);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ivTryAgain).getVisibility());
    }

    @Test
    public void voicePost() throws IOException {
        MainActivity main = poster("13890000005");
        assertTrue(MainShellTest.popup(main, R.id.popup_voice).performClick());
        ReleaseAudioActivity editor = launch(ReleaseAudioActivity.class, started(main, ReleaseAudioActivity.class));
        type(editor, R.id.etReleaseTitle, "一段语音");
        type(editor, R.id.etContent, "听听看");
        chooseField(editor, 1, 1);
        record(editor);
        ImageView preview = editor.findViewById(R.id.ivTryVoice);
        // The preview icon shows the playing-voice resource before playback and switches to the
        // stop resource once the preview is clicked.
        assertEquals(R.mipmap.iv_playing_voice, shadowOf(preview.getDrawable()).getCreatedFromResId());
        click(editor, R.id.ivTryVoice);
        assertEquals(R.mipmap.iv_try_vice_stop, shadowOf(preview.getDrawable()).getCreatedFromResId());
        click(editor, R.id.ivTryVoice);
        // After the second click, idling the main looper for 5 seconds covers the registered 3000
        // ms, so the preview completes and shows its end toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        toast("试听结束");
        // Try-again hides the preview control. The test records again before publishing.
        click(editor, R.id.ivTryAgain);
        assertEquals(View.GONE, editor.findViewById(R.id.ivTryVoice).getVisibility());
        record(editor);
        publishAfterARefusal(editor);
        HomiesServer.Post voice = latest();
        // A post with a recording is type "3" and carries an uploaded voice URL.
        assertEquals("3", voice.type);
        assertEquals("中文说唱", voice.genre);
        assertTrue(voice.voiceUrl.startsWith(Homies.server().url() + "files/"));

        // The same editor with no recording publishes a plain text post of type "1".
        ReleaseAudioActivity silent = launch(ReleaseAudioActivity.class);
        type(silent, R.id.etReleaseTitle, "没有录音");
        type(silent, R.id.etContent, "文字而已");
        chooseField(silent, 1, 0);
        publish(silent, Homies.server().posts.size() + 1);
        assertEquals("1", latest().type);
    }

    @Test
    public void videoPost() {
        MainActivity main = poster("13890000006");
        assertTrue(MainShellTest.dialog(main, R.id.rlVideo).performClick());
        ReleaseVideoActivity editor = launch(ReleaseVideoActivity.class, started(main, ReleaseVideoActivity.class));
        Intent recorder = started(editor, RecordVideoActivity.class);
        RecordVideoActivity camera = launch(RecordVideoActivity.class, recorder);
        // The second child of the camera view is the record control. Recording finishes the camera
        // with result code 1001, which the editor receives along with the result intent.
        assertTrue(((ViewGroup) camera.findViewById(R.id.jcameraview)).getChildAt(1).performClick());
        assertEquals(1001, shadowOf(camera).getResultCode());
        shadowOf(editor).receiveResult(recorder, 1001, shadowOf(camera).getResultIntent());
        // The editor shows its video preview area once the recorded video comes back.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlReleaseVideoImage).getVisibility());
        type(editor, R.id.etReleaseTitle, "一段视频");
        type(editor, R.id.etContent, "看看");
        chooseField(editor, 2, -1);
        chip(editor, 1);
        publishAfterARefusal(editor);
        // A video post is type "4", with a video URL under the server's files/ path.
        assertEquals("4", latest().type);
        assertTrue(latest().videoUrl.startsWith(Homies.server().url() + "files/"));
    }

    @Test
    public void screensNothingOpens() {
        // Built through an ActivityController so the test can pause, stop and destroy the screen
        // itself.
        org.robolectric.android.controller.ActivityController<ReleaseImageAndVideoActivity> mediaScreen =
                org.robolectric.Robolectric.buildActivity(ReleaseImageAndVideoActivity.class).setup();
        ReleaseImageAndVideoActivity media = mediaScreen.get();
        // Clicking ivShoot moves the pager to page 2, retitles the screen and swaps the icon to
        // its selected resource.
        click(media, R.id.ivShoot);
        assertEquals(2, ((android.support.v4.view.ViewPager) media.findViewById(R.id.nvpMediaViewPage)).getCurrentItem());
        assertEquals("摄影", text(media, R.id.tvTitle));
        assertEquals(R.mipmap.ic_shoot_select, shadowOf(((ImageView) media.findViewById(R.id.ivShoot)).getDrawable()).getCreatedFromResId());
        click(media, R.id.ivTakeAPhoto);
        assertEquals("拍照", text(media, R.id.tvTitle));
        // After the activity is destroyed, the test waits with a limit of 3000 until no live
        // thread has a stack frame in a ReleaseShootFragment class. This checks that the
        // fragment's background work ends with the screen.
        mediaScreen.pause().stop().destroy();
        assertTrue(Homies.idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(ReleaseShootFragment.class.getName()))), 3000));

        org.robolectric.android.controller.ActivityController<MyVideoViewActivity> video =
                org.robolectric.Robolectric.buildActivity(MyVideoViewActivity.class).setup();
        // The first back press on MyVideoViewActivity does not finish it. After JCVideoPlayer
        // reports there is nothing left to back out of, the second press finishes it.
        assertFalse(video.get().isFinishing());
        video.get().onBackPressed();
        assertFalse(video.get().isFinishing());
        assertFalse(JCVideoPlayer.backPress());
        video.get().onBackPressed();
        assertTrue(video.get().isFinishing());
    }
}
