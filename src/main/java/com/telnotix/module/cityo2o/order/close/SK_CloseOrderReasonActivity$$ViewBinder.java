/*
 * Connects SK_CloseOrderReasonActivity's two annotated fields to their views and clears them
 * again. bind looks each view up by id in the given source, casts it to the field type and stores
 * it on the target, then returns an unbinder that holds the target. unbind nulls both fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.telnotix.module.cityo2o.order.close;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_CloseOrderReasonActivity$$ViewBinder<T extends SK_CloseOrderReasonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.closeorder_reason_topview, "field 'closeorderReasonTopview'");
    target.closeorderReasonTopview = finder.castView(view, R.id.closeorder_reason_topview, "field 'closeorderReasonTopview'");
    view = finder.findRequiredView(source, R.id.reason_listview, "field 'reasonListview'");
    target.reasonListview = finder.castView(view, R.id.reason_listview, "field 'reasonListview'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SK_CloseOrderReasonActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, which makes any repeat call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.closeorderReasonTopview = null;
      target.reasonListview = null;
    }
  }
}
