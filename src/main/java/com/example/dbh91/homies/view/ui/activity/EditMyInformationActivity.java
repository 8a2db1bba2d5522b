/*
 * Shows the current user's profile and lets them edit it: avatar, nickname, sex, city and
 * signature. On start, httpGetUserInfou fetches the profile by the stored user id and showUserInfo
 * fills the views. A new avatar is picked, compressed with Luban, uploaded to the picture server,
 * and its returned URL is then saved to the user's record in a second request; one progress
 * dialog, held in the dialog field, covers that whole chain. Saving the text fields is separate:
 * httpSendUserInfo validates them and sendUserInfoHttp posts them, then copies them into the local
 * UserInfo store and closes the screen.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.IntentResultCodeBean;
import com.example.dbh91.homies.utils.ImageSelectorUtils;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 编辑用户信息
 */

public class EditMyInformationActivity extends DarkStatusBarActivity{

    /**
     * Set to this activity in initView; the toasts, dialogs and UserInfo instances below all use
     * it.
     */
    private Context mContext;
    private ImageView ivReturn;
    private TextView tvSaveInformation,tvUserSex,tvUserAddress;
    private AutoRelativeLayout arlUpdateUserLogo,arlEditNickName,arlEditSex,arlEditAddress,arlEditSignature;
    private ImageView ivUserSex;
    private CircleImageView civUserLogo;
    private EditText etNickName,etSignature;
    /**
     * Written by the city picker result and the sex dialog; httpSendUserInfo reads the on-screen
     * text into locals of the same names instead.
     */
    private String city,sex;
    /**
     * Progress dialog for the avatar upload chain. It is created in onActivityResult and dismissed
     * by whichever compress, upload or save callback ends the chain.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_information);
        // Registers this activity with MyApplication.
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        tvSaveInformation = (TextView) findViewById(R.id.tvSaveInformation);
        tvUserSex = (TextView) findViewById(R.id.tvUserSex);
        tvUserAddress = (TextView) findViewById(R.id.tvUserAddress);
        arlUpdateUserLogo = (AutoRelativeLayout) findViewById(R.id.arlUpdateUserLogo);
        arlEditNickName = (AutoRelativeLayout) findViewById(R.id.arlEditNickName);
        arlEditSex = (AutoRelativeLayout) findViewById(R.id.arlEditSex);
        arlEditAddress = (AutoRelativeLayout) findViewById(R.id.arlEditAddress);
        arlEditSignature = (AutoRelativeLayout) findViewById(R.id.arlEditSignature);
        civUserLogo = (CircleImageView) findViewById(R.id.civUserLogo);
        etNickName = (EditText) findViewById(R.id.etNickName);
        etSignature = (EditText) findViewById(R.id.etSignature);
        ivUserSex = (ImageView) findViewById(R.id.ivUserSex);
        // The profile arrives asynchronously and is rendered by showUserInfo once the GET
        // succeeds.
        httpGetUserInfou();
    }

    @Override
    protected void initListener() {
        //返回
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //保存信息
        tvSaveInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpSendUserInfo();
            }
        });

        //头像
        civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked image comes back through onActivityResult under this same request
                // code.
                ImageSelectorUtils.openPhoto(EditMyInformationActivity.this, IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE, false, 1);
            }
        });

        //性别
        tvUserSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sex and city change only TextViews, which have no text watchers, so the save
                // button has to be revealed by hand here.
                tvSaveInformation.setVisibility(View.VISIBLE);
                NetWorkUtil.packUpKeyboard(mContext);
                getSexDialog();
            }
        });

        //地址
        tvUserAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSaveInformation.setVisibility(View.VISIBLE);
                Intent intent = new Intent(mContext,CityListActivity.class);
                // Request code 10001 must match the check in onActivityResult, which also requires
                // result code 10002 from the city list.
                startActivityForResult(intent,10001);
            }
        });

        //监听昵称修改
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before each edit and measures the text as it was. Over 12 characters
                // it only warns and hides the keyboard; the 12-character limit is enforced again
                // in httpSendUserInfo.
                tvSaveInformation.setVisibility(View.VISIBLE);
                String editStr = etNickName.getText().toString().trim();
                if(editStr.length()>12){
                    ToastUtils.showShortToast(mContext, "超过限定长度!");
                    NetWorkUtil.packUpKeyboard(mContext);
                }

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //监听签名修改
        etSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any signature edit reveals the save button, just as a nickname edit does.
                tvSaveInformation.setVisibility(View.VISIBLE);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when a picker is left without a choice, skips both branches.
        if(data!=null) {
            //获取城市
            if(resultCode==10002 && requestCode==10001){
                String cityName = data.getStringExtra("cityName");
                tvUserAddress.setText(cityName);
                city = cityName;
            }
            //获取头像图片
            if (requestCode == IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used.
                File file = new File(images.get(0)); //选中的文件
                compressWithLs(file);
                // The field is assigned right after compression is launched. The compress, upload
                // and save callbacks dismiss whatever dialog the field holds at that point.
                dialog = NetWorkUtil.creatDialog(mContext, "头像上传中...");
            }
        }
    }

    //性别
    private void getSexDialog(){
        final View view = LayoutInflater.from(mContext).inflate(R.layout.select_sex_dialog, null);
        // This local dialog shadows the field, so the sex picker never touches the upload progress
        // dialog.
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//将其设置为透明
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tvBoy = (TextView) view.findViewById(R.id.tvBoy);
        TextView tvGirl = (TextView) view.findViewById(R.id.tvGirl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog takes 60% of the display width; on a 1080 px wide display, lp.width is 648.
        lp.width = (int) (display.getWidth() * 0.6);
        lp.x = 0;
        lp.y = 0;
        dialog.getWindow().setAttributes(lp);
        // The attributes and content view are applied after show(), on the window the dialog is
        // already using.
        dialog.getWindow().setContentView(view);

        tvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvUserSex.setText("Boy");
                // Only the TextView's text is sent on save; this field and the icon mirror it.
                sex = "Boy";
                ivUserSex.setImageResource(R.mipmap.ic_boy);
                dialog.dismiss();
            }
        });

        tvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvUserSex.setText("Girl");
                sex = "Girl";
                ivUserSex.setImageResource(R.mipmap.ic_girl);
                dialog.dismiss();
            }
        });

    }
    //图片压缩
    private void compressWithLs(File file) {
        Luban.get(this)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .setFilename(System.currentTimeMillis() + "")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The progress dialog stays open here; the upload and save steps dismiss
                        // it later.
                        loadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "头像上传失败!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }).launch();

    }

    //异步上传图片
    public void loadImage(File file) {
        // The image is sent as a multipart upload, with the directory name as a second form field.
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
                        String status = jsonObject.getString("status");
                        // A reply such as {"status":"ok","attribute":{"PictureUrl":...}} goes on
                        // to the next step; any other status, or malformed JSON, toasts and closes
                        // the dialog.
                        if (status.equals("ok")) {
                            JSONObject attribute = jsonObject.getJSONObject("attribute");
                            final String headUrl = attribute.getString("PictureUrl");
                            // Uploading only stores the file; the returned URL still has to be
                            // written to the user's profile.
                            uploadingHeadPicture(headUrl);
                        } else {
                            ToastUtils.showShortToast(mContext, "头像上传失败!");
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(mContext, "头像上传失败!");
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, "头像更新失败!" + ex.toString(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    //上传头像地址
    private void uploadingHeadPicture(final String headUrl) {

        RequestParams params = new RequestParams(HttpUrlUtils.EDIT_USER_INFO);
        // The target user is identified by the id stored locally in UserInfo.
        params.addBodyParameter("id",new UserInfo(mContext).getId());
        params.addBodyParameter("headUrl",headUrl);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog closes first, so it closes whatever status the server reports.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("ok")) {
                        // The new avatar is shown and cached locally only after the server accepts
                        // the URL.
                        NetWorkUtil.downloadHeadPicture(headUrl,civUserLogo,mContext);
                        new UserInfo(mContext).setHeadUrl(headUrl);
                    } else {
                        ToastUtils.showShortToast(mContext, "头像上传失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, "头像上传失败!");
                dialog.dismiss();
            }
        });
    }

    //上传用户信息
    private void httpSendUserInfo() {
        String nickName = etNickName.getText().toString().trim();
        // These locals shadow the sex and city fields, so what is on screen is what gets sent.
        String sex = tvUserSex.getText().toString().trim();
        String city = tvUserAddress.getText().toString().trim();
        String introducation = etSignature.getText().toString().trim();
        // Checks run in this order: nickname not empty, nickname at most 12 characters, then
        // signature not empty. For example, a 13-character nickname gets the length toast even if
        // the signature is empty.
        if (!nickName.equals("")) {
            if(nickName.length()<=12){
                if (!introducation.equals("")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("nickName", nickName);
                    // The sex label stays "Boy" or "Girl" here; sendUserInfoHttp turns it into the
                    // server's numeric code.
                    map.put("sex", sex);
                    map.put("city", city);
                    map.put("introduction", introducation);
                    sendUserInfoHttp(map);
                } else {
                    ToastUtils.showShortToast(mContext, "请填写签名!");
                }
            }else {
                ToastUtils.showShortToast(mContext, "昵称为长度不大于12的字符");
            }
        } else {
            ToastUtils.showShortToast(mContext, "请填写昵称!");
        }
    }

    private void sendUserInfoHttp(final HashMap<String, String> map) {

        RequestParams params = new RequestParams(HttpUrlUtils.EDIT_USER_INFO);
        params.addBodyParameter("id",new UserInfo(mContext).getId());
        params.addBodyParameter("nickName", map.get("nickName"));
        params.addBodyParameter("city", map.get("city"));
        params.addBodyParameter("introduction", map.get("introduction"));
        // "Boy" is sent as "1", and any other text, such as "Girl", as "0". showUserInfo reverses
        // this mapping.
        if(map.get("sex").equals("Boy")){
            params.addBodyParameter("sex", "1");
        }else {
            params.addBodyParameter("sex", "0");
        }
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                // The response body is not inspected; any successful HTTP reply counts as saved.
                // The values are then copied into UserInfo with the same sex encoding, and the
                // screen closes.
                super.onSuccess(result);
                ToastUtils.showShortToast(mContext, "保存成功!");
                new UserInfo(mContext).setNickName(map.get("nickName"));
                new UserInfo(mContext).setCity(map.get("city"));
                new UserInfo(mContext).setSex(map.get("sex").equals("Boy") ? "1" : "0");
                new UserInfo(mContext).setIntroduction(map.get("introduction"));
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the screen stays open with the entered values, so saving can be
                // retried.
                ToastUtils.showShortToast(mContext, "保存失败!");
            }
        });
    }

    private void httpGetUserInfou() {
        // The user id is appended directly to the GET_USER_INFO URL.
        RequestParams params = new RequestParams(HttpUrlUtils.GET_USER_INFO + new UserInfo(mContext).getId());
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null body leaves the views as they were.
                if (result != null) {
                    showUserInfo(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, ex.toString());
            }
        });
    }
    private void showUserInfo(String result) {
        try {
             JSONObject jsonObject = new JSONObject(result);
             // The profile sits under attribute.user. A missing key throws JSONException, which
             // stops filling at that point.
             JSONObject attribute = jsonObject.getJSONObject("attribute");
             JSONObject user = attribute.getJSONObject("user");
             String headUrl = user.getString("headUrl");
             NetWorkUtil.downloadHeadPicture(headUrl,civUserLogo,mContext);
             String sex = user.getString("sex");
            // "0" shows Girl and any other value shows Boy, the reverse of the encoding
            // sendUserInfoHttp sends.
            if(sex.equals("0")){
                 tvUserSex.setText("Girl");
                 ivUserSex.setImageResource(R.mipmap.ic_girl);
             }else {
                 tvUserSex.setText("Boy");
                 ivUserSex.setImageResource(R.mipmap.ic_boy);
             }
            // The city comes from local UserInfo, not from the server reply, and falls back to
            // getGaodeCity when no city is stored.
            if(!new UserInfo(mContext).getCity().equals("")){
                tvUserAddress.setText(new UserInfo(mContext).getCity());
            }else {
                tvUserAddress.setText(new UserInfo(mContext).getGaodeCity());
            }
             // If initListener's watchers are already attached, these setText calls trigger
             // beforeTextChanged, which reveals the save button.
             etSignature.setText(user.getString("introduction"));
             etNickName.setText(user.getString("nickName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
