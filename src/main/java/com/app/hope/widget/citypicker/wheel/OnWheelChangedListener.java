/*
 * Callback reporting a wheel's change from an old value to a new value.
 */
package com.app.hope.widget.citypicker.wheel;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
