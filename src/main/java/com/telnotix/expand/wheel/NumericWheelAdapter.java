/*
 * Maps wheel index i to the text of minValue + i, covering min to max inclusive.
 */
package com.telnotix.expand.wheel;

/**
 * Wheel adapter for the whole numbers from min to max.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// The count is inclusive: min 1 and max 12 give 12 items, index 0 to 11.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// Uses the length of the longer printed bound, counting a minus sign, so -10 to 5 gives 3.
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
