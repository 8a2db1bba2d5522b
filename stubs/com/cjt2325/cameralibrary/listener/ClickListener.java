/*
 * Plain stand-in for JCameraView (a camera, which can't be had here): a button's answer.
 */
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
