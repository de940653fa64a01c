/*
 * Fills each view field of an order-row holder from its layout, and later clears those fields
 * again. bind looks up every id in the row, casts it to the field's declared type and stores it on
 * the target. It then returns an unbinder that holds that same target. Calling unbind on that
 * object nulls the same fields, and it accepts only one call, because the second call finds its
 * target gone and throws.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class NewOrdersListAdapter$ViewHolder$$ViewBinder<T extends NewOrdersListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a row layout lacking any of these ids fails
   * here with an exception that names the field in its description string. The returned unbinder
   * is the only handle for clearing these fields afterwards.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    OrdersViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    // firstView is declared as a plain View, so it is stored as found, without a castView step.
    target.firstView = view;
    view = finder.findRequiredView(source, R.id.tv_orderlist_contact, "field 'tvOrderlistContact'");
    // castView checks the found view against the field's declared type. The same id and
    // description are passed again so that a mismatch is reported against this field.
    target.tvOrderlistContact = finder.castView(view, R.id.tv_orderlist_contact, "field 'tvOrderlistContact'");
    view = finder.findRequiredView(source, R.id.iv_orderlist_deal, "field 'ivOrderlistDeal'");
    target.ivOrderlistDeal = finder.castView(view, R.id.iv_orderlist_deal, "field 'ivOrderlistDeal'");
    view = finder.findRequiredView(source, R.id.tv_orderlist_status, "field 'tvOrderlistStatus'");
    target.tvOrderlistStatus = finder.castView(view, R.id.tv_orderlist_status, "field 'tvOrderlistStatus'");
    view = finder.findRequiredView(source, R.id.tv_orderlist_time, "field 'tvOrderlistTime'");
    target.tvOrderlistTime = finder.castView(view, R.id.tv_orderlist_time, "field 'tvOrderlistTime'");
    view = finder.findRequiredView(source, R.id.tv_orderlist_sn, "field 'tvOrderlistSn'");
    target.tvOrderlistSn = finder.castView(view, R.id.tv_orderlist_sn, "field 'tvOrderlistSn'");
    view = finder.findRequiredView(source, R.id.iv_single_orderlist_goods, "field 'ivSingleOrderlistGoods'");
    target.ivSingleOrderlistGoods = finder.castView(view, R.id.iv_single_orderlist_goods, "field 'ivSingleOrderlistGoods'");
    view = finder.findRequiredView(source, R.id.tv_trade_orderlist_name, "field 'tvTradeOrderlistName'");
    target.tvTradeOrderlistName = finder.castView(view, R.id.tv_trade_orderlist_name, "field 'tvTradeOrderlistName'");
    view = finder.findRequiredView(source, R.id.ll_single_orderlist_goods, "field 'llSingleOrderlistGoods'");
    target.llSingleOrderlistGoods = finder.castView(view, R.id.ll_single_orderlist_goods, "field 'llSingleOrderlistGoods'");
    view = finder.findRequiredView(source, R.id.rlv_orderlist_goods, "field 'rlvOrderlistGoods'");
    target.rlvOrderlistGoods = finder.castView(view, R.id.rlv_orderlist_goods, "field 'rlvOrderlistGoods'");
    view = finder.findRequiredView(source, R.id.ll_multiple_orderlist_goods, "field 'llMultipleOrderlistGoods'");
    target.llMultipleOrderlistGoods = finder.castView(view, R.id.ll_multiple_orderlist_goods, "field 'llMultipleOrderlistGoods'");
    view = finder.findRequiredView(source, R.id.tv_orderlist_num_cost, "field 'tvOrderlistNumCost'");
    target.tvOrderlistNumCost = finder.castView(view, R.id.tv_orderlist_num_cost, "field 'tvOrderlistNumCost'");
    view = finder.findRequiredView(source, R.id.iv_orderlist_more, "field 'ivOrderlistMore'");
    target.ivOrderlistMore = finder.castView(view, R.id.iv_orderlist_more, "field 'ivOrderlistMore'");
    view = finder.findRequiredView(source, R.id.ll_orderlist_item, "field 'llOrderlistItem'");
    target.llOrderlistItem = finder.castView(view, R.id.ll_orderlist_item, "field 'llOrderlistItem'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own unbinder, for example one whose unbindViews
   * also clears extra fields.
   */
  protected OrdersViewUnbinder<T> createUnbinder(T target) {
    return new OrdersViewUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind runs. A null target marks that the fields were already
   * cleared.
   */
  protected static class OrdersViewUnbinder<T extends NewOrdersListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected OrdersViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected with IllegalStateException instead of nulling an already
      // cleared holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference arms the check above and stops this unbinder from keeping the
      // holder reachable.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, in the same order. A field added to bind needs
     * a matching line here, or it stays set after unbind.
     */
    protected void unbindViews(T target) {
      target.firstView = null;
      target.tvOrderlistContact = null;
      target.ivOrderlistDeal = null;
      target.tvOrderlistStatus = null;
      target.tvOrderlistTime = null;
      target.tvOrderlistSn = null;
      target.ivSingleOrderlistGoods = null;
      target.tvTradeOrderlistName = null;
      target.llSingleOrderlistGoods = null;
      target.rlvOrderlistGoods = null;
      target.llMultipleOrderlistGoods = null;
      target.tvOrderlistNumCost = null;
      target.ivOrderlistMore = null;
      target.llOrderlistItem = null;
    }
  }
}
