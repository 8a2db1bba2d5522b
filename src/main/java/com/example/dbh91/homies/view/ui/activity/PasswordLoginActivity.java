/*
 * Signs a user in with a phone number and password. initView reads an optional phone and password
 * from the starting intent into the two input fields, and initListener wires the back, login and
 * forgot-password controls. On login the inputs are trimmed and validated, then httpLogin posts
 * them together with the stored coordinates. When the reply status is ok, loginSucceed copies the
 * returned user into UserInfo, finishes every activity in MyApplication.activities and opens
 * MainActivity. The activity adds itself to that shared list in onCreate and removes itself in
 * onDestroy.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.customize_view.LightStatusBarActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PasswordLoginActivity extends LightStatusBarActivity {

    private ImageView ivReturn;
    private EditText etPhone, etPassWord;
    private Button btnGoLogin;
    private TextView tvForgetPasssword;
    private Context mContext;
    /**
     * These start empty, but getStringExtra returns null when an extra is absent, so after
     * initView they may hold null; TextView.setText treats null as empty text.
     */
    private String userPhone = "";
    private String passWord = "";
    private Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_login_activity);
        // Joins the shared list that loginSucceed walks to close every recorded screen; onDestroy
        // takes it out again.
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        //获取传来的值
        intent = getIntent();
        if (intent != null) {
            // The keys are case-sensitive, so "UserPhone" and "passWord" must match what the
            // launching screen puts.
            userPhone = intent.getStringExtra("UserPhone");
            passWord = intent.getStringExtra("passWord");
        }

        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassWord = (EditText) findViewById(R.id.etPassWord);
        //手机号密码设置为传过来的值
        etPhone.setText(userPhone);
        etPassWord.setText(passWord);
        btnGoLogin = (Button) findViewById(R.id.btnGoLogin);
        tvForgetPasssword = (TextView) findViewById(R.id.tvForgetPasssword);
    }

    @Override
    protected void initListener() {
        // The listeners use views looked up in initView, so initView must have run before any of
        // them fires.
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击按钮后手机号码验证，在验证密码，最后进行请求网络登陆
        btnGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so leading or trailing spaces are never validated or
                // sent.
                String phone = etPhone.getText().toString().trim();
                String password = etPassWord.getText().toString().trim();

                // The phone is checked before the password, so only the first failing rule
                // produces a toast.
                if (RegularType.isChinaPhoneNumber(phone)) {

                    if (RegularType.isPassword(password)) {

                        // The request is asynchronous, so the keyboard is hidden right after
                        // sending, before any reply arrives.
                        httpLogin(phone, password);

                        NetWorkUtil.packUpKeyboard(mContext);

                    } else {
                        ToastUtils.showShortToast(mContext, "密码至少六位字符!");
                    }

                } else {
                    ToastUtils.showShortToast(mContext, "手机号码有误!");
                }

            }
        });

        //忘记密码
        tvForgetPasssword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ForgetPasseordActivity.class));
            }
        });

    }

    //请求登陆网络
    private void httpLogin(String phone, String password) {

        RequestParams params = new RequestParams(HttpUrlUtils.PASSWORD_LOGIN);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", password);
        String lon = new UserInfo(mContext).getLon();
        String lat = new UserInfo(mContext).getLat();
        // If either coordinate is null or empty, both are replaced with "0", so the server always
        // gets a complete pair and never one real value beside a blank.
        if (lon == null || lon.isEmpty() || lat == null || lat.isEmpty()) {
            lon = "0";
            lat = "0";
        }
        params.addBodyParameter("lon", lon);
        params.addBodyParameter("lat", lat);
        // Each override calls MyCallBack's method first. Any error shows the retry toast and
        // leaves the screen as it is.
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loginSucceed(result);
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, "失败，重新登录!");
            }
        });
    }

    //登陆成功
    private void loginSucceed(String result) {
        // A null body is handled like a rejected login.
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                //状态为ok，成功
                if (jsonObject.getString("status").equals("ok")) {
                    JSONObject attribute = jsonObject.getJSONObject("attribute");
                    JSONObject user = attribute.getJSONObject("user");
                    // Each getString throws if its field is missing. The copy then stops partway,
                    // earlier setters have already stored their values, and setLoginInfo("ok") is
                    // never reached.
                    UserInfo userInfo = new UserInfo(mContext);
                    userInfo.setId(user.getString("id"));
                    userInfo.setPhone(user.getString("phone"));
                    userInfo.setIntroduction(user.getString("introduction"));
                    userInfo.setNickName(user.getString("nickName"));
                    userInfo.setHeadUrl(user.getString("headUrl"));
                    userInfo.setBackgroundUrl(user.getString("backgroundUrl"));
                    userInfo.setLon(user.getString("lon"));
                    userInfo.setLat(user.getString("lat"));
                    userInfo.setLoginInfo("ok");
                    //循环关闭所有已记录的界面
                    List<Activity> activities = MyApplication.activities;
                    // This activity is in the list too, so it is finished here as well as by the
                    // explicit finish() below.
                    for (int i = 0; i < activities.size(); i++) {
                        activities.get(i).finish();
                    }
                    // MainActivity is started only after the recorded screens have been told to
                    // finish.
                    startActivity(new Intent(mContext, MainActivity.class));
                    //关闭当前界面
                    finish();
                    //成功提示
                    ToastUtils.showShortToast(mContext, "登录成功!");

                }else {
                    //不成功提示，重新登录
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

    //销毁时移出
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }
}
