/*
 * Binds the nine views of the staff summary header into a ViewHolder: the avatar, name, online
 * badge, mobile, the three order counters, and the location and call icons. It returns an unbinder
 * that nulls the same nine fields again. When the ViewHolder's constructor binds itself, the
 * source is the inflated header view rather than the activity's window, so the ids are searched
 * within that header.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.shopkeeper.R;

public class SK_ExpressStaffDetailActivity$ViewHolder$$ViewBinder<T extends SK_ExpressStaffDetailActivity.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookups run in field order, and a missing id fails the whole bind at that lookup, so the
    // header layout must contain every one of these nine ids.
    view = finder.findRequiredView(source, R.id.civ_express_avatar, "field 'civExpressAvatar'");
    target.civExpressAvatar = finder.castView(view, R.id.civ_express_avatar, "field 'civExpressAvatar'");
    view = finder.findRequiredView(source, R.id.tv_express_info, "field 'tvExpressInfo'");
    target.tvExpressInfo = finder.castView(view, R.id.tv_express_info, "field 'tvExpressInfo'");
    view = finder.findRequiredView(source, R.id.tv_express_is_online, "field 'tvExpressIsOnline'");
    target.tvExpressIsOnline = finder.castView(view, R.id.tv_express_is_online, "field 'tvExpressIsOnline'");
    view = finder.findRequiredView(source, R.id.tv_express_mobile, "field 'tvExpressMobile'");
    target.tvExpressMobile = finder.castView(view, R.id.tv_express_mobile, "field 'tvExpressMobile'");
    view = finder.findRequiredView(source, R.id.tv_assign_num, "field 'tvAssignNum'");
    target.tvAssignNum = finder.castView(view, R.id.tv_assign_num, "field 'tvAssignNum'");
    view = finder.findRequiredView(source, R.id.tv_not_finish_num, "field 'tvNotFinishNum'");
    target.tvNotFinishNum = finder.castView(view, R.id.tv_not_finish_num, "field 'tvNotFinishNum'");
    view = finder.findRequiredView(source, R.id.tv_finished_num, "field 'tvFinishedNum'");
    target.tvFinishedNum = finder.castView(view, R.id.tv_finished_num, "field 'tvFinishedNum'");
    view = finder.findRequiredView(source, R.id.iv_express_location, "field 'ivExpressLocation'");
    target.ivExpressLocation = finder.castView(view, R.id.iv_express_location, "field 'ivExpressLocation'");
    view = finder.findRequiredView(source, R.id.iv_express_call, "field 'ivExpressCall'");
    target.ivExpressCall = finder.castView(view, R.id.iv_express_call, "field 'ivExpressCall'");
    // No click listeners are attached here; the activity sets the location and call handlers
    // itself each time staff data arrives.
    return unbinder;
  }

  protected ViewHolderViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderViewBinderUnbinder<>(target);
  }

  protected static class ViewHolderViewBinderUnbinder<T extends SK_ExpressStaffDetailActivity.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Same one-shot guard as the activity's unbinder: calling unbind twice throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must list the same nine fields that bind assigns; a field assigned in bind but missing here
     * would keep its view reachable after unbind.
     */
    protected void clearFields(T target) {
      target.civExpressAvatar = null;
      target.tvExpressInfo = null;
      target.tvExpressIsOnline = null;
      target.tvExpressMobile = null;
      target.tvAssignNum = null;
      target.tvNotFinishNum = null;
      target.tvFinishedNum = null;
      target.ivExpressLocation = null;
      target.ivExpressCall = null;
    }
  }
}
