/*
 * Plain stand-in for the old Weibo SDK (its sign-in service can't be had here): the app's Weibo
 * registration, held in a field only.
 */
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
