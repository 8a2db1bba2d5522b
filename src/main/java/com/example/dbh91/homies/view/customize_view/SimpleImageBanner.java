/*
 * Image carousel on the flyco BaseBanner. For each position it creates a center-cropped ImageView
 * and has Glide load the post image URL of that HomePostChildForImages item into it.
 */
package com.example.dbh91.homies.view.customize_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dbh91.homies.model.bean.HomePostChildForImages;
import com.flyco.banner.widget.Banner.base.BaseBanner;

/**
 * 帖子图片的轮播
 */
public class SimpleImageBanner extends BaseBanner<HomePostChildForImages, SimpleImageBanner> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // mDatas is the base class's data list. Glide fills the view asynchronously, after it has
        // been returned.
        Glide.with(getContext()).load(mDatas.get(position).getPostImageUrl()).into(imageView);
        return imageView;
    }
}
