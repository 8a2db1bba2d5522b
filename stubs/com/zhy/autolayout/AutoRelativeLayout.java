/*
 * Stand-in for AutoLayout's AutoRelativeLayout (not served in a fitting form): a RelativeLayout;
 * the layouts give their sizes in dp, so nothing is scaled here.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
