/*
 * Plain stand-in for JCameraView (a camera, which can't be had here): the camera's errors.
 */
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
