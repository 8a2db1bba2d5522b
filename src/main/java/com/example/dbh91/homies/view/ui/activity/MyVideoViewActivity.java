/*
 * Plays video full screen through two players. onCreate sets the fullscreen window flag before
 * inflating the layout. initView then opens a JCVideoPlayerStandard in full screen with a fixed
 * URL and title, and finds a SuperPlayer. initPlayer configures the SuperPlayer with callbacks,
 * title, URL, scaling and display size, and the network callbacks answer with toasts. Lifecycle
 * events are forwarded to the SuperPlayer when it is not null and to JCVideoPlayer's static
 * helpers.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.SuperPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MyVideoViewActivity extends AppCompatActivity  implements SuperPlayer.OnNetChangeListener{
    private SuperPlayer spMyVideoPlayer;
    private String videoTitle;
    private String videoUrl;
    private Context mContext;
    private JCVideoPlayerStandard jcv;
    /**
     * Chooses live mode in initPlayer; initView always sets it to false.
     */
    private boolean isLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_video_view);
        mContext = this;
        initView();
    }

    private void initView() {
        jcv = (JCVideoPlayerStandard) findViewById(R.id.videoPlayer);

        // Launches the library's own full-screen player; the last argument is the title string it
        // displays.
        JCVideoPlayerStandard.startFullscreen(this, JCVideoPlayerStandard.class, "http://2449.vod.myqcloud.com/2449_22ca37a6ea9011e5acaaf51d105342e3.f20.mp4", "\u5ac2\u5b50\u8f9b\u82e6\u4e86");

        spMyVideoPlayer = (SuperPlayer) findViewById(R.id.spMyVideoPlayer);
        //做一个判断是live还是点播类型
        isLive = false;
    }

    private void initPlayer() {

        // setLive is called only for live streams; on-demand playback keeps the player's default.
        if (isLive) {
            spMyVideoPlayer.setLive(true);
        }
        // Each builder call returns the player, so the chain registers network monitoring, this
        // activity as the network listener, empty callbacks, the title, and finally starts playing
        // videoUrl.
        spMyVideoPlayer.setNetChangeListener(true)//设置监听手机网络状态
                .setOnNetChangeListener(this)//实现网络变化回调
                //准备完成的回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                    }
                })
                        //播放完了之后的回调
                .onComplete(new Runnable() {
                    @Override
                    public void run() {

                    }
                })
                        //播放信息的回调
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                        //如果播放其中断开了或者说网络有问题了，我们就要给提示显示了
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {
                    }
                })
                        //标题
                .setTitle(videoTitle)
                        //开始播放,可以是本地数据，也可以是网络的url
                .play(videoUrl);

        //缩放类型
        spMyVideoPlayer.setScaleType("fitXY");
        WindowManager wm=this.getWindowManager();
        // Width and height come from the default display, so the player is sized to fill the whole
        // screen.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        spMyVideoPlayer.setPlayerWH(width, height);
    }

    //网络已经连接上，根据当前的网络状态给一些提示
    @Override
    public void onWifi() {
        // The four network callbacks each show a short toast with the matching string resource.
        ToastUtils.showShortToast(mContext,getString(R.string.this_wifi));
    }

    @Override
    public void onMobile() {
        ToastUtils.showShortToast(mContext,getString(R.string.this_internet));
    }

    @Override
    public void onDisConnect() {
        ToastUtils.showShortToast(mContext,getString(R.string.internet_close));
    }

    @Override
    public void onNoAvailable() {
        ToastUtils.showShortToast(mContext,getString(R.string.no_internet));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check covers findViewById having returned null for spMyVideoPlayer.
        if (spMyVideoPlayer != null) {
            spMyVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every JCVideoPlayer video.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (spMyVideoPlayer != null) {
            spMyVideoPlayer.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (spMyVideoPlayer != null) {
            spMyVideoPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When JCVideoPlayer.backPress returns false, the activity's normal back handling runs.
        if(!JCVideoPlayer.backPress()){
            super.onBackPressed();
        }
    }
}
