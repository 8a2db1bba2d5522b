/*
 * Posts a phone number and password to the registration URL and, when the response arrives, parses
 * its JSON into the user, attribute and wrapper beans held in the single bean field. The request
 * is asynchronous, so getBean returns that field's object straight away, and it holds the parsed
 * status, message and user only after the success callback has run; a failed request only logs and
 * leaves the bean as it was.
 */
package com.example.dbh91.homies.model.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.dbh91.homies.model.bean.BaseUrlBean;
import com.example.dbh91.homies.model.bean.HomiesUrl;
import com.example.dbh91.homies.model.bean.UserBean;
import com.example.dbh91.homies.utils.MyCallBack;
import com.orhanobut.logger.Logger;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterUserFactory {

    private BaseUrlBean bean = new BaseUrlBean();

    public RegisterUserFactory() {
    }


    //  网络请求部分
    public void registerUser(String phone, String pwd) {

        //  配置工具类(网络访问)

        RequestParams params = new RequestParams(HomiesUrl.REGISTER_USER_URL);

        params.addBodyParameter("phone", phone);
        params.addBodyParameter("pwd", pwd);

        // post returns at once; the callback methods below run later, when the request completes.
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Logger.d("result==" + result);
                AnalysisJson(result);
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Logger.d("ex==" + ex);
            }

        });

    }

    //  解析数据

    /**
     * @param result 返回值
     */

    private void AnalysisJson(String result) {

        JSONObject jsonObject = JSON.parseObject(result);

        String status = jsonObject.getString("status");
        String message = jsonObject.getString("message");

        // No null check follows, so the parse assumes the response carries an attribute object
        // that holds a tUser object.
        JSONObject Attr = jsonObject.getJSONObject("attribute");
        JSONObject tUser = Attr.getJSONObject("tUser");

        UserBean userBean = new UserBean();
        UserBean.Attribute attribute = new UserBean.Attribute();
        UserBean.Attribute.User user = new UserBean.Attribute.User();

        String userPhone = tUser.getString("phone");
        String userPassword = tUser.getString("pwd");
        int userId = tUser.getIntValue("id");

        user.setPhone(userPhone);
        user.setPwd(userPassword);
        user.setId(userId);

        attribute.settUser(user);
        userBean.setAttribute(attribute);

        // The same bean object is filled in place on each successful response rather than
        // replaced.
        bean.setBean(userBean);
        bean.setStatus(status);
        bean.setMessage(message);

        Logger.d(message);

    }

    public BaseUrlBean getBean() {
        return bean;
    }

}
