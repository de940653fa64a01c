/*
 * Binds five views of the verification-code screen to the activity's fields by resource id, and
 * returns an unbinder that sets those fields back to null. bind looks up each view as required and
 * casts it to the field's type. The unbinder holds the target until unbind runs; unbind clears the
 * fields once and rejects any later call.
 */
package com.telnotix.module.street.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.shopkeeper.R;

public class VerificationCodeActivity$$ViewBinder<T extends com.telnotix.module.street.usercenter.VerificationCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through an overridable factory, so a subclass can
    // supply its own field-clearing logic.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.login_code_topview, "field 'login_code_topview'");
    target.login_code_topview = finder.castView(view, R.id.login_code_topview, "field 'login_code_topview'");
    view = finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'");
    target.verificationcodeview = finder.castView(view, R.id.verificationcodeview, "field 'verificationcodeview'");
    view = finder.findRequiredView(source, R.id.text_is, "field 'textView_is'");
    target.textView_is = finder.castView(view, R.id.text_is, "field 'textView_is'");
    view = finder.findRequiredView(source, R.id.tv_Resend_code, "field 'tv_Resend_code'");
    target.tv_Resend_code = finder.castView(view, R.id.tv_Resend_code, "field 'tv_Resend_code'");
    view = finder.findRequiredView(source, R.id.verification_phone, "field 'verification_phone'");
    target.verification_phone = finder.castView(view, R.id.verification_phone, "field 'verification_phone'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.telnotix.module.street.usercenter.VerificationCodeActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null at the end of the first unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Nulls every bound field so the activity no longer holds references to its views.
     */
    protected void unbindFields(T target) {
      target.login_code_topview = null;
      target.verificationcodeview = null;
      target.textView_is = null;
      target.tv_Resend_code = null;
      target.verification_phone = null;
    }
  }
}
