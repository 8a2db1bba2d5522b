/*
 * Shows the images picked for a new post as rounded thumbnails, each with a remove control. The
 * adapter only reports taps on that control; removing the image and refreshing the list are up to
 * the code that listens for child clicks.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.AlbumBean.Image;
import com.example.dbh91.homies.view.adapter.holder.UniversalViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReleasePostForImageAdapter extends BaseQuickAdapter<Image, UniversalViewHolder> {

    /**
     * Declares its own context field, set by the constructor and used only by Glide in convert.
     */
    private Context mContext;

    public ReleasePostForImageAdapter(Context mContext) {
        super(R.layout.item_for_release_image);
        this.mContext = mContext;
    }

    @Override
    protected void convert(UniversalViewHolder helper, Image item) {
        // Loads from the image's path, clips the corners with radius 30 and margin 0, then
        // cross-fades the bitmap in.
        Glide.with(mContext).load(item.getPath())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 0))
                .crossFade()
                .into((RoundedImageView) helper.getView(R.id.rivPostImage));
        // Only the remove icon is registered, so taps on the thumbnail itself produce no
        // child-click event.
        helper.addOnClickListener(R.id.ivRemoveImage);
    }
}
