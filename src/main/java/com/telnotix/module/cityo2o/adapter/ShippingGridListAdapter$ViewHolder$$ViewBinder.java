/*
 * Binds the one name TextView of a ShippingGridListAdapter.ViewHolder, found under the id tv_name,
 * and returns a once-only unbinder that clears it. bind and clearFields handle the same single
 * field.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ShippingGridListAdapter$ViewHolder$$ViewBinder<T extends ShippingGridListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ShippingGridUnbinder<T> unbinder = createUnbinder(target);
    // The layout id is tv_name, while the field it fills is tvShippingName.
    target.tvShippingName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvShippingName'"), R.id.tv_name, "field 'tvShippingName'");
    return unbinder;
  }

  protected ShippingGridUnbinder<T> createUnbinder(T target) {
    return new ShippingGridUnbinder<T>(target);
  }

  protected static class ShippingGridUnbinder<T extends ShippingGridListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ShippingGridUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must stay in step with bind, which sets only this field.
     */
    protected void clearFields(T target) {
      target.tvShippingName = null;
    }
  }
}
