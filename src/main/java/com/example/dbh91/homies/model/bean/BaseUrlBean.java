/*
 * Carries a server reply as plain mutable fields: status and message strings, and a UserBean
 * payload stored by setBean.
 */
package com.example.dbh91.homies.model.bean;

/**
 * A server reply: its status, message and data.
 */
public class BaseUrlBean {

    /**
     * status is a String, so compare it with equals rather than ==.
     */
    private String status;
    private String message;
    private UserBean bean;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBean(UserBean bean) {
        this.bean = bean;
    }
}
