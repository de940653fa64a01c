/*
 * Binds the eight views of one wait-to-sign courier row into the fields of an
 * ExpressPFWaitSignListAdapter.ViewHolder through Butter Knife. Every id is looked up as required
 * in source, so a layout missing any of them fails at bind time. castView gives each field its
 * declared TextView or LinearLayout type. The returned Unbinder keeps the target until unbind
 * nulls those same fields.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ExpressPFWaitSignListAdapter$ViewHolder$$ViewBinder<T extends ExpressPFWaitSignListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // firstView is a plain View field, so it needs no castView conversion.
    target.firstView = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    target.tvExpressSn = finder.castView(finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvExpressStatus = finder.castView(finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus'"), R.id.tv_express_status, "field 'tvExpressStatus'");
    target.tvSendAddress = finder.castView(finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
    // tvSendWatchRoute and tvExpressDispatch are bound like the others because the adapter
    // attaches click listeners to both.
    target.tvSendWatchRoute = finder.castView(finder.findRequiredView(source, R.id.tv_send_watch_route, "field 'tvSendWatchRoute'"), R.id.tv_send_watch_route, "field 'tvSendWatchRoute'");
    target.tvExpressOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_express_order_time, "field 'tvExpressOrderTime'"), R.id.tv_express_order_time, "field 'tvExpressOrderTime'");
    target.tvExpressDispatch = finder.castView(finder.findRequiredView(source, R.id.tv_express_dispatch, "field 'tvExpressDispatch'"), R.id.tv_express_dispatch, "field 'tvExpressDispatch'");
    target.llExpressItem = finder.castView(finder.findRequiredView(source, R.id.ll_express_item, "field 'llExpressItem'"), R.id.ll_express_item, "field 'llExpressItem'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own ViewHolderUnbinder with extra cleanup.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends ExpressPFWaitSignListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the first unbind makes any further call throw IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Has to match the field set assigned in bind one for one.
     */
    protected void unbindViews(T target) {
      target.firstView = null;
      target.tvExpressSn = null;
      target.tvExpressStatus = null;
      target.tvSendAddress = null;
      target.tvSendWatchRoute = null;
      target.tvExpressOrderTime = null;
      target.tvExpressDispatch = null;
      target.llExpressItem = null;
    }
  }
}
