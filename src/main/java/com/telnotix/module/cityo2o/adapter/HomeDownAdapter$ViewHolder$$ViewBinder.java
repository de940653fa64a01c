/*
 * Binds the three child views of one home-grid cell to its holder through a ButterKnife Finder,
 * casting each to the field's type. It returns an Unbinder that nulls those fields again. bind
 * fails at once if the cell layout lacks an id. One unbinder releases its holder only once, and a
 * second unbind throws.
 */
package com.telnotix.module.cityo2o.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class HomeDownAdapter$ViewHolder$$ViewBinder<T extends HomeDownAdapter.ViewHolder> implements
        ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        HomeDownUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws when the id is missing, and castView throws when the view's type
        // does not match. The quoted field name is used in both errors.
        target.ivHomeDownItem = (ImageView) finder.castView(
                finder.findRequiredView(source, R.id.iv_home_down_item, "field 'ivHomeDownItem'"),
                R.id.iv_home_down_item, "field 'ivHomeDownItem'");
        target.tvHomeDownItem = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_home_down_item, "field 'tvHomeDownItem'"),
                R.id.tv_home_down_item, "field 'tvHomeDownItem'");
        target.rlHomeDownItem = (RelativeLayout) finder.castView(finder.findRequiredView(source,
                R.id.rl_home_down_item, "field 'rlHomeDownItem'"), R.id.rl_home_down_item,
                "field 'rlHomeDownItem'");

        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears more fields.
     */
    protected HomeDownUnbinder<T> createUnbinder(T target) {
        return new HomeDownUnbinder<>(target);
    }

    protected static class HomeDownUnbinder<T extends HomeDownAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected HomeDownUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is nulled after the first release, so this rejects a repeated unbind.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            releaseViews(target);

            this.target = null;
        }

        /**
         * Must null every field that bind sets, so the holder keeps no views.
         */
        protected void releaseViews(T target) {
            target.ivHomeDownItem = null;
            target.tvHomeDownItem = null;
            target.rlHomeDownItem = null;

        }
    }
}
