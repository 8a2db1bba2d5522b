/*
 * Publishes a post that may carry a recorded voice clip, along with a title, content and a chosen
 * field with sub-field tags. Tapping the microphone icon toggles recording through NetWorkUtil,
 * while a Timer counts seconds into voiceSize and the Handler shows that count. Stopping a
 * recording fetches its file name and starts a preview in the shared MediaPlayer. The field
 * picker's result fills a horizontal RecyclerView, and tapped items there are collected into
 * fieldChildSelectList. Publishing validates the form, then either posts straight away or first
 * uploads the audio and posts with the returned URL; both paths dismiss the progress dialog.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.AlbumBean.Image;
import com.example.dbh91.homies.model.bean.FieldChildBean;
import com.example.dbh91.homies.model.bean.IntentResultCodeBean;
import com.example.dbh91.homies.presenter.ReleaseTextForSelectFieldChildPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.ReleasePostChooseFieldChildAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReleaseAudioActivity extends DarkStatusBarActivity implements View.OnClickListener {


    private Context mContext;
    private AutoRelativeLayout arlClose;
    private TextView tvRelease;
    private TextView btnReleaseField;
    private TextView tvUserAddress;
    private AutoRelativeLayout arlReleaseField;
    private RecyclerView rvFieldList;
    private ReleasePostChooseFieldChildAdapter fieldChildAdapter;
    private ArrayList<FieldChildBean> fieldChildList;
    /**
     * Holds the text of every sub-field chip currently toggled on. It is cleared whenever a new
     * field comes back from the picker, and is joined with commas into genre on publish.
     */
    private ArrayList<String> fieldChildSelectList = new ArrayList<>();//选择的领域子类
    private EditText etReleaseTitle;
    private EditText etContent;
    private ArrayList<Image> imageData = new ArrayList<>();
    private TextView tv_release;
    /**
     * Comma-joined sub-field names built on publish; selections A and B give "A,B,". verifyDate
     * may overwrite it for the rap fields and refuses to publish while it is empty.
     */
    private String genre = "";//领域子类
    private static final int REQUEST_CAMERA_VIDEO = 1231;
    /**
     * Empty means no recording exists. After a take it holds the local file name, and after a
     * successful upload it is replaced by the URL from the upload response, which is what sendDate
     * posts.
     */
    private String audioUrl = "";//音频url
    private String type;//1:纯文字;3:语音;
    private ImageView ivTryVoice;
    private ImageView ivTryAgain;
    private TextView tvInfo;
    /**
     * Recording state: "over" when idle and "ing" while NetWorkUtil is recording; each ivLuing tap
     * flips between the two.
     */
    private String transcribe = "over";
    /**
     * Preview state: "ing" while the MediaPlayer is meant to be playing, and "stop" while it is
     * paused or finished; ivTryVoice toggles on it.
     */
    private String play = "stop";

    /**
     * Seconds recorded, incremented on the timer thread and posted as voicetime; only the
     * try-again button resets it to 0.
     */
    private int voiceSize = 0;
    private Timer timer;
    /**
     * Runs on the main thread, so the timer's background ticks reach tvInfo here; arg1 carries the
     * second count, shown for example as 5''.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int t = msg.arg1;
            tvInfo.setTextSize(15);
            tvInfo.setText(t + "''");
        }
    };
    private MediaPlayer mediaPlayer;
    private Dialog dialog;
    private ImageView ivLuing;
    /**
     * Once true, the next ivTryVoice tap releases the finished MediaPlayer and builds a fresh one
     * instead of resuming.
     */
    private boolean isOvered = false;//判断语音是否听完

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_audio_activity);
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        // One MediaPlayer is created per screen here. ivTryVoice may replace it after playback
        // ends, and onDestroy releases whichever one is current.
        mediaPlayer = new MediaPlayer();

        // tv_release and tvRelease look up the same view id, so both fields point at one button
        // and both register this activity as its click listener.
        tv_release = (TextView) findViewById(R.id.tv_release);
        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);
        tvRelease = (TextView) findViewById(R.id.tv_release);
        btnReleaseField = (TextView) findViewById(R.id.btnReleaseField);

        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);
        // Shows the stored city and district joined by a hyphen, read through two separate
        // UserInfo instances.
        tvUserAddress.setText(new UserInfo(mContext).getGaodeCity() + "-" + new UserInfo(mContext).getGaodeDistrict());

        arlReleaseField = (AutoRelativeLayout) findViewById(R.id.arlReleaseField);
        rvFieldList = (RecyclerView) findViewById(R.id.rvFieldList);

        fieldChildAdapter = new ReleasePostChooseFieldChildAdapter(mContext);
        fieldChildList = new ArrayList<>();
        etReleaseTitle = (EditText) findViewById(R.id.etReleaseTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        ivTryVoice = (ImageView) findViewById(R.id.ivTryVoice);
        ivTryAgain = (ImageView) findViewById(R.id.ivTryAgain);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        ivLuing = (ImageView) findViewById(R.id.ivLuing);
        // When the first preview finishes, this marks it done and swaps the icon back to the
        // stopped image, so the next ivTryVoice tap creates a new player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ToastUtils.showShortToast(mContext, "试听结束");
                isOvered = true;
                play = "stop";
                ivTryVoice.setImageResource(R.mipmap.iv_try_vice_stop);
            }
        });

    }

    @Override
    protected void initListener() {
        arlClose.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        btnReleaseField.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        ivLuing.setOnClickListener(this);
        ivTryVoice.setOnClickListener(this);
        ivTryAgain.setOnClickListener(this);

        // Each sub-field chip toggles its selected state and mirrors it in fieldChildSelectList by
        // its displayed text, so the list tracks the chips that are currently selected.
        fieldChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvFieldChildName:
                        TextView textView = (TextView) view;
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                            fieldChildSelectList.remove(textView.getText().toString());
                        } else {
                            textView.setSelected(true);
                            fieldChildSelectList.add(textView.getText().toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arlClose:
                finish();
                break;
            case R.id.tv_release://发布
                // Joins every selected sub-field with a trailing comma, so ["A","B"] becomes
                // "A,B,". trim removes only whitespace, so the final comma stays in genre.
                StringBuffer fieldChildName = new StringBuffer();
                for (int i = 0; i < fieldChildSelectList.size(); i++) {
                    fieldChildName.append(fieldChildSelectList.get(i) + ",");
                }
                genre = fieldChildName.toString().trim();
                verifyDate();
                break;
            case R.id.btnReleaseField://选择领域
                // The release request code routes the picker's result to the field branch in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, ReleasePostChooseFieldActivity.class), IntentResultCodeBean.INTENT_RELEASE_CODE);
                break;
            case R.id.ivLuing:
                // Recording is allowed only while no audio exists; after a take, ivTryAgain must
                // clear audioUrl before this button records again.
                if (audioUrl.equals("")) {
                    if (transcribe.equals("over")) {
                        // The timer starts before the recorder, and its first tick arrives after
                        // one second.
                        startTime();
                        transcribe = "ing";
                        ivLuing.setImageResource(R.mipmap.iv_luing);
                        NetWorkUtil.onRecord(true, this);
                    } else if (transcribe.equals("ing")) {
                        ivLuing.setImageResource(R.mipmap.iv_mai);
                        transcribe = "over";
                        // Drops pending tick messages so that a queued one cannot change the
                        // displayed count after the timer is cancelled.
                        handler.removeCallbacksAndMessages(null);
                        stopTime();
                        ivTryVoice.setVisibility(View.VISIBLE);
                        ivTryAgain.setVisibility(View.VISIBLE);
                        NetWorkUtil.onRecord(false, this);
                        // The finished recording's path comes from NetWorkUtil and also marks that
                        // a take exists. setMediaPlayerSource starts playback at once, so play is
                        // set to "ing" to match.
                        this.audioUrl = NetWorkUtil.getVoiceFileName(this);
                        setMediaPlayerSource(this.audioUrl);
                        play = "ing";
                        ivTryVoice.setImageResource(R.mipmap.iv_playing_voice);
                    }
                }
                break;
            case R.id.ivTryVoice:
                // After a completed preview the old player is released and a new one is built,
                // given the same source and started. Each later completion leads back here, where
                // it is released and rebuilt.
                if (isOvered) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                    isOvered = false;
                    ivTryVoice.setImageResource(R.mipmap.iv_playing_voice);
                    play = "ing";
                    setMediaPlayerSource(this.audioUrl);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            ToastUtils.showShortToast(mContext, "试听结束");
                            isOvered = true;
                            play = "stop";
                            ivTryVoice.setImageResource(R.mipmap.iv_try_vice_stop);
                        }
                    });
                } else {
                    // Otherwise the tap pauses or resumes the current player; resuming passes the
                    // current position to setStart.
                    if (play.equals("stop")) {
                        play = "ing";
                        ivTryVoice.setImageResource(R.mipmap.iv_playing_voice);
                        setStart(mediaPlayer.getCurrentPosition());
                    } else if (play.equals("ing")) {
                        play = "stop";
                        ivTryVoice.setImageResource(R.mipmap.iv_try_vice_stop);
                        setStop();
                    }
                }

                break;
            case R.id.ivTryAgain:
                // Resets every recording and preview flag so the next ivLuing tap starts a new
                // take counting from zero. The MediaPlayer is left as is and gets reset when the
                // next source is set.
                this.voiceSize = 0;
                transcribe = "over";
                this.audioUrl = "";
                this.isOvered = false;
                this.play = "stop";
                tvInfo.setText("点击录制语音");
                tvInfo.setTextSize(10);
                ivTryAgain.setVisibility(View.GONE);
                ivTryVoice.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                break;

        }
    }

    /**
     * 展示子类
     *
     * @param fieldName
     */
    private void getChildField(String fieldName) {
        // Loads the children of the given field from the presenter, hands them to the adapter and
        // lays them out in one horizontal row. The adapter and layout manager are reattached on
        // every call.
        fieldChildList = ReleaseTextForSelectFieldChildPresenter.getFieldChildList(fieldName, mContext);
        fieldChildAdapter.setNewData(fieldChildList);
        rvFieldList.setAdapter(fieldChildAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFieldList.setLayoutManager(manager);
    }

    /**
     * 处理选择父子区域的回传值
     *
     * @param data
     */
    private void refreshResultDataForFieldName(Intent data) {
        String fieldName = data.getStringExtra("fieldName");
        // For names containing "说唱-", the subclass extra decides: the first two entries of
        // R.array.RapSubclass hide the sub-field row, and any other subclass loads its own
        // children. Every other field shows the row and loads the children of the field itself.
        if (fieldName.contains("说唱-")) {
            StringBuffer fieldSubclassName = new StringBuffer(data.getStringExtra("fieldSubclassName"));
            StringBuffer chineseRap = new StringBuffer(getResources().getStringArray(R.array.RapSubclass)[1]);
            StringBuffer synthesisRap = new StringBuffer(getResources().getStringArray(R.array.RapSubclass)[0]);
            if (fieldSubclassName.toString().equals(chineseRap.toString()) || fieldSubclassName.toString().equals(synthesisRap.toString())) {
                arlReleaseField.setVisibility(View.GONE);
            } else {
                arlReleaseField.setVisibility(View.VISIBLE);
                getChildField(fieldSubclassName.toString());
            }
            btnReleaseField.setText(fieldName);
        } else {
            btnReleaseField.setText(fieldName);
            arlReleaseField.setVisibility(View.VISIBLE);
            getChildField(fieldName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent means the picker returned no choice. The row is hidden only while the
        // button still shows its initial text "选择领域".
        if (data != null) {
            switch (requestCode) {
                case IntentResultCodeBean.INTENT_RELEASE_CODE://领域回调
                    // Selections from the previous field are dropped before the new field's chips
                    // are shown.
                    fieldChildSelectList.clear();
                    refreshResultDataForFieldName(data);
                    break;
                // This request code takes a ready audio path from the extras and marks the post as
                // voice.
                case REQUEST_CAMERA_VIDEO://音频地址
                    audioUrl = data.getStringExtra("path");
                    type = "3";
                    break;
            }
        } else {
            if (btnReleaseField.getText().equals("选择领域")) {
                arlReleaseField.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 验证数据是否合法
     */
    private void verifyDate() {
        // Checks run in the order title, content, genre, and show one toast for the first failure.
        // Only after all pass is the progress dialog created, which the network callbacks later
        // dismiss.
        String title = etReleaseTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String str = btnReleaseField.getText().toString().trim();
        // The plain rap field and its Chinese-rap child override any chips chosen, setting genre
        // to "综合" or "中文说唱" regardless of fieldChildSelectList.
        if (str.equals("说唱")) {
            genre = "综合";
        } else if (str.equals("说唱-中文说唱")) {
            genre = "中文说唱";
        }
        if (title.equals("")) {
            ToastUtils.showShortToast(mContext, "请输入标题!");
        } else if (content.equals("请输入内容")) {
            ToastUtils.showShortToast(mContext, "请输入标题!");
        } else if (genre.equals("")) {
            ToastUtils.showShortToast(mContext, "请选择领域!");
        } else {
            dialog = NetWorkUtil.creatDialog(mContext, "发布中...");

                //有语音文件，先上传云端，再发送服务器
                if (this.audioUrl.equals("")) {
                    type = "1";
                    sendDate();
                } else if (this.audioUrl.startsWith("http")) {//已上传云端，直接发送
                    type = "3";
                    sendDate();
                } else {
                    type = "3";
                    uploadingAudioService();
                }
        }
    }

    /**
     * 上传声音
     */
    private void uploadingAudioService() {
        // Sends the local recording as a multipart file field with filedir "image/". On an "ok"
        // status, audioUrl is replaced by attribute.PictureUrl before sendDate runs, so the post
        // carries the remote URL, and a later try posts it without uploading again.
        RequestParams params = new RequestParams(HttpUrlUtils.AUDIO_SERVICER);
        params.addBodyParameter("file", new File(audioUrl));
        params.addBodyParameter("filedir", "image/");

        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if (status.equals("ok")) {
                            JSONObject attribute = jsonObject.getJSONObject("attribute");
                            audioUrl = attribute.getString("PictureUrl");
                            sendDate();
                        } else {
                            dialog.dismiss();
                            ToastUtils.showShortToast(mContext, "发帖失败!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        ToastUtils.showShortToast(mContext, "发帖失败!");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed upload dismisses the dialog and shows the exception text, and sendDate
                // is never reached.
                dialog.dismiss();
                ToastUtils.showShortToast(mContext, "发帖失败!" + ex.toString());
            }
        });
    }

    /**
     * 访问接口，发送数据
     */
    private void sendDate() {
        RequestParams params = new RequestParams(HttpUrlUtils.RELEASE_POST);

        // The user id and coordinates are read through a fresh UserInfo on each call.
        params.addBodyParameter("tUserId", new UserInfo(mContext).getId());
        params.addBodyParameter("content", etContent.getText().toString().trim());
        params.addBodyParameter("title", etReleaseTitle.getText().toString().trim());
        params.addBodyParameter("type", this.type);//1:纯文字;3:语音;
        params.addBodyParameter("voiceUrl", audioUrl);
        // voicetime is the timer's tick count, so a take stopped after about 5.5 seconds sends
        // "5".
        params.addBodyParameter("voicetime", voiceSize + "");

        params.addBodyParameter("genre", genre);//领域子类
        // The label is the button text, except that the "说唱-中文说唱" choice is sent as just "中文说唱".
        if (btnReleaseField.getText().toString().equals("说唱-中文说唱")) {
            params.addBodyParameter("label", "中文说唱");//标签
        } else {
            params.addBodyParameter("label", btnReleaseField.getText().toString().trim());//标签
        }
        params.addBodyParameter("lon", new UserInfo(mContext).getLon());//经度
        params.addBodyParameter("lat", new UserInfo(mContext).getLat());//纬度

        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is dismissed on any reply, but the screen closes only when status is
                // "ok".
                dialog.dismiss();
                if (result != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if (status.equals("ok")) {
                            ToastUtils.showShortToast(mContext, "发布成功!");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dialog.dismiss();
                ToastUtils.showShortToast(mContext, "发布失败!" + ex.toString());
            }
        });
    }

    /**
     * 开启计时器
     */
    private void startTime() {
        // A new Timer is created on every start. The task reads and increments voiceSize on the
        // timer thread and hands the value from before the increment to the Handler.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override

            public void run() {
                Message message = new Message();
                message.arg1 = voiceSize;
                handler.sendMessage(message);
                voiceSize++;
            }
        };
        // The first tick comes after 1000 ms, then one every 1000 ms: ticks at 1 s, 2 s and 3 s
        // send 0, 1 and 2 and leave voiceSize at 3.
        timer.schedule(task, 1000, 1000);

    }

    /**
     * 关闭计时器
     */
    private void stopTime() {
        // Cancels the timer but keeps the reference; ivTryAgain and onDestroy null it later, and
        // startTime replaces it.
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread and frees the player so that neither outlives the screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
//    开启 设置资源
    public void setMediaPlayerSource(String url) {
        // Resets the shared player, loads url synchronously with prepare and starts it. An
        // IOException is only printed, which leaves the player unstarted and the icon unchanged.
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            ivTryVoice.setImageResource(R.mipmap.iv_playing_voice);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }



    // 暂停播放
    private void setStop() {

        // Pause is applied only while playing. setStart later resumes from the paused position,
        // which the caller reads through getCurrentPosition.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    // 播放
    private void setStart(int position) {
        // Seeks to the given position before starting, so playback resumes where it was paused.
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
    }




}
