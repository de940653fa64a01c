/*
 * Binds the views of one express-list row into the fields of an ExpressListAdapter.ViewHolder
 * through Butter Knife, and clears them again on request. bind looks up each view by resource id
 * in source, treating every field as required, so a row layout that lacks any of these ids fails
 * at bind time instead of leaving a null field. castView converts the found view to the field's
 * declared type, TextView or LinearLayout. The returned Unbinder keeps the target until unbind is
 * called, which nulls the same eleven fields and then drops its own reference.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ExpressListAdapter$ViewHolder$$ViewBinder<T extends ExpressListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so the caller gets one
    // object that can later undo every assignment made below.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // firstView is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    target.firstView = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    target.tvExpressContact = finder.castView(finder.findRequiredView(source, R.id.tv_express_contact, "field 'tvExpressContact'"), R.id.tv_express_contact, "field 'tvExpressContact'");
    target.tvExpressStatus = finder.castView(finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus'"), R.id.tv_express_status, "field 'tvExpressStatus'");
    target.tvExpressTime = finder.castView(finder.findRequiredView(source, R.id.tv_express_time, "field 'tvExpressTime'"), R.id.tv_express_time, "field 'tvExpressTime'");
    target.tvExpressSn = finder.castView(finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvReceiveAddress = finder.castView(finder.findRequiredView(source, R.id.tv_receive_address, "field 'tvReceiveAddress'"), R.id.tv_receive_address, "field 'tvReceiveAddress'");
    target.tvSendAddress = finder.castView(finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvExpressExpectTime = finder.castView(finder.findRequiredView(source, R.id.tv_express_expect_time, "field 'tvExpressExpectTime'"), R.id.tv_express_expect_time, "field 'tvExpressExpectTime'");
    target.tvExpressCost = finder.castView(finder.findRequiredView(source, R.id.tv_express_cost, "field 'tvExpressCost'"), R.id.tv_express_cost, "field 'tvExpressCost'");
    target.llExpressItem = finder.castView(finder.findRequiredView(source, R.id.ll_express_item, "field 'llExpressItem'"), R.id.ll_express_item, "field 'llExpressItem'");
    target.llReceiveAddress = finder.castView(finder.findRequiredView(source, R.id.ll_receive_address, "field 'llReceiveAddress'"), R.id.ll_receive_address, "field 'llReceiveAddress'");
    return unbinder;
  }

  /**
   * Protected hook: a subclass can return its own ViewHolderUnbinder subclass, for example one
   * whose unbindViews clears extra fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends ExpressListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The null check makes unbind one-shot: the first call clears the fields and sets target to
      // null, so any second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns; a field added to bind but not here would
     * keep its view after unbind.
     */
    protected void unbindViews(T target) {
      target.firstView = null;
      target.tvExpressContact = null;
      target.tvExpressStatus = null;
      target.tvExpressTime = null;
      target.tvExpressSn = null;
      target.tvReceiveAddress = null;
      target.tvSendAddress = null;
      target.tvExpressExpectTime = null;
      target.tvExpressCost = null;
      target.llExpressItem = null;
      target.llReceiveAddress = null;
    }
  }
}
