/*
 * Wraps one private SharedPreferences file so that each profile, location or setting value is a
 * string read and written under its own key. All getters and setters share that single prefs
 * instance and need no call order. A getter called right after its setter already returns the new
 * value, because apply updates the in-memory copy before writing to disk.
 */
package com.example.dbh91.homies.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's profile, place and settings, kept in SharedPreferences. Every getter gives
 * "" when the value is unset (isSwitch gives "yes": push is on until turned off).
 * loginInfo is "ok" while logged in.
 */
public class UserInfo {

    /**
     * Every key of this class lives in the same "userInfo" file, so separate UserInfo objects in
     * the app read and write the same values.
     */
    private final SharedPreferences prefs;

    public UserInfo(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    public String getId() {
        return prefs.getString("id", "");
    }

    public void setId(String id) {
        // Each setter opens its own editor and applies it alone, so updating several fields is
        // several separate asynchronous writes; passing null removes the key, and the getter then
        // falls back to its default.
        prefs.edit().putString("id", id).apply();
    }

    public String getPhone() {
        return prefs.getString("phone", "");
    }

    public void setPhone(String phone) {
        prefs.edit().putString("phone", phone).apply();
    }

    public String getNickName() {
        return prefs.getString("nickName", "");
    }

    public void setNickName(String nickName) {
        prefs.edit().putString("nickName", nickName).apply();
    }

    public String getHeadUrl() {
        return prefs.getString("headUrl", "");
    }

    public void setHeadUrl(String headUrl) {
        prefs.edit().putString("headUrl", headUrl).apply();
    }

    public String getBackgroundUrl() {
        return prefs.getString("backgroundUrl", "");
    }

    public void setBackgroundUrl(String backgroundUrl) {
        prefs.edit().putString("backgroundUrl", backgroundUrl).apply();
    }

    public String getIntroduction() {
        return prefs.getString("introduction", "");
    }

    public void setIntroduction(String introduction) {
        prefs.edit().putString("introduction", introduction).apply();
    }

    public String getLoginInfo() {
        return prefs.getString("loginInfo", "");
    }

    public void setLoginInfo(String loginInfo) {
        prefs.edit().putString("loginInfo", loginInfo).apply();
    }

    /**
     * Longitude is stored as text; an unset value comes back as "", which Double.parseDouble
     * rejects with a NumberFormatException, so callers need to check for it before parsing.
     */
    public String getLon() {
        return prefs.getString("lon", "");
    }

    public void setLon(String lon) {
        prefs.edit().putString("lon", lon).apply();
    }

    /**
     * Same as the longitude: an unset latitude reads as "" rather than a number.
     */
    public String getLat() {
        return prefs.getString("lat", "");
    }

    public void setLat(String lat) {
        prefs.edit().putString("lat", lat).apply();
    }

    public String getCity() {
        return prefs.getString("city", "");
    }

    public void setCity(String city) {
        prefs.edit().putString("city", city).apply();
    }

    public String getGaodeCity() {
        return prefs.getString("gaodeCity", "");
    }

    public void setGaodeCity(String gaodeCity) {
        prefs.edit().putString("gaodeCity", gaodeCity).apply();
    }

    public String getGaodeDistrict() {
        return prefs.getString("gaodeDistrict", "");
    }

    public void setGaodeDistrict(String gaodeDistrict) {
        prefs.edit().putString("gaodeDistrict", gaodeDistrict).apply();
    }

    public String getGaodeStreet() {
        return prefs.getString("gaodeStreet", "");
    }

    public void setGaodeStreet(String gaodeStreet) {
        prefs.edit().putString("gaodeStreet", gaodeStreet).apply();
    }

    public String getSex() {
        return prefs.getString("sex", "");
    }

    public void setSex(String sex) {
        prefs.edit().putString("sex", sex).apply();
    }

    public String getIsSwitch() {
        return prefs.getString("isSwitch", "yes");
    }

    public void setIsSwitch(String isSwitch) {
        prefs.edit().putString("isSwitch", isSwitch).apply();
    }

    public String getHistoryKeyWords() {
        return prefs.getString("historyKeyWords", "");
    }

    public void setHistoryKeyWords(String historyKeyWords) {
        prefs.edit().putString("historyKeyWords", historyKeyWords).apply();
    }
}
