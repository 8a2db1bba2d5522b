/*
 * Starts ImageSelectorActivity for a result, passing the single-choice flag and the selection
 * limit as extras.
 */
package com.example.dbh91.homies.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.dbh91.homies.model.constant.Constants;
import com.example.dbh91.homies.view.ui.activity.ImageSelectorActivity;

/**
 * 打开图片选择; 结果以RESULT_OK返回, ArrayList&lt;String&gt; "select_result"为所选图片的路径
 */
public class ImageSelectorUtils {

    public static final String SELECT_RESULT = "select_result";

    /**
     * @param isSingle       单选
     * @param maxSelectCount 多选时最多可选几张, 0及以下不限
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(Constants.IS_SINGLE, isSingle);
        intent.putExtra(Constants.MAX_SELECT_COUNT, maxSelectCount);
        // requestCode comes back in the calling activity's onActivityResult, which lets it tell
        // this pick apart from other results.
        activity.startActivityForResult(intent, requestCode);
    }
}
