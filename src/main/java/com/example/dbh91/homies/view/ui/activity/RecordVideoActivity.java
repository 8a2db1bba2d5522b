/*
 * Hosts a full-screen camera view that can take a photo or record a video and returns the outcome
 * to the caller as an activity result. initView hides the system bars, configures the JCameraView
 * and registers its listeners. A photo is written to a JPEG in the cache directory by bitmap2uri
 * and returned under "uri" with result code 1002. A recording returns its path under "url" with
 * code 1001, and the left button returns with code 1003. onResume and onPause forward to the
 * camera view so that it follows the activity lifecycle.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 录制视频界面
 */
public class RecordVideoActivity extends DarkStatusBarActivity {


    private Context mContext;
    private JCameraView jCameraView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_video_activity);

    }
    @Override
    protected void initView() {
        mContext=this;

        // API 19 and later get immersive sticky mode, so the bars hide again after a swipe reveals
        // them. Older versions only hide the status bar with the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

        }


        jCameraView = (JCameraView) findViewById(R.id.jcameraview);

        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath());

        //设置只能录像或只能拍照或两种都可以
        jCameraView.setFeatures(259);

        jCameraView.setMediaQuality(1600000);

        //JCameraView监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //打开Camera失败回调
                Toast.makeText(mContext,"打开Camera失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void AudioPermissionError() {
                //没有录取权限回调
                Toast.makeText(mContext,"没有录取权限!",Toast.LENGTH_SHORT).show();
            }
        });

        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //拍照成功, bitmap 就是照片的bitmap
                Uri uri = RecordVideoActivity.bitmap2uri(RecordVideoActivity.this.mContext, bitmap);
                // The extras go onto the launching intent itself, which is then sent back as the
                // result data.
                Intent intent = getIntent();
                intent.putExtra("uri", uri.toString());
                RecordVideoActivity.this.setResult(1002, intent);
                finish();

            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //录制成功，url 是视频的地址， firstFrame 是第一帧截图
                Intent intent = getIntent();
                intent.putExtra("url", url);
                // Only the video path is returned; the firstFrame bitmap is not used.
                RecordVideoActivity.this.setResult(1001, intent);
                finish();

            }
        });

        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Intent intent = getIntent();
                // The "finish" extra and code 1003 let the caller tell leaving this screen apart
                // from a photo or a recording.
                intent.putExtra("finish", "finish");
                RecordVideoActivity.this.setResult(1003, intent);
                finish();
            }
        });

        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    @Override
    protected void initListener() {


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Compresses the bitmap at JPEG quality 100 into the app cache directory, using the current
     * time in milliseconds as the file name, and returns a file Uri. Any exception is swallowed,
     * and then null is returned.
     */
    public static Uri bitmap2uri(Context c, Bitmap b) {
        File path = new File(c.getCacheDir()+ File.separator+
                System.currentTimeMillis()+".jpg");
        Uri uri = null;
        try {
            OutputStream os = new FileOutputStream(path);
            b.compress(Bitmap.CompressFormat.JPEG, 100, os); //以100质量压缩图片
            os.close();
            uri = Uri.fromFile(path);

        } catch (Exception e) {
        }

        return uri;

    }

    @Override
    protected void onResume() {
        super.onResume();
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    //销毁时释放相机视图引用
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is dropped after the view has been paused and the activity destroyed.
        jCameraView=null;

    }


}
