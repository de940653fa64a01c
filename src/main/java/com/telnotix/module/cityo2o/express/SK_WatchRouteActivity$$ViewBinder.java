/*
 * Binds the route activity's annotated fields to views in its inflated layout and sends taps on
 * the back and my-location views to its onClick. bind looks up every view once and keeps the two
 * clickable views in the unbinder it returns. That unbinder later nulls the fields and detaches
 * both listeners, and it may be used only once.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class SK_WatchRouteActivity$$ViewBinder<T extends SK_WatchRouteActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    WatchRouteUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the layout. A renamed or removed view
    // therefore fails at bind time, with the field name in the message, instead of surfacing later
    // as a null.
    target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
    target.tvExpressSn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvDispatchDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dispatch_distance, "field 'tvDispatchDistance'"), R.id.tv_dispatch_distance, "field 'tvDispatchDistance'");
    target.tvDispatchFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dispatch_fee, "field 'tvDispatchFee'"), R.id.tv_dispatch_fee, "field 'tvDispatchFee'");
    target.tvReceiveAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'"), R.id.tv_receive_address, "field 'tvReceiveAddress'");
    target.tvSendAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
    view = finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    unbinder.topBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
    unbinder.myLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory: a subclass binder can return a subclass of WatchRouteUnbinder
   * that releases extra views.
   */
  protected WatchRouteUnbinder<T> createUnbinder(T target) {
    return new WatchRouteUnbinder<T>(target);
  }

  protected static class WatchRouteUnbinder<T extends SK_WatchRouteActivity> implements Unbinder {
    private T target;

    View topBackView;

    View myLocationView;

    protected WatchRouteUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target makes a second unbind throw instead of touching views that were already
     * released.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mapView = null;
      target.tvExpressSn = null;
      target.tvDispatchDistance = null;
      target.tvDispatchFee = null;
      target.tvReceiveAddress = null;
      target.tvSendAddress = null;

      // Detaching the listeners drops the anonymous listeners, and with them their captured
      // reference to the activity.
      topBackView.setOnClickListener(null);
      myLocationView.setOnClickListener(null);
    }
  }
}
