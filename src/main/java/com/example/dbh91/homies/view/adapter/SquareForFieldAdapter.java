/*
 * Binds each field to a tile with its title and icon; no click targets are registered.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.SquareForFieldBean;

public class SquareForFieldAdapter  extends BaseQuickAdapter<SquareForFieldBean, BaseViewHolder> {

    private Context mContext;

    public SquareForFieldAdapter(Context context) {
        super(R.layout.item_for_field);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareForFieldBean item) {
        helper.setText(R.id.tvField, item.getFieldTitle());
        // The value goes to Glide as an Integer, which Glide loads as a drawable resource id.
        Glide.with(mContext).load(Integer.valueOf(item.getFieldIcUrlForId())).into((ImageView) helper.getView(R.id.ivField));
    }
}
