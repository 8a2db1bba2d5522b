/*
 * Groups static helpers for checking connectivity, loading images with Glide, hiding the soft
 * keyboard, showing dialogs and recording audio. The dialog helpers share one builder that returns
 * the dialog followed by the views looked up by id. Recording keeps a single static MediaRecorder
 * between the start and stop calls of onRecord, so one recording at a time is tracked.
 */
package com.example.dbh91.homies.utils.url;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dbh91.homies.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 网络、图片加载、键盘、弹窗与录音的工具
 */
public class NetWorkUtil {

    /**
     * Set by onRecord(true) and cleared after stopping or failing to start; only one recorder is
     * held for the whole process.
     */
    private static MediaRecorder mRecorder;

    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 加载头像, 没有时显示默认头像
     */
    public static void downloadHeadPicture(String url, ImageView imageView, Context context) {
        // The app logo serves both while loading and on failure.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(imageView);
    }

    public static void downloadPicture(String url, ImageView imageView, Context context) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(imageView);
    }

    /**
     * 加载图片; 本地视频文件显示其第一帧
     */
    public static void GlideImage(String url, ImageView imageView, Context context) {
        // Unlike the two loaders above, this sets no placeholder or error image.
        Glide.with(context).load(url).into(imageView);
    }

    public static void packUpKeyboard(Context context) {
        // A context that is not an Activity, such as the application context, leaves the keyboard
        // alone.
        if (context instanceof Activity) {
            closeKeyBoard((Activity) context);
        }
    }

    public static void closeKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, so when nothing has
        // focus this does nothing.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 显示一个带文字的加载框
     */
    public static Dialog creatDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Not cancelable, so the back key cannot dismiss it and the caller must dismiss the
        // returned dialog itself.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 显示布局为layout的弹窗, 返回弹窗及其中ids对应的控件
     */
    private static ArrayList<Object> showDialog(Context context, int layout, int... ids) {
        Dialog dialog = new Dialog(context);
        // Window features must be requested before content is set, so this has to come before
        // setContentView.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, layout, null);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        // Index 0 holds the Dialog and the views follow in ids order, so callers cast by position;
        // an id absent from the layout yields a null entry.
        ArrayList<Object> list = new ArrayList<>();
        list.add(dialog);
        for (int id : ids) {
            list.add(view.findViewById(id));
        }
        return list;
    }

    /** [Dialog, 确定TextView, 取消TextView] */
    public static ArrayList<Object> creatClearCacheDialog(Context context) {
        return showDialog(context, R.layout.dialog_clear_cache, R.id.tvYes, R.id.tvNo);
    }

    /** [Dialog, 取消关注, 分享, 举报, 取消] */
    public static ArrayList<Object> creatReportDialog(Context context) {
        return showDialog(context, R.layout.dialog_report, R.id.rlCancleAttention, R.id.rlShare, R.id.rlReport, R.id.rlCancle);
    }

    /** [Dialog, 色情或违法信息, 广告垃圾内容, 骚扰谩骂, 其它, 取消] */
    public static ArrayList<Object> creatReportContentDialog(Context context) {
        return showDialog(context, R.layout.dialog_report_content, R.id.rlSalacity, R.id.rlAdvertising, R.id.rlAbuse, R.id.rlOther, R.id.rlCancle);
    }

    /** [Dialog, 确定, 取消] */
    public static ArrayList<Object> creatAttentionDialog(Context context) {
        return showDialog(context, R.layout.dialog_attention, R.id.rlOk, R.id.rlCancle);
    }

    /** [Dialog, 更换封面TextView, 取消TextView] */
    public static ArrayList<Object> creatDialogWall(Context context) {
        return showDialog(context, R.layout.dialog_wall, R.id.tvYes, R.id.tvNo);
    }

    /**
     * 开始(true)或结束(false)录音, 录到getVoiceFileName的文件
     */
    public static void onRecord(boolean start, Context context) {
        if (start) {
            mRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, output file, encoder, then
            // prepare and start; setting them out of order throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(getVoiceFileName(context));
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException | RuntimeException e) {
                // On failure the recorder is released and cleared, so a later stop call finds null
                // and does nothing.
                mRecorder.release();
                mRecorder = null;
            }
        } else if (mRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start; the recorder is released either way.
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    public static String getVoiceFileName(Context context) {
        // Always the same name in the cache directory, so each recording overwrites the previous
        // one.
        return new File(context.getCacheDir(), "homies_voice.3gp").getAbsolutePath();
    }
}
