/*
 * Wires SK_ChangePriceActivity's annotated fields to the views of its layout and routes clicks on
 * the two price fields and the confirm button to the activity's onClick. bind looks up each view
 * by id in source, casts it to the field's type and stores it on the target; the three clickable
 * views are also kept on the returned unbinder. Calling unbind on that unbinder later removes the
 * click listeners and nulls every field that bind set, and a second unbind throws.
 */
package com.telnotix.module.cityo2o.order.changeprice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ChangePriceActivity$$ViewBinder<T extends SK_ChangePriceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChangePriceUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.changepriceTopview = finder.castView(finder.findRequiredView(source, R.id.changeprice_topview, "field 'changepriceTopview'"), R.id.changeprice_topview, "field 'changepriceTopview'");
    target.totalPrice = finder.castView(finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'"), R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.new_goods_price, "field 'newGoodsPrice' and method 'onClick'");
    target.newGoodsPrice = finder.castView(view, R.id.new_goods_price, "field 'newGoodsPrice'");
    // Kept on the unbinder because unbindViews nulls target.newGoodsPrice but still needs this
    // view to remove its listener.
    unbinder.newGoodsPriceView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, then passes the clicked view on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_shipping_price, "field 'newShippingPrice' and method 'onClick'");
    target.newShippingPrice = finder.castView(view, R.id.new_shipping_price, "field 'newShippingPrice'");
    unbinder.newShippingPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newTotalPrice = finder.castView(finder.findRequiredView(source, R.id.new_total_price, "field 'newTotalPrice'"), R.id.new_total_price, "field 'newTotalPrice'");
    view = finder.findRequiredView(source, R.id.sure_change, "field 'sureChange' and method 'onClick'");
    target.sureChange = finder.castView(view, R.id.sure_change, "field 'sureChange'");
    unbinder.sureChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass with more views to clear.
   */
  protected ChangePriceUnbinder<T> createUnbinder(T target) {
    return new ChangePriceUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views until unbind; target is then set to null, so the
   * activity is no longer referenced and a second unbind fails with IllegalStateException.
   */
  protected static class ChangePriceUnbinder<T extends SK_ChangePriceActivity> implements Unbinder {
    private T target;

    View newGoodsPriceView;

    View newShippingPriceView;

    View sureChangeView;

    protected ChangePriceUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.changepriceTopview = null;
      target.totalPrice = null;
      // Each listener is removed through the view kept on the unbinder, since the matching target
      // field is nulled right after.
      newGoodsPriceView.setOnClickListener(null);
      target.newGoodsPrice = null;
      newShippingPriceView.setOnClickListener(null);
      target.newShippingPrice = null;
      target.newTotalPrice = null;
      sureChangeView.setOnClickListener(null);
      target.sureChange = null;
    }
  }
}
