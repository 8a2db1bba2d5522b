/*
 * A FrameLayout that plays video through a VideoView filling the frame, with a TextView title
 * along the top. Its setters return this so calls chain, and each on... method wraps a MediaPlayer
 * listener in a small interface. When asked, it registers a connectivity receiver on its context
 * and sorts each change into wifi, mobile, disconnected or no network. The host must call
 * onResume, onDestroy and onConfigurationChanged itself.
 */
package com.example.dbh91.homies.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放控件: 系统的VideoView(MediaPlayer)播放, 标题, 以及网络变化的回调
 */
public class SuperPlayer extends FrameLayout {

    private final VideoView videoView;
    private final TextView titleView;
    private boolean live;
    private OnNetChangeListener onNetChangeListener;
    private BroadcastReceiver netReceiver;

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        // Added after the VideoView, so the title is drawn on top of the video.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public SuperPlayer setLive(boolean live) {
        this.live = live;
        return this;
    }

    /**
     * 是否监听网络变化, 变化时回调OnNetChangeListener
     */
    public SuperPlayer setNetChangeListener(boolean watch) {
        // Repeated calls with the same value do nothing: the receiver is registered at most once
        // and only unregistered if present.
        if (watch && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    notifyNet();
                }
            };
            // Registered on getContext(), so it must be removed by setNetChangeListener(false) or
            // onDestroy before that context is destroyed.
            getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!watch && netReceiver != null) {
            getContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        return this;
    }

    private void notifyNet() {
        // Without a listener, changes are ignored, so the receiver can be registered before
        // setOnNetChangeListener.
        if (onNetChangeListener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network gives onNoAvailable, one not connected gives onDisConnect, and every
        // connected type except wifi, ethernet included, counts as mobile.
        if (info == null) {
            onNetChangeListener.onNoAvailable();
        } else if (!info.isConnected()) {
            onNetChangeListener.onDisConnect();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            onNetChangeListener.onWifi();
        } else {
            onNetChangeListener.onMobile();
        }
    }

    public SuperPlayer setOnNetChangeListener(OnNetChangeListener listener) {
        onNetChangeListener = listener;
        return this;
    }

    public SuperPlayer onPrepared(final OnPreparedListener listener) {
        // VideoView keeps one listener per kind, so a second onPrepared call replaces the first.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
        return this;
    }

    public SuperPlayer onComplete(final Runnable runnable) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                runnable.run();
            }
        });
        return this;
    }

    public SuperPlayer onInfo(final OnInfoListener listener) {
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                listener.onInfo(what, extra);
                // false tells MediaPlayer the info was not handled here.
                return false;
            }
        });
        return this;
    }

    public SuperPlayer onError(final OnErrorListener listener) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onError(what, extra);
                // true marks the error handled, so VideoView shows no error dialog of its own and
                // does not call the completion listener.
                return true;
            }
        });
        return this;
    }

    public SuperPlayer setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public SuperPlayer play(String url) {
        videoView.setVideoPath(url);
        // start may come before preparation ends; VideoView plays once prepared, and onPrepared
        // fires at that point.
        videoView.start();
        return this;
    }

    /**
     * "fitXY"铺满控件, 其它保持比例居中
     */
    public SuperPlayer setScaleType(String scaleType) {
        videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                "fitXY".equals(scaleType) ? Gravity.FILL : Gravity.CENTER));
        return this;
    }

    public void setPlayerWH(int width, int height) {
        // Replaces the whole layout params with plain width and height, dropping any margins set
        // before.
        setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
    }

    public void onResume() {
        videoView.resume();
    }

    public void onDestroy() {
        // Unregisters the receiver before stopping playback, so no network callback reaches a
        // stopped player.
        setNetChangeListener(false);
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only asks for a new layout; the video view resizes within the new bounds.
        requestLayout();
    }

    public interface OnNetChangeListener {
        void onWifi();

        void onMobile();

        void onDisConnect();

        void onNoAvailable();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }
}
