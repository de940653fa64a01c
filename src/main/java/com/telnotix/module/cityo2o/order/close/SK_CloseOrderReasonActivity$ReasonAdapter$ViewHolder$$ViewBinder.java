/*
 * Connects the three annotated fields of a reason row's holder to the views inside that row, and
 * clears them again. bind finds each view by id in the row, casts where the field type needs it,
 * stores it on the holder and returns an unbinder that holds the holder. unbind nulls all three
 * fields and drops the holder, so unbinding twice throws IllegalStateException.
 */
package com.telnotix.module.cityo2o.order.close;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_CloseOrderReasonActivity$ReasonAdapter$ViewHolder$$ViewBinder<T extends SK_CloseOrderReasonActivity.ReasonAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.check_status, "field 'checkStatus'");
    target.checkStatus = finder.castView(view, R.id.check_status, "field 'checkStatus'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    // bottomLine is a plain View field, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends SK_CloseOrderReasonActivity.ReasonAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, which makes any repeat call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.checkStatus = null;
      target.reason = null;
      target.bottomLine = null;
    }
  }
}
