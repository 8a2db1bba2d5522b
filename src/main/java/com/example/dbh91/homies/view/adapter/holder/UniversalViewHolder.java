/*
 * Passes the item view to BaseViewHolder and adds no behaviour, so every helper it offers comes
 * from that base class.
 */
package com.example.dbh91.homies.view.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 通用的条目ViewHolder
 */
public class UniversalViewHolder extends BaseViewHolder {

    public UniversalViewHolder(View view) {
        super(view);
    }
}
