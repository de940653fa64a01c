/*
 * Connects SK_ExpressStaffAddActivity's fields and submit click to the views in its layout. bind
 * looks up each required view by id, casts it into the matching activity field, and sends submit
 * clicks to the activity's onClick through a debouncing listener. The unbinder it returns keeps
 * the target and the submit view, so that unbind can null the fields and remove the listener.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ExpressStaffAddActivity$$ViewBinder<T extends SK_ExpressStaffAddActivity> implements ViewBinder<T>
{

	@Override
	public Unbinder bind(Finder finder, final T target, Object source)
	{
		// Created first so it can keep the submit view for removing the listener later.
		ViewBinderUnbinder<T> unbinder = createUnbinder(target);

		// The description string names the field in the error if the view is missing from the
		// layout.
		target.topviewExpressEdit = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_express_edit, "field 'topviewExpressEdit'"), R.id.topview_express_edit, "field 'topviewExpressEdit'");
		target.etStaffName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_name, "field 'etStaffName'"), R.id.et_staff_name, "field 'etStaffName'");
		target.etStaffNumber = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_number, "field 'etStaffNumber'"), R.id.et_staff_number, "field 'etStaffNumber'");
		target.etStaffEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_email, "field 'etStaffEmail'"), R.id.et_staff_email, "field 'etStaffEmail'");
		target.etStaffRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_staff_remark, "field 'etStaffRemark'"), R.id.et_staff_remark, "field 'etStaffRemark'");

		unbinder.submitButton = (View) finder.findRequiredView(source, R.id.tv_edit_submit, "method 'onClick'");
		// DebouncingOnClickListener drops rapid repeat clicks, so one tap sends one submit.
		unbinder.submitButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
			  target.onClick(); }});


		return unbinder;
	}

	protected ViewBinderUnbinder<T> createUnbinder(T target) {
		return new ViewBinderUnbinder<>(target);
	}

	protected static class ViewBinderUnbinder<T extends SK_ExpressStaffAddActivity> implements Unbinder {
		private T target;
		View submitButton;

		protected ViewBinderUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// The bindings can be cleared only once; a second call throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			clearViews(target);

		    // Setting the target to null marks the bindings as cleared for the check above.
		    target = null;
		}

		protected void clearViews(T target) {
			target.topviewExpressEdit = null;
			target.etStaffName = null;
			target.etStaffNumber = null;
			target.etStaffEmail = null;
			target.etStaffRemark = null;

			submitButton.setOnClickListener(null);

		}
	}
}
