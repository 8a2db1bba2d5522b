/*
 * Plain stand-in for the QQ SDK (its sign-in service can't be had here): the answer of a QQ call.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
