/*
 * Plain stand-in for RongIM's conversation screen (its chat service can't be had here): shows whom
 * the conversation is with.
 */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    public static final String TARGET_ID = "targetId";
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(getIntent().getStringExtra(TITLE));
        setContentView(title);
    }
}
