/*
 * Fills and clears the view fields of ExpressStaffListAdapter.ViewHolder for one row. bind looks
 * up each of the eight ids in the given source through the finder, casting to the field's type
 * where it is narrower than View. It returns an unbinder that remembers the holder. unbind nulls
 * the same eight fields so the holder no longer keeps the row views reachable, and it may run only
 * once per bind.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.shopkeeper.R;

public class ExpressStaffListAdapter$ViewHolder$$ViewBinder<T extends ExpressStaffListAdapter.ViewHolder > implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    StaffViewUnbinder<T> viewBinding = createUnbinder(target);
    // findRequiredView fails when the id is absent from the row layout, and the quoted field name
    // goes into that failure message.
    target.civExpressAvatar = (CircleImage) finder.castView((View) finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.tvExpressInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_info, "field 'tvExpressInfo'"), R.id.tv_express_info, "field 'tvExpressInfo'");
    target.tvExpressIsOnline = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_is_online, "field 'tvExpressIsOnline'"), R.id.tv_express_is_online, "field 'tvExpressIsOnline'");
    target.tvExpressIsSending = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_is_sending, "field 'tvExpressIsSending'"), R.id.tv_express_is_sending, "field 'tvExpressIsSending'");
    target.tvExpressIsFree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_is_free, "field 'tvExpressIsFree'"), R.id.tv_express_is_free, "field 'tvExpressIsFree'");
    target.tvExpressMobile = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_mobile, "field 'tvExpressMobile'"), R.id.tv_express_mobile, "field 'tvExpressMobile'");
    // Plain View fields need no cast, so the lookup result is assigned directly.
    target.bottomShortLine = (View) finder.findRequiredView(source, R.id.bottom_short_line, "field 'bottomShortLine'");
    target.bottomLongLine = (View) finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
    return viewBinding;
  }

  /**
   * Protected so a subclass can return its own unbinder type.
   */
  protected StaffViewUnbinder<T> createUnbinder(T target) {
    return new StaffViewUnbinder<T>(target);
  }

  protected static class StaffViewUnbinder<T extends ExpressStaffListAdapter.ViewHolder > implements Unbinder {
    private T target;

    protected StaffViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must name the same fields that bind sets, or a cleared holder would still hold some views.
     */
    protected void releaseViews(T target) {
      target.civExpressAvatar = null;
      target.tvExpressInfo = null;
      target.tvExpressIsOnline = null;
      target.tvExpressIsSending = null;
      target.tvExpressIsFree = null;
      target.tvExpressMobile = null;
      target.bottomShortLine = null;
      target.bottomLongLine = null;
    }
  }
}
