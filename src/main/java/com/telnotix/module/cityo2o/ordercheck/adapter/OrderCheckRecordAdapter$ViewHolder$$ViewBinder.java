/*
 * Connects the row views of one order check record to the holder's fields, and gives back an
 * object that later disconnects them. bind looks up each of the five views by id in source, casts
 * it to the field's type and stores it on the target. The returned unbinder keeps the target until
 * unbind nulls every one of those fields and drops its own reference, so a second unbind call
 * fails.
 */
package com.telnotix.module.cityo2o.ordercheck.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class OrderCheckRecordAdapter$ViewHolder$$ViewBinder<T extends OrderCheckRecordAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only after all five fields are
    // set.
    ViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_ordercheck_code, "field 'tvOrdercheckCode'");
    target.tvOrdercheckCode = (TextView) finder.castView(view, R.id.tv_ordercheck_code, "field 'tvOrdercheckCode'");
    view = finder.findRequiredView(source, R.id.tv_ordercheck_status, "field 'tvOrdercheckStatus'");
    target.tvOrdercheckStatus = (TextView) finder.castView(view, R.id.tv_ordercheck_status, "field 'tvOrdercheckStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = (TextView) finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_account, "field 'tvOrderAccount'");
    target.tvOrderAccount = (TextView) finder.castView(view, R.id.tv_order_account, "field 'tvOrderAccount'");
    view = finder.findRequiredView(source, R.id.ll_ordercheck_record_item, "field 'llOrdercheckRecordItem'");
    target.llOrdercheckRecordItem = (LinearLayout) finder.castView(view, R.id.ll_ordercheck_record_item, "field 'llOrdercheckRecordItem'");
    return viewBinding;
  }

  /**
   * Protected, so a subclass can override it to supply a different unbinder.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends OrderCheckRecordAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so unbind works once and a second
      // call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls exactly the five fields that bind set, which releases the views from the holder.
     */
    protected void clearViews(T target) {
      target.tvOrdercheckCode = null;
      target.tvOrdercheckStatus = null;
      target.tvOrderSn = null;
      target.tvOrderAccount = null;
      target.llOrdercheckRecordItem = null;

    }
  }
}
