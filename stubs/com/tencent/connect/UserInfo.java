/*
 * Plain stand-in for the QQ SDK (its sign-in service can't be had here): asking for the QQ
 * profile answers through onError that QQ sign-in is not available.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, com.tencent.tauth.Tencent.NOT_AVAILABLE, null));
    }
}
