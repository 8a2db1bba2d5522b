/*
 * Takes a photo with the camera (JCameraView, capture only) and returns it, saved as a JPEG file,
 * in the ArrayList extra "select_result"; leaving returns no data.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.ImageSelectorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePictureActivity extends AppCompatActivity {

    /** 只拍照 */
    private static final int BUTTON_STATE_ONLY_CAPTURE = 257;

    private JCameraView jCameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_video_activity);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        // Points the camera view's save directory at the app cache, the same directory
        // captureSuccess writes photos into.
        jCameraView.setSaveVideoPath(getCacheDir().getPath());
        jCameraView.setFeatures(BUTTON_STATE_ONLY_CAPTURE);
        // A failure to open the camera only shows a toast; the screen stays open and returns
        // nothing until the user leaves.
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                ToastUtils.showShortToast(TakePictureActivity.this, "打开Camera失败");
            }

            @Override
            public void AudioPermissionError() {
            }
        });
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The millisecond timestamp gives each capture its own name, photo_<millis>.jpg,
                // so an earlier photo in the cache is not overwritten unless two captures land in
                // the same millisecond.
                File photo = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                // try-with-resources closes the stream before the path is handed back; the bitmap
                // is written as JPEG at quality 90.
                try (OutputStream os = new FileOutputStream(photo)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                } catch (IOException e) {
                    // On a write error nothing is returned, and the camera stays open for another
                    // try.
                    ToastUtils.showShortToast(TakePictureActivity.this, "保存照片失败");
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(photo.getAbsolutePath());
                // A one-element list, so callers read the result the same way as
                // ImageSelectorActivity's.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, paths));
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // The left button cancels explicitly, matching what the back key returns.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view follows the activity's resume and pause through these two forwarded
        // calls.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }
}
