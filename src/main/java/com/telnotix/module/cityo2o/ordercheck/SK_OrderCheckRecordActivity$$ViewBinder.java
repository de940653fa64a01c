/*
 * Binds the views of SK_OrderCheckRecordActivity by finding each required view id in the given
 * source and casting it into the activity's fields. It also sends clicks on the search layout
 * through a debouncing listener to the activity's onClick. bind returns an unbinder that holds the
 * target and the clicked view. Calling unbind nulls the same seven fields and detaches that
 * listener; a second unbind throws.
 */
package com.telnotix.module.cityo2o.ordercheck;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.base.view.XListView;
import com.telnotix.shopkeeper.R;

public class SK_OrderCheckRecordActivity$$ViewBinder<T extends SK_OrderCheckRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can keep clickTarget once the listener is
    // attached; subclasses can override createUnbinder to return their own unbinder type.
    ActivityViewUnbinder<T> unbinder = createUnbinder(target);
    target.topviewOrdercheck = finder.<TelnoTixTopView>castView(finder.findRequiredView(source, R.id.topview_ordercheck, "field 'topviewOrdercheck'"), R.id.topview_ordercheck, "field 'topviewOrdercheck'");
    target.listview = finder.<XListView>castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.flNull = finder.<FrameLayout>castView(finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
    target.flNotnull = finder.<FrameLayout>castView(finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
    target.llSearch = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    // This field is declared as a plain View, so it is assigned without a cast.
    target.fragmentOrdercheckSearchlayoutBg = finder.findRequiredView(source, R.id.fragment_ordercheck_searchlayout_bg, "field 'fragmentOrdercheckSearchlayoutBg'");
    target.fragmentOrdercheckSearchlayoutIn = finder.<LinearLayout>castView(finder.findRequiredView(source, R.id.fragment_ordercheck_searchlayout_in, "field 'fragmentOrdercheckSearchlayoutIn'"), R.id.fragment_ordercheck_searchlayout_in, "field 'fragmentOrdercheckSearchlayoutIn'");
    // The clicked view is stored on the unbinder rather than the target so clearFields can remove
    // its listener later.
    unbinder.clickTarget = finder.findRequiredView(source, R.id.fragment_ordercheck_searchlayout, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the view to the
    // activity.
    unbinder.clickTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ActivityViewUnbinder<T> createUnbinder(T target) {
    return new ActivityViewUnbinder<T>(target);
  }

  protected static class ActivityViewUnbinder<T extends SK_OrderCheckRecordActivity> implements Unbinder {
    private T target;

    View clickTarget;

    protected ActivityViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: after the first unbind it is null, so a repeat call
      // throws instead of clearing fields on nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.topviewOrdercheck = null;
      target.listview = null;
      target.flNull = null;
      target.flNotnull = null;
      target.llSearch = null;
      target.fragmentOrdercheckSearchlayoutBg = null;
      target.fragmentOrdercheckSearchlayoutIn = null;

      // Removing the listener releases the anonymous listener's hold on the activity.
      clickTarget.setOnClickListener(null);
    }
  }
}
