/*
 * Binds ChangePasswordActivity's single view field, the resend-code text, from its layout by id
 * and returns an unbinder that nulls it again. A missing view or a view of the wrong type is
 * reported using the quoted field name. unbind may run only once; a second call throws because the
 * target has already been dropped.
 */
package com.telnotix.module.street.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ChangePasswordUnbinder<T> viewBinding = createUnbinder(target);
        target.getpassword_codecheck_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.getpassword_codecheck_time, "field 'getpassword_codecheck_time'"), R.id.getpassword_codecheck_time, "field 'getpassword_codecheck_time'");

        return viewBinding;
    }

    protected ChangePasswordUnbinder<T> createUnbinder(T target) {
        return new ChangePasswordUnbinder<T>(target);
    }

    protected static class ChangePasswordUnbinder<T extends ChangePasswordActivity> implements Unbinder {
        private T target;

        protected ChangePasswordUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Must null every field that bind sets; there is a single one here.
         */
        protected void clearFields(T target) {
            target.getpassword_codecheck_time = null;
        }
    }
}
