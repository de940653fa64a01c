/*
 * Shows a bottom-anchored three-column wheel for picking a province, city and district. The three
 * region lists are read from the "sk_userInfo" preferences, and the wheel starts on the names
 * passed in the intent extras. Pressing finish returns all three selected names and ids with
 * RESULT_OK. Cancel, the back key or a touch outside the panel close it without a result. Every
 * close runs through the overridden finish, so each one plays the push_up animations.
 */
package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;


import com.telnotix.base.model.cityo2o.REGIONS;
import com.telnotix.expand.wheel.AddressDataSource;
import com.telnotix.expand.wheel.WheelRegionView;
import com.telnotix.shopkeeper.R;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SK_AddressScrollThreeActivity extends BaseActivity {

	private TextView finish,cancel;
	private WheelRegionView wheelRegionView;
	private View out_side;
	private String  province_name,city_name,district_name;
	/**
	 * These initial empty lists are replaced in onCreate by the lists stored in preferences.
	 */
	private ArrayList<REGIONS> list_province = new ArrayList<REGIONS>();
	private ArrayList<REGIONS> list_city = new ArrayList<REGIONS>();
	private ArrayList<REGIONS> list_district = new ArrayList<REGIONS>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		out_side = LayoutInflater.from(this).inflate(R.layout.sk_address_scroll_three, null);
		setContentView(out_side);
		
		getWindow().setGravity(Gravity.BOTTOM);
        // The window is anchored to the bottom at full width, with a height that wraps its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); 
		
		AddressDataSource dataSource = new AddressDataSource(this);
		wheelRegionView = new WheelRegionView(out_side);
		wheelRegionView.textSize = dataSource.getHeight();
		
		finish = (TextView)out_side.findViewById(R.id.tv_finish);
		cancel = (TextView)out_side.findViewById(R.id.tv_cancel);
		
		Intent intent = getIntent();	
		province_name = intent.getStringExtra("province_name");
		city_name = intent.getStringExtra("city_name");
		district_name = intent.getStringExtra("district_name");
		
		// Unlike the street picker, the lists come from the serialized objects under these three
		// keys, not from the intent.
		list_province = (ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_province");
		list_city = (ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_city");
		list_district = (ArrayList<REGIONS>) PreferenceUtil.getObject(this, "sk_userInfo", "list_district");
		initView();
	}


	public void initView() {
		
		// Passes all three lists and the three names at once so the wheel can start each column on
		// the matching entry.
		wheelRegionView.setData(list_province,list_city,list_district, province_name, city_name, district_name);
		
		// 完成
		finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				returnSelection();
			}
		});
		
		// 取消
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SK_AddressScrollThreeActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Same inside test as the street picker: x at least -10 and y from -10 up to the panel
			// height plus 20. With a height of 500, a tap at y 515 stays open and one at y 521
			// closes.
			if (event.getX() >= -10 && event.getY() >= -10	&& event.getY() < out_side.getHeight() + 20) {										
			}else {
                finish();
			}
		}
		// Every touch event is consumed, whether or not it closes the panel.
		return true;
		
	}
	
	/**
	 * 返回结果
	 */
	private void returnSelection() {
		Intent intent = new Intent();
		// In both returned arrays, index 0 is the province, 1 the city and 2 the district; each
		// extra reads from a fresh call to the wheel.
		intent.putExtra("province_name", wheelRegionView.getSelectedNames()[0]);
		intent.putExtra("city_name", wheelRegionView.getSelectedNames()[1]);
		intent.putExtra("district_name", wheelRegionView.getSelectedNames()[2]);
		intent.putExtra("province_id", wheelRegionView.getSelectedIds()[0]);
		intent.putExtra("city_id", wheelRegionView.getSelectedIds()[1]);
		intent.putExtra("district_id", wheelRegionView.getSelectedIds()[2]);
		// 返回结果
		setResult(RESULT_OK, intent);
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through the overridden finish; every key returns true, so no key reaches the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return true;
	}
	

	@Override
	public void finish() {
		super.finish();
		// Set right after super.finish so this animation pair replaces the default exit
		// transition.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
