/*
 * Connects SK_OrderCheckDetailActivity to its layout. bind looks up twenty views by id and stores
 * them in the activity's fields. It then attaches a debouncing click listener to each of three
 * more views: the order-detail row, the confirm button and the copy view. All three listeners
 * forward the clicked view to the activity's onClick(View), which switches on its id. The returned
 * DetailUnbinder keeps those three views because the activity has no fields for them. unbind nulls
 * every field and detaches every listener, and may be called only once.
 */
package com.telnotix.module.cityo2o.ordercheck;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_OrderCheckDetailActivity$$ViewBinder<T extends SK_OrderCheckDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass of this binder can supply an unbinder that clears
    // more.
    DetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup here is required. If the layout lacks one of these ids or holds a view of
    // another type, bind throws an exception naming the quoted field, and no click listener gets
    // attached.
    target.topviewOrdercheck = finder.castView(finder.findRequiredView(source, R.id.topview_ordercheck, "field 'topviewOrdercheck'"), R.id.topview_ordercheck, "field 'topviewOrdercheck'");
    target.tvOrdercheckCode = finder.castView(finder.findRequiredView(source, R.id.tv_ordercheck_code, "field 'tvOrdercheckCode'"), R.id.tv_ordercheck_code, "field 'tvOrdercheckCode'");
    target.tvOrdercheckStatus = finder.castView(finder.findRequiredView(source, R.id.tv_ordercheck_status, "field 'tvOrdercheckStatus'"), R.id.tv_ordercheck_status, "field 'tvOrdercheckStatus'");
    target.tvOrdercheckName = finder.castView(finder.findRequiredView(source, R.id.tv_ordercheck_name, "field 'tvOrdercheckName'"), R.id.tv_ordercheck_name, "field 'tvOrdercheckName'");
    target.tvMoblie = finder.castView(finder.findRequiredView(source, R.id.tv_moblie, "field 'tvMoblie'"), R.id.tv_moblie, "field 'tvMoblie'");
    target.tvOrdercheckPaidMoney = finder.castView(finder.findRequiredView(source, R.id.tv_ordercheck_paid_money, "field 'tvOrdercheckPaidMoney'"), R.id.tv_ordercheck_paid_money, "field 'tvOrdercheckPaidMoney'");
    target.tvOrderSn = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderCreateTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'"), R.id.tv_order_create_time, "field 'tvOrderCreateTime'");
    // Cast to the field's MyListView type; the activity later sets the goods adapter on this view.
    target.orderGoodsListview = finder.castView(finder.findRequiredView(source, R.id.order_goods_listview, "field 'orderGoodsListview'"), R.id.order_goods_listview, "field 'orderGoodsListview'");
    target.tvOrderGoodsTotalFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_goods_total_fee, "field 'tvOrderGoodsTotalFee'"), R.id.tv_order_goods_total_fee, "field 'tvOrderGoodsTotalFee'");
    target.tvOrderInvFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_inv_fee, "field 'tvOrderInvFee'"), R.id.tv_order_inv_fee, "field 'tvOrderInvFee'");
    // Each fee has both a text view and its enclosing row, so the activity can hide the whole row
    // rather than just blank the amount.
    target.llOrderInvFee = finder.castView(finder.findRequiredView(source, R.id.ll_order_inv_fee, "field 'llOrderInvFee'"), R.id.ll_order_inv_fee, "field 'llOrderInvFee'");
    target.tvOrderDicountFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_dicount_fee, "field 'tvOrderDicountFee'"), R.id.tv_order_dicount_fee, "field 'tvOrderDicountFee'");
    target.llOrderDicountFee = finder.castView(finder.findRequiredView(source, R.id.ll_order_dicount_fee, "field 'llOrderDicountFee'"), R.id.ll_order_dicount_fee, "field 'llOrderDicountFee'");
    target.tvOrderIntegralFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_integral_fee, "field 'tvOrderIntegralFee'"), R.id.tv_order_integral_fee, "field 'tvOrderIntegralFee'");
    target.llOrderIntegralFee = finder.castView(finder.findRequiredView(source, R.id.ll_order_integral_fee, "field 'llOrderIntegralFee'"), R.id.ll_order_integral_fee, "field 'llOrderIntegralFee'");
    target.tvOrderBonusFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_bonus_fee, "field 'tvOrderBonusFee'"), R.id.tv_order_bonus_fee, "field 'tvOrderBonusFee'");
    target.llOrderBonusFee = finder.castView(finder.findRequiredView(source, R.id.ll_order_bonus_fee, "field 'llOrderBonusFee'"), R.id.ll_order_bonus_fee, "field 'llOrderBonusFee'");
    target.tvOrderTotalFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_total_fee, "field 'tvOrderTotalFee'"), R.id.tv_order_total_fee, "field 'tvOrderTotalFee'");
    target.flOrdercheckSure = finder.castView(finder.findRequiredView(source, R.id.fl_ordercheck_sure, "field 'flOrdercheckSure'"), R.id.fl_ordercheck_sure, "field 'flOrdercheckSure'");
    // All three listeners call the same target.onClick(View). p0 is the clicked view, and its id
    // picks the branch there.
    view = finder.findRequiredView(source, R.id.ll_to_orderdetail, "method 'onClick'");
    unbinder.detailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // With debouncing, a second tap on confirm that comes before the reset has run is dropped
    // instead of sending another confirm request.
    view = finder.findRequiredView(source, R.id.btn_ordercheck_sure, "method 'onClick'");
    unbinder.sureButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_sn_copy, "method 'onClick'");
    unbinder.copyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this to call unbind later; until then the activity's fields stay set.
    return unbinder;
  }

  protected DetailUnbinder<T> createUnbinder(T target) {
    return new DetailUnbinder<>(target);
  }

  protected static class DetailUnbinder<T extends SK_OrderCheckDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    /**
     * Held here only so clearFields can detach the listener; the activity keeps no field for these
     * three views.
     */
    View detailButton;

    View sureButton;

    View copyButton;

    protected DetailUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind, since target is already null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Only references are dropped: the views keep their text and visibility, and the listeners are
     * gone until bind runs again.
     */
    protected void clearFields(T target) {
      target.topviewOrdercheck = null;
      target.tvOrdercheckCode = null;
      target.tvOrdercheckStatus = null;
      target.tvOrdercheckName = null;
      target.tvMoblie = null;
      target.tvOrdercheckPaidMoney = null;
      target.tvOrderSn = null;
      target.tvOrderCreateTime = null;
      target.orderGoodsListview = null;
      target.tvOrderGoodsTotalFee = null;
      target.tvOrderInvFee = null;
      target.llOrderInvFee = null;
      target.tvOrderDicountFee = null;
      target.llOrderDicountFee = null;
      target.tvOrderIntegralFee = null;
      target.llOrderIntegralFee = null;
      target.tvOrderBonusFee = null;
      target.llOrderBonusFee = null;
      target.tvOrderTotalFee = null;
      target.flOrdercheckSure = null;

      // Removing the listeners releases the anonymous classes, which captured target as a final
      // parameter and would otherwise still hold the activity.
      detailButton.setOnClickListener(null);
      sureButton.setOnClickListener(null);
      copyButton.setOnClickListener(null);
    }
  }
}
