/*
 * Binds the tracking screen's views to the activity's fields and clears them again. bind finds
 * each required view by its resource id, casts it to the field's type and assigns it, then returns
 * an unbinder made by createUnbinder. That unbinder keeps the activity and, on unbind, sets the
 * same twelve fields to null. The field list in bind and in clearViews must stay in step with the
 * activity's @BindView fields.
 */
package com.telnotix.module.cityo2o.order.expressinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_ExpressInfoActivity$$ViewBinder<T extends SK_ExpressInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, though it is returned only after all twelve fields
    // are assigned.
    ExpressInfoUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from the source, and the text names the field in
    // that failure; castView then checks the view fits the field type.
    target.actionListTopview = finder.castView(finder.findRequiredView(source, R.id.actionlist_topview, "field 'actionListTopview'"), R.id.actionlist_topview, "field 'actionListTopview'");
    target.errorview = finder.castView(finder.findRequiredView(source, R.id.errorview, "field 'errorview'"), R.id.errorview, "field 'errorview'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.listviewLl = finder.castView(finder.findRequiredView(source, R.id.listview_ll, "field 'listviewLl'"), R.id.listview_ll, "field 'listviewLl'");
    target.expressTablayout = finder.castView(finder.findRequiredView(source, R.id.express_tablayout, "field 'expressTablayout'"), R.id.express_tablayout, "field 'expressTablayout'");
    target.goodsListview = finder.castView(finder.findRequiredView(source, R.id.goods_listview, "field 'goodsListview'"), R.id.goods_listview, "field 'goodsListview'");
    target.goodsNumber = finder.castView(finder.findRequiredView(source, R.id.goods_number, "field 'goodsNumber'"), R.id.goods_number, "field 'goodsNumber'");
    target.expressName = finder.castView(finder.findRequiredView(source, R.id.express_name, "field 'expressName'"), R.id.express_name, "field 'expressName'");
    target.expressNumber = finder.castView(finder.findRequiredView(source, R.id.express_number, "field 'expressNumber'"), R.id.express_number, "field 'expressNumber'");
    target.expressStatus = finder.castView(finder.findRequiredView(source, R.id.express_status, "field 'expressStatus'"), R.id.express_status, "field 'expressStatus'");
    target.express_info_sc = finder.castView(finder.findRequiredView(source, R.id.express_info_sc, "field 'express_info_sc'"), R.id.express_info_sc, "field 'express_info_sc'");
    target.bottomGap = finder.castView(finder.findRequiredView(source, R.id.bottom_gap, "field 'bottomGap'"), R.id.bottom_gap, "field 'bottomGap'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return an unbinder that clears more fields.
   */
  protected ExpressInfoUnbinder<T> createUnbinder(T target) {
    return new ExpressInfoUnbinder<T>(target);
  }

  protected static class ExpressInfoUnbinder<T extends SK_ExpressInfoActivity> implements Unbinder {
    private T target;

    protected ExpressInfoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws, because target is nulled below after the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls the same fields bind assigned, so the activity holds no view references after
     * unbinding.
     */
    protected void clearViews(T target) {
      target.actionListTopview = null;
      target.errorview = null;
      target.listView = null;
      target.listviewLl = null;
      target.expressTablayout = null;
      target.goodsListview = null;
      target.goodsNumber = null;
      target.expressName = null;
      target.expressNumber = null;
      target.expressStatus = null;
      target.express_info_sc = null;
      target.bottomGap = null;
    }
  }
}
