/*
 * Holds one voice clip URL string, null until set.
 */
package com.example.dbh91.homies.model.bean;

public class HomePostChildForVoice {

    private String postVoiceUrl;

    public String getPostVoiceUrl() {
        return postVoiceUrl;
    }

    public void setPostVoiceUrl(String postVoiceUrl) {
        this.postVoiceUrl = postVoiceUrl;
    }

}
