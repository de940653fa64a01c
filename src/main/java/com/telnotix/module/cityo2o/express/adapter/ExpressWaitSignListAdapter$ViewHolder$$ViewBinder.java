/*
 * Fills and clears the view fields of ExpressWaitSignListAdapter.ViewHolder for one row. bind
 * resolves eight ids in the given source, from firstView to llExpressItem. It casts each to its
 * field type where that is narrower than View and returns an unbinder holding the holder. unbind
 * nulls the same eight fields so the holder drops its view references, and a second call throws.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ExpressWaitSignListAdapter$ViewHolder$$ViewBinder<T extends ExpressWaitSignListAdapter.ViewHolder > implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WaitSignViewUnbinder<T> viewBinding = createUnbinder(target);
    // firstView is a plain View, so the lookup result needs no cast.
    target.firstView = (View) finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    // Every required lookup fails when its id is absent from the row layout, and the quoted field
    // name goes into the failure message.
    target.tvExpressSn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvExpressStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus'"), R.id.tv_express_status, "field 'tvExpressStatus'");
    target.tvSendAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvSendWatchRoute = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_send_watch_route, "field 'tvSendWatchRoute'"), R.id.tv_send_watch_route, "field 'tvSendWatchRoute'");
    target.tvExpressOrderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_order_time, "field 'tvExpressOrderTime'"), R.id.tv_express_order_time, "field 'tvExpressOrderTime'");
    target.tvExpressDispatch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_dispatch, "field 'tvExpressDispatch'"), R.id.tv_express_dispatch, "field 'tvExpressDispatch'");
    target.llExpressItem = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_express_item, "field 'llExpressItem'"), R.id.ll_express_item, "field 'llExpressItem'");
    return viewBinding;
  }

  /**
   * An overridable factory for the unbinder that bind returns.
   */
  protected WaitSignViewUnbinder<T> createUnbinder(T target) {
    return new WaitSignViewUnbinder<T>(target);
  }

  protected static class WaitSignViewUnbinder<T extends ExpressWaitSignListAdapter.ViewHolder > implements Unbinder {
    private T target;

    protected WaitSignViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so repeat unbinds are rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned; a field added to bind needs a matching line
     * here.
     */
    protected void releaseViews(T target) {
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
