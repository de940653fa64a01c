/*
 * Binds the three views of the push message screen: bind looks each one up in source by resource
 * id, casts it and stores it in the matching field of the target screen. It then returns an
 * unbinder that holds the target. Calling unbind nulls the same three fields and drops the target
 * reference, so bind must run before unbind, and unbind works only once.
 */
package com.telnotix.shopkeeper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixErrorView;
import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;

public class SK_PushActivity$$ViewBinder<T extends com.telnotix.shopkeeper.SK_PushActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any field is set. findRequiredView fails instead of returning
    // null when an id is missing from the layout, so a layout without one of these ids stops
    // binding at that line.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.pushTopview = finder.castView((View) finder.findRequiredView(source, R.id.push_topview, "field 'pushTopview'"), R.id.push_topview, "field 'pushTopview'");
    target.pushListview = finder.castView((View) finder.findRequiredView(source, R.id.push_listview, "field 'pushListview'"), R.id.push_listview, "field 'pushListview'");
    target.flNotnull = finder.castView((View) finder.findRequiredView(source, R.id.push_null, "field 'flNotnull'"), R.id.push_null, "field 'flNotnull'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends com.telnotix.shopkeeper.SK_PushActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null below, a second unbind call reaches this check and throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.pushTopview = null;
      target.pushListview = null;
      target.flNotnull = null;
    }
  }
}
