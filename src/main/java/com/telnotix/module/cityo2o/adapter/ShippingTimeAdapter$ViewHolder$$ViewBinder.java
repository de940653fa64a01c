/*
 * Fills the single time TextView of a ShippingTimeAdapter.ViewHolder by id, with a cast, and
 * returns an Unbinder that clears it.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ShippingTimeAdapter$ViewHolder$$ViewBinder<T extends ShippingTimeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ShippingTimeUnbinder<T> unbinder = createUnbinder(target);
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    return unbinder;
  }

  protected ShippingTimeUnbinder<T> createUnbinder(T target) {
    return new ShippingTimeUnbinder<T>(target);
  }

  protected static class ShippingTimeUnbinder<T extends ShippingTimeAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ShippingTimeUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the field and then drops its own target reference, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTime = null;
    }
  }
}
