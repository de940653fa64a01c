/*
 * Pages a ViewPager through the views list, endlessly when there are two or more. In that case
 * getCount reports Integer.MAX_VALUE and instantiateItem maps the position back into the list by
 * remainder. A view is detached from any old parent before it is added to the container.
 * destroyItem removes nothing.
 */
package com.telnotix.module.cityo2o.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public class HeadPagerAdapter extends PagerAdapter {

	public ArrayList<View> views;

	@Override
	public int getCount() {
		return views.size() > 1 ? Integer.MAX_VALUE : views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view;
		if (views.size() == 1){
			//就一个页卡的时候不做无限滑动。
			view = views.get(position);
			container.addView(view);
		}
		else {
			int count = views.size();
			// For example, with 3 views, position 7 maps to 1. Java's % keeps the sign of the
			// dividend, so the check below covers negative positions.
			position = position%count;
			//当position为负数的时候，需sizes + position
			if (position < 0){
				position = views.size() + position;
			}
			view = views.get(position);
			//先把页卡从原来的父布局中移除
			ViewParent vp = view.getParent();
			if (vp != null){
				ViewGroup parent = (ViewGroup)vp;
				parent.removeView(view);
			}
			container.addView(view);
		}
		return view;
	}
}
