/*
 * Binds the verification screen's five view fields to their layout views and nulls them on unbind.
 * bind resolves each required id from source, casts it to the field's type and assigns it to
 * target, then returns a VerificationCodeUnbinder holding that target. unbind clears all five
 * fields and drops the target, so a second call throws.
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

public class BackVerificationCodeActivity$$ViewBinder<T extends BackVerificationCodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Made before the lookups through an overridable factory method; each description string is
    // what findRequiredView reports when the id is missing.
    VerificationCodeUnbinder<T> unbinder = createUnbinder(target);
    target.login_code_topview = finder.castView(finder.findRequiredView(source, R.id.login_code_topview, "field 'login_code_topview'"), R.id.login_code_topview, "field 'login_code_topview'");
    target.verificationcodeview = finder.castView(finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'"), R.id.verificationcodeview, "field 'verificationcodeview'");
    // The id text_is feeds the field textView_is; the names differ, so renaming either side means
    // checking this line and the matching clear.
    target.textView_is = finder.castView(finder.findRequiredView(source, R.id.text_is, "field 'textView_is'"), R.id.text_is, "field 'textView_is'");
    target.tv_Resend_code = finder.castView(finder.findRequiredView(source, R.id.tv_Resend_code, "field 'tv_Resend_code'"), R.id.tv_Resend_code, "field 'tv_Resend_code'");
    target.verification_phone = finder.castView(finder.findRequiredView(source, R.id.verification_phone, "field 'verification_phone'"), R.id.verification_phone, "field 'verification_phone'");
    return unbinder;
  }

  protected VerificationCodeUnbinder<T> createUnbinder(T target) {
    return new VerificationCodeUnbinder<T>(target);
  }

  protected static class VerificationCodeUnbinder<T extends BackVerificationCodeActivity> implements Unbinder {
    private T target;

    protected VerificationCodeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Null target means the bindings were already cleared; failing here stops a double unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);

      this.target = null;
    }

    /**
     * Must cover the same fields bind sets, or a view would outlive unbind.
     */
    protected void clearViews(T target) {
      target.login_code_topview = null;
      target.verificationcodeview = null;
      target.textView_is = null;
      target.tv_Resend_code = null;
      target.verification_phone = null;
    }
  }
}
