package com.example.dbh91.homies.utils;

import org.xutils.common.Callback;

/**
 * The callback of every xUtils request: subclasses override onSuccess and onError.
 */
public class MyCallBack implements Callback.CommonCallback<String> {

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
