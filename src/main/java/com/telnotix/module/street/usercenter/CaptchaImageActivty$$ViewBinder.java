/*
 * Fills the captcha screen's five view fields from a layout and returns an Unbinder that clears
 * them again. bind looks up each view in the source by its id, casts it to the field's type and
 * assigns it to the target. The quoted field name is what the finder uses to describe a view that
 * is missing or has the wrong type. The unbinder holds the target until unbind is called, so
 * unbinding comes after binding and works only once.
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

public class CaptchaImageActivty$$ViewBinder<T extends CaptchaImageActivty> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        CaptchaUnbinder<T> viewBinding = createUnbinder(target);
        target.login_captcha_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.login_captcha_topview, "field 'login_captcha_topview'"), R.id.login_captcha_topview, "field 'login_captcha_topview'");
        target.iv_captcha = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha'"), R.id.iv_captcha, "field 'iv_captcha'");
        target.et_captcha = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_captcha, "field 'et_captcha'"), R.id.et_captcha, "field 'et_captcha'");
        target.mobileregister_next = (Button) finder.castView((View) finder.findRequiredView(source, R.id.mobileregister_next, "field 'mobileregister_next'"), R.id.mobileregister_next, "field 'mobileregister_next'");
        target.tv_change_captcha = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_captcha, "field 'tv_change_captcha'"), R.id.tv_change_captcha, "field 'tv_change_captcha'");

        return viewBinding;
    }

    /**
     * Protected so a subclass can return its own unbinder subclass, for example one whose
     * clearFields also nulls extra fields.
     */
    protected CaptchaUnbinder<T> createUnbinder(T target) {
        return new CaptchaUnbinder<T>(target);
    }

    protected static class CaptchaUnbinder<T extends CaptchaImageActivty> implements Unbinder {
        private T target;

        protected CaptchaUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of touching the
            // activity again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Nulls exactly the five fields that bind assigns; keep both lists in step when adding a
         * view.
         */
        protected void clearFields(T target) {
            target.login_captcha_topview = null;
            target.iv_captcha = null;
            target.et_captcha = null;
            target.mobileregister_next = null;
            target.tv_change_captcha = null;
        }
    }


}
