/*
 * Attaches the verification-code screen's five view fields by resource id and hands back an
 * Unbinder that clears them. bind finds each required view in source, casts it to the field's type
 * and stores it on the target. createUnbinder supplies the object that later nulls the same
 * fields. That unbinder keeps the target until its one allowed unbind call.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.expand.common.VerificationCodeView;
import com.telnotix.shopkeeper.R;

public class SK_VerificationCodeActivity$$ViewBinder<T extends SK_VerificationCodeActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);

        // Each lookup is a required one, so a view missing from the layout stops bind with the
        // Finder's exception before the unbinder is returned.
        target.login_code_topview = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.login_code_topview, "field 'login_code_topview'"), R.id.login_code_topview, "field 'login_code_topview'");
        target.verificationcodeview = (VerificationCodeView) finder.castView((View) finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'"), R.id.verificationcodeview, "field 'verificationcodeview'");
        target.textView_is = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_is, "field 'textView_is'"), R.id.text_is, "field 'textView_is'");
        target.tv_Resend_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_Resend_code, "field 'tv_Resend_code'"), R.id.tv_Resend_code, "field 'tv_Resend_code'");
        target.verification_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.verification_phone, "field 'verification_phone'"), R.id.verification_phone, "field 'verification_phone'");

        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder (T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends com.telnotix.module.cityo2o.activity.SK_VerificationCodeActivity> implements Unbinder {

        /**
         * Becomes null after unbind, which is how a second unbind call is detected and rejected.
         */
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) 
                throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Must null exactly the fields that bind sets, so the activity holds no view after
         * unbinding; it is protected so a subclass can release more fields.
         */
        protected void releaseViews(T target) {
            target.login_code_topview = null;
            target.verificationcodeview = null;
            target.textView_is = null;
            target.tv_Resend_code = null;
            target.verification_phone = null;

        }
    }

}
