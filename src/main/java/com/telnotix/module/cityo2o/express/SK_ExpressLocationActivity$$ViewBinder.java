/*
 * Binds four views of SK_ExpressLocationActivity with ButterKnife and wires three click views to
 * its onClick methods. The returned unbinder keeps the click views, so that unbind can later null
 * the activity's fields and remove the listeners.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.shopkeeper.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class SK_ExpressLocationActivity$$ViewBinder<T extends SK_ExpressLocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from the layout, and castView then converts the
    // view to the field's declared type.
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mapView, "field 'mMapView'"), R.id.mapView, "field 'mMapView'");
    target.civExpressAvatar = finder.castView(finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.tvExpressName = finder.castView(finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'"), R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressStatus = finder.castView(finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus'"), R.id.tv_express_status, "field 'tvExpressStatus'");
    // The call button goes to the no-argument onClick, while the back and my-location buttons go
    // to onClick(View), which switches on the view id.
    unbinder.callView = finder.findRequiredView(source, R.id.iv_call_express, "method 'onClick'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap triggers the
    // handler once.
    unbinder.callView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    unbinder.backView = finder.findRequiredView(source, R.id.fl_top_back, "method 'onClick'");
    unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.locationView = finder.findRequiredView(source, R.id.iv_back_mylocation, "method 'onClick'");
    unbinder.locationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends SK_ExpressLocationActivity> implements Unbinder {
    private T target;

    View callView;

    View backView;

    View locationView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws IllegalStateException because target is nulled once the views are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mMapView = null;
      target.civExpressAvatar = null;
      target.tvExpressName = null;
      target.tvExpressStatus = null;
      // Listeners are removed from the views stored at bind time, which is why they are kept as
      // fields.
      callView.setOnClickListener(null);
      backView.setOnClickListener(null);
      locationView.setOnClickListener(null);
    }
  }
}
