/*
 * Binds the fourteen row views of a ReturnListAdapter.ViewHolder from a layout source and returns
 * an Unbinder that later clears them. bind looks up each view by its resource id through the
 * Finder and assigns it to the matching package-private holder field. createUnbinder builds the
 * ReturnListUnbinder that keeps the holder until unbind runs. clearFields nulls exactly the fields
 * that bind set, so a view added to the holder must be added to both bind and clearFields.
 */
package com.telnotix.module.cityo2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

/**
 * T is bounded by ReturnListAdapter.ViewHolder, so this binder can only fill that holder or a
 * subclass of it.
 */
public class ReturnListAdapter$ViewHolder$$ViewBinder<T extends ReturnListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it holds the same target whose fields are
    // filled below.
    ReturnListUnbinder<T> unbinder = createUnbinder(target);
    // firstView is declared as a plain View, so the found view is assigned as is, with no castView
    // step.
    target.firstView = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    // castView converts the found view to the field's declared type, here TextView. The
    // description string names the field in the error raised when the view is missing or of the
    // wrong type.
    target.tvOrderlistContact = finder.castView(finder.findRequiredView(source, R.id.tv_orderlist_contact, "field 'tvOrderlistContact'"), R.id.tv_orderlist_contact, "field 'tvOrderlistContact'");
    target.ivOrderlistDeal = finder.castView(finder.findRequiredView(source, R.id.iv_orderlist_deal, "field 'ivOrderlistDeal'"), R.id.iv_orderlist_deal, "field 'ivOrderlistDeal'");
    target.tvOrderlistStatus = finder.castView(finder.findRequiredView(source, R.id.tv_orderlist_status, "field 'tvOrderlistStatus'"), R.id.tv_orderlist_status, "field 'tvOrderlistStatus'");
    target.tvOrderlistTime = finder.castView(finder.findRequiredView(source, R.id.tv_orderlist_time, "field 'tvOrderlistTime'"), R.id.tv_orderlist_time, "field 'tvOrderlistTime'");
    target.tvOrderlistSn = finder.castView(finder.findRequiredView(source, R.id.tv_orderlist_sn, "field 'tvOrderlistSn'"), R.id.tv_orderlist_sn, "field 'tvOrderlistSn'");
    target.ivSingleOrderlistGoods = finder.castView(finder.findRequiredView(source, R.id.iv_single_orderlist_goods, "field 'ivSingleOrderlistGoods'"), R.id.iv_single_orderlist_goods, "field 'ivSingleOrderlistGoods'");
    target.tvTradeOrderlistName = finder.castView(finder.findRequiredView(source, R.id.tv_trade_orderlist_name, "field 'tvTradeOrderlistName'"), R.id.tv_trade_orderlist_name, "field 'tvTradeOrderlistName'");
    target.llSingleOrderlistGoods = finder.castView(finder.findRequiredView(source, R.id.ll_single_orderlist_goods, "field 'llSingleOrderlistGoods'"), R.id.ll_single_orderlist_goods, "field 'llSingleOrderlistGoods'");
    target.rlvOrderlistGoods = finder.castView(finder.findRequiredView(source, R.id.rlv_orderlist_goods, "field 'rlvOrderlistGoods'"), R.id.rlv_orderlist_goods, "field 'rlvOrderlistGoods'");
    target.llMultipleOrderlistGoods = finder.castView(finder.findRequiredView(source, R.id.ll_multiple_orderlist_goods, "field 'llMultipleOrderlistGoods'"), R.id.ll_multiple_orderlist_goods, "field 'llMultipleOrderlistGoods'");
    target.tvOrderlistNumCost = finder.castView(finder.findRequiredView(source, R.id.tv_orderlist_num_cost, "field 'tvOrderlistNumCost'"), R.id.tv_orderlist_num_cost, "field 'tvOrderlistNumCost'");
    target.ivOrderlistMore = finder.castView(finder.findRequiredView(source, R.id.iv_orderlist_more, "field 'ivOrderlistMore'"), R.id.iv_orderlist_more, "field 'ivOrderlistMore'");
    target.llOrderlistItem = finder.castView(finder.findRequiredView(source, R.id.ll_orderlist_item, "field 'llOrderlistItem'"), R.id.ll_orderlist_item, "field 'llOrderlistItem'");
    // The caller must keep this unbinder to clear the holder's view references later.
    return unbinder;
  }

  /**
   * This method is protected so a subclass can return its own unbinder, for example one that
   * clears extra fields.
   */
  protected ReturnListUnbinder<T> createUnbinder(T target) {
    return new ReturnListUnbinder<T>(target);
  }

  /**
   * Holds the bound target so that a single unbind call can null its view fields.
   */
  protected static class ReturnListUnbinder<T extends ReturnListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ReturnListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same instance throws, because the first call already set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference here both releases the holder and arms the guard above.
      target = null;
    }

    /**
     * This list must match the assignments in bind field for field, or a view stays referenced
     * after unbind.
     */
    protected void clearFields(T target) {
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
