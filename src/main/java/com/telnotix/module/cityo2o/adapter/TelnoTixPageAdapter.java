/*
 * Backs a ViewPager that loops endlessly over the views list whenever it holds two or more views.
 * Every position is reduced by remainder into the list, in both instantiateItem and destroyItem,
 * so each pager slot maps to one view.
 */
package com.telnotix.module.cityo2o.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 可以循环滑动的viewpager的adapter
 */
public class TelnoTixPageAdapter extends PagerAdapter{
	
	/**
	 * viewpager里放的view
	 */
	public List<View> views;
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Uses the same remainder as instantiateItem, so the view removed is the one added for
		// this position.
		position %= views.size();  
        container.removeView(views.get(position));  
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 4 views, position 9 maps to 1. The view is detached from any old
		// parent first, because ViewGroup.addView rejects a view that already has one.
		position %= views.size();  
        ViewGroup parent = (ViewGroup) views.get(position).getParent();
        if (parent != null) {
            parent.removeView(views.get(position));
        }
        container.addView(views.get(position));  
        return views.get(position); 
	}

	@Override
	public int getCount() {
		// With zero or one views the pager is finite and does not loop.
		return views.size() > 1 ? Integer.MAX_VALUE : views.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
}
