/*
 * Shows a bottom-anchored single wheel for picking a street from the "list_street" extra, starting
 * on the "street_name" extra. Pressing finish returns the selected name and id as "street_name"
 * and "street_id" with RESULT_OK. Cancel, the back key or a touch outside the panel close it
 * without setting a result. Every close goes through the overridden finish, so each one plays the
 * push_up animations.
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
import com.telnotix.expand.wheel.WheelStreetView;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SK_AddressScrollOneActivity extends BaseActivity {

	private TextView finish,cancel;
	private WheelStreetView wheelStreetView;
	private View out_side;
	private String  streetname;
	/**
	 * The initial empty list is replaced by whatever the intent carries under "list_street".
	 */
	private ArrayList<REGIONS> list_street = new ArrayList<REGIONS>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		out_side = LayoutInflater.from(this).inflate(R.layout.sk_address_scroll_one, null);
		setContentView(out_side);
		
		// Pins the window to the bottom edge at full width, with a height that wraps its content,
		// so it looks like a sheet over the caller.
		getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); 
		
		AddressDataSource dataSource = new AddressDataSource(this);
		wheelStreetView = new WheelStreetView(out_side);
		wheelStreetView.textSize = dataSource.getHeight();
		
		finish = (TextView)out_side.findViewById(R.id.tv_finish);
		cancel = (TextView)out_side.findViewById(R.id.tv_cancel);
		
		Intent intent = getIntent();	
		streetname = intent.getStringExtra("street_name");
		list_street = (ArrayList<REGIONS>) intent.getSerializableExtra("list_street");
		
		initView();
	}


	public void initView() {
		
		wheelStreetView.setData(list_street, streetname);
				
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
				SK_AddressScrollOneActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A tap counts as inside when x is at least -10 and y lies between -10 and the panel
			// height plus 20. For example, with a height of 400, a tap at y 410 keeps the panel
			// open and one at y 430 closes it. Only touches the panel's views did not consume get
			// here.
			if (event.getX() >= -10 && event.getY() >= -10	&& event.getY() < out_side.getHeight() + 20) {										
			}else {
                finish();
			}
		}
		// Returning true consumes every touch event, including those that close the panel.
		return true;
		
	}
	
	/**
	 * 返回结果
	 */
	private void returnSelection() {
		Intent intent = new Intent();
		// Name and id are both read from the wheel's current position at the moment finish is
		// tapped.
		intent.putExtra("street_name", wheelStreetView.getSelectedName());
		intent.putExtra("street_id", wheelStreetView.getSelectedId());
		// 返回结果
		setResult(RESULT_OK, intent);
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the panel through the overridden finish; the method returns true for every
		// key, so other keys are swallowed too.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return true;
	}
	

	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish so this pair of animations replaces the default exit
		// transition.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}


	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
