/*
 * Binds the identify-type activity's views to its fields, routes clicks on the back button and
 * seven credential rows to its onClick, and returns an unbinder that undoes this. bind looks up
 * each required view by id through the Finder and casts it into the matching field. For the eight
 * clickable views it also installs a debouncing listener and records the view in the unbinder.
 * unbind clears those listeners and every bound field, and works only once after bind, because a
 * second call throws.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_IdentifyTypeActivity$$ViewBinder<T extends SK_IdentifyTypeActivity> implements ViewBinder<T> {

	/**
	 * Binding runs in a fixed pattern: find the required view, cast it into the target field, and
	 * for clickable ones remember the view and attach a listener that forwards to target.onClick.
	 */
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// The unbinder is created first so that each clickable view can be stored in it as soon as
		// it is found.
		ActivityUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// The description string names the field and method, so the error the finder raises for a
		// missing id says which binding failed.
		view = finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
		target.topViewBack = finder.castView(view, R.id.top_view_back, "field 'topViewBack'");
		// The view is kept in the unbinder as well as the target field, so releaseViews can still
		// reach it to detach the listener.
		unbinder.topBackView = view;
		// A debouncing listener ignores further clicks until the main thread resets it, so a fast
		// double tap reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// The title, right-side views and check images get no listener, so they are only cast into
		// fields and are not stored in the unbinder.
		target.topViewText = finder.castView(finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'"), R.id.top_view_text, "field 'topViewText'");
		target.rightView = finder.castView(finder.findRequiredView(source, R.id.right_view, "field 'rightView'"), R.id.right_view, "field 'rightView'");
		target.topRightTv = finder.castView(finder.findRequiredView(source, R.id.top_right_tv, "field 'topRightTv'"), R.id.top_right_tv, "field 'topRightTv'");
		target.ivCredentialType1Click = finder.castView(finder.findRequiredView(source, R.id.iv_credential_type1_click, "field 'ivCredentialType1Click'"), R.id.iv_credential_type1_click, "field 'ivCredentialType1Click'");
		view = finder.findRequiredView(source, R.id.ll_credential_type1, "field 'llCredentialType1' and method 'onClick'");
		target.llCredentialType1 = finder.castView(view, R.id.ll_credential_type1, "field 'llCredentialType1'");
		unbinder.credentialType1Layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.ivCredentialType2Click = finder.castView(finder.findRequiredView(source, R.id.iv_credential_type2_click, "field 'ivCredentialType2Click'"), R.id.iv_credential_type2_click, "field 'ivCredentialType2Click'");
		view = finder.findRequiredView(source, R.id.ll_credential_type2, "field 'llCredentialType2' and method 'onClick'");
		target.llCredentialType2 = finder.castView(view, R.id.ll_credential_type2, "field 'llCredentialType2'");
		unbinder.credentialType2Layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.ivCredentialType3Click = finder.castView(finder.findRequiredView(source, R.id.iv_credential_type3_click, "field 'ivCredentialType3Click'"), R.id.iv_credential_type3_click, "field 'ivCredentialType3Click'");
		view = finder.findRequiredView(source, R.id.ll_credential_type3, "field 'llCredentialType3' and method 'onClick'");
		target.llCredentialType3 = finder.castView(view, R.id.ll_credential_type3, "field 'llCredentialType3'");
		unbinder.credentialType3Layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.ivCredentialType4Click = finder.castView(finder.findRequiredView(source, R.id.iv_credential_type4_click, "field 'ivCredentialType4Click'"), R.id.iv_credential_type4_click, "field 'ivCredentialType4Click'");
		view = finder.findRequiredView(source, R.id.ll_credential_type4, "field 'llCredentialType4' and method 'onClick'");
		target.llCredentialType4 = finder.castView(view, R.id.ll_credential_type4, "field 'llCredentialType4'");
		unbinder.credentialType4Layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.ivCredentialType5Click = finder.castView(finder.findRequiredView(source, R.id.iv_credential_type5_click, "field 'ivCredentialType5Click'"), R.id.iv_credential_type5_click, "field 'ivCredentialType5Click'");
		view = finder.findRequiredView(source, R.id.ll_credential_type5, "field 'llCredentialType5' and method 'onClick'");
		target.llCredentialType5 = finder.castView(view, R.id.ll_credential_type5, "field 'llCredentialType5'");
		unbinder.credentialType5Layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.ivCredentialType6Click = finder.castView(finder.findRequiredView(source, R.id.iv_credential_type6_click, "field 'ivCredentialType6Click'"), R.id.iv_credential_type6_click, "field 'ivCredentialType6Click'");
		view = finder.findRequiredView(source, R.id.ll_credential_type6, "field 'llCredentialType6' and method 'onClick'");
		target.llCredentialType6 = finder.castView(view, R.id.ll_credential_type6, "field 'llCredentialType6'");
		unbinder.credentialType6Layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		target.ivCredentialType7Click = finder.castView(finder.findRequiredView(source, R.id.iv_credential_type7_click, "field 'ivCredentialType7Click'"), R.id.iv_credential_type7_click, "field 'ivCredentialType7Click'");
		view = finder.findRequiredView(source, R.id.ll_credential_type7, "field 'llCredentialType7' and method 'onClick'");
		target.llCredentialType7 = finder.castView(view, R.id.ll_credential_type7, "field 'llCredentialType7'");
		unbinder.credentialType7Layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
		// The caller keeps this object and calls unbind once, when the views should no longer be
		// referenced.
		return unbinder;
	}

	/**
	 * Subclasses can override this to supply a different unbinder for the same target.
	 */
	protected ActivityUnbinder<T> createUnbinder(T target) {
		return new ActivityUnbinder<T>(target);
	}

	/**
	 * Holds the target and the eight views that carry click listeners, so they can be released
	 * together later.
	 */
	protected static class ActivityUnbinder<T extends SK_IdentifyTypeActivity> implements Unbinder {

		private T target;
		/**
		 * Fields are package-visible so bind can assign them directly while it walks the layout.
		 */
		View topBackView;
		View credentialType1Layout;
		View credentialType2Layout;
		View credentialType3Layout;
		View credentialType4Layout;
		View credentialType5Layout;
		View credentialType6Layout;
		View credentialType7Layout;

		protected ActivityUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target marks the bindings as already cleared, so a second unbind fails
			// instead of touching released views.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			// releaseViews runs before target is nulled because it needs the target to clear its
			// fields.
			releaseViews(target);
			target = null;
		}

		/**
		 * Each row's listener is removed through the stored view, then the target's fields are set
		 * to null, so the activity no longer holds the views.
		 */
		protected void releaseViews(T target) {
			topBackView.setOnClickListener(null);
			target.topViewBack = null;
			target.topViewText = null;
			target.rightView = null;
			target.topRightTv = null;
			target.ivCredentialType1Click = null;
			credentialType1Layout.setOnClickListener(null);
			target.llCredentialType1 = null;
			target.ivCredentialType2Click = null;
			credentialType2Layout.setOnClickListener(null);
			target.llCredentialType2 = null;
			target.ivCredentialType3Click = null;
			credentialType3Layout.setOnClickListener(null);
			target.llCredentialType3 = null;
			target.ivCredentialType4Click = null;
			credentialType4Layout.setOnClickListener(null);
			target.llCredentialType4 = null;
			target.ivCredentialType5Click = null;
			credentialType5Layout.setOnClickListener(null);
			target.llCredentialType5 = null;
			target.ivCredentialType6Click = null;
			credentialType6Layout.setOnClickListener(null);
			target.llCredentialType6 = null;
			target.ivCredentialType7Click = null;
			credentialType7Layout.setOnClickListener(null);
			target.llCredentialType7 = null;
		}
	}
}
