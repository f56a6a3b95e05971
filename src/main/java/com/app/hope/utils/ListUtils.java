package com.app.hope.utils;

import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    /** True when the list is non-null and not empty. */
    public static boolean verification(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean verification(Object[] array) {
        return array != null && array.length > 0;
    }
}
