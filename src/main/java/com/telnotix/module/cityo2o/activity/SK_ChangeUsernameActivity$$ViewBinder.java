/*
 * Binds the two annotated view fields of SK_ChangeUsernameActivity. bind looks up customer_topview
 * and et_name in source, casts each view to its field's type, assigns it to the target and returns
 * an unbinder. The unbinder's unbind sets both fields back to null.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ChangeUsernameActivity$$ViewBinder<T extends SK_ChangeUsernameActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		ViewBinderUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.customer_topview, "field 'customerTopview'");
		target.customerTopview = finder.<TelnoTixTopView>castView(view, R.id.customer_topview, "field 'customerTopview'");
		view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
		target.etName = finder.<EditText>castView(view, R.id.et_name, "field 'etName'");
		return unbinder;
	}

	/**
	 * A protected hook, so a subclass can supply its own unbinder type.
	 */
	protected ViewBinderUnbinder<T> createUnbinder(T target) {
		return new ViewBinderUnbinder<T>(target);
	}

	protected static class ViewBinderUnbinder<T extends SK_ChangeUsernameActivity> implements Unbinder {
		private T target;
		protected ViewBinderUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// unbind works once: it clears target afterwards, so a second call throws
			// IllegalStateException.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);
			target = null;
		}

		protected void unbindViews(T target) {
			target.customerTopview = null;
			target.etName = null;
		}
	}
}
