package com.app.hope.utils;

import android.text.TextUtils;

/**
 * Text helpers used by the data-binding classes. Null input gives the empty/zero form.
 */
public class BindingUtils {

    private BindingUtils() {
    }

    /** An account count (beans, stones, balance); no value shows as 0. */
    public static String getLR(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    public static String getExp(int exp) {
        return "经验值:" + exp;
    }

    public static String getBabyParent(String babyName) {
        return TextUtils.isEmpty(babyName) ? "" : babyName + "的家长";
    }

    /** Province and city joined without a separator, as the invite rows show them. */
    public static String getAddress(String province, String city) {
        return (province == null ? "" : province) + (city == null ? "" : city);
    }

    /** "M" is a boy and "F" a girl, as ProfileFragment1 and MyInviteCodeFragment store and show it. */
    public static String getBabyGender(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return "";
        }
        return "M".equals(gender) ? "男生" : "女生";
    }
}
