/*
 * Binds the goods category screen's views and preview button to the activity, and returns an
 * unbinder that undoes that wiring. bind() looks up three required views into the target's fields.
 * It then attaches a debounced click listener that calls the target's onClick(). The unbinder
 * keeps the button so unbind() can later detach that listener and null the fields.
 */
package com.telnotix.module.cityo2o.goods;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_GoodsCategoryActivity$$ViewBinder<T extends SK_GoodsCategoryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before any lookup so the preview button can be stored on it as soon
        // as it is found.
        ActivityUnbinder<T> unbinder = createUnbinder(target);

        target.goodscategoryTopview = finder.castView((View) finder.findRequiredView(source, R.id.goodscategory_topview, "field 'goodscategoryTopview'"), R.id.goodscategory_topview, "field 'goodscategoryTopview'");
        target.tvFilterName = finder.castView((View) finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'"), R.id.tv_filter_name, "field 'tvFilterName'");
        target.lvCategory = finder.castView((View) finder.findRequiredView(source, R.id.lv_category, "field 'lvCategory'"), R.id.lv_category, "field 'lvCategory'");
        // The button is kept only on the unbinder, not on the target, so clearBindings() can later
        // remove its listener.
        unbinder.previewButton = (View) finder.findRequiredView(source, R.id.btn_goods_basicinfo_preview, "method 'onClick'");
        unbinder.previewButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass can return its own unbinder subtype.
     */
    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    protected static class ActivityUnbinder<T extends SK_GoodsCategoryActivity> implements Unbinder {
        private T target;

        View previewButton;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind() throws, because target is set to null after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);
            target = null;
        }

        protected void clearBindings(T target) {
            target.goodscategoryTopview = null;
            target.tvFilterName = null;
            target.lvCategory = null;

            previewButton.setOnClickListener(null);
        }
    }
}
