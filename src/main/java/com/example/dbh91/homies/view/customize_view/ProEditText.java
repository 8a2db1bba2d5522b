/*
 * An EditText that passes taps on its right compound drawable to a registered
 * RightPicOnclickListener and consumes them. When no drawable or no listener is set, every touch
 * goes to the normal EditText handling.
 */
package com.example.dbh91.homies.view.customize_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧图标可点击的输入框
 */
public class ProEditText extends EditText {

    private RightPicOnclickListener rightPicOnclickListener;

    public ProEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightPicOnclickListener(RightPicOnclickListener listener) {
        rightPicOnclickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // icon.
        Drawable right = getCompoundDrawables()[2];
        // Only the x position of the finger-up is tested. For example, width 300, right padding 20
        // and icon width 40 make any x >= 240 a tap on the icon. Earlier DOWN and MOVE events
        // still reach the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && right != null && rightPicOnclickListener != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            rightPicOnclickListener.rightPicClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface RightPicOnclickListener {
        void rightPicClick();
    }
}
