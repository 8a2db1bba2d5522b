/*
 * Resets the password: the phone, the code sent to it (GET_PHONE_CODE, checked here as the register
 * wizard checks it), and a new password of six or more characters, sent to FORGET_PASSWORD.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.RegularType;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.customize_view.LightStatusBarActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Reset screen with three inputs. The verification code is checked on the device against the value
 * the server returned, and the reset request itself carries only the phone and the new password.
 */
public class ForgetPasseordActivity extends LightStatusBarActivity {
    private Context mContext;
    private ImageView ivReturn;
    private EditText etPhone, etCode, etPassWord;
    private TextView tvGetCode;
    private Button btnSubmit;
    /** 服务器发来的验证码及其手机号 */
    private String code;
    /**
     * Ties the code to the number it was requested for. Editing the phone field after requesting a
     * code makes submission fail until a new code is fetched for the new number.
     */
    private String codePhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCode = (EditText) findViewById(R.id.etCode);
        etPassWord = (EditText) findViewById(R.id.etPassWord);
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // RegularType.isChinaPhoneNumber gates the request. An invalid number only
                // produces a toast, and no request is sent.
                if (RegularType.isChinaPhoneNumber(phone)) {
                    httpGetPhoneCode(phone);
                } else {
                    ToastUtils.showShortToast(mContext, "请输入正确的手机号!");
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces are kept and count
                // toward its length.
                String password = etPassWord.getText().toString();
                // Three checks run in order: a code has arrived, the phone still equals the number
                // it was sent to, and the trimmed typed code equals it. Before any code arrives,
                // every submission is rejected here.
                if (code == null || !phone.equals(codePhone) || !etCode.getText().toString().trim().equals(code)) {
                    ToastUtils.showShortToast(mContext, "验证码错误");
                } else if (!RegularType.isPassword(password)) {
                    ToastUtils.showShortToast(mContext, "至少六位字符!");
                } else {
                    // The request is sent only after both the code check and the password check
                    // pass.
                    httpResetPassword(phone, password);
                }
            }
        });
    }

    private void httpGetPhoneCode(final String phone) {
        RequestParams params = new RequestParams(HttpUrlUtils.GET_PHONE_CODE);
        params.addBodyParameter("phone", phone);
        // Only the success callback is overridden here, so a network error while requesting a code
        // produces no message from this class.
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only an "ok" reply stores a code. A non-ok or unparsable reply leaves any
                    // earlier code and codePhone in place.
                    if (obj.getString("status").equals("ok")) {
                        // The code comes from attribute.code and is compared on the device on
                        // submit.
                        code = obj.getJSONObject("attribute").getString("code");
                        // phone is the final parameter captured at request time, so the number
                        // actually requested is recorded rather than whatever the field holds when
                        // the reply arrives.
                        codePhone = phone;
                        ToastUtils.showShortToast(mContext, "验证码已发送");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void httpResetPassword(String phone, String password) {
        RequestParams params = new RequestParams(HttpUrlUtils.FORGET_PASSWORD);
        params.addBodyParameter("phone", phone);
        // Only the phone and the new password are sent, and the code is not part of this request.
        params.addBodyParameter("pwd", password);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    if (new JSONObject(result).getString("status").equals("ok")) {
                        // Success shows a toast and closes the screen so the user can log in
                        // again. A non-ok status shows a failure toast and keeps the inputs for
                        // another attempt.
                        ToastUtils.showShortToast(mContext, "密码已重置，请重新登录");
                        finish();
                    } else {
                        ToastUtils.showShortToast(mContext, "重置失败!");
                    }
                } catch (JSONException e) {
                    // An unparsable reply is only logged, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network error shows the same failure toast as a non-ok status, and the inputs
                // stay filled.
                ToastUtils.showShortToast(mContext, "重置失败!");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MyApplication.removeActivity(this);
    }
}
