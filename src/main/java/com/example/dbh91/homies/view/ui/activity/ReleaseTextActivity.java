/*
 * Composes a text or image post, lets the user pick its field and subfields, and sends it to the
 * server. The field comes back from ReleasePostChooseFieldActivity through onActivityResult, which
 * loads a horizontal row of subfield chips; the selected chip labels collect in
 * fieldChildSelectList. Images come from the album picker and are held in two parallel lists: imgs
 * for file paths and imageData for adapter items. On release, verifyDate checks title, content and
 * genre. It then either posts at once as type "1", or compresses and uploads the images one at a
 * time, appending each returned URL to picture_url, and posts as type "2" after the last one. The
 * index, picture_url and dialog fields carry state across that chain of callbacks.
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

public class ReleaseTextActivity extends DarkStatusBarActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tv_release;//发帖
    private AutoRelativeLayout arlClose;
    private TextView tvRelease;
    private TextView btnReleaseField;
    private TextView tvUserAddress;
    private EditText etReleaseTitle;
    private EditText etContent;
    private AutoRelativeLayout arlReleaseField;
    private RecyclerView rvFieldList;
    private ArrayList<FieldChildBean> fieldChildList;
    private ReleasePostChooseFieldChildAdapter fieldChildAdapter;
    /**
     * Labels of the chips currently selected, in tap order; cleared whenever a new field result
     * arrives.
     */
    private ArrayList<String> fieldChildSelectList = new ArrayList<>();
    private RecyclerView rvReleaseImage;
    private ReleasePostForImageAdapter imageAdapter;
    private ImageView ivReleaseImage;
    /**
     * imageData and imgs stay the same length and order: both are appended together and both are
     * removed at the same adapter position.
     */
    private ArrayList<Image> imageData = new ArrayList<>();
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Set on each release click to the comma-joined chip labels, or to "综合" or "中文说唱" for the two
     * rap labels; an empty value blocks posting.
     */
    private String genre = "";
    /**
     * Progress dialog created only when an image upload chain starts, so it stays null on
     * text-only posts and the post callbacks check for that.
     */
    private Dialog dialog;
    /**
     * Position in imgs of the image currently being compressed and uploaded.
     */
    private int index;
    /**
     * Uploaded URLs, each followed by a comma, e.g. "u1,u2," after two images.
     */
    private String picture_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_text);
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        tv_release = (TextView) findViewById(R.id.tv_release);
        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);
        tvRelease = (TextView) findViewById(R.id.tv_release);
        btnReleaseField = (TextView) findViewById(R.id.btnReleaseField);
        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);
        // Shows the location as city-district, read through two separate UserInfo instances.
        tvUserAddress.setText(new UserInfo(mContext).getGaodeCity() + "-" + new UserInfo(mContext).getGaodeDistrict());
        //领域选择按钮
        arlReleaseField = (AutoRelativeLayout) findViewById(R.id.arlReleaseField);
        //领域选择列表
        rvFieldList = (RecyclerView) findViewById(R.id.rvFieldList);
        fieldChildAdapter = new ReleasePostChooseFieldChildAdapter(mContext);//领域选择列表适配器
        fieldChildList = new ArrayList<>();
        //选择图片列表
        rvReleaseImage = (RecyclerView) findViewById(R.id.rvReleaseImage);
        imageAdapter = new ReleasePostForImageAdapter(mContext);
        //添加图片按钮
        ivReleaseImage = (ImageView) findViewById(R.id.ivReleaseImage);

        etReleaseTitle = (EditText) findViewById(R.id.etReleaseTitle);
        etContent = (EditText) findViewById(R.id.etContent);


    }

    @Override
    protected void initListener() {
        arlClose.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        btnReleaseField.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        ivReleaseImage.setOnClickListener(this);

        fieldChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.tvFieldChildName:
                        TextView textView = (TextView) view;
                        //点击完显示另外一种状态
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
                        // Removing from both lists at the same position keeps them parallel; the
                        // row is hidden once no image is left.
                        imageData.remove(position);
                        imgs.remove(position);
                        imageAdapter.notifyDataSetChanged();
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
            case R.id.tv_release: //发帖
                // E.g. chips "A" then "B" give "A,B,"; trim removes only whitespace, so the
                // trailing comma stays. With no chips, genre is "" and verifyDate rejects it
                // unless a rap label overrides it.
                StringBuffer fieldChildName = new StringBuffer();
                for (int i = 0; i < fieldChildSelectList.size(); i++) {
                    fieldChildName.append(fieldChildSelectList.get(i) + ",");
                }
                genre = fieldChildName.toString().trim();
                verifyDate(fieldChildName.toString());
                break;
            case R.id.btnReleaseField:
                // The release request code is the field chooser; onActivityResult routes it to
                // refreshResultDataForFieldName.
                startActivityForResult(new Intent(mContext, ReleasePostChooseFieldActivity.class), IntentResultCodeBean.INTENT_RELEASE_CODE);
                break;

            case R.id.ivReleaseImage: //添加图片
                // The album request code is the image picker; the limit is what is left of 9, e.g.
                // 3 picked allows 6 more.
                ImageSelectorUtils.openPhoto(this, IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE, false, 9 - imageData.size());
                break;
        }
    }

    /**
     * 通过领域名获取子类列表并显示
     */
    private void getChildField(String fieldName) {
        // Each call replaces the chip data and sets the adapter and a new horizontal layout
        // manager again.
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
     * 处理回传领域名ResultData
     */
    private void refreshResultDataForFieldName(Intent data) {
        String fieldName = data.getStringExtra("fieldName");

        // Only subclass results contain "说唱-"; the "综合" choice comes back as plain "说唱" and takes
        // the else branch, loading children for "说唱".
        if (fieldName.contains("说唱-")) {
            //说唱分类的处理
            StringBuffer fieldSubclassName = new StringBuffer(data.getStringExtra("fieldSubclassName"));
            // Entries 0 and 1 of R.array.RapSubclass have no subfields, so a match on either hides
            // the chip row; any other subclass loads its children by subclass name.
            StringBuffer chineseRap = new StringBuffer(getResources().getStringArray(R.array.RapSubclass)[1]);
            StringBuffer synthesisRap = new StringBuffer(getResources().getStringArray(R.array.RapSubclass)[0]);
            //通过着两个filed名与android strings.xml 里面的name词条作对比,因为这两个领域没得子领域所以要隐藏arlReleaseField
            if (fieldSubclassName.toString().equals(chineseRap.toString()) || fieldSubclassName.toString().equals(synthesisRap.toString())) {
                arlReleaseField.setVisibility(View.GONE);
            } else {
                arlReleaseField.setVisibility(View.VISIBLE);
                getChildField(fieldSubclassName.toString());

            }
            btnReleaseField.setText(fieldName);


        } else {
            //正常状态的处理
            btnReleaseField.setText(fieldName);
            arlReleaseField.setVisibility(View.VISIBLE);
            getChildField(fieldName);//获取领域子列表并显示

        }
    }

    /**
     * 处理回传选择图片触发的回调
     */
    private void refreshResultDataForPostImage(Intent data) {
        // The chosen paths are appended to earlier picks rather than replacing them; the picker
        // was opened with what is left of 9 as its limit.
        ArrayList<String> images = data.getStringArrayListExtra("select_result");
        imgs.addAll(images);
        for (int i = 0; i < images.size(); i++) {
            Image image = new Image(images.get(i), 0, images.get(i));
            imageData.add(image);
        }
        imageAdapter.setNewData(imageData);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvReleaseImage.setLayoutManager(manager);
        rvReleaseImage.setAdapter(imageAdapter);
        rvReleaseImage.setVisibility(View.VISIBLE);
    }

    /**
     * 处理回调事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by requestCode alone. When no data comes back, the chip row is hidden
        // only if no field was ever chosen, that is, the button still shows "选择领域".
        if (data != null) {
            switch (requestCode) {
                //确定选择领域状态处理
                case IntentResultCodeBean.INTENT_RELEASE_CODE:
                    // Cleared before loading the new chips so that labels from the previous field
                    // are not posted.
                    fieldChildSelectList.clear();
                    refreshResultDataForFieldName(data);
                    break;

                //确定图片发送状态样式处理
                case IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE:
                    refreshResultDataForPostImage(data);
                    break;
            }
        } else {
            if (btnReleaseField.getText().equals("选择领域")) {
                arlReleaseField.setVisibility(View.GONE);
            }
        }

    }

    private void verifyDate(String reclassify) {
        String title = etReleaseTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String str = btnReleaseField.getText().toString().trim();
        // The two rap labels override the chip-derived genre: "说唱" posts "综合" and "说唱-中文说唱" posts
        // "中文说唱", so both pass the genre check with no chips selected.
        if (str.equals("说唱")) {
            genre = "综合";
        } else if (str.equals("说唱-中文说唱")) {
            genre = "中文说唱";
        }
        // Checks run in this order and only the first failure is shown.
        if (title.equals("")) {
            ToastUtils.showShortToast(mContext, "请编辑个标题!");
        } else if (content.equals("")) {
            ToastUtils.showShortToast(mContext, "请编辑内容!");
        } else if (genre.equals("")) {
            ToastUtils.showShortToast(mContext, "请选择领域!");
        } else {
            if (imgs.size() > 0) {
                // Every post uploads the images again from the first one.
                index = 0;
                picture_url = "";
                compressWithLs(new File(imgs.get(index)));
                // Closed later by the upload or post callbacks, whichever ends the chain.
                dialog = NetWorkUtil.creatDialog(mContext, "发送中...");
            } else {
                // A text-only post is sent directly as type "1" with the joined chip labels.
                httpSendDate("1", reclassify);
            }

        }
    }

    private void httpSendDate(String type, String reclassify) {
        RequestParams params = new RequestParams(HttpUrlUtils.RELEASE_POST);
        params.addBodyParameter("tUserId", new UserInfo(mContext).getId());//创建者id
        params.addBodyParameter("title", etReleaseTitle.getText().toString().trim());//标题
        params.addBodyParameter("content", etContent.getText().toString().trim());//内容
        params.addBodyParameter("type", type);//(1.文本,2.图文)
        params.addBodyParameter("genre", genre);//领域子类
        // The label is the field button text, except that "说唱-中文说唱" sends just "中文说唱".
        if (btnReleaseField.getText().toString().trim().equals("说唱-中文说唱")) {  //判断选择的是否是中文说唱
            params.addBodyParameter("label", "中文说唱");//标签
        } else {
            params.addBodyParameter("label", btnReleaseField.getText().toString().trim());//标签
        }

        // Only type "2" posts carry picture, which by then holds every uploaded URL.
        if (type.equals("2")) {
            params.addBodyParameter("picture", picture_url);//(图片url拼接)
        }
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // dialog is null on text-only posts, so it is dismissed only when it exists.
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    String object_type = object.getString("status");
                    // Only status "ok" closes the screen; any other status keeps the draft so the
                    // user can tap release again, and a body that is not JSON is only logged.
                    if (object_type.equals("ok")) {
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
                ToastUtils.showShortToast(mContext, "失败，请重试!!");
                // A network failure shows a toast and also closes the screen, so the draft is
                // lost.
                finish();
            }
        });
    }

    private void compressWithLs(File file) {
        // Compresses at THIRD_GEAR under a name based on the current time; a successful result
        // goes to loadImage, which continues the chain.
        Luban.get(this)
                .load(file)                     //传人要压缩的图片
                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                .setFilename("" + System.currentTimeMillis())  //修改文件名
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        loadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(mContext, "发帖失败!", Toast.LENGTH_SHORT).show();
                        // A compression failure ends the whole chain: the dialog closes and the
                        // screen finishes.
                        dialog.dismiss();
                        finish();
                    }
                }).launch();    //启动压缩
    }

    /**
     * 上传单张图片
     */
    public void loadImage(File file) {
        // Multipart upload of a single compressed file into the "image/" directory of the picture
        // service.
        RequestParams params = new RequestParams(HttpUrlUtils.PICTURE_SERVICER);
        params.setMultipart(true);//强调为多种数据类型
        params.addBodyParameter("file", file);//图片文件
        params.addBodyParameter("filedir", "image/");
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The status value is read but not checked; a missing "attribute" or
                        // "PictureUrl" throws JSONException, which stops the chain and closes the
                        // dialog.
                        jsonObject.getString("status");
                        JSONObject attribute = jsonObject.getJSONObject("attribute");
                        String url = attribute.getString("PictureUrl");

                        // With two images, the first upload leaves "u1," and index 1, so the
                        // second is compressed; after the second, picture_url is "u1,u2," and
                        // index 2 equals the size, so the post is sent.
                        picture_url = picture_url + url + ",";
                        index++;
                        if (index < imgs.size()) {
                            compressWithLs(new File(imgs.get(index)));
                        } else {
                            httpSendDate("2", genre);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "发帖失败!", Toast.LENGTH_SHORT).show();
                        // On a parse failure the dialog closes but the screen stays open, unlike
                        // onError below, which also finishes.
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast includes the exception text; the screen then closes and the remaining
                // images are not uploaded.
                Toast.makeText(mContext, "发帖失败!" + ex.toString(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                finish();
            }
        });
    }
}
