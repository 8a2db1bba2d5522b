/*
 * Shows each sub-field entry as a single tappable name, and the tap goes to the host through the
 * base adapter's child-click listener.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.FieldChildBean;
import com.example.dbh91.homies.view.adapter.holder.UniversalViewHolder;

public class ReleasePostChooseFieldChildAdapter extends BaseQuickAdapter<FieldChildBean, UniversalViewHolder> {

    public ReleasePostChooseFieldChildAdapter(Context mContext) {
        super(R.layout.item_release_field_child);
        this.mContext = mContext;
    }

    @Override
    protected void convert(UniversalViewHolder helper, FieldChildBean item) {
        helper.setText(R.id.tvFieldChildName,item.getFieldChildName());
        // With the name view registered as a child click target, the host's listener gets the
        // tapped entry's position.
        helper.addOnClickListener(R.id.tvFieldChildName);
    }
}
