package com.app.hope;

/**
 * Ids of the data-binding variables, as the binders pass them to notifyPropertyChanged.
 */
public class BR {
    public static final int _all = 0;
    public static final int avatar = 1;
    public static final int baby = 2;
    public static final int babyName = 3;
    public static final int clcik = 4;
    public static final int click = 5;
    public static final int content = 6;
    public static final int data = 7;
    public static final int hint = 8;
    public static final int name = 10;
    public static final int parent = 11;
    public static final int title = 12;
}
