/*
 * Carries one post comment's data: ids, author logo and nickname, a display time string, the text,
 * a like flag and like number, a list of child comments and two extra string fields, rep and
 * count. All of these go through plain getters and setters with no validation.
 */
package com.example.dbh91.homies.model.bean;

import java.util.ArrayList;

public class PostDetailsCommentBean {


    /**
     * postId : 12
     * commentUserId : 1134
     * isLike : 1
     * commentUserLogo :
     * commentUserNickname :
     * commentUserTime : 1分钟前
     * commentInfo ：真的吗
     * commentLikeNumber : 45
     * commentChildrenList
     * rep :
     * count :
     *
     */

    private String postId;
    private String commentUserId;
    /**
     * isLike is a String, not a boolean, so comparisons must be on its text, such as "1" in the
     * sample above.
     */
    private String isLike;
    private String commentUserLogo;
    private String commentUserNickname;
    /**
     * Holds ready-made display text, as the sample shows a relative age, rather than a timestamp,
     * so it is shown as given.
     */
    private String commentUserTime;
    private String commentInfo;
    /**
     * The only numeric field, defaulting to 0; other counts such as count are strings.
     */
    private int commentLikeNumber;
    /**
     * Null until set. The getter hands back this same list object, so changes made through it show
     * up in the bean.
     */
    private ArrayList<PostDetailsCommentChildrenBean> commentChildrenList;
    private String rep;
    private String count;//评论数

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getCommentUserLogo() {
        return commentUserLogo;
    }

    public void setCommentUserLogo(String commentUserLogo) {
        this.commentUserLogo = commentUserLogo;
    }

    public String getCommentUserNickname() {
        return commentUserNickname;
    }

    public void setCommentUserNickname(String commentUserNickname) {
        this.commentUserNickname = commentUserNickname;
    }

    public String getCommentUserTime() {
        return commentUserTime;
    }

    public void setCommentUserTime(String commentUserTime) {
        this.commentUserTime = commentUserTime;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    public int getCommentLikeNumber() {
        return commentLikeNumber;
    }

    public void setCommentLikeNumber(int commentLikeNumber) {
        this.commentLikeNumber = commentLikeNumber;
    }

    public ArrayList<PostDetailsCommentChildrenBean> getCommentChildrenList() {
        return commentChildrenList;
    }

    public void setCommentChildrenList(ArrayList<PostDetailsCommentChildrenBean> commentChildrenList) {
        this.commentChildrenList = commentChildrenList;
    }

    public void setRep(String rep){
        this.rep = rep;
    }

    public  String getRep(){return rep;}

    public void setCount(String count){
        this.count = count;}

    public  String getCount(){
        return count;}


}
