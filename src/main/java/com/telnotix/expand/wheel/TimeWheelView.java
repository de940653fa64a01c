/*
 * Turns the shared date-time wheel layout into an hour and minute picker. setTime looks up all
 * five wheels, hides year, month and day, fills hour with 0 to 23 and minute with 0 to 59, and
 * getTime reads them back. setTime must run before getTime, and textSize must be set before
 * setTime.
 */
package com.telnotix.expand.wheel;

import android.view.View;

import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;

public class TimeWheelView {

	private WheelTimeView yearWheel;
	private WheelTimeView monthWheel;
	private WheelTimeView dayWheel;
	private WheelTimeView hourWheel;
	private WheelTimeView minuteWheel;

	public int textSize;

	private View rootView;

	public void setView(View view) {
		this.rootView = view;
	}

	public TimeWheelView(View view) {
		super();
		this.rootView = view;
		setView(view);
	}

	public void setTime(int hour, int min) {

		yearWheel = (WheelTimeView) rootView.findViewById(R.id.year);
		monthWheel = (WheelTimeView) rootView.findViewById(R.id.month);
		dayWheel = (WheelTimeView) rootView.findViewById(R.id.day);
		hourWheel = (WheelTimeView) rootView.findViewById(R.id.hour);
		minuteWheel = (WheelTimeView) rootView.findViewById(R.id.min);

		yearWheel.setVisibility(View.GONE);
		monthWheel.setVisibility(View.GONE);
		dayWheel.setVisibility(View.GONE);
		hourWheel.setVisibility(View.VISIBLE);
		minuteWheel.setVisibility(View.VISIBLE);

		hourWheel.setAdapter(new NumericWheelAdapter(0, 23));// 设置"时"的显示数据
		hourWheel.setCyclic(true);// 可循环滚动
		hourWheel.setLabel("时");// 添加文字
		hourWheel.setCurrentItem(hour);// 初始化时显示的数据
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel("分");
		minuteWheel.setCurrentItem(min);

		// The integer division comes first: textSize 1080 gives 10 * 3 = 30, and anything under
		// 100 gives 0. The hidden wheels receive this size too.
		int wheelTextSize = (textSize / 100) * 3;

		EcLog.e("===textSize====" + wheelTextSize);
		dayWheel.TEXT_SIZE = wheelTextSize;
		monthWheel.TEXT_SIZE = wheelTextSize;
		yearWheel.TEXT_SIZE = wheelTextSize;
		hourWheel.TEXT_SIZE = wheelTextSize;
		minuteWheel.TEXT_SIZE = wheelTextSize;
	}

	/**
	 * Each index below 10 is zero-padded, so hour 9 and minute 5 give "09:05".
	 */
	public String getTime() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(
				hourWheel.getCurrentItem() < 10 ? "0"
						+ hourWheel.getCurrentItem() : hourWheel
						.getCurrentItem())
				.append(":")
				.append(minuteWheel.getCurrentItem() < 10 ? "0"
						+ minuteWheel.getCurrentItem() : minuteWheel
						.getCurrentItem());
		return buffer.toString();
	}

}
