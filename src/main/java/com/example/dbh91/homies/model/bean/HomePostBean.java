/*
 * Describes one feed post for a multi-type list: its text, poster, counts, flags and optional
 * image, voice and video parts. Through MultiItemEntity the adapter asks getItemType for each
 * item, and the answer is postType, so the post type alone picks the row layout. All fields are
 * plain mutable values with no checks between them.
 */
package com.example.dbh91.homies.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

/**
 * 首页帖子; 条目类型是帖子类型: 0文字, 1图片, 2语音, 3视频
 */
public class HomePostBean implements MultiItemEntity {

    /**
     * postId is a String while userId is an int, so the two ids are compared differently (equals
     * versus ==).
     */
    private String postId;
    private int userId;
    private int postType;
    private String postTitle;
    private String postContent;
    private String postTime;
    private String userNickname;
    private String userImage;
    /**
     * Counts default to 0 and nothing keeps them in step with the like flag: setUserIsLike does
     * not touch postLikeNumber, so a caller toggling a like must update both.
     */
    private int postLikeNumber;
    private int postCommentNumber;
    private String postField;
    private boolean userIsLike;
    private boolean userIsCollect;
    /**
     * distance is kept as a ready-made string, not a number, so it cannot be sorted or recomputed
     * here.
     */
    private String distance;
    /**
     * Stays null until setPostImages is called, so callers must check for null as well as for an
     * empty list.
     */
    private ArrayList<HomePostChildForImages> postImages;
    private HomePostChildForVoice postVoice;
    private String voiceLong;
    private HomePostChildForVideo postVideo;

    @Override
    public int getItemType() {
        // Returns postType unchanged, so setPostType also changes the item type reported to the
        // adapter.
        return postType;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getPostLikeNumber() {
        return postLikeNumber;
    }

    public void setPostLikeNumber(int postLikeNumber) {
        this.postLikeNumber = postLikeNumber;
    }

    public int getPostCommentNumber() {
        return postCommentNumber;
    }

    public void setPostCommentNumber(int postCommentNumber) {
        this.postCommentNumber = postCommentNumber;
    }

    public String getPostField() {
        return postField;
    }

    public void setPostField(String postField) {
        this.postField = postField;
    }

    public boolean isUserIsLike() {
        return userIsLike;
    }

    public void setUserIsLike(boolean userIsLike) {
        this.userIsLike = userIsLike;
    }

    public boolean isUserIsCollect() {
        return userIsCollect;
    }

    public void setUserIsCollect(boolean userIsCollect) {
        this.userIsCollect = userIsCollect;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ArrayList<HomePostChildForImages> getPostImages() {
        // Returns the stored list itself, not a copy, so edits by the caller change this post.
        return postImages;
    }

    public void setPostImages(ArrayList<HomePostChildForImages> postImages) {
        // Keeps the caller's list by reference; later changes to that list show up here.
        this.postImages = postImages;
    }

    public void setPostVoice(HomePostChildForVoice postVoice) {
        this.postVoice = postVoice;
    }

    public String getVoiceLong() {
        return voiceLong;
    }

    public void setVoiceLong(String voiceLong) {
        this.voiceLong = voiceLong;
    }

    public HomePostChildForVideo getPostVideo() {
        return postVideo;
    }

    public void setPostVideo(HomePostChildForVideo postVideo) {
        this.postVideo = postVideo;
    }
}
