/*
 * Holds shared constants: a log tag, and integer codes that mark chat items as left or right and
 * as sending, failed or sent.
 */
package com.example.dbh91.homies.utils.message_utils;

public class Constants {
    public static final String TAG = "rance";

    /*聊天item*/
    public static final int CHAT_ITEM_TYPE_LEFT = 1;
    public static final int CHAT_ITEM_TYPE_RIGHT = 2;
    public static final int CHAT_ITEM_SENDING = 3;
    public static final int CHAT_ITEM_SEND_ERROR = 4;
    public static final int CHAT_ITEM_SEND_SUCCESS = 5;
}
