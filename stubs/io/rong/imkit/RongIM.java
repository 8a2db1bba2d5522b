/*
 * Plain stand-in for RongIM (its chat service can't be had here): connecting with a token, and
 * opening a private conversation on the stand-in's conversation screen.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private String token;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onError("TOKEN_INCORRECT");
        } else {
            INSTANCE.token = token;
            callback.onSuccess();
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        context.startActivity(new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.TARGET_ID, targetId)
                .putExtra(ConversationActivity.TITLE, title));
    }

    public interface ConnectCallback {
        void onSuccess();

        void onError(String errorCode);
    }
}
