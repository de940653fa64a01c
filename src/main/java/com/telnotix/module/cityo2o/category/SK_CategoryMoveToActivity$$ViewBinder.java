/*
 * Binds the move-to screen's top bar, breadcrumb text and category list to the activity's fields
 * by required id lookup and cast, with no click listeners attached. The returned unbinder nulls
 * those three fields on unbind and throws if unbind is called again after that.
 */
package com.telnotix.module.cityo2o.category;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_CategoryMoveToActivity$$ViewBinder<T extends SK_CategoryMoveToActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MoveToActivityUnbinder<T> unbinder = createUnbinder(target);
    target.goodscategoryTopview = finder.castView(finder.findRequiredView(source, R.id.goodscategory_topview, "field 'goodscategoryTopview'"), R.id.goodscategory_topview, "field 'goodscategoryTopview'");
    target.tvFilterName = finder.castView(finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'"), R.id.tv_filter_name, "field 'tvFilterName'");
    target.lvCategory = finder.castView(finder.findRequiredView(source, R.id.lv_category, "field 'lvCategory'"), R.id.lv_category, "field 'lvCategory'");
    return unbinder;
  }

  protected MoveToActivityUnbinder<T> createUnbinder(T target) {
    return new MoveToActivityUnbinder<>(target);
  }

  protected static class MoveToActivityUnbinder<T extends SK_CategoryMoveToActivity> implements Unbinder {
    private T target;

    protected MoveToActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, and that is what this check detects.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.goodscategoryTopview = null;
      target.tvFilterName = null;
      target.lvCategory = null;
    }
  }
}
