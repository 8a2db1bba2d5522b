/*
 * Posts a video entry: as soon as the views are bound it opens the recorder, and the recorded file
 * path returned from it is shown as a thumbnail and kept in videoUrl, with type switched to "4".
 * The user picks a field in a separate chooser activity, whose answer decides which sub-field
 * chips appear, and tapping chips collects sub-field names into fieldChildSelectList. On publish
 * the selections are joined into genre and the inputs are checked. The post is then sent directly,
 * or after a multipart upload of the local file, and the shared progress dialog is dismissed by
 * the network callback that ends the flow. An Alibaba VOD upload client is also held, built by
 * separate helpers and released in onDestroy when it exists.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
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
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布视频的页面
 */

public class ReleaseVideoActivity extends DarkStatusBarActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tv_release, btnReleaseField, tvRelease,tvUserAddress,tvTitleNearby;
    private AutoRelativeLayout arlClose;
    private ImageView ivReleaseVideoImage,ivPlayStart,ivSelectVideo;
    private RelativeLayout rlReleaseVideoImage;
    private AutoRelativeLayout arlReleaseField;
    private RecyclerView rvFieldList;
    private ReleasePostChooseFieldChildAdapter fieldChildAdapter;
    private ArrayList<FieldChildBean> fieldChildList;
    /**
     * Names of the currently selected sub-field chips; chip taps add and remove entries, a new
     * field from the chooser clears it, and publish joins it into genre.
     */
    private ArrayList<String> fieldChildSelectList = new ArrayList<>();
    private EditText etReleaseTitle, etContent;                     //标题 和内容
    /**
     * Publish overwrites this with the joined sub-fields, and verifyDate may then replace it for
     * the two rap labels; an empty value stops the post from being sent.
     */
    private String genre = "";                                              //领域
    /**
     * Shared by the first launch in initView and by the re-select button, so both recorder results
     * are handled by the same case in onActivityResult.
     */
    private static final int REQUEST_CAMERA_VIDEO = 123;
    /**
     * Empty until a recording returns, then a local file path, then the server address after a
     * successful upload; verifyDate's "http" prefix check tells these states apart.
     */
    private String videoUrl = "";                                           //视频地址
    /**
     * Stays "1" until a recording comes back and is then "4"; sendDate adds the videoUrl parameter
     * only for "4".
     */
    private String type = "1";                                              //发布的文章的类型
    /**
     * Created in verifyDate just before any network call, and the request callbacks dismiss it, so
     * those callbacks depend on verifyDate having run first.
     */
    private Dialog dialog;
    /**
     * Stays null unless initVOD runs, which is why onDestroy checks it before releasing.
     */
    private VODSVideoUploadClient vodsVideoUploadClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_video_activity);
        // Registers this screen in the app-wide activity list; onDestroy removes it again, so the
        // two calls must stay paired.
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {

        mContext = this;
        tv_release = (TextView) findViewById(R.id.tv_release);
        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);
        // Uses the same view id as tv_release, so both fields refer to one TextView and
        // initListener sets the same listener on it twice.
        tvRelease = (TextView) findViewById(R.id.tv_release);
        btnReleaseField = (TextView) findViewById(R.id.btnReleaseField);
        ivReleaseVideoImage = (ImageView) findViewById(R.id.ivReleaseVideoImage);
        rlReleaseVideoImage = (RelativeLayout) findViewById(R.id.rlReleaseVideoImage);
        ivPlayStart = (ImageView) findViewById(R.id.ivPlayStart);           //视频开始播放的按钮
        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);        //定位的地址
        // The label is city and district joined by a hyphen, read through two separate UserInfo
        // instances; a city "A" and district "B" show as "A-B".
        String address = new UserInfo(mContext).getGaodeCity()+"-"+new UserInfo(mContext).getGaodeDistrict();
        tvUserAddress.setText(address);
        arlReleaseField = (AutoRelativeLayout) findViewById(R.id.arlReleaseField);
        rvFieldList = (RecyclerView) findViewById(R.id.rvFieldList);
        // The adapter starts with no data and is attached to the RecyclerView only when
        // getChildField runs.
        fieldChildAdapter = new ReleasePostChooseFieldChildAdapter(mContext);
        fieldChildList = new ArrayList<>();
        etReleaseTitle = (EditText) findViewById(R.id.etReleaseTitle);          //标题
        etContent = (EditText) findViewById(R.id.etContent);                    //内容
        ivSelectVideo = (ImageView) findViewById(R.id.ivSelectVideo);
        tvTitleNearby = (TextView) findViewById(R.id.tvTitleNearby);
        tvTitleNearby.setText("视频");

        /**
         * 跳转到自定义视频录制页面
         */
        Intent intent = new Intent(mContext,RecordVideoActivity.class);
        // The recorder opens right away, so the screen starts on recording, and its result comes
        // back through onActivityResult under REQUEST_CAMERA_VIDEO.
        startActivityForResult(intent, REQUEST_CAMERA_VIDEO);


    }

    @Override
    protected void initListener() {

        arlClose.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        btnReleaseField.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        ivSelectVideo.setOnClickListener(this);

        /**
         * 选择完相关子类领域的点击事件
         */
        fieldChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvFieldChildName:
                        final TextView textView = (TextView) view;
                        if (textView.isSelected()) {              //已经选中
                            textView.setSelected(false);
                            fieldChildSelectList.remove(textView.getText().toString());
                        } else {
                            textView.setSelected(true);
                            fieldChildSelectList.add(textView.getText().toString());
                        }
                        break;
                }
            }
        });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            /**
             * 关闭当前界面
             */
            case R.id.arlClose:
                finish();
                break;

            /**
             * 发布
             */
            case R.id.tv_release:
                // Joins the selections with a comma after each one; ["A","B"] gives "A,B,". trim
                // only strips whitespace, so the trailing comma stays, and with no selection genre
                // becomes "".
                StringBuffer fieldChildName = new StringBuffer();
                for (int i = 0; i < fieldChildSelectList.size(); i++) {
                    fieldChildName.append(fieldChildSelectList.get(i) + ",");
                }
                genre = fieldChildName.toString().trim();
                verifyDate();
                break;

            /**
             * 发布的领域的按钮的点击事件
             */
            case R.id.btnReleaseField:
                Intent intent = new Intent(mContext, ReleasePostChooseFieldActivity.class);
                // The chooser's answer arrives in onActivityResult under INTENT_RELEASE_CODE and
                // is unpacked by refreshResultDataForFieldName.
                startActivityForResult(intent, IntentResultCodeBean.INTENT_RELEASE_CODE);
                break;

            /**
             * 重新选择视频
             */
            case R.id.ivSelectVideo:
                startActivityForResult(new Intent(mContext,RecordVideoActivity.class), REQUEST_CAMERA_VIDEO);
                break;
        }

    }

    /***
     * 得到相关领域选中的领域
     */
    private void getChildField(String fieldName) {
        // Replaces the previous chip list with the presenter's list for this field, then attaches
        // the adapter again with a new horizontal layout manager on each call.
        fieldChildList = ReleaseTextForSelectFieldChildPresenter.getFieldChildList(fieldName, mContext);
        fieldChildAdapter.setNewData(fieldChildList);
        rvFieldList.setAdapter(fieldChildAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFieldList.setLayoutManager(manager);              //设置排序方式是横向排序
    }

    /**
     *
     * 接收从选择领域的页面返回的选择的领域的数据,并更新界面领域的选择
     * */
    private void refreshResultDataForFieldName(Intent data) {

        String fieldName = data.getStringExtra("fieldName");
        // A name containing "说唱-" means a rap subclass was chosen, and the subclass itself is read
        // from the "fieldSubclassName" extra and compared with entries 0 and 1 of
        // R.array.RapSubclass.
        if (fieldName.contains("说唱-")) {
            StringBuffer fieldSubclassName = new StringBuffer(data.getStringExtra("fieldSubclassName")); //拿到的是子类的类型
            StringBuffer chineseRap = new StringBuffer(getResources().getStringArray(R.array.RapSubclass)[1]);    //中文说唱
            StringBuffer synthesisRap = new StringBuffer(getResources().getStringArray(R.array.RapSubclass)[0]); //综合说唱
            if (fieldSubclassName.toString().equals(chineseRap.toString()) || fieldSubclassName.toString().equals(synthesisRap.toString())) {   //综合说唱和中文说唱是不需要选择说唱领域的子领域
                // No chips are offered for these two subclasses, so the list stays empty and genre
                // comes only from verifyDate's label checks; for the label "说唱-中文说唱" it becomes
                // "中文说唱".
                arlReleaseField.setVisibility(View.GONE);
            } else {
                arlReleaseField.setVisibility(View.VISIBLE);
                getChildField(fieldSubclassName.toString());   //获取子领域的类型
            }
            btnReleaseField.setText(fieldName);

        } else {
            // Any other field shows its name and lists its own sub-fields as chips.
            btnReleaseField.setText(fieldName);
            arlReleaseField.setVisibility(View.VISIBLE);
            getChildField(fieldName);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes need the returned Intent; with a null Intent only the else branch
        // runs.
        if (data != null) {

            switch (requestCode) {
                /**
                 * 选择相关的领域
                 */
                case IntentResultCodeBean.INTENT_RELEASE_CODE:
                    // Cleared first, so names picked among the old field's chips do not carry into
                    // genre once the new chips are shown.
                    fieldChildSelectList.clear();                   //清空之前相关领域选中的数据
                    refreshResultDataForFieldName(data);
                    break;

                /**
                 * 返回从录制视频的页面返回的数据
                 */
                case REQUEST_CAMERA_VIDEO:
                    // Any other result code with data changes nothing, so the previous videoUrl
                    // and type are kept.
                    if (resultCode == 1001){                                //录制视频成功之后返回的
                        String url = data.getStringExtra("url");            //得到录制成功之后的视频地址
                        videoUrl = url;                                     //得到视频
                        type = "4";                                         //表明当前发布的是一个视频
                        // The thumbnail is loaded from the same local path that later gets
                        // uploaded.
                        NetWorkUtil.GlideImage(url,ivReleaseVideoImage,mContext);                    //然后加载视频的截图
                        rlReleaseVideoImage.setVisibility(View.VISIBLE);
                        ivPlayStart.setVisibility(View.VISIBLE);
                    }else if (resultCode == 1003){

                        /**
                         * 关闭当前界面
                         */
                        finish();
                    }
                    break;
            }
        } else {
            // While the button still shows its placeholder, no field has been chosen, so the empty
            // sub-field row is hidden.
            if (btnReleaseField.getText().equals("选择领域")) {
                arlReleaseField.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 验证数据的合法性
     */
    private void verifyDate() {

        String title = etReleaseTitle.getText().toString().trim();          //得到标题
        String content = etContent.getText().toString().trim();             //得到发布的内容
        String fieldText = btnReleaseField.getText().toString().trim();     //得到领域

        // This runs after onClick has built genre from the chips, so for these two labels the
        // label-based value replaces any chip selection.
        if (fieldText.equals("说唱")) {
            genre = "综合";
        } else if (fieldText.equals("说唱-中文说唱")) {
            genre = "中文说唱";
        }

        // Checks run in order and only the first failing one shows a toast; nothing is sent and no
        // dialog is created.
        if (title.equals("")) {
            ToastUtils.showShortToast(mContext, "请输入标题!");
        }else if (content.equals("请输入内容")){
            ToastUtils.showShortToast(mContext, "请输入标题!");
        } else if (genre.equals("")) {
            ToastUtils.showShortToast(mContext, "请选择领域!");
        }else {
            dialog = NetWorkUtil.creatDialog(mContext,"上传中...");
            // With no recorded video, or one already uploaded by an earlier try, the post goes out
            // directly; otherwise the file is uploaded first, and sendDate runs only after the
            // upload succeeds.
            if (videoUrl.equals("")){   //没有选择视频
                sendDate();
            }else if (videoUrl.startsWith("http")){   //已上传的视频，直接发帖
                sendDate();
            }else {
                uploadingVideoService(title);
            }

        }

    }

    /**
     * 上传视频
     * @param title
     */
    private void uploadingVideoService(String title) {
        // Sends a multipart POST with the file and title, and expects a JSON reply with "status"
        // and, on success, "message".
        RequestParams params = new RequestParams(HttpUrlUtils.VIDEO_SERVICER);
        params.addBodyParameter("file",new File(videoUrl));
        params.addBodyParameter("title",title);
        x.http().post(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        if (status.equals("ok")){
                            // On success the server's "message" field replaces the local file
                            // path, so sendDate posts the server-side address rather than the path
                            // on the device.
                            videoUrl =jsonObject.getString("message");
                            sendDate();
                        } else {
                            // On a non-ok status or an unparsable reply, videoUrl keeps the local
                            // path, so the next publish uploads the file again.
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
                dialog.dismiss();
                ToastUtils.showShortToast(mContext, "发帖失败!");
            }
        });
    }

    /**
     * 发送发帖的数据的请求
     */
    private void sendDate() {

        RequestParams params = new RequestParams(HttpUrlUtils.RELEASE_POST);
        // The user id and, further down, the coordinates are read from UserInfo at send time, not
        // when the screen opened.
        params.addBodyParameter("tUserId", new UserInfo(mContext).getId());
        params.addBodyParameter("content", etContent.getText().toString().trim());
        params.addBodyParameter("title",etReleaseTitle.getText().toString().trim());
        // A text-only post (type "1") carries no videoUrl parameter.
        if (type.equals("4")){
            params.addBodyParameter("videoUrl",videoUrl);
        }
        params.addBodyParameter("type",type);
        params.addBodyParameter("genre", genre);
        // The label "说唱-中文说唱" is sent as "中文说唱"; any other button text, the placeholder included,
        // is sent unchanged.
        if (btnReleaseField.getText().toString().trim().equals("说唱-中文说唱")) {
            params.addBodyParameter("label", "中文说唱");
        } else {
            params.addBodyParameter("label", btnReleaseField.getText().toString().trim());
        }
        params.addBodyParameter("lon", new UserInfo(mContext).getLon());
        params.addBodyParameter("lat", new UserInfo(mContext).getLat());

        x.http().post(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is closed before parsing, so it stays closed whatever the reply
                // holds.
                dialog.dismiss();
                if (result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Only an "ok" status closes the screen; any other status leaves it open
                        // so the user can publish again.
                        if (status.equals("ok")){
                            ToastUtils.showShortToast(mContext,"发帖成功!");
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
                ToastUtils.showShortToast(mContext, "发帖失败!"+ex.toString());
            }
        });
    }

    /**
     * 初始化阿里云点播上传客户端
     */
    private void initVOD() {
        //创建VODClient对象
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        //初始化
        vodsVideoUploadClient.init();
    }

    /**
     * Puts videoUrl in as both the image and the video path, with 2 retries and 15-second connect
     * and socket timeouts, and passes the session to uploadClient. That path relies on initVOD
     * having created the client and on the dialog existing.
     */
    private void initVideo() {
        //配置参数
        VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();

        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle("视频标题");
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);

        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder().
                setImagePath(videoUrl).
                setVideoPath(videoUrl).
                setAccessKeyId("YOUR_ACCESS_KEY_ID").
                setAccessKeySecret("YOUR_ACCESS_KEY_SECRET").
                setSecurityToken("YOUR_SECURITY_TOKEN").
                setExpriedTime("2018-03-10T12:31:08Z").
                setRequestID(null).
                setIsTranscode(true).
                        setSvideoInfo(svideoInfo).
                setVodHttpClientConfig(vodHttpClientConfig).
                build();
        uploadClient(vodSessionCreateInfo);
    }

    /**
     * The success and failure callbacks show the values they receive in a toast and close the
     * dialog; the progress, token-expiry and retry callbacks do nothing.
     */
    private void uploadClient(VodSessionCreateInfo vodSessionCreateInfo) {

        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                ToastUtils.showShortToast(mContext,"上传至阿里成功!"+"videoId:"+videoId+"imageUrl:"+imageUrl);
                dialog.dismiss();
            }

            @Override
            public void onUploadFailed(String code, String message) {
                ToastUtils.showShortToast(mContext,"上传至阿里成功!"+"code:"+code+"message:"+message);
                dialog.dismiss();
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {

            }

            @Override
            public void onSTSTokenExpried() {

            }

            @Override
            public void onUploadRetry(String s, String s1) {

            }

            @Override
            public void onUploadRetryResume() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
        // Releases the VOD client only when initVOD created it, after the screen has left the
        // activity list.
        if (vodsVideoUploadClient != null) {
            vodsVideoUploadClient.release();
        }
    }
}
