/*
 * Builds the video shooting screen, with a record view, control icons and a progress bar that
 * fills over time. initView starts a background thread that sends a message every 500 ms to
 * handler, which updates the bar on the thread whose looper it was bound to. onDestroyView
 * interrupts that thread and removes queued messages so that no update reaches a destroyed view.
 * The shoot button's touch listener only logs presses, releases and moves inside a horizontal
 * band.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.view.customize_view.CustomProgress;
import com.lqr.videorecordview.LQRVideoRecordView;
import com.orhanobut.logger.Logger;

public class ReleaseShootFragment extends Fragment {
    private View root;
    private ImageView ivSwitchCamera;
    private ImageView ivFlash;
    private ImageView ivMediaCancel;
    private ImageView ivShooting;
    private ImageView ivMediaOk;
    private CustomProgress cpShootProgress;
    private LQRVideoRecordView lqrVideoRecordView;
    private Context mContext;
    /**
     * Pixel margin on each side of the shoot button; moves are checked only between the two
     * margins.
     */
    private final static int LISTENER_START = 200;
    /**
     * Drives the progress bar while the view lives; onDestroyView stops it.
     */
    private Thread progressThread;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_release_shoot, null);
        mContext = getActivity();
        initView();
        initListener();
        return root;
    }

    private void initView() {
        lqrVideoRecordView = root.findViewById(R.id.lqrVideoRecordView);
        ivFlash = (ImageView) root.findViewById(R.id.ivFlash);
        ivSwitchCamera = (ImageView) root.findViewById(R.id.ivSwitchCamera);
        ivMediaCancel = (ImageView) root.findViewById(R.id.ivMediaCancel);
        ivShooting = (ImageView) root.findViewById(R.id.ivShooting);
        ivMediaOk = (ImageView) root.findViewById(R.id.ivMediaOk);
        cpShootProgress = (CustomProgress) root.findViewById(R.id.cpShootProgress);
        // 60 matches the loop's upper bound, so the last message (i = 60) fills the bar. The loop
        // sends 61 steps at 500 ms each, about 30.5 seconds in all.
        cpShootProgress.setTotalProgress(60);
        // Background thread that only drives the progress bar; it starts once per view creation
        // and ends when onDestroyView interrupts it.
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= 60; i++) {
                    try {
                        // The sleep comes before each send, so the first update, with progress 0,
                        // arrives after half a second.
                        Thread.sleep(500);
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.arg1 = i;
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        // An interrupt from onDestroyView usually arrives during the sleep and
                        // ends the thread here.
                        return;
                    }
                }
            }
        });
        progressThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The interrupt stops new messages and removeMessages drops those already queued with what
        // == 1; both are needed because a message may already be in the queue.
        progressThread.interrupt();
        handler.removeMessages(1);
    }

    private void initListener() {
        ivShooting.setOnTouchListener(new View.OnTouchListener() {
            float downY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean ret = false;
                float view_x = motionEvent.getX();
                int left = LISTENER_START;
                int vW = view.getWidth();
                // For example, with a width of 600 px, moves are checked for x between 200 and
                // 400; a button 400 px wide or narrower never passes the check.
                int right = vW - LISTENER_START;

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.d("按下");
                        // Returning true on ACTION_DOWN claims the gesture, so the later MOVE and
                        // UP events are delivered to this listener.
                        ret = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.d("离开");
                        ret = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (view_x > left && view_x < right) {
                            float currentY = motionEvent.getY();
                            if (downY - currentY > 10) {
                                Logger.d("上滑离开");
                            }
                        }
                        break;
                }
                return ret;
            }
        });
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment; that is where the bar gets updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                cpShootProgress.setProgress(msg.arg1);
            }
            super.handleMessage(msg);
        }
    };

}
