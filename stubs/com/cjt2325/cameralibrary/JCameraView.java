/*
 * Plain stand-in for JCameraView (a camera, which can't be had here): three buttons. 拍照 hands a
 * plain placeholder picture to captureSuccess; 录像 writes a placeholder file into the save path
 * and hands its path to recordSuccess; 返回 calls the left click listener.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JCameraView extends LinearLayout {

    private String saveVideoPath;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        addButton("拍照", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraListener != null) {
                    cameraListener.captureSuccess(placeholder());
                }
            }
        });
        addButton("录像", new OnClickListener() {
            @Override
            public void onClick(View v) {
                record();
            }
        });
        addButton("返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
    }

    private void addButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button);
    }

    private static Bitmap placeholder() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x44, 0x88, 0xcc));
        return bitmap;
    }

    private void record() {
        Bitmap firstFrame = placeholder();
        File video = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
        try (OutputStream os = new FileOutputStream(video)) {
            // The .mp4 file gets the frame as JPEG bytes rather than a recording, whereas the
            // library's JCameraView records a real video into the save path.
            firstFrame.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        if (cameraListener != null) {
            cameraListener.recordSuccess(video.getAbsolutePath(), firstFrame);
        }
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    /**
     * Ignored here; the library uses this state to let its capture button take photos, record
     * video or do both.
     */
    public void setFeatures(int state) {
    }

    /**
     * Ignored here; the library sets the recording's bit rate from it.
     */
    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    /** there is no right button here */
    public void setRightClickListener(ClickListener listener) {
    }

    /**
     * Empty here, as is onPause; in the library these open the camera preview and release it.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
