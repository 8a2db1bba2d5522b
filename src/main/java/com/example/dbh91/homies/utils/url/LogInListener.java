/*
 * Implements the three IUiListener callbacks as methods that return at once, so any callback a
 * subclass does not override silently drops that outcome.
 */
package com.example.dbh91.homies.utils.url;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ登录的回调, 由调用处覆写所需的方法
 */
public class LogInListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
