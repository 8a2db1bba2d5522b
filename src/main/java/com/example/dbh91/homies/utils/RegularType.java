/*
 * Checks input formats with a precompiled phone pattern and a minimum password length.
 */
package com.example.dbh91.homies.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegularType {

    /**
     * "13812345678" passes; "12812345678" fails on the second digit, and a 10-digit number fails
     * on length.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号: 1开头, 第二位3-9, 共11位
     */
    public static boolean isChinaPhoneNumber(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }

    /**
     * 密码至少六位字符
     */
    public static boolean isPassword(String password) {
        return password != null && password.length() >= 6;
    }
}
