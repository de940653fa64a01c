/*
 * Drives a two-level province and city picker from one flat region list and keeps a text field
 * showing the choice as "province-city". setData splits the list by level, selects the province
 * and city whose names match the given strings, and registers listeners. A province change refills
 * the city wheel with that province's children and resets it to the first city. Either change
 * rewrites the text. The cities list is refilled in place and shared with the getters, which index
 * it by the wheels' current positions. textSize must be set before setData.
 */
package com.telnotix.expand.wheel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * 地址选择
 * 
 */
public class WheelAddressView {

	private WheelTimeView provinceWheel;
	private WheelTimeView cityWheel;
	private View rootView;
	private ArrayList<REGIONS> provinces;
	private ArrayList<REGIONS> cities;
	private ArrayList<REGIONS> allCities;
	private ArrayList<REGIONS> allRegions;
	private TextView addressText;
	private ImageView clearButton;
	private boolean textCleared = false;
	/**
	 * These hold the indexes of the last name matches. setData does not reset them, so a name with
	 * no match keeps the value from an earlier call, or 0.
	 */
	public int provinceIndex, cityIndex;
	public int textSize;

	public WheelAddressView(View view) {
		super();
		this.rootView = view;
		setView(view);
	}

	public void setView(View view) {
		this.rootView = view;
	}

	public void setData(ArrayList<REGIONS> allRegions, String pro, String city) {
		this.allRegions = new ArrayList<REGIONS>();
		provinces = new ArrayList<REGIONS>();
		cities = new ArrayList<REGIONS>();
		allCities = new ArrayList<REGIONS>();
		this.allRegions.clear();
		this.allRegions.addAll(allRegions);
		for (int i = 0; i < this.allRegions.size(); i++) {
			if (this.allRegions.get(i).getLevel() == 1) {
				provinces.add(this.allRegions.get(i));
			}
			// Only entries at level 1 or level 2 are kept; entries at any other level are dropped.
			if (this.allRegions.get(i).getLevel() == 2) {
				allCities.add(this.allRegions.get(i));
			}
		}

		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).getName().equals(pro)) {
				provinceIndex = i;
				break;
			}
		}

		addressText = (TextView) rootView.findViewById(R.id.tv_address);
		clearButton = (ImageView) rootView.findViewById(R.id.iv_del_address);

		provinceWheel = (WheelTimeView) rootView.findViewById(R.id.r1);
		provinceWheel.setAdapter(new ListWheelAdapter<REGIONS>(provinces,
				provinces.size()));
		provinceWheel.setCyclic(true);// 可循环滚动

		provinceWheel.setCurrentItem(provinceIndex);

		cityWheel = (WheelTimeView) rootView.findViewById(R.id.r2);
		cityWheel.setCyclic(false);

		// A child matches when its parent id equals the selected province's id. TextUtils.equals
		// counts two nulls as equal and does not throw on null.
		for (int i = 0; i < allCities.size(); i++) {
			if (TextUtils.equals(allCities.get(i).getParent_id(), provinces.get(
					provinceWheel.getCurrentItem()).getId())) {
				cities.add(allCities.get(i));
			}
		}

		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).getName().equals(city)) {
				cityIndex = i;
				break;
			}
		}

		// The count passed to the adapter here is raised to at least 5, while the province
		// listener passes the exact count.
		int cityVisible = cities.size();
		if (cityVisible < 5) {
			cityVisible = 5;
		}
		cityWheel.setCurrentItem(cityIndex);
		cityWheel.setAdapter(new ListWheelAdapter<REGIONS>(cities, cityVisible));

		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelTimeView wheel, int oldValue,
					int newValue) {
				cities.clear();
				for (int i = 0; i < allCities.size(); i++) {
					if (TextUtils.equals(allCities.get(i).getParent_id(), provinces.get(
							newValue).getId())) {
						cities.add(allCities.get(i));
					}

				}
				cityWheel.setAdapter(new ListWheelAdapter<REGIONS>(cities,
						cities.size()));
				cityWheel.setCurrentItem(0);
				addressText.setText(getAddressText());

			}
		};
		OnWheelChangedListener cityListeners = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelTimeView wheel, int oldValue,
					int newValue) {
				addressText.setText(getAddressText());
			}
		};

		provinceWheel.addChangingListener(listener);
		cityWheel.addChangingListener(cityListeners);

		// The text is filled from the wheels only when the field is empty, so text already there
		// is kept.
		if (TextUtils.isEmpty(addressText.getText().toString())) {
			addressText.setText(getAddressText());
			textCleared = true;
		}

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addressText.setText("");
				textCleared = true;
			}

		});

		int wheelTextSize = (textSize / 100) * 3;

		provinceWheel.TEXT_SIZE = wheelTextSize;
		cityWheel.TEXT_SIZE = wheelTextSize;

	}

	/**
	 * Joins the names at the wheels' positions with a hyphen. Both lists need an entry at those
	 * positions, so an empty city list makes get throw.
	 */
	public String getAddressText() {
		StringBuffer sb = new StringBuffer();
		sb.append((provinces.get(provinceWheel.getCurrentItem())).getName())
				.append("-")
				.append((cities.get(cityWheel.getCurrentItem())).getName());
		return sb.toString();
	}

	/**
	 * Uses the same positions but joins the two ids with "===".
	 */
	public String getSelectedIds() {
		StringBuffer sb = new StringBuffer();
		sb.append((provinces.get(provinceWheel.getCurrentItem())).getId())
				.append("===")
				.append((cities.get(cityWheel.getCurrentItem())).getId());
		return sb.toString();
	}

}
