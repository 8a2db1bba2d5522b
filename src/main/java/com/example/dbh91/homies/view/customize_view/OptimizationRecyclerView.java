/*
 * A RecyclerView that turns off its own nested scrolling when constructed, so it does not take
 * part in nested scrolls with an enclosing scrollable parent.
 */
package com.example.dbh91.homies.view.customize_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 嵌在可滚动页面中的列表: 自身不嵌套滚动, 由外层页面滚动
 */
public class OptimizationRecyclerView extends RecyclerView {

    public OptimizationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
