/*
 * Binds the three views that SK_ShippingDateActivity's annotated fields expect, looking each one
 * up by id in the given source and failing if it is absent. It returns an unbinder that sets those
 * fields back to null. The unbinder drops its target after the first unbind, so a second call
 * throws IllegalStateException.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_ShippingDateActivity$$ViewBinder<T extends SK_ShippingDateActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.ivTopClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_top_close, "field 'ivTopClose'"), R.id.iv_top_close, "field 'ivTopClose'");
    target.lvLeftDate = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_left_date, "field 'lvLeftDate'"), R.id.lv_left_date, "field 'lvLeftDate'");
    target.lvRightTime = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_right_time, "field 'lvRightTime'"), R.id.lv_right_time, "field 'lvRightTime'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder instead.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SK_ShippingDateActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.ivTopClose = null;
      target.lvLeftDate = null;
      target.lvRightTime = null;
    }
  }
}
