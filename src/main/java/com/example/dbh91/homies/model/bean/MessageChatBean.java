/*
 * Describes one chat entry, either a conversation row or a message, as plain fields; getItemType
 * returns messageType so a multi-type list adapter can pick a row layout per entry.
 */
package com.example.dbh91.homies.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 聊天会话与消息; 条目类型1为收到的消息, 2为发出的消息
 */
public class MessageChatBean implements MultiItemEntity {

    private String userId;
    private String messageId;
    private String chatInfo;
    private String userNickName;
    private String userLogo;
    private String chatTime;
    /**
     * sendState, messageImageUrl, filepath and voiceTime can be read but not set through this
     * class; on an entry built with new they stay 0 or null.
     */
    private int sendState;
    private String messageImageUrl;
    private String filepath;
    private String voiceTime;
    /**
     * Starts at 0 and has no setter here, so an entry made with new reports item type 0, neither
     * of the two values in the class comment.
     */
    private int messageType;

    @Override
    public int getItemType() {
        return messageType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChatInfo() {
        return chatInfo;
    }

    public void setChatInfo(String chatInfo) {
        this.chatInfo = chatInfo;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getChatTime() {
        return chatTime;
    }

    public int getSendState() {
        return sendState;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getVoiceTime() {
        return voiceTime;
    }
}
