/*
 * Builds and publishes an image post. It opens the image picker as soon as the screen starts and
 * keeps the picked paths in two index-aligned lists: imgs for uploading and imageData for the
 * thumbnail adapter. A second activity returns a field name, which fills the toggleable sub-field
 * tags. On publish, verifyDate checks title, content and genre. With images, compressWithLs and
 * loadImage run one image at a time, sharing index and picture_url, and the last upload posts type
 * "2". Without images the post goes straight out as type "1".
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
import com.example.dbh91.homies.utils.ImageSelectorUtils;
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

//显示从相册选择的照片
public class ReleaseImageActivity extends DarkStatusBarActivity implements View.OnClickListener {

    /**
     * Assigned in initView and used as the context for the adapters, the toasts and the UserInfo
     * lookups.
     */
    private Context mContext;

    private EditText etReleaseTitle,etContent;
    /**
     * Looked up from the same view id as tvRelease, so both fields refer to the one publish
     * button.
     */
    private TextView tv_release;
    private AutoRelativeLayout arlClose;
    //上传的图片路径分隔后的
    private ArrayList<String> imgs = new ArrayList<>();
    private TextView tvRelease, btnReleaseField, tvUserAddress;
    //领域子标题List
    private ArrayList<FieldChildBean> fieldChildList;
    private RecyclerView rvFieldList, rvReleaseImage;
    private ReleasePostChooseFieldChildAdapter fieldChildAdapter;
    private ReleasePostForImageAdapter imageAdapter;
    //领域子标题选择List
    private ArrayList<String> fieldChildSelectList = new ArrayList<>();
    //显示的图片List
    private ArrayList<Image> imageData = new ArrayList<>();
    private AutoRelativeLayout arlReleaseField;
    private ImageView ivReleaseImage;
    /**
     * Progress dialog that verifyDate creates only on the image path. It stays null for a
     * text-only post, which is why httpSendDate checks it before dismissing.
     */
    private Dialog dialog;
    /**
     * Position in imgs of the image currently being compressed or uploaded. verifyDate resets it
     * to 0 and loadImage advances it after each successful upload.
     */
    private int index;
    //以逗号隔开的图片地址来传值
    private String genre = "",picture_url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_image_and_video_edit_activity);

        // Registers the screen in the application's activity list; onDestroy removes it again.
        MyApplication.addActivity(this);

        //将当前页面赋值给application
        MyApplication.setReleaseImageActivity(this);
    }


    @Override
    protected void initView() {
        mContext = this;

        tv_release = (TextView)findViewById(R.id.tv_release);

        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);
        tvRelease = (TextView) findViewById(R.id.tv_release);
        btnReleaseField = (TextView) findViewById(R.id.btnReleaseField);
        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);
        // The city and district stored by UserInfo are shown joined by a dash.
        tvUserAddress.setText(new UserInfo(mContext).getGaodeCity() + "-" + new UserInfo(mContext).getGaodeDistrict());     //获取用户当前位置

        arlReleaseField = (AutoRelativeLayout) findViewById(R.id.arlReleaseField);            //Fields布局
        rvFieldList = (RecyclerView) findViewById(R.id.rvFieldList);                        //Field的RecyclerView
        fieldChildAdapter = new ReleasePostChooseFieldChildAdapter(mContext);               //领域子标题的Adapter
        // Starts empty; getChildField replaces it once a field has been chosen.
        fieldChildList = new ArrayList<>();                                                 //领域子标题List

        rvReleaseImage = (RecyclerView) findViewById(R.id.rvReleaseImage);                  //Image的RecyclerView
        imageAdapter = new ReleasePostForImageAdapter(mContext);                            //显示图片的Adapter
        ivReleaseImage = (ImageView) findViewById(R.id.ivReleaseImage);
        etReleaseTitle = (EditText) findViewById(R.id.etReleaseTitle);
        etContent = (EditText) findViewById(R.id.etContent);

        //上个页面传递来的打开方式
        String date = getIntent().getStringExtra("date");
        // The caller must supply the "date" extra, because startIntent calls equals on it.
        startIntent(date);
    }

    /**
     * For any value other than "photo", the screen opens without launching a picker.
     */
    private void startIntent(String date) {
        // The album request code routes the picked paths to refreshResultDataForPostImage; 9 is
        // the most images one post can hold.
        if (date.equals("photo")) {
            ImageSelectorUtils.openPhoto(this,IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE,false,9);
        }
    }


    @Override
    protected void initListener() {
        arlClose.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        btnReleaseField.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        ivReleaseImage.setOnClickListener(this);
        // A tag's selected state mirrors whether its text is in fieldChildSelectList. Clicking
        // toggles both together, and remove deletes the first matching string.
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

        // The clicked position indexes both lists, because refreshResultDataForPostImage appends
        // to imgs and imageData in the same order. Removing from one without the other would
        // misalign every later upload.
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ivRemoveImage:
                        imageData.remove(position);
                        imgs.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        // With the last thumbnail removed, the strip hides until more images
                        // arrive.
                        if (imageData.size() == 0)
                            rvReleaseImage.setVisibility(View.GONE);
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
            // Selected tags are joined with a trailing comma, e.g. ["A","B"] gives "A,B,". trim
            // removes only whitespace, so the comma stays. verifyDate may still overwrite genre
            // for rap labels.
            case R.id.tv_release:
                //获取领域的所有子标题
                StringBuffer fieldChildName = new StringBuffer();
                for (int i = 0; i < fieldChildSelectList.size(); i++) {
                    fieldChildName.append(fieldChildSelectList.get(i) + ",");
                }
                genre = fieldChildName.toString().trim();
                verifyDate(fieldChildName.toString());
                break;
            case R.id.btnReleaseField:
                // The release request code is handled by refreshResultDataForFieldName in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, ReleasePostChooseFieldActivity.class), IntentResultCodeBean.INTENT_RELEASE_CODE);
                break;
            case R.id.ivReleaseImage:
                // Request code 3 marks the add-more button. The limit is what is left of 9, e.g.
                // with 4 images held the picker allows 5 more.
                ImageSelectorUtils.openPhoto(this,3,false,9-imageData.size());
                break;
        }
    }


    /**
     * 获取数据库中的领域子标题
     *
     * @param fieldName
     */
    private void getChildField(String fieldName) {
        // Loads the sub-fields for the given name through the presenter. It then rebinds the
        // adapter and a fresh horizontal layout manager on every call.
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
     * 获取Activity返回的数据，即选中的领域名
     *
     * @param data
     */
    private void refreshResultDataForFieldName(Intent data) {
        // A name containing "说唱-" carries a subclass. If that subclass matches entry 0 or 1 of the
        // RapSubclass array, the tag row is hidden. Otherwise its tags are loaded by subclass
        // name. Any other field loads tags by its own name.
        String fieldName = data.getStringExtra("fieldName");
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


    /**
     * 获取从相册选择的图片
     *
     * @param data
     */
    private void refreshResultDataForPostImage(Intent data) {
        // New picks are appended to both lists, keeping imgs and imageData aligned. Each Image
        // uses the path as both its first and third argument, with 0L. The adapter and a new
        // layout manager are rebound each time.
        ArrayList<String> images = data.getStringArrayListExtra("select_result");
        imgs.addAll(images);
        for (int i = 0; i < images.size(); i ++) {
            Image image = new Image(images.get(i), 0L, images.get(i));
            imageData.add(image);
        }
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
        if (data != null) {
            switch (requestCode) {
                case IntentResultCodeBean.INTENT_RELEASE_CODE:
                    // Tags chosen for the previous field are dropped before the new field's tags
                    // are shown, since their text no longer matches the list.
                    fieldChildSelectList.clear();
                    refreshResultDataForFieldName(data);
                    break;
                case IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE:
                case 3:
                    // Both the opening picker and the add-more picker (3) feed the same append
                    // path.
                    refreshResultDataForPostImage(data);
                    break;
            }
        } else {
            //选择领域和从相册选择图片点击为已经关闭遮罩
            // Only the picker opened with the screen closes it; the add button's (3) does not.
            if (requestCode == IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE)
                finish();
            // While the button still shows its initial prompt, no field has been picked, so the
            // empty tag row stays hidden.
            if (btnReleaseField.getText().equals("选择领域")) {
                arlReleaseField.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 判断数据正确性
     */
    private void verifyDate(String reclassify) {
        // Checks run in order title, content, genre, and only the first failure shows a toast. A
        // label of "说唱" forces genre "综合", and "说唱-中文说唱" forces "中文说唱", replacing any tag list.
        // Any other label with no tags selected leaves genre empty and fails.
        String title = etReleaseTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String str = btnReleaseField.getText().toString().trim();
        if (str.equals("说唱")){
            genre = "综合";
        }else if (str.equals("说唱-中文说唱")){
            genre = "中文说唱";
        }
        if (title.equals("")) {
            ToastUtils.showShortToast(mContext, "请编辑个标题!");
        } else if (content.equals("")) {
            ToastUtils.showShortToast(mContext, "请编辑内容!");
        } else if (genre.equals("")) {
            ToastUtils.showShortToast(mContext, "请选择领域!");
        } else if (imgs.size() > 0){
            // Every publish uploads the images again from the first one.
            index = 0;
            // picture_url is cleared so URLs from an earlier, interrupted publish are not sent
            // again.
            picture_url = "";
            compressWithLs(new File(imgs.get(index)));
            dialog = NetWorkUtil.creatDialog(mContext, "发送中...");
        }else {
            // Text-only path: no dialog is shown and no picture parameter is sent.
            httpSendDate("1",reclassify);
        }

    }

    /**
     * 图文发帖请求
     */
    private void httpSendDate(String type, String reclassify) {
        //图文发帖
        RequestParams params = new RequestParams(HttpUrlUtils.RELEASE_POST);
        // The poster's id comes from the stored UserInfo.
        params.addBodyParameter("tUserId", new UserInfo(mContext).getId());
        params.addBodyParameter("title", etReleaseTitle.getText().toString().trim());
        params.addBodyParameter("content", etContent.getText().toString().trim());
        params.addBodyParameter("type", type);   //帖子类型(1=文字,2=图文)
        params.addBodyParameter("genre", genre);//领域子类
        // The label "说唱-中文说唱" is sent as "中文说唱". Every other label is sent exactly as the button
        // shows it.
        if (btnReleaseField.getText().toString().trim().equals("说唱-中文说唱")){
            params.addBodyParameter("label","中文说唱");
        }else {
            params.addBodyParameter("label",btnReleaseField.getText().toString().trim());
        }
        if (type.equals("2")) {
            // picture_url holds the comma-joined upload URLs with a trailing comma, e.g. "u1,u2,".
            params.addBodyParameter("picture", picture_url);
        }

        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // dialog exists only when images were uploaded first.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // Only status "ok" closes the screen. If the reply cannot be parsed, the stack
                    // trace is printed and the screen stays open with the dialog already
                    // dismissed.
                    if (object.getString("status").equals("ok")) {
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
                // Both the exception text and a retry message are shown.
                ToastUtils.showShortToast(mContext, ex.toString().trim());
                ToastUtils.showShortToast(mContext, "失败，请重试!!");
            }
        });
    }

    /**
     * 图片压缩
     *
     * @param file
     */
    private void compressWithLs(File file) {
        // Compresses one image at Luban's third gear, naming the output after the current time in
        // milliseconds. onSuccess hands the result to loadImage, which continues the chain.
        Luban.get(this)
                .load(file)                     //传人要压缩的图片
                .putGear(Luban.THIRD_GEAR)             //设定压缩档次，三挡
                .setFilename(System.currentTimeMillis() + "")//设置压缩后文件的名字
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        loadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(mContext, "头像上传失败!", Toast.LENGTH_SHORT).show();
                        // A compression error ends the chain; index and picture_url are reset on
                        // the next publish.
                        dialog.dismiss();
                    }
                }).launch();
    }

    /**
     * 图片上传
     *
     * @param file
     */
    public void loadImage(File file) {
        // Sends one compressed file as multipart to the picture service under "image/". It reads
        // attribute.PictureUrl from the reply and appends it to picture_url. It then either
        // compresses the next path or, after the last one, posts with type "2".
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
                        // getString throws JSONException when "status" is absent, which sends
                        // control to the catch below.
                        jsonObject.getString("status");
                        JSONObject pictureUrlObject = jsonObject.getJSONObject("attribute");
                        String pictureUrl = pictureUrlObject.getString("PictureUrl");
                        picture_url += pictureUrl + ",";
                        index++;
                        // With 3 images, the uploads run for index 0, 1 and 2, and index 3
                        // triggers the post.
                        if (index < imgs.size()) {
                            compressWithLs(new File(imgs.get(index)));
                        }else {
                            httpSendDate("2",genre);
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
                // The chain stops at the failed image. Nothing is posted, and the next publish
                // starts again from the first image.
                Toast.makeText(mContext, "发布失败!" + ex.toString(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }




}
