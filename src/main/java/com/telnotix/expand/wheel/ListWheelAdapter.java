/*
 * Serves a wheel the getName of each region in a list held by reference. The maximum length is
 * fixed by the caller, not measured from the names.
 */
package com.telnotix.expand.wheel;

import com.telnotix.base.model.cityo2o.REGIONS;

import java.util.List;

/**
 * Wheel adapter showing the names of a list of regions.
 */
public class ListWheelAdapter<T extends REGIONS> implements WheelAdapter {
	private List<T> items;
	private int length;

	public ListWheelAdapter(List<T> items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index gives null, which the wheel skips when drawing neighbours past
		// either end.
		if (index < 0 || index >= items.size()) {
			return null;
		}
		return items.get(index).getName();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
