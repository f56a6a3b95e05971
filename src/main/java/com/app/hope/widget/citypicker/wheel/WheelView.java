package com.app.hope.widget.citypicker.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The wheel widget type named by the wheel listener interfaces.
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
