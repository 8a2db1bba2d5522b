/*
 * Builds the list of sub-categories for a chosen field in two steps. First the field name is
 * mapped to a number from 0 to 7. Then that number picks one string-array resource, and each
 * string in it becomes a FieldChildBean in resource order. A name that matches none of the eight
 * cases gives an empty list.
 */
package com.example.dbh91.homies.presenter;

import android.content.Context;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.FieldChildBean;

import java.util.ArrayList;

public class ReleaseTextForSelectFieldChildPresenter {
    public static ArrayList<FieldChildBean> getFieldChildList(String fieldName, Context mContext) {
        ArrayList<FieldChildBean> fieldChildBeanArrayList = new ArrayList<>();
        // Starts empty so that an unmatched name leaves nothing to loop over and the method
        // returns an empty list.
        String[] mFieldListChildClassification = {};
        int operatingState;
        // Matching is exact and case-sensitive: "DJ" gives 1, while "dj" falls to the default of
        // -1.
        switch (fieldName) {
            //选中街舞
            case "街舞":
                operatingState = 0;
                break;
            //选中DJ
            case "DJ":
                operatingState = 1;
                break;
            //选中涂鸦
            case "涂鸦":
                operatingState = 2;
                break;
            //选中滑板
            case "滑板":
                operatingState = 3;
                break;
            //选中B-Box
            case "B-Box":
                operatingState = 4;
                break;
            //选中地域分类
            case "地域分类":
                operatingState = 5;
                break;
            //选中时间分类
            case "时间分类":
                operatingState = 6;
                break;
            //选中风格分类
            case "风格分类":
                operatingState = 7;
                break;
            default:
                operatingState = -1;
                break;
        }
        // -1 matches no case, so the empty array from above is kept.
        switch (operatingState) {
            case 0:
                //街舞 分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.StreetDanceSubclass);
                break;
            case 1:
                //DJ 分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.DJSubclass);
                break;
            case 2:
                //涂鸦  分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.GraffitiSubclass);
                break;
            case 3:
                //滑板 分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.SkateboardSubclass);
                break;
            case 4:
                //B-Box 分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.BBoxSubclass);
                break;
            case 5:
                //地域 分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.RapSortForAreaSort);
                break;
            case 6:
                //时间 分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.RapSortForTimeSort);
                break;
            case 7:
                //风格 分类 集合
                mFieldListChildClassification = mContext.getResources().getStringArray(R.array.RapSortForMusicStyleSort);
                break;
        }
        // One bean per resource string, with names set in order; a resource with five entries, for
        // example, gives five beans.
        for (int i = 0; i < mFieldListChildClassification.length; i++) {
            FieldChildBean fieldChildBean = new FieldChildBean();
            fieldChildBean.setFieldChildName(mFieldListChildClassification[i]);
            fieldChildBeanArrayList.add(fieldChildBean);
        }
        return fieldChildBeanArrayList;
    }
}
