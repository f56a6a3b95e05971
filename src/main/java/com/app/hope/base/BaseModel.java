/*
 * Base for data-binding models; serverTime is one static value shared by all of them.
 */
package com.app.hope.base;

import android.databinding.BaseObservable;

public class BaseModel extends BaseObservable {

    public static long serverTime = 0;

}
