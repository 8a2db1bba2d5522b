/*
 * Third sign-up step: it takes a password, checks it with RegularType.isPassword, and posts phone
 * and password to the register endpoint. When the response status is "ok", it opens the result
 * screen with the phone and password so that screen can log in, then closes. Any other status, a
 * null result or a network error shows a failure toast; malformed JSON is only printed. The
 * activity also serves as the presenter's view: registeringUser shows a spinner dialog, and
 * showResult dismisses it and toasts the presenter bean's message. The Next button path calls the
 * endpoint directly rather than through the presenter.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.BaseUrlBean;
import com.example.dbh91.homies.pact.RegisterUserActivityInterface;
import com.example.dbh91.homies.pact.RegisterUserPresenterInterface;
import com.example.dbh91.homies.presenter.RegisterUserPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.RegularType;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.customize_view.LightStatusBarActivity;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterForInputPasswordActivity extends LightStatusBarActivity implements RegisterUserActivityInterface {

    private Context mContext;
    private Button btnNext;
    private ImageView ivReturn;
    private EditText etUserPassWord;
    /**
     * Phone number from the code step's Intent; it is sent with the register request and passed on
     * to the result screen.
     */
    private String userPhone;

    /**
     * Created in initView with this activity as its view; showResult reads the response bean from
     * it.
     */
    private RegisterUserPresenterInterface registerUserPresenterInterface;
    /**
     * Set by registeringUser and cleared by showResult, so it is non-null only while a
     * presenter-driven registration is shown.
     */
    private ProgressDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_input_password);
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext=this;
        userPhone=getIntent().getStringExtra("UserPhone");
        btnNext=(Button)findViewById(R.id.btnNext);
        ivReturn=(ImageView)findViewById(R.id.ivReturn);
        etUserPassWord=(EditText)findViewById(R.id.etUserPassWord);

        registerUserPresenterInterface=new RegisterUserPresenter(this);

    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not trimmed, so leading or trailing spaces count as part of the password.
                String userPassWord=etUserPassWord.getText().toString();
                if (RegularType.isPassword(userPassWord)){
                    httpRegister(userPhone,userPassWord);
                }else {
                    ToastUtils.showShortToast(mContext,"至少六位字符!");
                }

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
     * passWord is final so the anonymous callback can hand it on to succeed.
     */
    private void httpRegister(String phone, final String passWord){
        RequestParams params=new RequestParams(HttpUrlUtils.REGISTER);
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("pwd",passWord);
        x.http().post(params, new MyCallBack() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                succeed(result,passWord);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext,"注册失败!");
            }
        });
    }

    /**
     * Chooses the next screen from the response. If "status" is missing, getString throws
     * JSONException, which is only printed, so the user sees no toast in that case.
     */
    private void succeed(String result,String passWord){
        if (result!=null) {
            try {
                JSONObject object = new JSONObject(result);
                String status = object.getString("status");
                if (status.equals("ok")) {

                    Intent intent=new Intent(mContext,RegisterForResultActivity.class);
                    intent.putExtra("UserPhone",userPhone);
                    intent.putExtra("passWord",passWord);
                    startActivity(intent);
                    // Closing this screen means Back from the result screen does not return to
                    // password entry.
                    finish();

                }else {
                    ToastUtils.showShortToast(mContext,"注册失败!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            ToastUtils.showShortToast(mContext,"注册失败!");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    @Override
    public void registerUser() {
        Logger.d("registerUser");
    }

    @Override
    public void showResult() {

        // Dismiss only a dialog that is still showing. Nulling it afterwards lets the next
        // registeringUser call create a fresh one.
        if (mLoadingDialog!=null&&mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        mLoadingDialog=null;
        // Requires the presenter to have filled its bean before calling showResult; a null bean
        // would throw on the next line.
        BaseUrlBean bean=registerUserPresenterInterface.getBean();
        bean.getStatus();
        String message=bean.getMessage();
        ToastUtils.showShortToast(mContext,message);
        Logger.d("showResult");
    }

    @Override
    public void registeringUser() {
        // A new dialog is made on every call; being cancelable lets Back dismiss it.
        mLoadingDialog=new ProgressDialog(this);
        mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoadingDialog.setMessage("正在注册...");
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.show();
        Logger.d("registeringUser");
    }

    @Override
    public void registerError() {
        Logger.d("registerError");
    }
}
