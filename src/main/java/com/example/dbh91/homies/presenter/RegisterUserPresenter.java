/*
 * Presenter for user sign-up: registerUser puts the phone number and password in a Bundle and
 * queues it on mHandler. When the handler runs, it passes them to a RegisterUserFactory and tells
 * the view to show the outcome. getBean returns the bean held by that factory.
 */
package com.example.dbh91.homies.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.example.dbh91.homies.model.bean.BaseUrlBean;
import com.example.dbh91.homies.model.factory.RegisterUserFactory;
import com.example.dbh91.homies.pact.RegisterUserActivityInterface;
import com.example.dbh91.homies.pact.RegisterUserPresenterInterface;

public class RegisterUserPresenter implements RegisterUserPresenterInterface {

    //定义用户行为
    private RegisterUserFactory registerUserFactory;
    //实例化接口-用户注册
    private RegisterUserActivityInterface userActivityInterface;

    /*
    * 使用Handler处理用户注册
    */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The keys read here, phone and pwd, must match the ones set in registerUser.
            String phoneNumber = msg.getData().get("phone").toString();
            String password = msg.getData().get("pwd").toString();
            registerUserFactory.registerUser(phoneNumber, password);
            // showResult and then registerUser are called on the view after the factory call
            // returns, on the thread whose Looper the Handler took at construction.
            userActivityInterface.showResult();
            userActivityInterface.registerUser();
        }
    };

    /**
     * 构造方法初始化&赋值
     *
     * @param userActivityInterface
     * @param registerUserFactory
     */
    public RegisterUserPresenter(@NonNull RegisterUserFactory registerUserFactory, @NonNull RegisterUserActivityInterface userActivityInterface) {
        // Takes an external factory; the one-argument constructor makes its own.
        this.registerUserFactory = registerUserFactory;
        this.userActivityInterface = userActivityInterface;
    }

    /**
     * 构造方法初始化&赋值
     *
     * @param userActivityInterface
     */
    public RegisterUserPresenter(@NonNull RegisterUserActivityInterface userActivityInterface) {
        //注册用户
        registerUserFactory = new RegisterUserFactory();
        //实例化接口
        this.userActivityInterface = userActivityInterface;
    }

    /**
     * @param url      : 地址
     * @param phone    : 手机号码
     * @param password : 密码
     */
    @Override
    public void registerUser(String url, String phone, String password) {
        // The message carries no what code; the data travels only in the Bundle.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("pwd", password);
        message.setData(bundle);
        mHandler.sendMessage(message);
        // Called straight after queuing, so the view shows its in-progress state before the
        // factory is asked to register.
        userActivityInterface.registeringUser();
    }

    @Override
    public BaseUrlBean getBean() {
        // Delegates to the factory this presenter holds.
        return registerUserFactory.getBean();
    }
}
