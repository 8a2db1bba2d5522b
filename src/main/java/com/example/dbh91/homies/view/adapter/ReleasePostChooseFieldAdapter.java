/*
 * Builds the field-selection rows for the post-publishing screen. Each row shows the field's icon,
 * its title and a button whose label depends on the title. Button taps go to the base adapter's
 * child-click listener and are not handled here.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.SquareForFieldBean;
import com.example.dbh91.homies.view.adapter.holder.UniversalViewHolder;

public class ReleasePostChooseFieldAdapter extends BaseQuickAdapter<SquareForFieldBean, UniversalViewHolder> {

    public ReleasePostChooseFieldAdapter(Context mContext) {
        super(R.layout.item_release_post_choose_field);
        // Fills the context field inherited from BaseQuickAdapter, which convert later passes to
        // Glide.
        this.mContext = mContext;
    }

    @Override
    protected void convert(UniversalViewHolder helper, SquareForFieldBean item) {
        // Glide treats an Integer model as a drawable resource id, so the bean's value must
        // resolve to a local resource, not a remote URL.
        Glide.with(mContext).load(Integer.valueOf(item.getFieldIcUrlForId())).into((ImageView) helper.getView(R.id.ivField));
        helper.setText(R.id.tvFieldName,item.getFieldTitle());
        // Only a title exactly equal to this literal gets the first label; every other title,
        // including differently spaced ones, gets the second.
        if(item.getFieldTitle().equals("说唱")){
            helper.setText(R.id.btnSelect,"分类");
        } else {
            helper.setText(R.id.btnSelect,"选择");
        }
        helper.addOnClickListener(R.id.btnSelect);
    }

}
