/*
 * Looks up each widget by id in the given source, stores it in the matching field of the target
 * screen, and sends clicks on four widgets through a debouncing listener to the target's single
 * onClick method. bind returns a ViewUnbinder that keeps those four clickable views. Its unbind
 * call later detaches their listeners and nulls the target's fields. unbind works only once: a
 * second call throws because the target reference has already been cleared.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_ShippingListActivity$$ViewBinder<T extends com.telnotix.module.cityo2o.activity.SK_ShippingListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as its listener is attached.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports a failure that names the quoted description when the id is absent
    // from source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.shipping_list_topview, "field 'shippingListTopview'");
    target.shippingListTopview = finder.castView(view, R.id.shipping_list_topview, "field 'shippingListTopview'");
    view = finder.findRequiredView(source, R.id.mgv_shipping_list, "field 'mgvShippingList'");
    target.mgvShippingList = finder.castView(view, R.id.mgv_shipping_list, "field 'mgvShippingList'");
    view = finder.findRequiredView(source, R.id.tv_not_need_shipping, "field 'tvNotNeedShipping' and method 'onClick'");
    target.tvNotNeedShipping = finder.castView(view, R.id.tv_not_need_shipping, "field 'tvNotNeedShipping'");
    // The view is kept on the unbinder, not read back from the target, so its listener can still
    // be removed after the target field is nulled.
    unbinder.tvNotNeedShippingView = view;
    // The debouncing wrapper filters rapid repeated clicks before forwarding to target.onClick,
    // which tells the widgets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_shipping_no, "field 'etShippingNo'");
    target.etShippingNo = finder.castView(view, R.id.et_shipping_no, "field 'etShippingNo'");
    view = finder.findRequiredView(source, R.id.rl_shipping_no, "field 'rlShippingNo'");
    target.rlShippingNo = finder.castView(view, R.id.rl_shipping_no, "field 'rlShippingNo'");
    view = finder.findRequiredView(source, R.id.tv_shipping_date, "field 'tvShippingDate'");
    target.tvShippingDate = finder.castView(view, R.id.tv_shipping_date, "field 'tvShippingDate'");
    view = finder.findRequiredView(source, R.id.ll_shipping_date, "field 'llShippingDate' and method 'onClick'");
    target.llShippingDate = finder.castView(view, R.id.ll_shipping_date, "field 'llShippingDate'");
    unbinder.llShippingDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scan icon and the save button have no target field; their views are kept only so unbind
    // can detach their listeners.
    view = finder.findRequiredView(source, R.id.iv_scan_shipping_no, "method 'onClick'");
    unbinder.scanShippingNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return its own ViewUnbinder that clears extra bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.telnotix.module.cityo2o.activity.SK_ShippingListActivity> implements Unbinder {
    /**
     * Non-null until unbind runs; the null value is what marks the bindings as cleared.
     */
    private T target;

    View tvNotNeedShippingView;

    View llShippingDateView;

    View scanShippingNoView;

    View saveView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise pass a null target to unbindViews.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears listeners on the four recorded views and nulls every bound field, so the views no
     * longer point back to the screen.
     */
    protected void unbindViews(T target) {
      target.shippingListTopview = null;
      target.mgvShippingList = null;
      tvNotNeedShippingView.setOnClickListener(null);
      target.tvNotNeedShipping = null;
      target.etShippingNo = null;
      target.rlShippingNo = null;
      target.tvShippingDate = null;
      llShippingDateView.setOnClickListener(null);
      target.llShippingDate = null;
      scanShippingNoView.setOnClickListener(null);
      saveView.setOnClickListener(null);
    }
  }
}
