/*
 * Plain stand-in for Aliyun's VOD upload SDK (its service can't be had here): every upload reports
 * failure.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        callback.onUploadFailed("ServiceUnavailable", "Aliyun VOD is not available here");
    }

    @Override
    public void release() {
    }
}
