/*
 * Binds four views of LoginActivity by resource id and returns an unbinder that later sets the
 * same four fields back to null. bind looks up each id through the Finder and casts the view to
 * the field's type. findRequiredView throws if the id is not in the layout, so every field is
 * non-null once bind returns. createUnbinder is a protected hook, so a subclass can return an
 * unbinder that clears more fields. The returned unbinder can be used only once.
 */
package com.telnotix.module.street.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T activity, Object source) {
        // The unbinder is created before any field is assigned; it holds the activity so unbind
        // can find the fields again.
        LoginActivityUnbinder<T> unbinder = this.createUnbinder(activity);
        activity.root_view = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.root_view, "field 'root_view'"), R.id.root_view, "field 'root_view'");
        activity.mobile_register_view = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.mobile_register_view, "field 'mobile_register_view'"), R.id.mobile_register_view, "field 'mobile_register_view'");
        activity.login_mobile_register = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.login_mobile_register, "field 'login_mobile_register'"), R.id.login_mobile_register, "field 'login_mobile_register'");
        activity.login_mobile_edt = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.login_mobile_edt, "field 'login_mobile_edt'"), R.id.login_mobile_edt, "field 'login_mobile_edt'");
        return unbinder;
    }

    /**
     * Subclass binders override this to supply an unbinder whose clearViews also clears their own
     * fields.
     */
    protected LoginActivityUnbinder<T> createUnbinder(T activity) {
        return new LoginActivityUnbinder<>(activity);
    }

    protected static class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
        private T target;

        protected LoginActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call lands here, because the first call nulls target after clearing.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Dropping the reference marks the bindings as cleared and stops this unbinder
                // from holding the activity.
                this.target = null;
            }
        }

        protected void clearViews(T activity) {
            activity.root_view = null;
            activity.mobile_register_view = null;
            activity.login_mobile_register = null;
            activity.login_mobile_edt = null;
        }
    }
}
