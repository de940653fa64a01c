/*
 * Binds the single date TextView of a ShippingDateAdapter.ViewHolder by resource id and returns an
 * unbinder that clears it. bind and clearFields touch the same one field, and the unbinder may be
 * used once only.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ShippingDateAdapter$ViewHolder$$ViewBinder<T extends ShippingDateAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ShippingDateUnbinder<T> unbinder = createUnbinder(target);
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    return unbinder;
  }

  protected ShippingDateUnbinder<T> createUnbinder(T target) {
    return new ShippingDateUnbinder<T>(target);
  }

  /**
   * Keeps the target until unbind, then drops it to release the bound view.
   */
  protected static class ShippingDateUnbinder<T extends ShippingDateAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ShippingDateUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.tvDate = null;
    }
  }
}
