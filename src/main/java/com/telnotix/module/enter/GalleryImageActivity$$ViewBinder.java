/*
 * Binds the gallery screen's single ViewPager field from a view source and returns an Unbinder
 * that nulls it again. unbind works once and throws on a second call.
 */
package com.telnotix.module.enter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class GalleryImageActivity$$ViewBinder<T extends GalleryImageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        GalleryImageUnbinder<T> unbinder = createUnbinder(target);
        // Fails if the image_pager id is missing from the source or is not a ViewPager.
        target.imagePager = finder.castView(finder.findRequiredView(source, R.id.image_pager, "field 'imagePager'"), R.id.image_pager, "field 'imagePager'");
        return unbinder;
    }

    protected GalleryImageUnbinder<T> createUnbinder(T target) {
        return new GalleryImageUnbinder<T>(target);
    }

    protected static class GalleryImageUnbinder<T extends GalleryImageActivity> implements Unbinder {
        private T target;

        protected GalleryImageUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is null only after an earlier unbind, so a repeated call is rejected.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.imagePager = null;
        }
    }
}
