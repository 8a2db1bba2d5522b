/*
 * Plain holder for a post video's title, URL, author and picture URL. Each is a string that starts
 * as null and is read and written through its own getter and setter, with no validation.
 */
package com.example.dbh91.homies.model.bean;

public class HomePostChildForVideo {

    /**
     * postVideoTitle : 1
     * postVideoUrl : 1
     * postVideoAuthor : 1
     * postVideoPictureUrl : 1
     */

    private String postVideoTitle;
    /**
     * Stored exactly as set; no URL parsing or checking happens here.
     */
    private String postVideoUrl;
    private String postVideoAuthor;
    private String postVideoPictureUrl;

    public String getPostVideoTitle() {
        return postVideoTitle;
    }

    public void setPostVideoTitle(String postVideoTitle) {
        this.postVideoTitle = postVideoTitle;
    }

    public String getPostVideoUrl() {
        return postVideoUrl;
    }

    public void setPostVideoUrl(String postVideoUrl) {
        this.postVideoUrl = postVideoUrl;
    }

    public String getPostVideoAuthor() {
        return postVideoAuthor;
    }

    public void setPostVideoAuthor(String postVideoAuthor) {
        this.postVideoAuthor = postVideoAuthor;
    }

    public String getPostVideoPictureUrl() {
        return postVideoPictureUrl;
    }

    public void setPostVideoPictureUrl(String postVideoPictureUrl) {
        this.postVideoPictureUrl = postVideoPictureUrl;
    }

}
