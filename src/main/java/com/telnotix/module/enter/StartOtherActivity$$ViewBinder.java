/*
 * Looks up the start_img and start_bg views in a source and stores them in a StartOtherActivity's
 * startImg and startBg fields. It returns an unbinder that holds the activity until unbind is
 * called, which nulls both fields. bind must run before the activity touches those fields.
 */
package com.telnotix.module.enter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class StartOtherActivity$$ViewBinder<T extends StartOtherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error, instead of returning null, when the id is missing.
    // castView checks that the view is an ImageView. The quoted field name only labels that error.
    target.startImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.start_img, "field 'startImg'"), R.id.start_img, "field 'startImg'");
    target.startBg = (View) finder.findRequiredView(source, R.id.start_bg, "field 'startBg'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends StartOtherActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind clears target, so any second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.startImg = null;
      target.startBg = null;
    }
  }
}
