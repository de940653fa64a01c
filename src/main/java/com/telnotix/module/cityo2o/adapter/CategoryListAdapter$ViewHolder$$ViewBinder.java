/*
 * Connects a CategoryListAdapter.ViewHolder to its row layout. bind looks up each of the eight row
 * views by id, casts the typed ones and stores them in the holder's fields, then returns an
 * unbinder that later clears those same fields. The ids and fields here must stay in step with the
 * @BindView fields of the ViewHolder.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class CategoryListAdapter$ViewHolder$$ViewBinder<T extends CategoryListAdapter.ViewHolder> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		CategoryViewUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView throws when the id is absent from the source and names the field in the
		// message, so a layout missing any of these views fails at bind time.
		view = finder.findRequiredView(source, R.id.tv_category_name, "field 'tvCategoryName'");
		target.tvCategoryName = finder.castView(view, R.id.tv_category_name, "field 'tvCategoryName'");
		view = finder.findRequiredView(source, R.id.ll_next_category, "field 'llNextCategory'");
		target.llNextCategory = finder.castView(view, R.id.ll_next_category, "field 'llNextCategory'");
		view = finder.findRequiredView(source, R.id.item_left, "field 'itemLeft'");
		target.itemLeft = finder.castView(view, R.id.item_left, "field 'itemLeft'");
		view = finder.findRequiredView(source, R.id.bottom_short_line, "field 'bottomShortLine'");
		// The two line fields are declared as plain View, so the view is stored without a cast.
		target.bottomShortLine = view;
		view = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
		target.bottomLongLine = view;
		view = finder.findRequiredView(source, R.id.ll_category_edit, "field 'llCategoryEdit'");
		target.llCategoryEdit = finder.castView(view, R.id.ll_category_edit, "field 'llCategoryEdit'");
		view = finder.findRequiredView(source, R.id.ll_category_delete, "field 'llCategoryDelete'");
		target.llCategoryDelete = finder.castView(view, R.id.ll_category_delete, "field 'llCategoryDelete'");
		view = finder.findRequiredView(source, R.id.item_right, "field 'itemRight'");
		target.itemRight = finder.castView(view, R.id.item_right, "field 'itemRight'");
		return unbinder;
	}

	/**
	 * Subclasses can return their own unbinder, for example one whose unbindViews clears more
	 * fields.
	 */
	protected CategoryViewUnbinder<T> createUnbinder(T target) {
		return new CategoryViewUnbinder<>(target);
	}

	protected static class CategoryViewUnbinder<T extends CategoryListAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected CategoryViewUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// A second unbind throws, since the first one set the target to null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);
			target = null;
		}

		protected void unbindViews(T target) {
			target.tvCategoryName = null;
			target.llNextCategory = null;
			target.itemLeft = null;
			target.bottomShortLine = null;
			target.bottomLongLine = null;
			target.llCategoryEdit = null;
			target.llCategoryDelete = null;
			// Clears every field that bind set, so the holder no longer refers to the row's views.
			target.itemRight = null;
		}
	}
}
