/*
 * Fills and clears the view fields of ExpressStaffOnlineAdapter.ViewHolder for one row. bind
 * resolves the eight ids, from the check icon to the two dividers, in the given source and casts
 * each to its field type where needed. It returns an unbinder tied to that holder. That unbinder's
 * unbind nulls the same eight fields and throws if it is called a second time.
 */
package com.telnotix.module.cityo2o.express.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.shopkeeper.R;

public class ExpressStaffOnlineAdapter$ViewHolder$$ViewBinder<T extends ExpressStaffOnlineAdapter.ViewHolder > implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    OnlineViewUnbinder<T> viewBinding = createUnbinder(target);
    // Each required lookup fails when the id is missing from the row layout, and the failure
    // message names the field.
    target.ivExpressCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_express_check, "field 'ivExpressCheck'"), R.id.iv_express_check, "field 'ivExpressCheck'");
    target.civExpressAvatar = (CircleImage) finder.castView((View) finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'"), R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.tvExpressInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_info, "field 'tvExpressInfo'"), R.id.tv_express_info, "field 'tvExpressInfo'");
    target.tvExpressDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_express_distance, "field 'tvExpressDistance'"), R.id.tv_express_distance, "field 'tvExpressDistance'");
    target.tvWaitCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_count, "field 'tvWaitCount'"), R.id.tv_wait_count, "field 'tvWaitCount'");
    target.tvSendingCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sending_count, "field 'tvSendingCount'"), R.id.tv_sending_count, "field 'tvSendingCount'");
    // The dividers are plain View fields, so no cast is applied.
    target.bottomShortLine = (View) finder.findRequiredView(source, R.id.bottom_short_line, "field 'bottomShortLine'");
    target.bottomLongLine = (View) finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
    return viewBinding;
  }

  /**
   * A protected factory, so a subclass can supply a different unbinder.
   */
  protected OnlineViewUnbinder<T> createUnbinder(T target) {
    return new OnlineViewUnbinder<T>(target);
  }

  protected static class OnlineViewUnbinder<T extends ExpressStaffOnlineAdapter.ViewHolder > implements Unbinder {
    private T target;

    protected OnlineViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the cleared flag: it is null after the first unbind, so a repeat call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Keep this field set in step with bind so that nothing bound stays referenced after unbind.
     */
    protected void releaseViews(T target) {
      target.ivExpressCheck = null;
      target.civExpressAvatar = null;
      target.tvExpressInfo = null;
      target.tvExpressDistance = null;
      target.tvWaitCount = null;
      target.tvSendingCount = null;
      target.bottomShortLine = null;
      target.bottomLongLine = null;
    }
  }
}
