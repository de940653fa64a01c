/*
 * Wires the send-goods screen's layout views into the activity's fields. It also routes ten of
 * them to the activity's single onClick handler through debounced listeners. bind looks up every
 * required view from the source, casts it and assigns it to the target. For each clickable view it
 * also stores the raw View in a ViewUnbinder. The returned unbinder is the only object that can
 * later detach those listeners and clear the fields. It must be used once, after the view
 * hierarchy exists; a second unbind call fails.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

/**
 * T is bounded by SK_SendGoodsActivity, so the same binder fills the fields of that activity or
 * any subclass of it.
 */
public class SK_SendGoodsActivity$$ViewBinder<T extends SK_SendGoodsActivity> implements ViewBinder<T> {
  /**
   * Creates the unbinder first so each click-bearing view can be recorded in it while that view is
   * being bound.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the source, using the quoted description in
    // the message. castView throws if the found view is not of the field's type, so a layout
    // mismatch fails here rather than later.
    target.sendGoodsTopview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.send_goods_topview, "field 'sendGoodsTopview'"), R.id.send_goods_topview, "field 'sendGoodsTopview'");
    target.tvConsigneeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_name, "field 'tvConsigneeName'"), R.id.tv_consignee_name, "field 'tvConsigneeName'");
    target.tvConsigneePhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'"), R.id.tv_consignee_phone, "field 'tvConsigneePhone'");
    target.tvConsigneeAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'"), R.id.tv_consignee_address, "field 'tvConsigneeAddress'");
    // Reused holder for each view that gets both a field and a click listener, because the same
    // instance must be cast, stored in the unbinder and given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_contact_customer, "field 'llContactCustomer' and method 'onClick'");
    target.llContactCustomer = (LinearLayout) finder.castView(view, R.id.ll_contact_customer, "field 'llContactCustomer'");
    // Kept in the unbinder because the activity field is nulled on release, but the listener still
    // has to be removed from this view.
    unbinder.contactCustomerView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_edit_address, "field 'llEditAddress' and method 'onClick'");
    target.llEditAddress = (LinearLayout) finder.castView(view, R.id.ll_edit_address, "field 'llEditAddress'");
    unbinder.editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_send_by_logistic, "field 'tvSendByLogistic' and method 'onClick'");
    target.tvSendByLogistic = (TextView) finder.castView(view, R.id.tv_send_by_logistic, "field 'tvSendByLogistic'");
    unbinder.sendByLogisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_send_by_not_logistic, "field 'tvSendByNotLogistic' and method 'onClick'");
    target.tvSendByNotLogistic = (TextView) finder.castView(view, R.id.tv_send_by_not_logistic, "field 'tvSendByNotLogistic'");
    unbinder.sendByNotLogisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This text view only displays the chosen shipping method; the surrounding layout bound next
    // is what receives clicks.
    target.tvChooseShippment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_choose_shippment, "field 'tvChooseShippment'"), R.id.tv_choose_shippment, "field 'tvChooseShippment'");
    view = (View) finder.findRequiredView(source, R.id.ll_choose_shippment, "field 'llChooseShippment' and method 'onClick'");
    target.llChooseShippment = (FrameLayout) finder.castView(view, R.id.ll_choose_shippment, "field 'llChooseShippment'");
    unbinder.chooseShippmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSelectAll = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll'"), R.id.iv_select_all, "field 'ivSelectAll'");
    view = (View) finder.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onClick'");
    target.llSelectAll = (LinearLayout) finder.castView(view, R.id.ll_select_all, "field 'llSelectAll'");
    unbinder.selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectedNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_selected_num, "field 'tvSelectedNum'"), R.id.tv_selected_num, "field 'tvSelectedNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_send_sure, "field 'tvSendSure' and method 'onClick'");
    target.tvSendSure = (TextView) finder.castView(view, R.id.tv_send_sure, "field 'tvSendSure'");
    unbinder.sendSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llConsignee = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_consignee, "field 'llConsignee'"), R.id.ll_consignee, "field 'llConsignee'");
    target.orderGoodsListview = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.order_goods_listview, "field 'orderGoodsListview'"), R.id.order_goods_listview, "field 'orderGoodsListview'");
    target.orderNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_number, "field 'orderNumber'"), R.id.order_number, "field 'orderNumber'");
    target.orderCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_create_time, "field 'orderCreateTime'"), R.id.order_create_time, "field 'orderCreateTime'");
    target.orderPayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_pay_time, "field 'orderPayTime'"), R.id.order_pay_time, "field 'orderPayTime'");
    target.tvSendedOrderNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sended_order_num, "field 'tvSendedOrderNum'"), R.id.tv_sended_order_num, "field 'tvSendedOrderNum'");
    view = (View) finder.findRequiredView(source, R.id.ll_sended_order, "field 'llSendedOrder' and method 'onClick'");
    target.llSendedOrder = (LinearLayout) finder.castView(view, R.id.ll_sended_order, "field 'llSendedOrder'");
    unbinder.sendedOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view showing the tracking number is clickable as well and forwards to the same onClick
    // as the buttons.
    view = (View) finder.findRequiredView(source, R.id.et_shippment_txt, "field 'et_shippment_txt' and method 'onClick'");
    target.et_shippment_txt = (TextView) finder.castView(view, R.id.et_shippment_txt, "field 'et_shippment_txt'");
    unbinder.shippmentTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShippingDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shipping_date, "field 'tvShippingDate'"), R.id.tv_shipping_date, "field 'tvShippingDate'");
    // This scan icon has no field in the activity, so the unbinder's reference is the only handle
    // on it for removing the listener.
    view = (View) finder.findRequiredView(source, R.id.iv_scan_shippment_num, "method 'onClick'");
    unbinder.scanShippmentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings; nothing else holds the
    // click-bearing views.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply its own unbinder type that releases extra
   * bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target plus the ten views that received click listeners. These are the views whose
   * listeners would otherwise keep the activity reachable after unbind.
   */
  protected static class ViewUnbinder<T extends SK_SendGoodsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the flag that bindings were already cleared.
     */
    private T target;

    /**
     * Each of these View fields is assigned exactly once during bind, before the listener is
     * attached.
     */
    View contactCustomerView;

    View editAddressView;

    View sendByLogisticView;

    View sendByNotLogisticView;

    View chooseShippmentView;

    View selectAllView;

    View sendSureView;

    View sendedOrderView;

    View shippmentTxtView;

    View scanShippmentNumView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently doing nothing, because target is null
      // after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Release runs before target is cleared, since releaseViews needs the target to null its
      // fields.
      releaseViews(target);
      target = null;
    }

    /**
     * Clears every bound field on the target and removes each click listener. This lets the views
     * and the activity be collected independently.
     */
    protected void releaseViews(T target) {
      target.sendGoodsTopview = null;
      target.tvConsigneeName = null;
      target.tvConsigneePhone = null;
      target.tvConsigneeAddress = null;
      // The listener is removed through the stored view, not through the activity field, which may
      // be nulled in any order.
      contactCustomerView.setOnClickListener(null);
      target.llContactCustomer = null;
      editAddressView.setOnClickListener(null);
      target.llEditAddress = null;
      sendByLogisticView.setOnClickListener(null);
      target.tvSendByLogistic = null;
      sendByNotLogisticView.setOnClickListener(null);
      target.tvSendByNotLogistic = null;
      target.tvChooseShippment = null;
      chooseShippmentView.setOnClickListener(null);
      target.llChooseShippment = null;
      target.ivSelectAll = null;
      selectAllView.setOnClickListener(null);
      target.llSelectAll = null;
      target.tvSelectedNum = null;
      sendSureView.setOnClickListener(null);
      target.tvSendSure = null;
      target.llConsignee = null;
      target.orderGoodsListview = null;
      target.orderNumber = null;
      target.orderCreateTime = null;
      target.orderPayTime = null;
      target.tvSendedOrderNum = null;
      sendedOrderView.setOnClickListener(null);
      target.llSendedOrder = null;
      shippmentTxtView.setOnClickListener(null);
      target.et_shippment_txt = null;
      target.tvShippingDate = null;
      // Only the listener is removed here because this icon was never assigned to an activity
      // field.
      scanShippmentNumView.setOnClickListener(null);
    }
  }
}
