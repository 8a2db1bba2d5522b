/*
 * Runs a screen for publishing a post with a title, body text, a chosen field and photos. Setup
 * immediately opens TakePictureActivity with the album-and-camera request code, and each batch of
 * returned paths is appended to a horizontal image list. Choosing a field with the release request
 * code fills a second horizontal list of child labels, and the names the user taps are collected.
 * Publishing validates the input and then posts the text directly with type "1". If there are
 * photos, it instead compresses and uploads them one at a time through compressWithLs and
 * loadImage, collecting the returned URLs before posting with type "2".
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.dbh91.homies.view.adapter.ReleasePostForImageAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TakePictureReleasePostActivity extends DarkStatusBarActivity implements View.OnClickListener {

    private AutoRelativeLayout arlClose;
    private TextView tvRelease;
    private RecyclerView rvFieldList;
    private RecyclerView rvReleaseImage;
    private ImageView ivReleaseImage;
    private TextView btnReleaseField;
    private AutoRelativeLayout arlReleaseField;
    private ReleasePostChooseFieldChildAdapter fieldChildAdapter;
    private ReleasePostForImageAdapter imageAdapter;
    private ArrayList<FieldChildBean> fieldChildList;
    /**
     * Names of the tapped child labels, in tap order; cleared whenever a new field result arrives.
     */
    private ArrayList<String> fieldChildSelectList = new ArrayList<>();
    private Context mContext;
    private TextView tv_release;
    /**
     * imageData and imgs are kept index-aligned, one entry per picture, because the remove handler
     * deletes the same position from both.
     */
    private ArrayList<Image> imageData = new ArrayList<>();
    private ArrayList<String> imgs = new ArrayList<>();
    private EditText etReleaseTitle;
    private EditText etContent;
    /**
     * Comma-joined selected labels from the last publish tap, replaced by a fixed value for two
     * field texts; an empty value blocks publishing.
     */
    private String genre = "";
    /**
     * Uploaded URLs accumulate here, each followed by a comma, for example "u0,u1,".
     */
    private String picture_url = "";
    /**
     * Created only on the image path, so it can be null when text-only posts finish; the post
     * callbacks check for null.
     */
    private Dialog dialog;
    private TextView tvUserAddress;//社区位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_picture_release_post_activity);
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        // tv_release and tvRelease both look up R.id.tv_release, so they refer to the same view.
        tv_release = (TextView) findViewById(R.id.tv_release);
        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);
        tvRelease = (TextView) findViewById(R.id.tv_release);
        btnReleaseField = (TextView) findViewById(R.id.btnReleaseField);
        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);
        // Location label is the two UserInfo values joined by "-".
        tvUserAddress.setText(new UserInfo(mContext).getGaodeCity() + "-" + new UserInfo(mContext).getGaodeDistrict());
        arlReleaseField = (AutoRelativeLayout) findViewById(R.id.arlReleaseField);
        rvFieldList = (RecyclerView) findViewById(R.id.rvFieldList);
        fieldChildAdapter = new ReleasePostChooseFieldChildAdapter(mContext);
        fieldChildList = new ArrayList<>();
        rvReleaseImage = (RecyclerView) findViewById(R.id.rvReleaseImage);
        imageAdapter = new ReleasePostForImageAdapter(mContext);
        ivReleaseImage = (ImageView) findViewById(R.id.ivReleaseImage);
        etReleaseTitle = (EditText) findViewById(R.id.etReleaseTitle);
        etContent = (EditText) findViewById(R.id.etContent);
        // The screen always opens with a capture; cancelling it closes this activity in
        // onActivityResult.
        startActivityForResult(new Intent(mContext,
                TakePictureActivity.class), IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE);
    }

    @Override
    protected void initListener() {
        arlClose.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        btnReleaseField.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        ivReleaseImage.setOnClickListener(this);
        // The TextView's selected state decides add or remove, and its text is the key, so remove
        // drops the first equal name.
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
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivRemoveImage:
                        // Position indexes both lists, which relies on them staying aligned.
                        imageData.remove(position);
                        imgs.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        // The image row is hidden once the last picture is removed.
                        if (imageData.size() == 0) {
                            rvReleaseImage.setVisibility(View.GONE);
                        }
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
            case R.id.tv_release: {
                // Selections ["A","B"] become "A,B,"; trim strips only whitespace, so the trailing
                // comma stays.
                StringBuffer fieldChildName = new StringBuffer();
                for (int i = 0; i < fieldChildSelectList.size(); i++) {
                    fieldChildName.append(fieldChildSelectList.get(i) + ",");
                }
                genre = fieldChildName.toString().trim();
                verifyDate(fieldChildName.toString());
                break;
            }
            case R.id.btnReleaseField:
                startActivityForResult(new Intent(mContext,
                        ReleasePostChooseFieldActivity.class), IntentResultCodeBean.INTENT_RELEASE_CODE);
                break;
            case R.id.ivReleaseImage:
                // The check counts pictures already held in imgs before another capture is
                // started.
                if (imgs.size() <= 9) {
                    startActivityForResult(new Intent(mContext,
                            TakePictureActivity.class), 3);
                } else {
                    ToastUtils.showShortToast(mContext, "图片数量已到上线!");
                }

                break;
        }
    }

    /**
     * Replaces the label list from the presenter and rebinds the adapter with a fresh horizontal
     * layout manager on each call.
     */
    private void getChildField(String fieldName) {
        fieldChildList = ReleaseTextForSelectFieldChildPresenter.getFieldChildList(fieldName, mContext);
        fieldChildAdapter.setNewData(fieldChildList);
        rvFieldList.setAdapter(fieldChildAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFieldList.setLayoutManager(manager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    /**
     * Field names containing "说唱-" carry a subclass in the "fieldSubclassName" extra. If it
     * matches entry 0 or 1 of R.array.RapSubclass, the label row is hidden; otherwise the row
     * shows that subclass's children. Any other field shows its own children. The button text is
     * always set to fieldName.
     */
    private void refreshResultDataForFieldName(Intent data) {
        String fieldName = data.getStringExtra("fieldName");
        if (fieldName.contains("说唱-")) {
            StringBuffer fieldSubclassName = new StringBuffer(data.getStringExtra("fieldSubclassName"));
            StringBuffer chineseRap = new StringBuffer((getResources().getStringArray(R.array.RapSubclass))[1]);
            StringBuffer synthesisRap = new StringBuffer((getResources().getStringArray(R.array.RapSubclass))[0]);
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

    private void refreshResultDataForPostImage(Intent data) {
        // Paths are appended rather than replaced, so repeated captures accumulate.
        ArrayList<String> images = data.getStringArrayListExtra("select_result");
        imgs.addAll(images);
        for (int i = 0; i < images.size(); i++) {
            // Each path fills both string positions of Image, with 0L in between.
            Image image = new Image(images.get(i), 0L, images.get(i));
            imageData.add(image);
        }
        // The adapter and a new horizontal layout manager are rebound every time, and the row is
        // made visible.
        imageAdapter.setNewData(imageData);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvReleaseImage.setLayoutManager(manager);
        rvReleaseImage.setAdapter(imageAdapter);
        rvReleaseImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result is treated as a cancel.
        if (data != null) {
            switch (requestCode) {
                case IntentResultCodeBean.INTENT_RELEASE_CODE:
                    // Old selections belong to the previous field's labels, so they are cleared
                    // before the new ones load.
                    fieldChildSelectList.clear();
                    refreshResultDataForFieldName(data);
                    break;
                case IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE:
                case 3:
                    refreshResultDataForPostImage(data);
                    break;
            }
        } else {
            // Cancelling the first capture closes the screen; cancelling an added one (3) does
            // not.
            if (requestCode == IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE) {
                finish();
            }
            // While the button still shows its initial "选择领域" text, the empty label row stays
            // hidden.
            if (btnReleaseField.getText().equals("选择领域")) {
                arlReleaseField.setVisibility(View.GONE);
            }
        }
    }

    private void verifyDate(String reclassify) {
        String title = etReleaseTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String str = btnReleaseField.getText().toString().trim();
        // "说唱" maps to "综合" and "说唱-中文说唱" maps to "中文说唱". These fields therefore pass the genre
        // check even though their label row is hidden and nothing is selected.
        if (str.equals("说唱")) {
            genre = "综合";
        } else if (str.equals("说唱-中文说唱")) {
            genre = "中文说唱";
        }
        // Checks run in order: title, content, genre. The first failure shows a toast and sends
        // nothing.
        if (title.equals("")) {
            ToastUtils.showShortToast(mContext, "请编辑个标题!");
        } else if (content.equals("")) {
            ToastUtils.showShortToast(mContext, "请编辑内容!");
        } else if (genre.equals("")) {
            ToastUtils.showShortToast(mContext, "请选择领域!");
        } else if (imgs.size() > 0) {
            // Starts the upload chain at the first picture; loadImage advances it, and the dialog
            // stays up until a callback dismisses it.
            index = 0;
            picture_url = "";
            compressWithLs(new File(imgs.get(index)));
            dialog = NetWorkUtil.creatDialog(mContext, "发送中...");
        } else {
            // With no pictures, a post of type "1" is sent without a picture field.
            httpSendDate("1", reclassify);
        }

    }

    /**
     * Posts form fields to RELEASE_POST. The label is the button text, except that "说唱-中文说唱" is
     * sent as "中文说唱". The picture field is added only for type "2".
     */
    private void httpSendDate(String type, String reclassify) {
        RequestParams params = new RequestParams(HttpUrlUtils.RELEASE_POST);
        params.addBodyParameter("tUserId", new UserInfo(mContext).getId());
        params.addBodyParameter("title", etReleaseTitle.getText().toString().trim());
        params.addBodyParameter("content", etContent.getText().toString().trim());
        params.addBodyParameter("type", type);
        params.addBodyParameter("genre", genre);//领域子类
        if (btnReleaseField
                .getText().toString().trim().equals("说唱-中文说唱")) {
            params.addBodyParameter("label", "中文说唱");
        } else {
            params.addBodyParameter("label", btnReleaseField
                    .getText().toString().trim());
        }
        if (type.equals("2")) {
            params.addBodyParameter("picture", picture_url);
        }
        // A status of "ok" shows success and finishes the screen; any other status shows the retry
        // toast. Malformed JSON is only printed, after the dialog has already been dismissed.
        x.http().post(params, new MyCallBack() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("ok")) {
                        ToastUtils.showShortToast(mContext, "发帖成功!");
                        finish();
                    } else {
                        ToastUtils.showShortToast(mContext, "失败，请重试!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Two toasts follow each other: the exception text, then the retry message.
                ToastUtils.showShortToast(mContext, ex.toString().trim());
                ToastUtils.showShortToast(mContext, "失败，请重试!!");
            }
        });
    }

    /**
     * Position in imgs of the picture currently being compressed or uploaded; it advances only
     * after an upload succeeds.
     */
    private int index;

    /**
     * 使用Luban第三方压缩方式
     */
    private void compressWithLs(File file) {

        // Luban compresses at THIRD_GEAR and names the output after the current millisecond time,
        // so names differ per call. Success hands the file to loadImage.
        Luban.get(this)
                .load(file)                     //传人要压缩的图片
                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                .setFilename("" + System.currentTimeMillis())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        loadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                        Toast.makeText(mContext, "图片上传失败!" + e.toString(), Toast.LENGTH_SHORT).show();
                        // A compression failure stops the chain here; index keeps its value.
                        dialog.dismiss();
                    }
                }).launch();
    }


    /**
     * Uploads one compressed file as multipart with "filedir" "image/". It reads
     * attribute.PictureUrl from the reply, appends it to picture_url, then either compresses the
     * next picture or sends the final post.
     */
    public void loadImage(File file) {
        RequestParams params = new RequestParams(HttpUrlUtils.PICTURE_SERVICER);
        params.setMultipart(true);
        params.addBodyParameter("file", file);
        params.addBodyParameter("filedir", "image/");
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing "status" or "attribute" key throws JSONException, which ends
                        // the chain in the catch below and closes the dialog.
                        jsonObject.getString("status");
                        JSONObject attribute = jsonObject.getJSONObject("attribute");
                        String pictureUrl = attribute.getString("PictureUrl");
                        picture_url = picture_url + pictureUrl + ",";
                        index++;
                        // With three pictures, uploads run at index 0, 1 and 2. After the third,
                        // index is 3, which is not less than 3, so the post is sent with type "2"
                        // and picture_url "u0,u1,u2,".
                        if (index < imgs.size()) {
                            compressWithLs(new File(imgs.get(index)));
                        } else {
                            // genre is passed as the second argument.
                            httpSendDate("2", genre);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "发布失败!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "发布失败!" + ex.toString(), Toast.LENGTH_SHORT).show();
                // An upload failure shows the error and closes the dialog, stopping the chain at
                // the current index.
                dialog.dismiss();
            }
        });
    }
}
