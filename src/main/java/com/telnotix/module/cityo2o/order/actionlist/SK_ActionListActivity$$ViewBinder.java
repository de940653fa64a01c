/*
 * Binds the action list screen's four view fields by resource id and clears them on unbind. bind
 * looks up each view as required, casts it to the field's type and stores it on the target. It
 * then returns an unbinder that holds that target. unbind nulls the same four fields and drops its
 * reference, so a second call throws IllegalStateException.
 */
package com.telnotix.module.cityo2o.order.actionlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_ActionListActivity$$ViewBinder<T extends SK_ActionListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so the activity's
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.actionlist_topview, "field 'actionListTopview'");
    target.actionListTopview = finder.castView(view, R.id.actionlist_topview, "field 'actionListTopview'");
    view = finder.findRequiredView(source, R.id.errorview, "field 'errorview'");
    target.errorview = finder.castView(view, R.id.errorview, "field 'errorview'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listview_ll, "field 'listviewLl'");
    target.listviewLl = finder.castView(view, R.id.listview_ll, "field 'listviewLl'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SK_ActionListActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigns; a field added to one and not the other
     * would be left set or never bound.
     */
    protected void clearViews(T target) {
      target.actionListTopview = null;
      target.errorview = null;
      target.listView = null;
      target.listviewLl = null;
    }
  }
}
