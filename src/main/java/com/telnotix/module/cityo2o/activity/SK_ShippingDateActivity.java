package com.telnotix.module.cityo2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.base.model.cityo2o.SHIPPING_DATE;
import com.telnotix.base.model.cityo2o.TIME;
import com.telnotix.module.cityo2o.adapter.ShippingDateAdapter;
import com.telnotix.module.cityo2o.adapter.ShippingTimeAdapter;
import com.telnotix.shopkeeper.R;

import java.util.ArrayList;

/**
 * 配送时间选择页
 */
public class SK_ShippingDateActivity extends BaseActivity{
	@BindView(R.id.iv_top_close)
	ImageView ivTopClose;
	@BindView(R.id.lv_left_date)
	ListView lvLeftDate;
	@BindView(R.id.lv_right_time)
	ListView lvRightTime;
	private ShippingDateAdapter dateAdapter;
	private ShippingTimeAdapter timeAdapter;
	private int initialDateIndex = 0;// 标记进入时选中的日期position
	private int currentDateIndex = 0;
	private int initialTimeIndex = 0;// 标记进入时选中的时间position
	/**
	 * Copy of the intent's list; its SHIPPING_DATE and TIME objects carry the isSelect flags that
	 * the adapters read.
	 */
	private ArrayList<SHIPPING_DATE> dates = new ArrayList<SHIPPING_DATE>();
	/**
	 * Both values start from intent extras and, after a time is tapped, are sent back as the
	 * result. The time is kept as "start-end".
	 */
	private String selectedDate;
	private String selectedTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_shipping_date);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);// 底部
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置WRAP_CONTENT

		// Must run after setContentView so that the bound views exist before the code below uses
		// them.
		ButterKnife.bind(this);

		ArrayList<SHIPPING_DATE> shipping_date = (ArrayList<SHIPPING_DATE>) getIntent().getSerializableExtra("shipping_date");
		selectedDate = getIntent().getStringExtra("shipping_date_str");
		selectedTime = getIntent().getStringExtra("shipping_time_str");

		if (shipping_date != null) {

			dates.clear();
			dates.addAll(shipping_date);

			for (int i = 0; i < dates.size(); i++) {
				// If selectedDate is null or matches nothing, both indexes stay 0 and no date is
				// marked. If several dates match, the last one wins.
				if (dates.get(i).getDate().equals(selectedDate)) {
					initialDateIndex = i;
					currentDateIndex = initialDateIndex;

					// 更新第一次进来的选择状态
					dates.get(initialDateIndex).setIsSelect(true);

					for (int j = 0; j < dates.get(i).getTime().size(); j++) {
						// Rebuilds each slot as start + "-" + end to compare it with the extra; a
						// start of "09:00" and an end of "10:00" give "09:00-10:00".
						if ((dates.get(i).getTime().get(j).getStart_time() + "-" + dates.get(i).getTime().get(j).getEnd_time()).equals(selectedTime)) {
							initialTimeIndex = j;
							// 更新第一次进来的选择状态
							dates.get(initialDateIndex).getTime().get(initialTimeIndex).setIsSelect(true);
						}
					}

				}
			}
		}

		ivTopClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		dateAdapter = new ShippingDateAdapter(this, dates);
		lvLeftDate.setAdapter(dateAdapter);

		// With no dates, only the time list is hidden and the empty date list stays as laid out.
		if (dates.size() > 0) {
			lvLeftDate.setVisibility(View.VISIBLE);

			// The initially chosen date may have no slots, so the slot is marked only when one
			// exists, as the click handler also checks.
			ArrayList<TIME> times = dates.get(initialDateIndex).getTime();
			if (times.size() > 0) {
				times.get(initialTimeIndex).setIsSelect(true);
			}
			timeAdapter = new ShippingTimeAdapter(this, times);
			lvRightTime.setAdapter(timeAdapter);

		} else {
			lvRightTime.setVisibility(View.GONE);
		}

		lvLeftDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 选中更新左边栏的状态
				for (int i = 0; i < dates.size(); i++) {
					dates.get(i).setIsSelect(false);
				}

				dates.get(position).setIsSelect(true);
				currentDateIndex = position;

				if (dates.get(position).getTime().size() > 0) {
					lvRightTime.setVisibility(View.VISIBLE);

					ArrayList<TIME> times = dates.get(position).getTime();
					// When the user returns to the initially chosen date, the slot from the intent
					// is marked again.
					if (initialDateIndex == position) {
						times.get(initialTimeIndex).setIsSelect(true);
					}
					// A new adapter is made on each tap. The time handler reads the list through
					// timeAdapter.times, so it always matches the date currently shown.
					timeAdapter = new ShippingTimeAdapter(SK_ShippingDateActivity.this, times);
					lvRightTime.setAdapter(timeAdapter);

				} else {
					lvRightTime.setVisibility(View.GONE);
				}
				dateAdapter.notifyDataSetChanged();
			}
		});

		lvRightTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 选中更新右边栏的状态
				for (int i = 0; i < timeAdapter.times.size(); i++) {
					timeAdapter.times.get(i).setIsSelect(false);
				}

				timeAdapter.times.get(position).setIsSelect(true);
				timeAdapter.notifyDataSetChanged();
				// currentDateIndex comes from the last date tap, or from the intent match if no
				// date was tapped.
				selectedDate = dates.get(currentDateIndex).getDate();
				selectedTime = dates.get(currentDateIndex).getTime().get(position).getStart_time() + "-"
								+ dates.get(currentDateIndex).getTime().get(position).getEnd_time();
				// Tapping a time is the only path that sets RESULT_OK; the close button and the
				// back key just finish.
				applyNavigationBarStyle();
			}
		});
	}

	/**
	 * Puts both strings into the result under the same keys that onCreate reads.
	 */
	private void applyNavigationBarStyle() {
		Intent intent = new Intent();
		intent.putExtra("shipping_date_str", selectedDate);
		intent.putExtra("shipping_time_str", selectedTime);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including the close button and the back key, uses the push-up animation.
		overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
		}
		
		// Returns true for every key, so keys other than back are swallowed.
		return true;
	}
}
