/*
 * Supplies the field tiles for the square screen and parses server JSON replies into lists of user
 * maps. setData builds four fixed tiles. getDatPopularityList and getMoreList read a reply string
 * whose status must be ok, while getDateInto takes an array the caller has already extracted. Each
 * parser clears its own static list, fills it with one HashMap of string fields per array element,
 * and returns that same static list, so a caller holding an earlier result sees it replaced by the
 * next call.
 */
package com.example.dbh91.homies.presenter;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.SquareForFieldBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareForFieldPresenter {

    //网络获取数据-集合
    public static ArrayList<HashMap<String, String>> PopularityList = new ArrayList<>();
    /**
     * Filled by getMoreList; unlike PopularityList, its maps also carry isAttention.
     */
    public static ArrayList<HashMap<String, String>> MoreList = new ArrayList<>();

    //入驻
    public static ArrayList<HashMap<String, String>> intoList = new ArrayList<>();

    public static ArrayList<SquareForFieldBean> setData() {
        ArrayList<SquareForFieldBean> fieldBeanArrayList = new ArrayList<>();

        // Icons and titles are paired by index, so both arrays need the same length; four tiles
        // are built.
        int[] fieldIc = {R.mipmap.ic_hiphop, R.mipmap.ic_rap, R.mipmap.ic_dj, R.mipmap.ic_graffiti};
        String[] fieldTitle = {"街舞", "说唱", "DJ", "涂鸦"};

        for (int i = 0; i < fieldIc.length; i++) {
            SquareForFieldBean fieldBean = new SquareForFieldBean();
            fieldBean.setFieldIcUrlForId(fieldIc[i]);
            fieldBean.setFieldTitle(fieldTitle[i]);
            fieldBeanArrayList.add(fieldBean);
        }
        return fieldBeanArrayList;
    }

    /**
     * Description:获取大神集合
     */
    public static ArrayList<HashMap<String, String>> getDatPopularityList(String result, String type) {
        PopularityList.clear();
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            // Any status other than ok leaves the list empty, since it was cleared above; a
            // missing status key throws and also ends with an empty list.
            if (obj.getString("status").equals("ok")) {
                JSONObject attribute = obj.getJSONObject("attribute");
                //大神达人
                JSONArray jsonArray = attribute.getJSONArray(type);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> maps = new HashMap<>();
                        // Eight keys per user; getString turns numbers into strings and throws if
                        // a key is missing, which ends the loop with the earlier users kept.
                        maps.put("id", jsonObject.getString("id"));
                        maps.put("nickName", jsonObject.getString("nickName"));
                        maps.put("headUrl", jsonObject.getString("headUrl"));
                        maps.put("sex", jsonObject.getString("sex"));
                        maps.put("postNum", jsonObject.getString("postNum"));
                        maps.put("attentionNum", jsonObject.getString("attentionNum"));
                        maps.put("times", jsonObject.getString("times"));
                        maps.put("distance", jsonObject.getString("distance"));
                        PopularityList.add(maps);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return PopularityList;
    }

    /**
     * Description:进去大厅
     */
    public static ArrayList<HashMap<String, String>> getMoreList(String result) {
        MoreList.clear();
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            if (obj.getString("status").equals("ok")) {
                JSONObject attribute = obj.getJSONObject("attribute");
                // Always reads the array named list, unlike getDatPopularityList, which takes the
                // name as a parameter.
                JSONArray jsonArray = attribute.getJSONArray("list");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> maps = new HashMap<>();
                        maps.put("id", jsonObject.getString("id"));
                        maps.put("nickName", jsonObject.getString("nickName"));
                        maps.put("headUrl", jsonObject.getString("headUrl"));
                        maps.put("sex", jsonObject.getString("sex"));
                        maps.put("postNum", jsonObject.getString("postNum"));
                        maps.put("attentionNum", jsonObject.getString("attentionNum"));
                        maps.put("times", jsonObject.getString("times"));
                        maps.put("distance", jsonObject.getString("distance"));
                        maps.put("isAttention", jsonObject.getString("isAttention"));
                        MoreList.add(maps);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MoreList;
    }

    public static ArrayList<HashMap<String, String>> getDateInto(JSONArray jsonArray) {
        intoList.clear();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The try sits inside the loop, so an element with a missing key is skipped and
                // the following ones are still read; a map is added only after all nine keys are
                // put.
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("id", jsonObject.getString("id"));
                    maps.put("nickName", jsonObject.getString("nickName"));
                    maps.put("headUrl", jsonObject.getString("headUrl"));
                    maps.put("sex", jsonObject.getString("sex"));
                    maps.put("postNum", jsonObject.getString("postNum"));
                    maps.put("attentionNum", jsonObject.getString("attentionNum"));
                    maps.put("times", jsonObject.getString("times"));
                    maps.put("distance", jsonObject.getString("distance"));
                    maps.put("isAttention", jsonObject.getString("isAttention"));
                    intoList.add(maps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // No status check happens here, because the caller passes the array directly.
        return intoList;
    }

}
