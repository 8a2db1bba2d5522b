/*
 * Shows chat message text; setSpanText sets the given string as the view's text.
 */
package com.example.dbh91.homies.view.customize_view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 聊天消息的文字
 */
public class GifTextView extends TextView {

    /**
     * The Context and AttributeSet constructor is the one layout inflation calls.
     */
    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param handler 刷新用的Handler
     * @param isGif   是否播放表情动图; 没有动图表情时按普通文字显示
     */
    public void setSpanText(Handler handler, String text, boolean isGif) {
        setText(text);
    }
}
