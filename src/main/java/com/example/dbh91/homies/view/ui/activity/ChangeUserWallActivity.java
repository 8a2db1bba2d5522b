/*
 * Changes the profile's background: picks an image, uploads it (PICTURE_SERVICER), saves it as
 * backgroundUrl (EDIT_USER_INFO and UserInfo), and closes.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.model.bean.IntentResultCodeBean;
import com.example.dbh91.homies.utils.ImageSelectorUtils;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;

/**
 * Has no layout of its own. It opens the image picker at once and exists only to run the upload
 * and then the profile save in sequence, finishing after success, after a failure, or when nothing
 * was picked.
 */
public class ChangeUserWallActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * Created just before the upload starts. fail() and the save-success path dismiss it, so
     * neither may run before it exists.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Requests a single image under the album-and-camera request code that onActivityResult
        // checks.
        ImageSelectorUtils.openPhoto(this, IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE, true, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the picker returns without an Intent, so the extra is read only
        // when data is present.
        ArrayList<String> images = data == null ? null : data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT);
        // Any other request code, or a missing or empty selection, closes the activity without
        // uploading anything.
        if (requestCode != IntentResultCodeBean.INTENT_START_ALBUM_AND_CAMERA_CODE || images == null || images.isEmpty()) {
            finish();
            return;
        }
        dialog = NetWorkUtil.creatDialog(mContext, "上传中...");
        // Only the first path is used, matching the request for one image.
        httpUploadPicture(new File(images.get(0)));
    }

    /**
     * Shared failure path for both requests: it dismisses the dialog, shows a toast and closes,
     * and the locally stored background URL stays unchanged.
     */
    private void fail() {
        dialog.dismiss();
        ToastUtils.showShortToast(mContext, "更换失败!");
        finish();
    }

    private void httpUploadPicture(File file) {
        RequestParams params = new RequestParams(HttpUrlUtils.PICTURE_SERVICER);
        // Multipart lets the image travel as a form part named "file", alongside a "filedir" field
        // of "image/".
        params.setMultipart(true);
        params.addBodyParameter("file", file);
        params.addBodyParameter("filedir", "image/");
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("ok")) {
                        // The expected reply is status "ok" with attribute.PictureUrl. A missing
                        // key throws JSONException and ends in fail().
                        httpSaveBackground(object.getJSONObject("attribute").getString("PictureUrl"));
                    } else {
                        fail();
                    }
                } catch (JSONException e) {
                    fail();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                fail();
            }
        });
    }

    private void httpSaveBackground(final String backgroundUrl) {
        RequestParams params = new RequestParams(HttpUrlUtils.EDIT_USER_INFO);
        // Only the user id from UserInfo and the new backgroundUrl are sent.
        params.addBodyParameter("id", new UserInfo(mContext).getId());
        params.addBodyParameter("backgroundUrl", backgroundUrl);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    if (new JSONObject(result).getString("status").equals("ok")) {
                        // The local copy in UserInfo is written only after the server accepts the
                        // change, so the two agree. The dialog is dismissed before the activity
                        // finishes.
                        new UserInfo(mContext).setBackgroundUrl(backgroundUrl);
                        dialog.dismiss();
                        finish();
                    } else {
                        fail();
                    }
                } catch (JSONException e) {
                    fail();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                fail();
            }
        });
    }
}
