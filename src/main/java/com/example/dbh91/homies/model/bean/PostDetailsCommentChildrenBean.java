package com.example.dbh91.homies.model.bean;

/**
 * 评论下的一条回复
 */
public class PostDetailsCommentChildrenBean {
}
