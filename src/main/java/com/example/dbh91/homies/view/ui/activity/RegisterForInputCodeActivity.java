/*
 * Second sign-up step: it checks the typed verification code against the code handed over by the
 * phone step, and it lets the user request a new code behind a 60-second countdown. initView reads
 * the phone and expected code from the launching Intent. Next forwards both to the password step
 * when the trimmed input matches. The two resend taps act only while the countdown label reads 重发.
 * Each such tap re-requests a code, which replaces the stored one on success, and starts a
 * background thread that posts one tick per second to the handler that rewrites the label.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.customize_view.LightStatusBarActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterForInputCodeActivity extends LightStatusBarActivity{

    private Context mContext;
    private Button btnNext;
    private ImageView ivReturn;
    private EditText etCode;
    private TextView tvNotGetCode,tvAgainSend;

    /**
     * Both values come from the Intent extras; a successful resend overwrites code, so later
     * comparisons use the newest code from the server.
     */
    private String UserPhone,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_input_code);
        MyApplication.addActivity(this);

    }

    @Override
    protected void initView() {
        mContext=this;
        UserPhone=getIntent().getStringExtra("UserPhone");
        code=getIntent().getStringExtra("code");
        btnNext=(Button)findViewById(R.id.btnNext);
        ivReturn=(ImageView)findViewById(R.id.ivReturn);
        tvNotGetCode=(TextView)findViewById(R.id.tvNotGetCode);
        tvAgainSend=(TextView)findViewById(R.id.tvAgainSend);
        etCode=(EditText)findViewById(R.id.etCode);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String codeStr=etCode.getText().toString().trim();
                // Exact, case-sensitive match against the stored code; if the code extra was
                // absent, code is null, equals returns false and every entry is rejected.
                if (codeStr.equals(code)){
                    Intent intent=new Intent(mContext,RegisterForInputPasswordActivity.class);
                    intent.putExtra("UserPhone",UserPhone);
                    intent.putExtra("code",code);
                    startActivity(intent);
                    // Finishing here means Back from the password screen skips this screen.
                    finish();
                }else {
                    ToastUtils.showShortToast(mContext,"验证码错误");
                }
            }
        });

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvNotGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as countdown state: while ticking it shows seconds such
                // as "42S", so taps are ignored until the final tick resets it to 重发.
                if (tvAgainSend.getText().toString().trim().equals("重发")){
                    // Unlike tvAgainSend, this path also shows a long toast before resending.
                    Toast.makeText(mContext, "已重发", Toast.LENGTH_LONG).show();
                    httpGetPhoneCode(UserPhone);
                    setGetCodeTime();
                }
            }
        });
        tvAgainSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvAgainSend.getText().toString().trim().equals("重发")){
                    httpGetPhoneCode(UserPhone);
                    setGetCodeTime();
                }
            }
        });
    }


    /**
     * Built with the no-argument constructor while the activity is created, so it binds to the
     * main thread's Looper and may touch views. It turns tick index arg1 into remaining seconds: 0
     * shows "60S", 59 shows "1S", and 60 restores 重发.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.arg1;
            if (i!=60) {
                tvAgainSend.setText((60-i) + "S");
            } else {
                tvAgainSend.setText("重发");
            }
        }
    };

    private void setGetCodeTime(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 61 messages (i = 0..60 inclusive), one second apart, so the reset arrives
                // about 60 s after the first tick; an interrupt only cuts that tick's sleep short.
                for (int i = 0; i <= 60; i++) {
                    try {
                        Message message=handler.obtainMessage();
                        message.arg1=i;
                        handler.sendMessage(message);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * GETs a fresh code for phone. On status "ok" it stores attribute.code; any other status shows
     * a sending-too-often toast. A JSONException is only printed and leaves code unchanged;
     * network errors go to MyCallBack with no extra handling here.
     */
    private void httpGetPhoneCode(String phone){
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
                        code=obj.getJSONObject("attribute").getString("code");

                    }else {
                        Toast.makeText(mContext, "频繁发送，此次失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the app-wide list that onCreate added it to.
        MyApplication.removeActivity(this);
    }
}
