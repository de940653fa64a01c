/*
 * A single-level picker. setData copies the list, selects the entry whose name matches and fills
 * one wheel; the getters read the name or id at the wheel's current position. textSize must be set
 * before setData.
 */
package com.telnotix.expand.wheel;

import android.view.View;

import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class WheelStreetView {

	private WheelTimeView wheel;
	private ArrayList<REGIONS> items;
	private View rootView;
	public int selectedIndex;
	public int textSize;

	public void setView(View view) {
		this.rootView = view;
	}

	public WheelStreetView(View view) {
		super();
		this.rootView = view;
		setView(view);
	}

	public void setData(ArrayList<REGIONS> allItems, String selectedItem) {
		items = new ArrayList<REGIONS>();
		items.clear();
		items.addAll(allItems);

		// With no name match, selectedIndex keeps its earlier value, or 0.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getName().equals(selectedItem)) {
				selectedIndex = i;
				break;
			}
		}
		wheel = (WheelTimeView) rootView.findViewById(R.id.r1);
		// The adapter count is at least 5. The text size is textSize / 100 * 3 with integer
		// division, so 1080 gives 30.
		int cityVisible = items.size();
		if (cityVisible < 5) {
			cityVisible = 5;
		}
		wheel.setAdapter(new ListWheelAdapter<REGIONS>(items, cityVisible));
		wheel.setCyclic(false);
		wheel.setCurrentItem(selectedIndex);
		int wheelTextSize = (textSize / 100) * 3;
		wheel.TEXT_SIZE = wheelTextSize;
	}

	public String getSelectedName() {
		return items.get(wheel.getCurrentItem()).getName();
	}

	public String getSelectedId() {
		return items.get(wheel.getCurrentItem()).getId();
	}
}
