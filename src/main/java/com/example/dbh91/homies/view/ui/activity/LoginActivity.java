/*
 * Logs a user in with a phone number and an SMS code. A get-code tap checks the number with
 * RegularType, starts a 60-second countdown on tvGetCode and requests a code. On an "ok" status,
 * httpGetPhoneCode stores the code the server returns in the code field. The login button compares
 * the typed code with that stored value, then posts the phone and saved coordinates. loginSucceed
 * saves the returned profile through UserInfo, finishes every activity in MyApplication.activities
 * and opens MainActivity. The countdown thread and the main-thread handler share tvGetCode's text,
 * which also serves as the flag for whether a new code may be requested.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.RegularType;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.customize_view.LightStatusBarActivity;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录界面
 */
public class LoginActivity extends LightStatusBarActivity {
    //返回按钮
    private ImageView ivReturn;
    //密码登录
    private TextView tvPasswordLogin;
    //忘记密码
    private TextView tvForgetPasssword;
    //输入手机号
    private EditText etPhone;
    //获取验证码
    private TextView tvGetCode;
    // 发送验证码
    private TextView tvSendAgain;
    // 手机号码
    private String userPhone = "";
    private String passWord = "";
    /**
     * Holds the launching intent, read once in onCreate.
     */
    private Intent intent = null;
    // 上下文
    private Context mContext;
    // 登录按钮
    private Button btnGoLogin;
    // 手机获取的验证码
    private String code;
    // 输入的验证码
    private EditText etCode;
    // 收不到验证码
    private RelativeLayout rlNotGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication.addActivity(this);
           // The extras are read only when an intent is present; getStringExtra returns null for a
           // missing key, which replaces the "" defaults.
           intent = getIntent();
        if(intent!=null){
            userPhone = intent.getStringExtra("UserPhone");
            passWord = intent.getStringExtra("passWord");
        }
    }

    @Override
    protected void initView() {
        // 上下文
        mContext = this;
        // 返回按钮
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        // 密码登录
        tvPasswordLogin = (TextView) findViewById(R.id.tvPasswordLogin);
        // 忘记密码
        tvForgetPasssword = (TextView) findViewById(R.id.tvForgetPasssword);
        // 输入手机号码
        etPhone = (EditText) findViewById(R.id.etPhone);
        // 获取验证码
        tvGetCode = (TextView) findViewById(R.id.tvGetCode);
        // 发送验证码
        tvSendAgain = (TextView) findViewById(R.id.tvSendAgain);
        // 登录按钮
        btnGoLogin = (Button) findViewById(R.id.btnGoLogin);
        // 输入验证码
        etCode = (EditText) findViewById(R.id.etCode);
        // 收不到验证码
        rlNotGetCode = (RelativeLayout) findViewById(R.id.rlNotGetCode);

    }

    @Override
    protected void initListener() {
        // 返回按钮、返回上一页
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // tvPasswordLogin,密码登录，跳转到PasswordLoginActivity
        tvPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PasswordLoginActivity.class));
            }
        });
        // 忘记密码，跳转到ForgetPasseordActivity
        tvForgetPasssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ForgetPasseordActivity.class));
            }
        });
        // 获取验证码
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断当前显示内容为 获取验证码
                if (tvGetCode.getText().toString().trim().equals("获取验证码")) {
                    String phoneNumber = etPhone.getText().toString().trim();
                    //对手机号进行规则判断
                    boolean isPhone = RegularType.isChinaPhoneNumber(phoneNumber);
                    //符合规则 请求后台获取验证码
                    if (isPhone) {
                        // The countdown starts before the server answers, so it runs even when the
                        // request is refused or fails.
                        setGetCodeTime();
                        httpGetPhoneCode(etPhone.getText().toString().trim());
                    } else {
                        ToastUtils.showShortToast(mContext, "请输入手机号!");
                    }
                }

            }
        });
        // 发送验证码
        tvSendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断当前显示内容为 获取验证码
                if (tvGetCode.getText().toString().trim().equals("获取验证码")) {
                    String phoneNumber = etPhone.getText().toString().trim();
                    //对手机号进行规则判断
                    boolean isPhone = RegularType.isChinaPhoneNumber(phoneNumber);
                    //符合规则 请求后台获取验证码
                    if (isPhone) {
                        setGetCodeTime();
                        httpGetPhoneCode(etPhone.getText().toString().trim());
                    } else {
                        ToastUtils.showShortToast(mContext, "请输入手机号!");
                    }
                }
            }
        });
        // 登录按钮
        btnGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // code holds the value from the last "ok" get-code response; if none has arrived
                // it is null, equals returns false, and login is refused with the wrong-code
                // toast.
                String codeStr = etCode.getText().toString().trim();
                // 对手机号进行规则判断
                boolean isPhone = RegularType.isChinaPhoneNumber(phone);
                // 符合规则,进行下一步验证
                if (isPhone) {
                    // 验证码一致
                    if (codeStr.equals(code)) {
                        httpPhoneLogin(phone);
                    } else {
                        ToastUtils.showShortToast(mContext, "请输入正确的验证码!");
                    }
                } else {
                    ToastUtils.showShortToast(mContext, "手机号码有误!");
                }

            }
        });
        // 收不到验证码
        rlNotGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断当前显示内容为 获取验证码
                if (tvGetCode.getText().toString().trim().equals("获取验证码")) {
                    String phoneNumber = etPhone.getText().toString().trim();
                    //对手机号进行规则判断
                    boolean isPhone = RegularType.isChinaPhoneNumber(phoneNumber);
                    //符合规则 请求后台获取验证码
                    if (isPhone) {
                        setGetCodeTime();
                        httpGetPhoneCode(etPhone.getText().toString().trim());
                    } else {
                        ToastUtils.showShortToast(mContext, "请输入手机号!");
                    }
                }
            }
        });
    }


    /**
     * 获取手机验证码逻辑请求
     *
     * @param phone 手机号码
     */
    private void httpGetPhoneCode(String phone) {
        // Sends the phone number to the code endpoint; the reply fills the code field, which the
        // login button checks against.
        RequestParams params = new RequestParams(HttpUrlUtils.GET_PHONE_CODE);
        //手机号码参数传递
        params.addBodyParameter("phone", phone);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // On "ok" the code is read from attribute.code; any other status shows the
                    // too-frequent toast, and a parse error is only printed, leaving code
                    // unchanged.
                    if (obj.getString("status").equals("ok")) {
                        code = obj.getJSONObject("attribute").getString("code");
                    } else {
                        Toast.makeText(mContext, "发送频繁，此次失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only MyCallBack's handling runs here, so no toast is shown and any earlier code
                // stays valid.
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 验证码登录逻辑请求
     *
     * @param phone 手机号码
     */
    private void httpPhoneLogin(String phone) {
        RequestParams params = new RequestParams(HttpUrlUtils.PHONE_NUMBER_LOGIN);
        //手机号码参数传递
        params.addBodyParameter("phone", phone);
        //从组件内部获取坐标数据
        String lon = new UserInfo(mContext).getLon();
        String lat = new UserInfo(mContext).getLat();
        // If either coordinate is missing, both are sent as "0", e.g. lon "116.4" with an empty
        // lat is sent as 0,0.
        if (lon == null || lon.isEmpty() || lat == null || lat.isEmpty()) {
            lon = "0";
            lat = "0";
        }

        params.addBodyParameter("lon", lon);
        params.addBodyParameter("lat", lat);
        // A successful reply is passed as a raw string to loginSucceed, which decides success from
        // its status.
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loginSucceed(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Logger.d("ex==" + ex);
                ToastUtils.showShortToast(mContext, "请求失败，重新登录!");
            }
        });
    }

    //登录成功
    private void loginSucceed(String result) {

        // A null body, a status other than "ok" or a JSON error all end in the same retry toast.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                //登录请求成功,设置成功登录标志
                if (jsonObject.getString("status").equals("ok")) {

                    //获取attribute属性里的user数据
                    JSONObject user = jsonObject.getJSONObject("attribute")
                            .getJSONObject("user");


                    // Each getString throws JSONException when a field is missing, so any missing
                    // profile field ends in the failure toast below.
                    UserInfo userInfo = new UserInfo(mContext);
                    userInfo.setId(user.getString("id"));
                    userInfo.setPhone(user.getString("phone"));
                    userInfo.setIntroduction(user.getString("introduction"));
                    userInfo.setNickName(user.getString("nickName"));
                    userInfo.setHeadUrl(user.getString("headUrl"));
                    userInfo.setLon(user.getString("lon"));
                    userInfo.setLat(user.getString("lat"));
                    // The login flag is set only after every profile field has been copied.
                    userInfo.setLoginInfo("ok");

                    // 退出所有activity
                    List<Activity> activities = MyApplication.activities;
                    // This closes every registered activity, including this one because onCreate
                    // added it, before MainActivity is opened.
                    for (int i = 0; i < activities.size(); i++) {
                        activities.get(i).finish();
                    }
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    ToastUtils.showShortToast(mContext, "登录成功!");

                } else {
                    ToastUtils.showShortToast(mContext, "失败，请重新登录!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShortToast(mContext, "失败，请重新登录!");
            }
        } else {
            ToastUtils.showShortToast(mContext, "失败，请重新登录!");
        }
    }

    /**
     * 验证码倒计时显示, msg.arg1 为已经过的秒数
     */
    private Handler handler = new Handler() {
        // The handler is created while the activity is built on the main thread, so it handles
        // messages there and may update tvGetCode. arg1 counts elapsed seconds: 15 shows "45S",
        // and 60 puts back "获取验证码", which unlocks the get-code buttons.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.arg1;
            if(index!=60){
                tvGetCode.setText((60-index)+"S");
            }else{
                tvGetCode.setText("获取验证码");
            }
        }
    };
    /**
     * 点击发送验证码,开启线程给用户界面显示时间
     */
    private void setGetCodeTime() {
        ToastUtils.showShortToast(mContext, "验证码已发送！");
        // Sends 61 messages, i from 0 to 60, one second apart, so the countdown lasts about 60
        // seconds; an interrupt is only printed and the loop continues.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<=60;i++){
                    try {
                        Message message = handler.obtainMessage();
                        message.arg1 = i;
                        //使用handler传信息给主线程，主线程的handler使用msg进行接收
                        handler.sendMessage(message);
                        //停止1秒
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in onCreate.
        MyApplication.removeActivity(this);
    }
}
