/*
 * Sets up a date picker, with optional hour and minute, on wheels found in a supplied root view,
 * and reads the chosen value back as text. setDate must run before getDateTime, because it looks
 * up the wheels, fills them with number ranges, selects the given values and adds year and month
 * listeners that rebuild the day wheel with 28 to 31 days. The year range lives in static fields
 * shared by every instance. textSize must be set before setDate, which derives the wheel text size
 * from it.
 */
package com.telnotix.expand.wheel;

import android.view.View;

import com.telnotix.shopkeeper.R;
import com.telnotix.util.EcLog;

import java.util.Arrays;
import java.util.List;

/**
 * 时间选择
 * 
 */
public class DateWheelView {

	private WheelTimeView yearWheel;
	private WheelTimeView monthWheel;
	private WheelTimeView dayWheel;
	private WheelTimeView hourWheel;
	private WheelTimeView minuteWheel;

	public int textSize;
	private View rootView;
	private boolean showTime = false;
	/**
	 * These are shared by all instances and overwritten by every setDate. getDateTime turns the
	 * year index back into a year by adding whatever minYear holds at the time of the call.
	 */
	private static int minYear = 1990;
	private static int maxYear = 2100;

	public void setView(View view) {
		this.rootView = view;
	}

	public static void setMinYear(int minYears) {
		minYear = minYears;
	}

	public static void setMaxYear(int maxYears) {
		maxYear = maxYears;
	}

	public DateWheelView(View view) {
		super();
		this.showTime = false;
		this.rootView = view;
		setView(view);
	}

	public DateWheelView(View view, boolean showTime) {
		super();
		this.rootView = view;
		this.showTime = showTime;
		setView(view);
	}

	/**
	 * month is zero-based (0 is January) and day is one-based, while hour and min are used
	 * directly as wheel indexes. The range becomes ten years either side: for 2024 it is 2014 to
	 * 2034, and the year wheel starts at index 10.
	 */
	public void setDate(int year, int month, int day, int hour, int min) {
		setMinYear(year - 10);
		setMaxYear(year + 10);
		// Months with 31 and 30 days, held as strings because the checks compare them with
		// String.valueOf of a one-based month. Any month in neither list is treated as February.
		final String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		final String[] months_little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		// 添加"年"
		yearWheel = (WheelTimeView) rootView.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));// 设置"年"的显示数据
		yearWheel.setCyclic(true);// 可循环滚动
		yearWheel.setLabel("年");// 添加文字
		yearWheel.setCurrentItem(year - minYear);// 初始化时显示的数据

		// 添加"月"
		monthWheel = (WheelTimeView) rootView.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		monthWheel.setLabel("月");
		monthWheel.setCurrentItem(month);

		// 添加"日"
		dayWheel = (WheelTimeView) rootView.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		dayWheel.setLabel("日");

		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
		}

		dayWheel.setCurrentItem(day - 1);

		// These wheels are looked up even when hidden, because the text-size lines at the end
		// write to them in both cases.
		hourWheel = (WheelTimeView) rootView.findViewById(R.id.hour);
		minuteWheel = (WheelTimeView) rootView.findViewById(R.id.min);

		if (showTime) {
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			hourWheel.setAdapter(new NumericWheelAdapter(0, 23));// 设置"时"的显示数据
			hourWheel.setCyclic(true);// 可循环滚动
			hourWheel.setLabel("时");// 添加文字
			hourWheel.setCurrentItem(hour);// 初始化时显示的数据

			minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));// 设置"分"的显示数据
			minuteWheel.setCyclic(true);// 可循环滚动
			minuteWheel.setLabel("分");// 添加文字
			minuteWheel.setCurrentItem(min);// 初始化时显示的数据
		} else {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelTimeView wheel, int oldValue,
					int newValue) {
				// The new index plus minYear gives the year, and the month comes from the month
				// wheel. When the day wheel shrinks, an index past its end is pulled back to the
				// last day: index 29 (day 30) becomes 27 (day 28) in February of a common year.
				// 31-day months need no clamp.
				int year_num = newValue + minYear;

				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(monthWheel
						.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(monthWheel
						.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
					if (dayWheel.getCurrentItem() >= 30) {
						dayWheel.setCurrentItem(29);
					}

				} else {
					// 闰年
					if (((year_num % 4 == 0) && (year_num % 100 != 0))
							|| (year_num % 400 == 0)) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
						if (dayWheel.getCurrentItem() >= 29) {
							dayWheel.setCurrentItem(28);
						}
					} else {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
						if (dayWheel.getCurrentItem() >= 28) {
							dayWheel.setCurrentItem(27);
						}
					}
				}
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelTimeView wheel, int oldValue,
					int newValue) {
				// This is the same rebuild, driven by the new month index plus one, with the year
				// taken from the year wheel. Moving from March 31 (index 30) to April clamps the
				// day to index 29, which is day 30.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
					if (dayWheel.getCurrentItem() >= 30) {
						dayWheel.setCurrentItem(29);
					}
				} else {
					if (((yearWheel.getCurrentItem() + minYear) % 4 == 0)
							&& ((yearWheel.getCurrentItem() + minYear) % 100 != 0)
							|| ((yearWheel.getCurrentItem() + minYear) % 400 == 0)) {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
						if (dayWheel.getCurrentItem() >= 29) {
							dayWheel.setCurrentItem(28);
						}
					} else {
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
						if (dayWheel.getCurrentItem() >= 28) {
							dayWheel.setCurrentItem(27);
						}
					}
				}
			}
		};

		// 添加"年"监听
		yearWheel.addChangingListener(wheelListener_year);

		// 添加"月"监听
		monthWheel.addChangingListener(wheelListener_month);

		// textSize is divided by 100 first, as an integer. textSize 1080 gives 10, so the size is
		// 25 with time wheels (10 * 2.5, truncated) and 30 without. Any textSize under 100,
		// including the default 0, gives 0.
		int wheelTextSize;
		if (showTime) {
			wheelTextSize = (int) ((textSize / 100) * 2.5);
		} else {
			wheelTextSize = (textSize / 100) * 3;
		}

		EcLog.e("===textSize====" + wheelTextSize);
		dayWheel.TEXT_SIZE = wheelTextSize;
		monthWheel.TEXT_SIZE = wheelTextSize;
		yearWheel.TEXT_SIZE = wheelTextSize;
		hourWheel.TEXT_SIZE = wheelTextSize;
		minuteWheel.TEXT_SIZE = wheelTextSize;
	}

	/**
	 * Builds yyyy-MM-dd, or yyyy-MM-dd HH:mm:00 when showTime is set. Month and day add one and
	 * are zero-padded below 10; hour and minute are padded from the raw index. For example,
	 * minYear 2014 with indexes 10, 2, 4, 9, 5 gives "2024-03-05 09:05:00".
	 */
	public String getDateTime() {
		StringBuffer buffer = new StringBuffer();
		int month = monthWheel.getCurrentItem() + 1;
		String monthStr = "", dayStr = "";
		if (month > 9) {
			monthStr = month + "";
		} else {
			monthStr = "0" + month;
		}
		int day = dayWheel.getCurrentItem() + 1;
		if (day > 9) {
			dayStr = day + "";
		} else {
			dayStr = "0" + day;
		}
		if (!showTime) {
			buffer.append((yearWheel.getCurrentItem() + minYear)).append("-")
					.append(monthStr).append("-").append(dayStr);
		} else {
			buffer.append((yearWheel.getCurrentItem() + minYear))
					.append("-")
					.append(monthStr)
					.append("-")
					.append(dayStr)
					.append(" ")
					.append(hourWheel.getCurrentItem() < 10 ? "0"
							+ hourWheel.getCurrentItem() : hourWheel
							.getCurrentItem())
					.append(":")
					.append(minuteWheel.getCurrentItem() < 10 ? "0"
							+ minuteWheel.getCurrentItem() : minuteWheel
							.getCurrentItem()).append(":00");
		}
		return buffer.toString();
	}

}
