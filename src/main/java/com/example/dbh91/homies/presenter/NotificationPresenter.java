/*
 * Parses three kinds of notification JSON arrays into lists of string maps: likes or comments,
 * fans, and plain notifications. Each parser owns one static list that it clears on entry, fills
 * and returns as the same object, so the next call to that parser changes what an earlier caller
 * holds. Each element is read in its own try, so an element missing a key is skipped while the
 * rest are still added.
 */
package com.example.dbh91.homies.presenter;

import android.content.Context;

import com.example.dawn.dawnsutils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPresenter {

    public static ArrayList<HashMap<String, String>> likeList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> fansList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> notificationDate = new ArrayList<>();

    //Home界面解析点赞通知列表，点赞列表， 评论收到的列表
    public static ArrayList<HashMap<String, String>> getDateLikeList(JSONArray arr, String title, Context context) {
        // A null array returns the cleared, empty list; only this parser checks for null.
        likeList.clear();
        /**
         * 解析点赞数据的json
         */
        if (arr != null) {

            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    try {
                        JSONObject obj = arr.getJSONObject(i);
                        // For the comment title, content is read instead of id, uid and zid; the
                        // other seven keys are read for both kinds.
                        if (title.equals("评论")) {
                            map.put("content", obj.getString("content"));
                        } else {
                            map.put("id", obj.getString("id"));
                            map.put("uid", obj.getString("uid"));
                            map.put("zid", obj.getString("zid"));
                        }
                        map.put("createDate", obj.getString("createDate"));
                        map.put("type", obj.getString("type"));
                        map.put("picture", obj.getString("picture"));
                        map.put("nickName", obj.getString("nickName"));
                        map.put("headUrl", obj.getString("headUrl"));
                        map.put("time", obj.getString("time"));
                        map.put("title", obj.getString("title"));
                        likeList.add(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Every failing element shows its own toast with the exception text; the
                        // context is used only for this.
                        ToastUtils.showShortToast(context, e.toString());
                    }
                }
            }
        }

        return likeList;
    }



    //Notification界面解析粉丝数据。
    public static ArrayList<HashMap<String, String>> getDateFans(JSONArray arr,String sign) {
        fansList.clear();
        // This parser has no null check, so arr must be non-null.
        if (arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", jsonObject.getString("id"));
                    map.put("nickName", jsonObject.getString("nickName"));
                    map.put("headUrl", jsonObject.getString("headUrl"));
                    // Values are kept as strings; isAttention, postNum and battentionNum are not
                    // converted to booleans or numbers.
                    map.put("isAttention", jsonObject.getString("isAttention"));
                    map.put("postNum",jsonObject.getString("postNum"));
                    map.put("battentionNum",jsonObject.getString("battentionNum"));
                    // sex is added only when sign is "mine", so other callers get maps without
                    // that key.
                    if(sign.equals("mine")){
                        map.put("sex",jsonObject.getString("sex"));
                    }
                    fansList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return fansList;
    }

    //解析通知数据列表
    public static ArrayList<HashMap<String, String>> getDateNotification(JSONArray arr) {
        notificationDate.clear();
        // As with getDateFans, arr must be non-null.
        if (arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject obj = arr.getJSONObject(i);
                    HashMap<String,String> map = new HashMap<>();
                    map.put("nickName",obj.getString("nickName"));
                    map.put("headUrl",obj.getString("headUrl"));
                    map.put("times",obj.getString("times"));
                    // An element lacking any of these four keys is skipped and leaves no partial
                    // map behind.
                    map.put("content",obj.getString("content"));
                    notificationDate.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return notificationDate;
    }



}
