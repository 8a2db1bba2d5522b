/*
 * Stand-in for AutoLayout's AutoLinearLayout (not served in a fitting form): a LinearLayout; the
 * layouts give their sizes in dp, so nothing is scaled here.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
