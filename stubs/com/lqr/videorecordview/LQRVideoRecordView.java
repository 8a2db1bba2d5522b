/*
 * Plain stand-in for LQRVideoRecordView (a camera, which can't be had here): the preview surface,
 * showing nothing.
 */
package com.lqr.videorecordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class LQRVideoRecordView extends SurfaceView {

    public LQRVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
