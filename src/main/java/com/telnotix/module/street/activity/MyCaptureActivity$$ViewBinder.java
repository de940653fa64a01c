/*
 * Binds MyCaptureActivity's llBar field and sends clicks on the album, lamp and explain views to
 * the activity's single onClick, which tells them apart by view id. The returned unbinder keeps
 * the three clickable views so that unbind can null llBar and detach their listeners even though
 * the activity has no fields for them. unbind may be called only once.
 */
package com.telnotix.module.street.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class MyCaptureActivity$$ViewBinder<T extends MyCaptureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.llBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'"), R.id.ll_bar, "field 'llBar'");
    View view;
    // The "method 'onClick'" text only labels the error raised if this required view is missing
    // from the layout.
    view = (View) finder.findRequiredView(source, R.id.iv_scan_use_album, "method 'onClick'");
    // The view is kept on the unbinder because clearViews has to reach it later to remove its
    // listener.
    unbinder.albumButton = view;
    // DebouncingOnClickListener ignores a tap on any debounced view that comes before the main
    // thread runs its posted reset, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_scan_item_lamp, "method 'onClick'");
    unbinder.lampButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.act_scan_item_explain, "method 'onClick'");
    unbinder.explainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends MyCaptureActivity> implements Unbinder {
    private T target;

    View albumButton;

    View lampButton;

    View explainButton;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first unbind passes this check, because it nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.llBar = null;
      // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
      // keep the activity reachable.
      albumButton.setOnClickListener(null);
      lampButton.setOnClickListener(null);
      explainButton.setOnClickListener(null);
    }
  }
}
