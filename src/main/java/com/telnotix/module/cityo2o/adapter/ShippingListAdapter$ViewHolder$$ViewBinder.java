/*
 * Fills the five view fields of a ShippingListAdapter.ViewHolder by id from a row layout and
 * returns an Unbinder that later clears the same fields. bind looks up each view as required and
 * casts it wherever the field type is narrower than View. It then returns the unbinder made by
 * createUnbinder, and that unbinder can be used only once.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ShippingListAdapter$ViewHolder$$ViewBinder<T extends ShippingListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from the source makes the finder raise an error
   * whose message names the field given in the description string.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ShippingListUnbinder<T> unbinder = createUnbinder(target);
    // topShortLine is declared as a plain View, so unlike the other fields it needs no cast.
    target.topShortLine = finder.findRequiredView(source, R.id.top_short_line, "field 'topShortLine'");
    target.ivShippingCheck = finder.castView(finder.findRequiredView(source, R.id.iv_shipping_check, "field 'ivShippingCheck'"), R.id.iv_shipping_check, "field 'ivShippingCheck'");
    target.tvShippingName = finder.castView(finder.findRequiredView(source, R.id.tv_shipping_name, "field 'tvShippingName'"), R.id.tv_shipping_name, "field 'tvShippingName'");
    target.tvShippingPrice = finder.castView(finder.findRequiredView(source, R.id.tv_shipping_price, "field 'tvShippingPrice'"), R.id.tv_shipping_price, "field 'tvShippingPrice'");
    target.llShippingListItem = finder.castView(finder.findRequiredView(source, R.id.ll_shipping_list_item, "field 'llShippingListItem'"), R.id.ll_shipping_list_item, "field 'llShippingListItem'");
    return unbinder;
  }

  /**
   * Protected and non-final, so a subclass can return its own unbinder subtype.
   */
  protected ShippingListUnbinder<T> createUnbinder(T target) {
    return new ShippingListUnbinder<T>(target);
  }

  protected static class ShippingListUnbinder<T extends ShippingListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ShippingListUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigned so the holder keeps no references to the
     * row's views.
     */
    protected void unbindViews(T target) {
      target.topShortLine = null;
      target.ivShippingCheck = null;
      target.tvShippingName = null;
      target.tvShippingPrice = null;
      target.llShippingListItem = null;
    }
  }
}
