/*
 * Wires SK_CloseOrderActivity's annotated fields to its layout's views and sends clicks on the
 * confirm button and the reason row to the activity's onClick. bind looks up each view by id in
 * source, casts it to the field's type and assigns it; only sure_close and ll_reason get a click
 * listener, and those two views are also kept on the returned unbinder. unbind nulls every field
 * set here and removes both listeners, and it throws if called a second time.
 */
package com.telnotix.module.cityo2o.order.close;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.MyListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_CloseOrderActivity$$ViewBinder<T extends SK_CloseOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CloseOrderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.closeorderTopview = finder.castView(finder.findRequiredView(source, R.id.closeorder_topview, "field 'closeorderTopview'"), R.id.closeorder_topview, "field 'closeorderTopview'");
    target.consigneeMobile = finder.castView(finder.findRequiredView(source, R.id.consignee_mobile, "field 'consigneeMobile'"), R.id.consignee_mobile, "field 'consigneeMobile'");
    target.payStatus = finder.castView(finder.findRequiredView(source, R.id.pay_status, "field 'payStatus'"), R.id.pay_status, "field 'payStatus'");
    target.createTime = finder.castView(finder.findRequiredView(source, R.id.create_time, "field 'createTime'"), R.id.create_time, "field 'createTime'");
    target.orderSn = finder.castView(finder.findRequiredView(source, R.id.order_sn, "field 'orderSn'"), R.id.order_sn, "field 'orderSn'");
    target.goodsList = finder.castView(finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'"), R.id.goods_list, "field 'goodsList'");
    target.goodsNumber = finder.castView(finder.findRequiredView(source, R.id.goods_number, "field 'goodsNumber'"), R.id.goods_number, "field 'goodsNumber'");
    target.orderFee = finder.castView(finder.findRequiredView(source, R.id.order_fee, "field 'orderFee'"), R.id.order_fee, "field 'orderFee'");
    // The field named surePay is bound to the sure_close view.
    view = finder.findRequiredView(source, R.id.sure_close, "field 'surePay' and method 'onClick'");
    target.surePay = finder.castView(view, R.id.sure_close, "field 'surePay'");
    unbinder.sureCloseView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvReason only displays text and gets no listener; the ll_reason row is the clickable part.
    target.tvReason = finder.castView(finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'"), R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.ll_reason, "field 'llReason' and method 'onClick'");
    target.llReason = finder.castView(view, R.id.ll_reason, "field 'llReason'");
    unbinder.reasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected CloseOrderUnbinder<T> createUnbinder(T target) {
    return new CloseOrderUnbinder<T>(target);
  }

  protected static class CloseOrderUnbinder<T extends SK_CloseOrderActivity> implements Unbinder {
    /**
     * Cleared in unbind; a null target marks the bindings as already released.
     */
    private T target;

    View sureCloseView;

    View reasonView;

    protected CloseOrderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.closeorderTopview = null;
      target.consigneeMobile = null;
      target.payStatus = null;
      target.createTime = null;
      target.orderSn = null;
      target.goodsList = null;
      target.goodsNumber = null;
      target.orderFee = null;
      // The listener is removed through the view kept on the unbinder, since the matching target
      // field is nulled on the next line.
      sureCloseView.setOnClickListener(null);
      target.surePay = null;
      target.tvReason = null;
      reasonView.setOnClickListener(null);
      target.llReason = null;
    }
  }
}
