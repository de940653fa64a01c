/*
 * Looks up the four views of the staff detail screen in a source view hierarchy and stores each
 * one in the matching field of the target activity. It returns an unbinder that later nulls those
 * same four fields. bind must run before any of these fields are read, and each bind's unbinder
 * can be used only once.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ExpressStaffDetailActivity$$ViewBinder<T extends SK_ExpressStaffDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    DetailViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports an error for an id absent from the source rather than returning
    // null, and castView converts the view to the field's declared type; each pair repeats the
    // same id and field description so an error names the field.
    view = finder.findRequiredView(source, R.id.express_detail_topview, "field 'expressDetailTopview'");
    target.expressDetailTopview = finder.castView(view, R.id.express_detail_topview, "field 'expressDetailTopview'");
    view = finder.findRequiredView(source, R.id.fl_null, "field 'flNull'");
    target.flNull = finder.castView(view, R.id.fl_null, "field 'flNull'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'");
    target.flNotnull = finder.castView(view, R.id.fl_notnull, "field 'flNotnull'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can supply its own unbinder, for example one whose
   * clearFields also nulls extra fields.
   */
  protected DetailViewBinderUnbinder<T> createUnbinder(T target) {
    return new DetailViewBinderUnbinder<>(target);
  }

  protected static class DetailViewBinderUnbinder<T extends SK_ExpressStaffDetailActivity> implements Unbinder {
    private T target;

    protected DetailViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each bind pairs with exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference lets the activity be collected and marks this unbinder as spent.
      target = null;
    }

    protected void clearFields(T target) {
      target.expressDetailTopview = null;
      target.flNull = null;
      target.listview = null;
      target.flNotnull = null;
    }
  }
}
