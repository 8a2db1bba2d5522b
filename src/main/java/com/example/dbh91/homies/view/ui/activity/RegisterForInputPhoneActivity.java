/*
 * First sign-up step: it validates the typed phone number and asks the server to send a
 * verification code. An empty field and a number rejected by RegularType.isChinaPhoneNumber each
 * get their own toast, and no request is made. On status "ok", the phone and the returned
 * attribute.code go to the code-entry screen and this screen closes. Other statuses show a
 * send-failed toast; malformed JSON and network errors show nothing.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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

public class RegisterForInputPhoneActivity extends LightStatusBarActivity{

    private Context mContext;
    private Button btnNext;
    private ImageView ivReturn;
    private EditText etUserPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_input_phone);
        MyApplication.addActivity(this);

    }

    @Override
    protected void initView() {
        mContext=this;
        btnNext=(Button)findViewById(R.id.btnNext);
        ivReturn=(ImageView)findViewById(R.id.ivReturn);
        etUserPhone=(EditText)findViewById(R.id.etUserPhone);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming keeps surrounding spaces from causing either the empty check or the
                // pattern check to fail.
                String phone=etUserPhone.getText().toString().trim();
                checkoutPhone(phone);
            }
        });

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The empty check comes first so an empty field gets the enter-a-number message rather than
     * the invalid-number one.
     */
    private void checkoutPhone(String phone){
        if (phone.equals("")){
            Toast.makeText(mContext, "请输入手机号!", Toast.LENGTH_SHORT).show();
        }else {
            if (RegularType.isChinaPhoneNumber(phone)){
                httpGetPhoneCode(phone);
            }else {
                Toast.makeText(mContext, "手机号码有误!", Toast.LENGTH_SHORT).show();

            }
        }
    }



    /**
     * phone is final so the callback can put it into the next screen's Intent.
     */
    private void httpGetPhoneCode(final String phone){
        RequestParams params=new RequestParams(HttpUrlUtils.GET_PHONE_CODE);
        params.addBodyParameter("phone",phone);
        x.http().get(params, new MyCallBack() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj=new JSONObject(result);
                    String status=obj.getString("status");
                    if (status.equals("ok")){
                        // The expected code travels in the Intent; the code screen compares the
                        // user's input against it.
                        String code=obj.getJSONObject("attribute").getString("code");
                        Intent intent=new Intent(mContext,RegisterForInputCodeActivity.class);
                        intent.putExtra("UserPhone",phone);
                        intent.putExtra("code",code);
                        startActivity(intent);
                        // Finishing means Back from code entry skips this screen.
                        finish();
                    }else {
                        Toast.makeText(mContext, "验证码发送失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only MyCallBack handles the error; no toast is shown, and the user stays on this
                // screen.
                super.onError(ex, isOnCallback);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }
}
