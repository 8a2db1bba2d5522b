/*
 * Plain stand-in for the old Weibo SDK (its sign-in service can't be had here): a Weibo error.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
