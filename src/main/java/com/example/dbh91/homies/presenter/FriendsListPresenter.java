/*
 * Parses a friends-list JSON response into user beans stored in one static list, which every call
 * clears and refills and then returns as the same list object. Callers holding an earlier result
 * therefore see it change on the next call.
 */
package com.example.dbh91.homies.presenter;

import com.example.dbh91.homies.model.bean.UserBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsListPresenter {
    public static ArrayList<UserBean> userList = new ArrayList<>();

    public static ArrayList<UserBean> getDate(String result) {
        userList.clear();
        try {
            JSONObject obj = new JSONObject(result);

            // Only a status of exactly "ok" is parsed; any other status returns the list empty.
            if (obj.getString("status").equals("ok")) {
                JSONObject att = obj.getJSONObject("attribute");
                JSONArray arr = att.getJSONArray("list");

                if (arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject list = arr.getJSONObject(i);

                        UserBean userBean = new UserBean();
                        UserBean.Attribute attribute = new UserBean.Attribute();
                        UserBean.Attribute.User user = new UserBean.Attribute.User();

                        // id and sex arrive as strings and go through Integer.parseInt; only
                        // JSONException is caught, so a non-numeric value propagates to the
                        // caller.
                        user.setId(Integer.parseInt(list.getString("id")));
                        user.setNickName(list.getString("nickName"));
                        user.setHeadUrl(list.getString("headUrl"));
                        user.setBackgroundUrl(list.getString("backgroundUrl"));
                        user.setCity(list.getString("city"));
                        user.setIntroduction(list.getString("introduction"));
                        user.setSex(Integer.parseInt(list.getString("sex")));
                        user.setToTimes(list.getString("times"));

                        // Only "0" means not followed; any other value, such as "1", sets
                        // attention to true.
                        if (list.getString("isAttention").equals("0")) {
                            user.setAttention(false);
                        } else {
                            user.setAttention(true);
                        }

                        attribute.settUser(user);
                        userBean.setAttribute(attribute);
                        userList.add(userBean);
                    }
                }
                return userList;
            } else {
                return userList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return userList;
        }
    }
}
