/*
 * Binds the four views of one action list row onto its holder and clears them again on unbind.
 * Each view is looked up as required by resource id, cast where the field is typed, and stored on
 * the target. The returned unbinder keeps the target until unbind nulls the fields and releases
 * it.
 */
package com.telnotix.module.cityo2o.order.actionlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_ActionListActivity$ActionListAdapter$ViewHolder$$ViewBinder<T extends SK_ActionListActivity.ActionListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_postion, "field 'tvPostion'");
    target.tvPostion = finder.castView(view, R.id.tv_postion, "field 'tvPostion'");
    view = finder.findRequiredView(source, R.id.tv_action_time, "field 'tvActionTime'");
    target.tvActionTime = finder.castView(view, R.id.tv_action_time, "field 'tvActionTime'");
    view = finder.findRequiredView(source, R.id.tv_action_log, "field 'tvActionLog'");
    target.tvActionLog = finder.castView(view, R.id.tv_action_log, "field 'tvActionLog'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so it is stored without a cast.
    target.bottomLine = view;
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends SK_ActionListActivity.ActionListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so this check rejects a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Mirrors the four assignments in bind; keep both lists in step when the holder gains or loses
     * a field.
     */
    protected void clearViews(T target) {
      target.tvPostion = null;
      target.tvActionTime = null;
      target.tvActionLog = null;
      target.bottomLine = null;
    }
  }
}
