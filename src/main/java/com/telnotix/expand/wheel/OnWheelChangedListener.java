/*
 * Receives the wheel and the item indexes from before and after each change.
 */
package com.telnotix.expand.wheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelTimeView wheel, int oldValue, int newValue);
}
