/*
 * Binds the top bar view of ResetPasswordActivity by resource id and returns an unbinder that
 * later sets that field back to null. findRequiredView throws when the id is absent, so the field
 * is non-null after bind returns. unbind can run only once: it clears the field, drops its target,
 * and throws on a repeated call.
 */
package com.telnotix.module.street.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        ResetPasswordActivityUnbinder<T> unbinder = this.createUnbinder(activity);
        activity.back_code_topview = (TelnoTixTopView)finder.castView((View)finder.findRequiredView(source, R.id.back_code_topview, "field 'back_code_topview'"), R.id.back_code_topview, "field 'back_code_topview'");
        return unbinder;
    }

    /**
     * Protected hook that lets a subclass binder supply an unbinder that clears more fields.
     */
    protected ResetPasswordActivityUnbinder<T> createUnbinder(T activity) {
        return new ResetPasswordActivityUnbinder<>(activity);
    }

    protected static class ResetPasswordActivityUnbinder<T extends ResetPasswordActivity> implements Unbinder {
        private T target;

        protected ResetPasswordActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Nulling target is what makes a second unbind throw, and it releases the
                // activity.
                this.target = null;
            }
        }

        protected void clearViews(T activity) {
            activity.back_code_topview = null;
        }
    }
}
