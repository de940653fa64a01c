/*
 * Binds the phone-entry screen's four view fields to their layout views and nulls them again on
 * unbind. bind resolves each required id from source, casts it to the field type and assigns it to
 * target; the returned MobileUnbinder keeps that target until unbind clears every field and drops
 * it.
 */
package com.telnotix.module.street.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class BackMobileActivity$$ViewBinder<T extends BackMobileActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each description string is what findRequiredView reports if the layout lacks that id.
    MobileUnbinder<T> unbinder = createUnbinder(target);
    target.binding_topview = finder.castView(finder.findRequiredView(source, R.id.binding_topview, "field 'binding_topview'"), R.id.binding_topview, "field 'binding_topview'");
    target.binding_mobile_edt = finder.castView(finder.findRequiredView(source, R.id.binding_mobile_edt, "field 'binding_mobile_edt'"), R.id.binding_mobile_edt, "field 'binding_mobile_edt'");
    target.binding_login = finder.castView(finder.findRequiredView(source, R.id.binding_login, "field 'binding_login'"), R.id.binding_login, "field 'binding_login'");
    target.back_text = finder.castView(finder.findRequiredView(source, R.id.back_text, "field 'back_text'"), R.id.back_text, "field 'back_text'");
    return unbinder;
  }

  protected MobileUnbinder<T> createUnbinder(T target) {
    return new MobileUnbinder<T>(target);
  }

  protected static class MobileUnbinder<T extends BackMobileActivity> implements Unbinder {
    private T target;

    protected MobileUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of repeating the clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);

      this.target = null;
    }

    /**
     * Must list the same fields bind assigns, or a view would stay referenced after unbind.
     */
    protected void clearViews(T target) {
      target.binding_topview = null;
      target.binding_mobile_edt = null;
      target.binding_login = null;
      target.back_text = null;
    }
  }
}
