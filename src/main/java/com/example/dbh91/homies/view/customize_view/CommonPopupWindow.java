/*
 * Inflates a layout into a focusable PopupWindow of the given size, then lets the subclass look up
 * views and attach listeners before window settings are applied. The constructor runs the three
 * hooks, so the popup is fully set up once construction ends. Callers then show it through
 * showAtLocation or use the exposed PopupWindow directly.
 */
package com.example.dbh91.homies.view.customize_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用PopupWindow: 加载布局后依次调用initView、initEvent、initWindow
 */
public abstract class CommonPopupWindow {

    private final View contentView;
    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        // With a null root the layout's own root params are dropped, so the size comes only from
        // the width and height arguments.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        // These run from the base constructor, before the subclass's field initializers and
        // constructor body, so a subclass's fields are still unset inside them.
        initView();
        initEvent();
        initWindow();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    protected void initWindow() {
        // Giving the window a background drawable lets it react to outside touches, which dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }
}
