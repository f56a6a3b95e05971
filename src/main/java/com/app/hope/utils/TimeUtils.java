package com.app.hope.utils;

import java.util.Calendar;

public class TimeUtils {

    private TimeUtils() {
    }

    /** month is 0-based like Calendar.MONTH. */
    public static boolean is31Day(int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return true;
            default:
                return false;
        }
    }
}
