/*
 * Drives a three-level cascading picker over three separate lists, linked level to level by parent
 * ids. setData copies the lists, selects the entries whose names match the given strings, and
 * fills the second and third wheels with only the children of the current selection above.
 * Listeners keep the cascade current. Moving the first wheel rebuilds both lower levels from its
 * first child, and moving the second rebuilds the third; each rebuilt wheel returns to index 0.
 * The getters read all three levels by wheel position, and textSize must be set before setData.
 */
package com.telnotix.expand.wheel;

import android.view.View;

import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

public class WheelRegionView {

	private WheelTimeView firstWheel;
	private WheelTimeView secondWheel;
	private WheelTimeView thirdWheel;
	private View rootView;
	private ArrayList<REGIONS> firstItems;
	private ArrayList<REGIONS> secondItems;
	private ArrayList<REGIONS> thirdItems;
	private ArrayList<REGIONS> allSecondItems;
	private ArrayList<REGIONS> allThirdItems;
	/**
	 * These hold the indexes of the last name matches. setData does not reset them, so a name with
	 * no match keeps the earlier value, or 0.
	 */
	public int firstIndex, secondIndex, thirdIndex;
	private boolean pending = false;
	public int textSize;

	public WheelRegionView(View view) {
		super();
		this.rootView = view;
		setView(view);
	}

	public void setView(View view) {
		this.rootView = view;
	}

	public void setData(ArrayList<REGIONS> allItemsFirst,
			ArrayList<REGIONS> allItemsSecond,
			ArrayList<REGIONS> allItemsThird, String selectedFirst,
			String selectedSecond, String selectedThird) {
		firstItems = new ArrayList<REGIONS>();
		secondItems = new ArrayList<REGIONS>();
		thirdItems = new ArrayList<REGIONS>();
		allSecondItems = new ArrayList<REGIONS>();
		allThirdItems = new ArrayList<REGIONS>();
		firstItems.addAll(allItemsFirst);
		allSecondItems.addAll(allItemsSecond);
		allThirdItems.addAll(allItemsThird);

		for (int i = 0; i < firstItems.size(); i++) {
			if (firstItems.get(i).getName().equals(selectedFirst)) {
				firstIndex = i;
				break;
			}
		}

		firstWheel = (WheelTimeView) rootView.findViewById(R.id.r1);
		// Counts under 5 are raised to 5 for the initial adapters; the listeners pass exact
		// counts.
		int visibleCount = firstItems.size();
		if (visibleCount < 5) {
			visibleCount = 5;
		}
		firstWheel.setAdapter(new ListWheelAdapter<REGIONS>(firstItems,
				visibleCount));// 设置显示数据
		firstWheel.setCyclic(false);
		firstWheel.setCurrentItem(firstIndex);// 初始化时显示的数据

		secondWheel = (WheelTimeView) rootView.findViewById(R.id.r2);
		secondWheel.setCyclic(false);

		// A child matches when its parent id equals the id of the item selected one level up. The
		// parent is read from the wheel after setCurrentItem, so it follows firstIndex.
		for (int i = 0; i < allSecondItems.size(); i++) {
			if (allSecondItems.get(i).getParent_id()
					.equals(firstItems.get(firstWheel.getCurrentItem()).getId())) {
				secondItems.add(allSecondItems.get(i));
			}
		}

		for (int i = 0; i < secondItems.size(); i++) {
			if (secondItems.get(i).getName().equals(selectedSecond)) {
				secondIndex = i;
				break;
			}
		}

		int secondVisible = secondItems.size();
		if (secondVisible < 5) {
			secondVisible = 5;
		}

		secondWheel.setAdapter(new ListWheelAdapter<REGIONS>(secondItems,
				secondVisible));
		secondWheel.setCurrentItem(secondIndex);

		thirdWheel = (WheelTimeView) rootView.findViewById(R.id.r3);
		thirdWheel.setCyclic(false);

		// The third level depends on the second wheel's current item, so secondItems must hold an
		// entry at that position for this loop to run.
		for (int i = 0; i < allThirdItems.size(); i++) {
			if (allThirdItems.get(i).getParent_id()
					.equals(secondItems.get(secondWheel.getCurrentItem())
							.getId())) {
				thirdItems.add(allThirdItems.get(i));
			}
		}

		for (int i = 0; i < thirdItems.size(); i++) {
			if (thirdItems.get(i).getName().equals(selectedThird)) {
				thirdIndex = i;
				break;
			}
		}

		int thirdVisible = thirdItems.size();
		if (thirdVisible < 5) {
			thirdVisible = 5;
		}
		thirdWheel.setAdapter(new ListWheelAdapter<REGIONS>(thirdItems,
				thirdVisible));
		thirdWheel.setCurrentItem(thirdIndex);

		// 第一级变化时重建第二、三级数据
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelTimeView wheel, int oldValue,
					int newValue) {
				secondItems.clear();
				for (int i = 0; i < allSecondItems.size(); i++) {
					if (allSecondItems.get(i).getParent_id()
							.equals(firstItems.get(newValue).getId())) {
						secondItems.add(allSecondItems.get(i));
					}
				}
				secondWheel.setAdapter(new ListWheelAdapter<REGIONS>(
						secondItems, secondItems.size()));
				secondWheel.setCurrentItem(0);
				thirdItems.clear();

				// A first-level item with no children leaves both lower lists empty. This guard
				// keeps get(0) from being called on an empty list.
				if (secondItems.size() > 0) {
					for (int i = 0; i < allThirdItems.size(); i++) {
						if (allThirdItems.get(i).getParent_id()
								.equals(secondItems.get(0).getId())) {
							thirdItems.add(allThirdItems.get(i));
						}
					}
				}

				thirdWheel.setAdapter(new ListWheelAdapter<REGIONS>(thirdItems,
						thirdItems.size()));
				thirdWheel.setCurrentItem(0);

			}
		};
		OnWheelChangedListener secondListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelTimeView wheel, int oldValue,
					int newValue) {
				// The new second-level index picks the parent for the third level; the first and
				// second lists stay as they are.
				thirdItems.clear();

				for (int i = 0; i < allThirdItems.size(); i++) {
					if (allThirdItems.get(i).getParent_id()
							.equals(secondItems.get(newValue).getId())) {
						thirdItems.add(allThirdItems.get(i));
					}
				}
				thirdWheel.setAdapter(new ListWheelAdapter<REGIONS>(thirdItems,
						thirdItems.size()));
				thirdWheel.setCurrentItem(0);
			}
		};

		OnWheelChangedListener thirdListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelTimeView wheel, int oldValue,
					int newValue) {
			}
		};

		firstWheel.addChangingListener(listener);
		secondWheel.addChangingListener(secondListener);
		thirdWheel.addChangingListener(thirdListener);

		int wheelTextSize = (textSize / 100) * 3;
		firstWheel.TEXT_SIZE = wheelTextSize;
		secondWheel.TEXT_SIZE = wheelTextSize;
		thirdWheel.TEXT_SIZE = wheelTextSize;
	}

	/**
	 * Returns the names in the order first, second, third, each at its wheel's current position.
	 * Every level must have an entry at that position.
	 */
	public String[] getSelectedNames() {
		String[] strArr = new String[3];
		strArr[0] = firstItems.get(firstWheel.getCurrentItem()).getName();
		strArr[1] = secondItems.get(secondWheel.getCurrentItem()).getName();
		strArr[2] = thirdItems.get(thirdWheel.getCurrentItem()).getName();
		return strArr;
	}

	/**
	 * Uses the same positions but returns the ids.
	 */
	public String[] getSelectedIds() {
		String[] strArr = new String[3];
		strArr[0] = firstItems.get(firstWheel.getCurrentItem()).getId();
		strArr[1] = secondItems.get(secondWheel.getCurrentItem()).getId();
		strArr[2] = thirdItems.get(thirdWheel.getCurrentItem()).getId();
		return strArr;
	}

}
