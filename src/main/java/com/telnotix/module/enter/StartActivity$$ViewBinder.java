/*
 * Binds the splash screen's pager and image fields from a view source and returns an Unbinder that
 * nulls both again. The unbinder holds the target until unbind, which works once and throws on a
 * second call.
 */
package com.telnotix.module.enter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created before the lookups. A failing lookup throws before the unbinder is returned.
        StartActivityUnbinder<T> unbinder = createUnbinder(target);
        target.startViewpager = finder.castView(finder.findRequiredView(source, R.id.start_viewpager, "field 'startViewpager'"), R.id.start_viewpager, "field 'startViewpager'");
        target.startImg = finder.castView(finder.findRequiredView(source, R.id.start_img, "field 'startImg'"), R.id.start_img, "field 'startImg'");
        return unbinder;
    }

    protected StartActivityUnbinder<T> createUnbinder(T target) {
        return new StartActivityUnbinder<T>(target);
    }

    protected static class StartActivityUnbinder<T extends StartActivity> implements Unbinder {
        private T target;

        protected StartActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Clears the same two fields that bind assigns.
         */
        protected void clearFields(T target) {
            target.startViewpager = null;
            target.startImg = null;
        }
    }
}
