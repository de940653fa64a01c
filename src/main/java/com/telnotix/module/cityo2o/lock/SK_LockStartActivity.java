/*
 * Lock settings for the current street, found by the api url saved under appApi. Two check boxes
 * mirror the street record's open and protect flags, and each change is written straight back
 * through StreetInfoDao. The open flag is also copied to the LockInfo preference. The reset row
 * opens SK_SetLockActivity to draw a new pattern, and this screen stays underneath it.
 */
package com.telnotix.module.cityo2o.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.module.cityo2o.activity.BaseActivity;
import com.telnotix.base.model.street.STREETITEM;
import com.telnotix.consts.StreetInfoDao;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

public class SK_LockStartActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private CheckBox lockCheck, destroyCheck;
	private LinearLayout resetArea,bottomArea;
	private TextView lockStatusView;
	private StreetInfoDao streetStore;
	private STREETITEM streetItem;
	private Boolean openFlag;
	private Boolean protectFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_lock_setting);
		streetStore = new StreetInfoDao(SK_LockStartActivity.this);
		setupViews();

	}

	private void setupViews() {
		titleView = (TextView) findViewById(R.id.top_view_text);
		lockStatusView = (TextView) findViewById(R.id.tv_lock);
		bottomArea = (LinearLayout) findViewById(R.id.bottom_area);
		resetArea = (LinearLayout) findViewById(R.id.reset);

		titleView.setText(resources.getText(R.string.sk_setting_gestruelock));
		backButton = (ImageView) findViewById(R.id.top_view_back);
		lockCheck = (CheckBox) findViewById(R.id.cb_lock);
		destroyCheck = (CheckBox) findViewById(R.id.cb_destroy);

		String sid = PreferenceUtil.getPreference(SK_LockStartActivity.this, "appApi", "api");
		streetItem = streetStore.getStreet(sid);
		openFlag = streetItem.isOpen();
		// The boxes are set before their listeners are attached, so showing the stored state does
		// not write anything back.
		if (openFlag) {
			lockCheck.setChecked(true);
			lockStatusView.setText(resources.getString(R.string.sk_set_to_off));
			bottomArea.setVisibility(View.VISIBLE);
		} else {
			lockCheck.setChecked(false);
			lockStatusView.setText(resources.getString(R.string.sk_set_to_on));
			// INVISIBLE rather than GONE keeps the hidden area's space in the layout.
			bottomArea.setVisibility(View.INVISIBLE);
		}

		lockCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean flag) {
				if (flag) {
					// The record loaded at setup is changed and saved, so its other fields go back
					// to the store as they were read, together with any change from the other box.
					streetItem.setOpen(true);
					lockStatusView.setText(resources.getString(R.string.sk_set_to_off));
					bottomArea.setVisibility(View.VISIBLE);
				} else {
					streetItem.setOpen(false);
					lockStatusView.setText(resources.getString(R.string.sk_set_to_on));
					bottomArea.setVisibility(View.INVISIBLE);
				}
				streetStore.updateStreetBasic(streetItem);
				// lockState follows the switch on every toggle; SK_SetLockActivity sets it to true
				// when a pattern is saved.
				PreferenceUtil.putBoolean(SK_LockStartActivity.this, "LockInfo", "lockState", flag);
			}

		});


		protectFlag = streetItem.isProtect();
		if (protectFlag) {
			destroyCheck.setChecked(true);
		} else {
			destroyCheck.setChecked(false);
		}

		destroyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean flag) {
				if (flag) {
					streetItem.setProtect(true);
				} else {
					streetItem.setProtect(false);
				}
				// Protect is kept only in the street record, with no preference copy.
				streetStore.updateStreetBasic(streetItem);
			}

		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		resetArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SK_LockStartActivity.this, SK_SetLockActivity.class);
				// This screen is not finished, so back from the setup screen returns here; the
				// boxes still show what was read at creation.
				startActivity(intent);

			}
		});
	}

}
