package com.example.dbh91.homies.model.bean;

import android.graphics.drawable.Drawable;

/**
 * 封装Image实体类
 *
 */
public class ImageModel {
    /**
     * 目录名
     */
    public String flag = null;
    /**
     * 第一个图片的缩略图
     */
    public Drawable icon = null;
    /**
     * 判断目录是否被选中
     */
    public boolean isSelected = false;
}
