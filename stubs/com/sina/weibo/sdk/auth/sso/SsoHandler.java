/*
 * Plain stand-in for the old Weibo SDK (its sign-in service can't be had here): no Weibo screen
 * answers, so a result is ignored.
 */
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
