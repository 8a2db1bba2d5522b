/*
 * Presenter contract for registration: send a URL, phone and password, then read the resulting
 * bean.
 */
package com.example.dbh91.homies.pact;

import com.example.dbh91.homies.model.bean.BaseUrlBean;

public interface RegisterUserPresenterInterface {

    public void registerUser(String url, String phone, String password);
    public BaseUrlBean getBean();


}
