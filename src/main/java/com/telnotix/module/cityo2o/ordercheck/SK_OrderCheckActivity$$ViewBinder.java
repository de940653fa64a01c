/*
 * Connects SK_OrderCheckActivity to its layout. bind looks up the title bar and the code input by
 * id and stores them in the activity's fields. It also attaches a debouncing click listener to the
 * search view, which calls the activity's no-argument onClick. The returned ViewUnbinder keeps the
 * search view so that unbind can later null both fields and detach that listener. bind only works
 * once the layout is set, because every lookup is required.
 */
package com.telnotix.module.cityo2o.ordercheck;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_OrderCheckActivity$$ViewBinder<T extends SK_OrderCheckActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both steps throw an exception naming the quoted field if the id is absent from the layout or
    // the view is not of the field's declared type.
    target.topviewOrdercheck = finder.castView(finder.findRequiredView(source, R.id.topview_ordercheck, "field 'topviewOrdercheck'"), R.id.topview_ordercheck, "field 'topviewOrdercheck'");
    target.etOrdercheckCode = finder.castView(finder.findRequiredView(source, R.id.et_ordercheck_code, "field 'etOrdercheckCode'"), R.id.et_ordercheck_code, "field 'etOrdercheckCode'");
    view = finder.findRequiredView(source, R.id.tv_ordercheck_search, "method 'onClick'");
    // Kept on the unbinder because the activity has no field for the search view, and clearFields
    // needs it to remove the listener.
    unbinder.searchButton = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, before its reset
    // has run on the main thread. Otherwise it passes the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SK_OrderCheckActivity> implements Unbinder {
    private T target;

    View searchButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second unbind throws here instead of
      // clearing fields on nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.topviewOrdercheck = null;
      target.etOrdercheckCode = null;

      searchButton.setOnClickListener(null);
    }
  }
}
