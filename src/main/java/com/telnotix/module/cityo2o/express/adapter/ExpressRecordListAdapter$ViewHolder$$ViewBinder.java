/*
 * Binds the seven views of one delivery-record row into an ExpressRecordListAdapter.ViewHolder
 * through Butter Knife. All ids are required, so a layout missing one fails at bind time. The text
 * fields are cast to TextView, and the two divider lines stay plain Views. unbind nulls the same
 * fields once and throws on any later call.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ExpressRecordListAdapter$ViewHolder$$ViewBinder<T extends ExpressRecordListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.tvExpressSn = finder.castView(finder.findRequiredView(source, R.id.tv_express_sn, "field 'tvExpressSn'"), R.id.tv_express_sn, "field 'tvExpressSn'");
    target.tvExpressStatus = finder.castView(finder.findRequiredView(source, R.id.tv_express_status, "field 'tvExpressStatus'"), R.id.tv_express_status, "field 'tvExpressStatus'");
    target.tvSendAddress = finder.castView(finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
    target.tvExpressReceiveTime = finder.castView(finder.findRequiredView(source, R.id.tv_express_receive_time, "field 'tvExpressReceiveTime'"), R.id.tv_express_receive_time, "field 'tvExpressReceiveTime'");
    target.tvExpressFee = finder.castView(finder.findRequiredView(source, R.id.tv_express_fee, "field 'tvExpressFee'"), R.id.tv_express_fee, "field 'tvExpressFee'");
    // lineShort and lineLong are plain View fields, so they are assigned without castView.
    target.lineShort = finder.findRequiredView(source, R.id.line_short, "field 'lineShort'");
    target.lineLong = finder.findRequiredView(source, R.id.line_long, "field 'lineLong'");
    return unbinder;
  }

  /**
   * Protected factory that a subclass can override to return a ViewHolderUnbinder subclass.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends ExpressRecordListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first unbind, so a repeat call throws instead of running
      // unbindViews again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must null the same seven fields that bind assigns.
     */
    protected void unbindViews(T target) {
      target.tvExpressSn = null;
      target.tvExpressStatus = null;
      target.tvSendAddress = null;
      target.tvExpressReceiveTime = null;
      target.tvExpressFee = null;
      target.lineShort = null;
      target.lineLong = null;
    }
  }
}
