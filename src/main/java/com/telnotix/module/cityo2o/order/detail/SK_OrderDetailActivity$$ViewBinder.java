/*
 * Wires SK_OrderDetailActivity's view fields to the inflated layout and returns an object that
 * later undoes that wiring. bind looks up each required id in source, casts the view to the
 * field's type and stores it on the target. The shipping-status row and the order-number copy view
 * also get a debouncing click listener that forwards to target.onClick. The returned
 * ActivityUnbinder keeps the target and those two views, so unbind can null every field and detach
 * both listeners; it works once, and only after bind has got through every lookup.
 */
package com.telnotix.module.cityo2o.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

/**
 * Implements ButterKnife's ViewBinder for the activity or any subclass of it, so a subclass binds
 * the same fields through this code.
 */
public class SK_OrderDetailActivity$$ViewBinder<T extends SK_OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so that each clickable view can be recorded on it as
    // soon as its listener is attached.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description text when source has no view with that id,
    // and castView checks the view against the field's declared type. A layout missing any id
    // stops bind at that line, with the earlier fields already set.
    target.shipStatus = finder.castView((View) finder.findRequiredView(source, R.id.ship_status, "field 'shipStatus'"), R.id.ship_status, "field 'shipStatus'");
    target.shipStatusLable = finder.castView((View) finder.findRequiredView(source, R.id.ship_status_lable, "field 'shipStatusLable'"), R.id.ship_status_lable, "field 'shipStatusLable'");
    View view;
    // This id backs both a field and a click handler, so the view is held in a local: it is stored
    // on the target, recorded on the unbinder and given a listener.
    view = finder.findRequiredView(source, R.id.ship_status_ll, "field 'shipStatusLl' and method 'onClick'");
    target.shipStatusLl = finder.castView(view, R.id.ship_status_ll, "field 'shipStatusLl'");
    unbinder.shipStatusLlView = view;
    // The debouncing listener filters rapid repeat taps and passes the tapped view to onClick,
    // which tells the two clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderDicountFee = finder.castView((View) finder.findRequiredView(source, R.id.order_dicount_fee, "field 'orderDicountFee'"), R.id.order_dicount_fee, "field 'orderDicountFee'");
    target.realPayName = finder.castView((View) finder.findRequiredView(source, R.id.real_pay_name, "field 'realPayName'"), R.id.real_pay_name, "field 'realPayName'");
    target.orderPayTimeLl = finder.castView((View) finder.findRequiredView(source, R.id.order_pay_time_ll, "field 'orderPayTimeLl'"), R.id.order_pay_time_ll, "field 'orderPayTimeLl'");
    target.orderdetailSc = finder.castView((View) finder.findRequiredView(source, R.id.orderdetail_sc, "field 'orderdetailSc'"), R.id.orderdetail_sc, "field 'orderdetailSc'");
    target.tvOrderDelivery = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_delivery, "field 'tvOrderDelivery'"), R.id.tv_order_delivery, "field 'tvOrderDelivery'");
    target.orderExpectTime = finder.castView((View) finder.findRequiredView(source, R.id.order_expect_time, "field 'orderExpectTime'"), R.id.order_expect_time, "field 'orderExpectTime'");
    target.llOrderExpectTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_order_expect_time, "field 'llOrderExpectTime'"), R.id.ll_order_expect_time, "field 'llOrderExpectTime'");
    target.orderInvTitle = finder.castView((View) finder.findRequiredView(source, R.id.order_inv_title, "field 'orderInvTitle'"), R.id.order_inv_title, "field 'orderInvTitle'");
    target.orderInvTaxNo = finder.castView((View) finder.findRequiredView(source, R.id.order_inv_tax_no, "field 'orderInvTaxNo'"), R.id.order_inv_tax_no, "field 'orderInvTaxNo'");
    target.orderStatusImage = finder.castView((View) finder.findRequiredView(source, R.id.order_status_image, "field 'orderStatusImage'"), R.id.order_status_image, "field 'orderStatusImage'");
    target.orderStatusText = finder.castView((View) finder.findRequiredView(source, R.id.order_status_text, "field 'orderStatusText'"), R.id.order_status_text, "field 'orderStatusText'");
    target.closeReason = finder.castView((View) finder.findRequiredView(source, R.id.close_reason, "field 'closeReason'"), R.id.close_reason, "field 'closeReason'");
    target.tvConsigneeName = finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_name, "field 'tvConsigneeName'"), R.id.tv_consignee_name, "field 'tvConsigneeName'");
    target.tvConsigneePhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'"), R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
    target.tvConsigneeAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'"), R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    target.consigneePhone = finder.castView((View) finder.findRequiredView(source, R.id.consignee_phone, "field 'consigneePhone'"), R.id.consignee_phone, "field 'consigneePhone'");
    target.llConsignee = finder.castView((View) finder.findRequiredView(source, R.id.ll_consignee, "field 'llConsignee'"), R.id.ll_consignee, "field 'llConsignee'");
    target.orderGoodsListview = finder.castView((View) finder.findRequiredView(source, R.id.order_goods_listview, "field 'orderGoodsListview'"), R.id.order_goods_listview, "field 'orderGoodsListview'");
    target.orderRemark = finder.castView((View) finder.findRequiredView(source, R.id.order_remark, "field 'orderRemark'"), R.id.order_remark, "field 'orderRemark'");
    target.orderGoodsTotalFee = finder.castView((View) finder.findRequiredView(source, R.id.order_goods_total_fee, "field 'orderGoodsTotalFee'"), R.id.order_goods_total_fee, "field 'orderGoodsTotalFee'");
    target.orderShippingFee = finder.castView((View) finder.findRequiredView(source, R.id.order_shipping_fee, "field 'orderShippingFee'"), R.id.order_shipping_fee, "field 'orderShippingFee'");
    target.orderInvFee = finder.castView((View) finder.findRequiredView(source, R.id.order_inv_fee, "field 'orderInvFee'"), R.id.order_inv_fee, "field 'orderInvFee'");
    target.orderIntegralFee = finder.castView((View) finder.findRequiredView(source, R.id.order_integral_fee, "field 'orderIntegralFee'"), R.id.order_integral_fee, "field 'orderIntegralFee'");
    target.orderBonusFee = finder.castView((View) finder.findRequiredView(source, R.id.order_bonus_fee, "field 'orderBonusFee'"), R.id.order_bonus_fee, "field 'orderBonusFee'");
    target.orderTotalFee = finder.castView((View) finder.findRequiredView(source, R.id.order_total_fee, "field 'orderTotalFee'"), R.id.order_total_fee, "field 'orderTotalFee'");
    target.orderPaymentName = finder.castView((View) finder.findRequiredView(source, R.id.order_payment_name, "field 'orderPaymentName'"), R.id.order_payment_name, "field 'orderPaymentName'");
    target.orderShippingName = finder.castView((View) finder.findRequiredView(source, R.id.order_shipping_name, "field 'orderShippingName'"), R.id.order_shipping_name, "field 'orderShippingName'");
    target.orderInvStatus = finder.castView((View) finder.findRequiredView(source, R.id.order_inv_status, "field 'orderInvStatus'"), R.id.order_inv_status, "field 'orderInvStatus'");
    target.orderNumber = finder.castView((View) finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'"), R.id.order_number, "field 'orderNumber'");
    target.orderFrom = finder.castView((View) finder.findRequiredView(source, R.id.order_from, "field 'orderFrom'"), R.id.order_from, "field 'orderFrom'");
    target.orderCreateTime = finder.castView((View) finder.findRequiredView(source, R.id.order_create_time, "field 'orderCreateTime'"), R.id.order_create_time, "field 'orderCreateTime'");
    target.orderPayTime = finder.castView((View) finder.findRequiredView(source, R.id.order_pay_time, "field 'orderPayTime'"), R.id.order_pay_time, "field 'orderPayTime'");
    target.orderdetailTopview = finder.castView((View) finder.findRequiredView(source, R.id.orderdetail_topview, "field 'orderdetailTopview'"), R.id.orderdetail_topview, "field 'orderdetailTopview'");
    target.grab_status = finder.castView((View) finder.findRequiredView(source, R.id.grab_status, "field 'grab_status'"), R.id.grab_status, "field 'grab_status'");
    // The copy view has no field on the activity; it is looked up only to receive the click
    // listener, and the unbinder holds the only reference that unbindViews can use to detach it.
    view = finder.findRequiredView(source, R.id.tv_order_sn_copy, "method 'onClick'");
    unbinder.copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Calling unbind on this returned object is what releases the view references held by the
    // activity.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder that also clears extra
   * fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the two views whose listeners must be detached; the view
   * fields are package-visible so bind can fill them directly.
   */
  protected static class ActivityUnbinder<T extends SK_OrderDetailActivity> implements Unbinder {
    private T target;

    /**
     * Shipping-status row, recorded so its click listener can be removed on unbind.
     */
    View shipStatusLlView;

    /**
     * Order-number copy view, recorded for the same reason.
     */
    View copyView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that unbind has already run, so a second call throws instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped, because unbindViews needs the
      // target.
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls each field that bind set, in the same order, and removes both click listeners. Each
     * listener holds the target, so detaching it stops the views from keeping the activity
     * reachable.
     */
    protected void unbindViews(T target) {
      target.shipStatus = null;
      target.shipStatusLable = null;
      shipStatusLlView.setOnClickListener(null);
      target.shipStatusLl = null;
      target.orderDicountFee = null;
      target.realPayName = null;
      target.orderPayTimeLl = null;
      target.orderdetailSc = null;
      target.tvOrderDelivery = null;
      target.orderExpectTime = null;
      target.llOrderExpectTime = null;
      target.orderInvTitle = null;
      target.orderInvTaxNo = null;
      target.orderStatusImage = null;
      target.orderStatusText = null;
      target.closeReason = null;
      target.tvConsigneeName = null;
      target.tvConsigneePhone = null;
      target.tvConsigneeAddress = null;
      target.consigneePhone = null;
      target.llConsignee = null;
      target.orderGoodsListview = null;
      target.orderRemark = null;
      target.orderGoodsTotalFee = null;
      target.orderShippingFee = null;
      target.orderInvFee = null;
      target.orderIntegralFee = null;
      target.orderBonusFee = null;
      target.orderTotalFee = null;
      target.orderPaymentName = null;
      target.orderShippingName = null;
      target.orderInvStatus = null;
      target.orderNumber = null;
      target.orderFrom = null;
      target.orderCreateTime = null;
      target.orderPayTime = null;
      target.orderdetailTopview = null;
      target.grab_status = null;
      copyView.setOnClickListener(null);
    }
  }
}
