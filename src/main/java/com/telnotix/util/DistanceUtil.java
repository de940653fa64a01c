/*
 * Formats a distance string as meters or kilometers, with unit constants kept alongside.
 */
package com.telnotix.util;

import android.text.TextUtils;

public class DistanceUtil {

	static double PI = 3.14159265359;//圆周率
	static double TWO_PI = 6.28318530712;//两倍圆周率
	static double DEG_TO_RAD = 0.01745329252;//角度单位转换（度转弧度）
	static double EARTH_RADIUS = 6370693.5;//地球半径
	
	public static String formatDistance(String distance){
		String result = "0m";
		if(!TextUtils.isEmpty(distance)){
			float dis = PriceUtil.parseFloatPrice(distance);
			// Below 1000 the value is cut to whole meters, so "523.7" gives "523m". Otherwise it
			// is shown in kilometers with two decimals, so "1500" gives "1.50km". Empty input
			// gives "0m".
			if(dis<1000){
				result = (int)dis +"m";
			}else{
				result = PriceUtil.formatFloat(dis/1000) + "km";
			}
		}
		return result;
	}
}
