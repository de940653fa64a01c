/*
 * Pager adapter that makes a list of ready-made views scroll without end. With two or more views
 * it reports Integer.MAX_VALUE pages and maps each page to a view by the position modulo the list
 * size; one view gives a single page and an empty list gives none. Views are moved into the pager
 * as pages are created, and destroyItem does not remove them.
 */
package com.telnotix.module.cityo2o.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/** 滚动适配器 */
public class CirculatoryPagerAdapter extends PagerAdapter {
    public ArrayList<View> views;

    public CirculatoryPagerAdapter(ArrayList<View> arrayList) {
        this.views = arrayList;
    }

    @Override
    public int getCount() {
        // views must not be null, since its size is read on every call.
        if (views.size() == 0) {
            return 0;
        } else if (views.size() == 1) {
            return 1;
        } else
            return Integer.MAX_VALUE;
    }

    View currentView;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views.size() == 0) {
            return null;
        } else if (views.size() == 1) {
            // The only page is position 0.
            currentView = views.get(position);
            // A View can have only one parent, so it is detached from its old parent before being
            // added.
            if (currentView.getParent() != null) {
                ((ViewGroup) currentView.getParent()).removeView(currentView);
            }
            container.addView(currentView);
        } else {
            // With 3 views, for example, page 7 shows view 1; a negative remainder is shifted into
            // 0..size-1.
            int virtualPosition = position % views.size();
            if (virtualPosition < 0) {
                virtualPosition = virtualPosition + views.size();
            }
            currentView = views.get(virtualPosition);
            ViewParent vp = currentView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(currentView);
            }
            container.addView(currentView);
        }

        return currentView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
