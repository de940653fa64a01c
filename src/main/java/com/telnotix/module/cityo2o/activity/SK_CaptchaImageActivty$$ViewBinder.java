/*
 * Connects the five views of the captcha screen to its fields by id and clears them again on
 * unbind. bind looks each view up as required, so a layout missing any of these ids fails at bind
 * time rather than leaving a null field. The returned unbinder holds the target until unbind runs.
 */
package com.telnotix.module.cityo2o.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_CaptchaImageActivty$$ViewBinder<T extends com.telnotix.module.cityo2o.activity.SK_CaptchaImageActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and returned after all five fields are set.
    BoundUnbinder<T> unbinder = createUnbinder(target);
    target.login_captcha_topview = finder.castView(finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
    target.iv_captcha = finder.castView(finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
    target.et_captcha = finder.castView(finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'"), R.id.et_captcha, "field 'et_captcha'");
    target.mobileregister_next = finder.castView(finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'"), R.id.mobileregister_next, "field 'mobileregister_next'");
    target.tv_change_captcha = finder.castView(finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");
    return unbinder;
  }

  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<>(target);
  }

  protected static class BoundUnbinder<T extends com.telnotix.module.cityo2o.activity.SK_CaptchaImageActivty> implements Unbinder {
    private T target;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.login_captcha_topview = null;
      target.iv_captcha = null;
      target.et_captcha = null;
      target.mobileregister_next = null;
      target.tv_change_captcha = null;
    }
  }
}
