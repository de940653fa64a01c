/*
 * Binds the staff list screen's views to the activity's fields and sends taps on the search bar to
 * the activity's onClick through a debouncing listener. bind looks up all seven field views as
 * required views and casts each one except the search background. It also stores the search bar in
 * the unbinder. unbind nulls the fields and removes that listener, and it may run only once.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ExpressStaffListActivity$$ViewBinder<T extends SK_ExpressStaffListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the search bar view can be recorded in it before bind returns.
    ListUnbinder<T> unbinder = createUnbinder(target);
    // No cast is needed because the field is declared as a plain View.
    target.fragmentExpressSearchlayoutBg = finder.findRequiredView(source, R.id.fragment_express_searchlayout_bg, "field 'fragmentExpressSearchlayoutBg'");
    target.fragmentExpressSearchlayoutIn = finder.castView(finder.findRequiredView(source, R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'"), R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'");
    target.flNull = finder.castView(finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.flNotnull = finder.castView(finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
    target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.topviewExpress = finder.castView(finder.findRequiredView(source, R.id.topview_express, "field 'topviewExpress'"), R.id.topview_express, "field 'topviewExpress'");
    View view;
    // The search bar has no field on the activity; it is looked up only to attach the click
    // listener and is kept in the unbinder for cleanup.
    view = finder.findRequiredView(source, R.id.fragment_express_searchlayout, "method 'onClick'");
    unbinder.searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ListUnbinder<T> createUnbinder(T target) {
    return new ListUnbinder<T>(target);
  }

  protected static class ListUnbinder<T extends SK_ExpressStaffListActivity> implements Unbinder {
    private T target;

    View searchLayoutView;

    protected ListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; calling it again throws rather than touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear more bindings; searchLayoutView is always set
     * because bind stores it before returning.
     */
    protected void clearViews(T target) {
      target.fragmentExpressSearchlayoutBg = null;
      target.fragmentExpressSearchlayoutIn = null;
      target.flNull = null;
      target.listview = null;
      target.flNotnull = null;
      target.llSearch = null;
      target.topviewExpress = null;
      searchLayoutView.setOnClickListener(null);
    }
  }
}
