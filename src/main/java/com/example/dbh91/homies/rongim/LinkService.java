/*
 * Connects the RongIM client with a token and opens a private chat with another user through
 * RongIM; the connection result is only logged.
 */
package com.example.dbh91.homies.rongim;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import io.rong.imkit.RongIM;

/**
 * 融云聊天: 以当前用户连接, 打开单聊
 */
public class LinkService {

    private static final String TAG = "LinkService";
    private final String userId;

    public LinkService(Context context, String userId) {
        this.userId = userId;
    }

    public void linkServices(String token, String nickName, String headUrl) {
        // Returns at once; onSuccess or onError runs later, and callers learn of neither except
        // through the log.
        RongIM.connect(token, new RongIM.ConnectCallback() {
            @Override
            public void onSuccess() {
                // Logs the userId passed to the constructor, not an id taken from the token.
                Log.d(TAG, "connected as " + userId);
            }

            @Override
            public void onError(String errorCode) {
                Log.d(TAG, "connect failed: " + errorCode);
            }
        });
    }

    public void startRongConversation(Activity activity, String targetId, String title) {
        RongIM.getInstance().startPrivateChat(activity, targetId, title);
    }
}
