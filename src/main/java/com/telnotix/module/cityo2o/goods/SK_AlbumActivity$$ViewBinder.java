/*
 * Binds five view fields of an SK_AlbumActivity to views looked up by id, and returns an unbinder
 * that later sets the same fields back to null. bind looks up each view as required, casts it to
 * the field's type, and then returns the unbinder made by createUnbinder. The first unbind call
 * clears the fields and drops the target; a second call throws.
 */
package com.telnotix.module.cityo2o.goods;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_AlbumActivity$$ViewBinder<T extends SK_AlbumActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        View view;
        // The unbinder is created before any lookup and holds the target, so unbind can later
        // clear the same fields.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // The quoted text names the field and is passed along with the id to each lookup and cast.
        view = finder.findRequiredView(source, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
        target.goodsbasicinfoTopview = finder.castView(view, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
        view = finder.findRequiredView(source, R.id.sk_album_bianji, "field 'sk_album_bianji'");
        target.sk_album_bianji = finder.castView(view, R.id.sk_album_bianji, "field 'sk_album_bianji'");
        view = finder.findRequiredView(source, R.id.sk_album_img, "field 'sk_album_img'");
        target.sk_album_img = finder.castView(view, R.id.sk_album_img, "field 'sk_album_img'");
        view = finder.findRequiredView(source, R.id.sk_sumu, "field 'sk_sumu'");
        target.sk_sumu = finder.castView(view, R.id.sk_sumu, "field 'sk_sumu'");
        view = finder.findRequiredView(source, R.id.sk_album_delete, "field 'sk_album_delete'");
        target.sk_album_delete = finder.castView(view, R.id.sk_album_delete, "field 'sk_album_delete'");
        return unbinder;
    }

    /**
     * This is protected, so a subclass binder can return its own unbinder.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends SK_AlbumActivity> implements Unbinder {
        /**
         * Set to null after the first unbind; that null is what marks the bindings as cleared.
         */
        private T target;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind call ends here with an exception instead of clearing the fields
            // again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);

            this.target = null;
        }

        /**
         * Nulls the same five fields that bind assigns, so a field added to bind must also be
         * cleared here.
         */
        protected void unbindViews(T target) {
            target.goodsbasicinfoTopview = null;
            target.sk_album_bianji = null;
            target.sk_album_img = null;
            target.sk_sumu = null;
            target.sk_album_delete = null;

        }

    }

}
