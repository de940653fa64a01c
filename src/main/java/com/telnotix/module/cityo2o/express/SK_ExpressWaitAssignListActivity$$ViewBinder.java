/*
 * Looks up the views of the waiting-for-assignment express list screen by id, stores them in the
 * activity's fields, and wires the search bar's click to the activity's onClick. bind fills the
 * fields and returns an unbinder that keeps the clicked view, so that unbind can later clear every
 * field and drop the listener. Each lookup uses findRequiredView, so a layout missing one of these
 * ids fails at bind time rather than leaving a null field.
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

public class SK_ExpressWaitAssignListActivity$$ViewBinder<T extends com.telnotix.module.cityo2o.express.SK_ExpressWaitAssignListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so the click view can be stored on it; a subclass may override
    // createUnbinder to supply its own.
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    target.fragmentExpressSearchlayoutBg = (View) finder.findRequiredView(source, R.id.fragment_express_searchlayout_bg, "field 'fragmentExpressSearchlayoutBg'");
    target.fragmentExpressSearchlayoutIn = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'"), R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'");
    target.flNull = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
    target.listview = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.flNotnull = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
    target.llSearch = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.topviewExpress = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_express, "field 'topviewExpress'"), R.id.topview_express, "field 'topviewExpress'");
    // The search layout is kept on the unbinder instead of the activity, because unbind needs it
    // to clear the listener.
    unbinder.view1 = (View) finder.findRequiredView(source, R.id.fragment_express_searchlayout, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps start the search animation once.
    unbinder.view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends com.telnotix.module.cityo2o.express.SK_ExpressWaitAssignListActivity> implements Unbinder {
    private T target;

    View view1;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: target is set to null below, so calling unbind twice
      // throws instead of touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.fragmentExpressSearchlayoutBg = null;
      target.fragmentExpressSearchlayoutIn = null;
      target.flNull = null;
      target.listview = null;
      target.flNotnull = null;
      target.llSearch = null;
      target.topviewExpress = null;

      view1.setOnClickListener(null);
    }
  }
}
