/*
 * Binds the activity's view fields from its layout and routes taps on the search header to the
 * activity's onClick. bind looks up each required view by id and casts it to the field's type. It
 * keeps the clicked view in the returned ViewUnbinder so the listener can be detached later.
 * unbind clears every bound field and the listener, and it may run only once.
 */
package com.telnotix.module.cityo2o.express.platform;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_ExpressPFWaitAssignListActivity$$ViewBinder<T extends SK_ExpressPFWaitAssignListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // The field is a plain View, so the found view is assigned directly without castView; every
    // other field needs the cast to its declared widget type.
    target.fragmentExpressSearchlayoutBg = finder.findRequiredView(source, R.id.fragment_express_searchlayout_bg, "field 'fragmentExpressSearchlayoutBg'");
    target.fragmentExpressSearchlayoutIn = finder.castView(finder.findRequiredView(source, R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'"), R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'");
    target.flNull = finder.castView(finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.flNotnull = finder.castView(finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
    target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.topviewExpress = finder.castView(finder.findRequiredView(source, R.id.topview_express, "field 'topviewExpress'"), R.id.topview_express, "field 'topviewExpress'");
    // The view is stored on the unbinder rather than the activity, because clearViews needs it to
    // remove this listener when the bindings are cleared.
    unbinder.clickView = finder.findRequiredView(source, R.id.fragment_express_searchlayout, "method 'onClick'");
    // ButterKnife's DebouncingOnClickListener drops repeated taps that arrive in quick succession,
    // so a double tap does not start the search animation twice.
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SK_ExpressPFWaitAssignListActivity> implements Unbinder {
    private T target;

    View clickView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.fragmentExpressSearchlayoutBg = null;
      target.fragmentExpressSearchlayoutIn = null;
      target.flNull = null;
      target.listview = null;
      target.flNotnull = null;
      target.llSearch = null;
      target.topviewExpress = null;

      // clickView is always assigned in bind before the unbinder is returned, so it is non-null
      // here.
      clickView.setOnClickListener(null);
    }
  }
}
