/*
 * Final sign-up step: once the user confirms, it logs in with the phone and password handed over
 * from the password step. The login request also sends lon and lat read through UserInfo. On
 * status "ok", it writes the returned user fields into UserInfo and sets the login flag to "ok".
 * It then finishes every activity in MyApplication.activities, opens MainActivity and closes
 * itself. A null result, another status, a JSON error or a network error each show a log-in-again
 * toast.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.customize_view.LightStatusBarActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterForResultActivity extends LightStatusBarActivity{

    private Context mContext;
    private Button btnNext;

    /**
     * Read in onCreate from the "UserPhone" and "passWord" extras; they stay null if the Intent is
     * null.
     */
    private String userPhone,userPassword;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_result);
        MyApplication.addActivity(this);
        mIntent=getIntent();
        if (mIntent!=null){
            userPhone=mIntent.getStringExtra("UserPhone");
            userPassword=mIntent.getStringExtra("passWord");
        }
    }

    @Override
    protected void initView() {
        mContext=this;
        btnNext=(Button)findViewById(R.id.btnNext);
    }





    private void httpLogin(String phone,String password){
        RequestParams params = new RequestParams(HttpUrlUtils.PASSWORD_LOGIN);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", password);
        // Location comes from two separate UserInfo instances built on this context, one per
        // coordinate.
        params.addBodyParameter("lon", new UserInfo(mContext).getLon());
        params.addBodyParameter("lat", new UserInfo(mContext).getLat());
        x.http().post(params, new MyCallBack(){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loginSucceed(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext,"失败，重新登录!");
            }
        });
    }
    /**
     * Every user key is read with getString, which throws if a key is missing, so
     * setLoginInfo("ok") and the screen switch are reached only when all eight fields are present.
     */
    private void loginSucceed(String result){
        if (result!=null) {
            try {
                JSONObject object = new JSONObject(result);
                String status = object.getString("status");
                if (status.equals("ok")) {
                    JSONObject attribute=object.getJSONObject("attribute");
                    JSONObject user=attribute.getJSONObject("user");
                    UserInfo userInfo=new UserInfo(mContext);
                    userInfo.setId(user.getString("id"));
                    userInfo.setPhone(user.getString("phone"));
                    userInfo.setIntroduction(user.getString("introduction"));
                    userInfo.setNickName(user.getString("nickName"));
                    userInfo.setHeadUrl(user.getString("headUrl"));
                    userInfo.setBackgroundUrl(user.getString("backgroundUrl"));
                    userInfo.setLon(user.getString("lon"));
                    userInfo.setLat(user.getString("lat"));
                    userInfo.setLoginInfo("ok");

                    // Finishes all tracked screens, including the earlier sign-up steps and this
                    // one, so Back from MainActivity does not lead back into registration.
                    List<Activity> activities=MyApplication.activities;
                    for (int i=0;i<activities.size();i++){
                        activities.get(i).finish();
                    }
                    startActivity(new Intent(mContext,MainActivity.class));
                    finish();
                    ToastUtils.showShortToast(mContext,"登录成功!");

                }else {
                    ToastUtils.showShortToast(mContext,"失败，请重新登录!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShortToast(mContext,"失败，请重新登录!");
            }
        }else {
            ToastUtils.showShortToast(mContext,"失败，请重新登录!");
        }
    }


    @Override
    protected void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the credentials captured in onCreate; the same request is sent again on
                // each tap until one succeeds.
                httpLogin(userPhone,userPassword);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the shared list that loginSucceed iterates over.
        MyApplication.removeActivity(this);
    }

}
