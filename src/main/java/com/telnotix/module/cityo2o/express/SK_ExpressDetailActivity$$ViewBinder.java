/*
 * Connects the activity's fields and click handling to its layout. For each view, `bind` looks it
 * up by id, casts it to the field's type and stores it on the target. Six views also get a
 * debouncing click listener that forwards to `target.onClick`, and the returned unbinder keeps
 * those six views. `unbind` clears their listeners and nulls every field it set. It works once
 * only: a second call throws `IllegalStateException`.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.MyListView;
import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

/**
 * Binder for `SK_ExpressDetailActivity` or a subclass of it. The bound type `T` lets the same code
 * fill the fields of either one.
 */
public class SK_ExpressDetailActivity$$ViewBinder<T extends SK_ExpressDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each view that gets a listener can be recorded
    // on it as soon as it is found.
    ExpressDetailUnbinder<T> unbinder = createUnbinder(target);
    target.expressDetailTopview = (TelnoTixTopView) finder.castView(finder.findRequiredView(source, R.id.express_detail_topview, "field 'expressDetailTopview'"), R.id.express_detail_topview, "field 'expressDetailTopview'");
    target.expressStatusImage = (ImageView) finder.castView(finder.findRequiredView(source, R.id.express_status_image, "field 'expressStatusImage'"), R.id.express_status_image, "field 'expressStatusImage'");
    target.expressStatusText = (TextView) finder.castView(finder.findRequiredView(source, R.id.express_status_text, "field 'expressStatusText'"), R.id.express_status_text, "field 'expressStatusText'");
    // Reused for each view that needs a listener, because the raw `View` goes to the unbinder as
    // well as into the typed field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_express_delivery, "field 'tvExpressDelivery' and method 'onClick'");
    target.tvExpressDelivery = (TextView) finder.castView(view, R.id.tv_express_delivery, "field 'tvExpressDelivery'");
    unbinder.tvExpressDeliveryView = view;
    // `DebouncingOnClickListener` drops a click that arrives while an earlier one is still being
    // handled. A fast double tap on this view reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpressSn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvOrderSn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderExpectTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_order_expect_time, "field 'tvOrderExpectTime'"), R.id.tv_order_expect_time, "field 'tvOrderExpectTime'");
    target.llOrderExpectTime = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_order_expect_time, "field 'llOrderExpectTime'"), R.id.ll_order_expect_time, "field 'llOrderExpectTime'");
    target.tvOrderCreateTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'"), R.id.tv_order_create_time, "field 'tvOrderCreateTime'");
    target.tvOrderFinishTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_order_finish_time, "field 'tvOrderFinishTime'"), R.id.tv_order_finish_time, "field 'tvOrderFinishTime'");
    target.llOrderFinishTime = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_order_finish_time, "field 'llOrderFinishTime'"), R.id.ll_order_finish_time, "field 'llOrderFinishTime'");
    target.civExpressAvatar = (CircleImage) finder.castView(finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.tvExpressName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'"), R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressMobile = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_mobile, "field 'tvExpressMobile'"), R.id.tv_express_mobile, "field 'tvExpressMobile'");
    target.ivExpressLocation = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_express_location, "field 'ivExpressLocation'"), R.id.iv_express_location, "field 'ivExpressLocation'");
    target.tvExpressReceiveInfo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_receive_info, "field 'tvExpressReceiveInfo'"), R.id.tv_express_receive_info, "field 'tvExpressReceiveInfo'");
    target.tvExpressReceiveAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_receive_address, "field 'tvExpressReceiveAddress'"), R.id.tv_express_receive_address, "field 'tvExpressReceiveAddress'");
    target.tvExpressSendInfo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_send_info, "field 'tvExpressSendInfo'"), R.id.tv_express_send_info, "field 'tvExpressSendInfo'");
    target.tvExpressSendAddress = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_send_address, "field 'tvExpressSendAddress'"), R.id.tv_express_send_address, "field 'tvExpressSendAddress'");
    target.tvExpressMessage = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_message, "field 'tvExpressMessage'"), R.id.tv_express_message, "field 'tvExpressMessage'");
    target.orderGoodsListview = (MyListView) finder.castView(finder.findRequiredView(source, R.id.order_goods_listview, "field 'orderGoodsListview'"), R.id.order_goods_listview, "field 'orderGoodsListview'");
    target.tvExpressFee = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_fee, "field 'tvExpressFee'"), R.id.tv_express_fee, "field 'tvExpressFee'");
    // Same pattern as the delivery view: stored on the target, recorded on the unbinder and
    // forwarded to `onClick`.
    view = finder.findRequiredView(source, R.id.ll_express_location, "field 'llExpressLocation' and method 'onClick'");
    target.llExpressLocation = (LinearLayout) finder.castView(view, R.id.ll_express_location, "field 'llExpressLocation'");
    unbinder.llExpressLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llExpressReceiveInfo = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_express_receive_info, "field 'llExpressReceiveInfo'"), R.id.ll_express_receive_info, "field 'llExpressReceiveInfo'");
    target.flDispatchExpress = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_dispatch_express, "field 'flDispatchExpress'"), R.id.fl_dispatch_express, "field 'flDispatchExpress'");
    // The dispatch button's click also goes to the shared `onClick`, which decides what to do from
    // the view id.
    view = finder.findRequiredView(source, R.id.btn_dispatch_express, "field 'btnDispatchExpress' and method 'onClick'");
    target.btnDispatchExpress = (Button) finder.castView(view, R.id.btn_dispatch_express, "field 'btnDispatchExpress'");
    unbinder.btnDispatchExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpressFeeTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_express_fee_title, "field 'tvExpressFeeTitle'"), R.id.tv_express_fee_title, "field 'tvExpressFeeTitle'");
    target.tvDeliverySn = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_delivery_sn, "field 'tvDeliverySn'"), R.id.tv_delivery_sn, "field 'tvDeliverySn'");
    // The three copy views have no field on the target. They are reached only through their
    // listener and the reference kept on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_express_sn_copy, "method 'onClick'");
    unbinder.tvExpressSnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_sn_copy, "method 'onClick'");
    unbinder.tvOrderSnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delivery_sn_copy, "method 'onClick'");
    unbinder.tvDeliverySnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears more fields.
   */
  protected ExpressDetailUnbinder<T> createUnbinder(T target) {
    return new ExpressDetailUnbinder<T>(target);
  }

  /**
   * Holds the target until `unbind` and keeps every view that got a listener, so those listeners
   * can be removed even for views with no target field.
   */
  protected static class ExpressDetailUnbinder<T extends SK_ExpressDetailActivity> implements Unbinder {
    /**
     * Non-null until `unbind` runs. Null marks the bindings as cleared.
     */
    private T target;

    /**
     * Package-private so `bind` in the outer class can set it directly. The same applies to the
     * five view fields below.
     */
    View tvExpressDeliveryView;

    View llExpressLocationView;

    View btnDispatchExpressView;

    View tvExpressSnCopyView;

    View tvOrderSnCopyView;

    View tvDeliverySnCopyView;

    protected ExpressDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means `unbind` already ran, so a repeated call fails instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared last, after the fields, which also drops the unbinder's reference to the activity.
      this.target = null;
    }

    /**
     * Listeners are removed through the unbinder's own view references and not the target's
     * fields, because those fields are nulled here. The copy views never had a target field.
     */
    protected void unbindViews(T target) {
      target.expressDetailTopview = null;
      target.expressStatusImage = null;
      target.expressStatusText = null;
      tvExpressDeliveryView.setOnClickListener(null);
      target.tvExpressDelivery = null;
      target.tvExpressSn = null;
      target.tvOrderSn = null;
      target.tvOrderExpectTime = null;
      target.llOrderExpectTime = null;
      target.tvOrderCreateTime = null;
      target.tvOrderFinishTime = null;
      target.llOrderFinishTime = null;
      target.civExpressAvatar = null;
      target.tvExpressName = null;
      target.tvExpressMobile = null;
      target.ivExpressLocation = null;
      target.tvExpressReceiveInfo = null;
      target.tvExpressReceiveAddress = null;
      target.tvExpressSendInfo = null;
      target.tvExpressSendAddress = null;
      target.tvExpressMessage = null;
      target.orderGoodsListview = null;
      target.tvExpressFee = null;
      llExpressLocationView.setOnClickListener(null);
      target.llExpressLocation = null;
      target.llExpressReceiveInfo = null;
      target.flDispatchExpress = null;
      btnDispatchExpressView.setOnClickListener(null);
      target.btnDispatchExpress = null;
      target.tvExpressFeeTitle = null;
      target.tvDeliverySn = null;
      tvExpressSnCopyView.setOnClickListener(null);
      tvOrderSnCopyView.setOnClickListener(null);
      tvDeliverySnCopyView.setOnClickListener(null);
    }
  }
}
