package com.example.dbh91.homies.pact;

import com.example.dbh91.homies.model.bean.BaseUrlBean;

public interface RegisterUserPresenterInterface {

    public void registerUser(String phone, String password,String message);
    public BaseUrlBean getBean();


}
