/*
 * Wires the captcha screen's five view fields to their layout views and later clears them. bind
 * looks up each required view in source by its id, casts it to the field's declared type, stores
 * it on the target, and returns an unbinder holding that same target. Calling unbind on that
 * object nulls every bound field and drops the target, so it can run only once per bind.
 */
package com.telnotix.module.street.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class BackCaptchaImageActivty$$ViewBinder<T extends BackCaptchaImageActivty> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before the lookups through createUnbinder, which subclasses can
    // override; each description string names the field in the error findRequiredView raises when
    // the layout lacks that id.
    CaptchaImageUnbinder<T> unbinder = createUnbinder(target);
    target.login_captcha_topview = finder.castView(finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
    target.iv_captcha = finder.castView(finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
    target.et_captcha = finder.castView(finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'"), R.id.et_captcha, "field 'et_captcha'");
    target.mobileregister_next = finder.castView(finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'"), R.id.mobileregister_next, "field 'mobileregister_next'");
    target.tv_change_captcha = finder.castView(finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");
    return unbinder;
  }

  protected CaptchaImageUnbinder<T> createUnbinder(T target) {
    return new CaptchaImageUnbinder<T>(target);
  }

  protected static class CaptchaImageUnbinder<T extends BackCaptchaImageActivty> implements Unbinder {
    private T target;

    protected CaptchaImageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of clearing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);

      this.target = null;
    }

    /**
     * Must name the same fields that bind assigns; a field left out here would keep its view after
     * unbind.
     */
    protected void clearViews(T target) {
      target.login_captcha_topview = null;
      target.iv_captcha = null;
      target.et_captcha = null;
      target.mobileregister_next = null;
      target.tv_change_captcha = null;
    }
  }
}
