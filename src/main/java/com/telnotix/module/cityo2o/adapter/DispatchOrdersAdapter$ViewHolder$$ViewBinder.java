/*
 * Binds the child views of one dispatch-order row to its holder through a ButterKnife Finder. Each
 * view is looked up by id, cast to the field's type and stored. The returned Unbinder nulls those
 * fields again. Lookups fail at bind time if the row layout lacks an id. One unbinder can release
 * its holder only once, and a second unbind throws.
 */
package com.telnotix.module.cityo2o.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class DispatchOrdersAdapter$ViewHolder$$ViewBinder<T extends DispatchOrdersAdapter.ViewHolder> implements
        ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        DispatchOrdersUnbinder<T> unbinder = createUnbinder(target);

        // topShortLine is a plain View, so it is stored without castView. The other fields are
        // checked against their declared types.
        target.topShortLine = finder.findRequiredView(source, R.id.top_short_line, "field 'topShortLine'");
        target.ivDispatchOrdersCheck = (ImageView) finder.castView(finder.findRequiredView(source,
                R.id.iv_dispatch_orders_check, "field 'ivDispatchOrdersCheck'"), R.id.iv_dispatch_orders_check,
                "field 'ivDispatchOrdersCheck'");
        target.tvShopName = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"),
                R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopMobile = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_shop_mobile, "field 'tvShopMobile'"),
                R.id.tv_shop_mobile, "field 'tvShopMobile'");
        target.tvShopAddress = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'"),
                R.id.tv_shop_address, "field 'tvShopAddress'");
        target.llDispatchOrdersListItem = (LinearLayout) finder.castView(finder.findRequiredView(source,
                R.id.ll_dispatch_orders_list_item, "field 'llDispatchOrdersListItem'"),
                R.id.ll_dispatch_orders_list_item, "field 'llDispatchOrdersListItem'");

        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears additional fields.
     */
    protected DispatchOrdersUnbinder<T> createUnbinder(T target) {
        return new DispatchOrdersUnbinder<>(target);
    }

    protected static class DispatchOrdersUnbinder<T extends DispatchOrdersAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected DispatchOrdersUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first release, so a repeated unbind is rejected
            // here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            releaseViews(target);

            // Dropping the reference lets the holder be collected and marks this unbinder as
            // spent.
            this.target = null;
        }

        /**
         * Must clear every field set in bind, so that the holder keeps no view after unbinding.
         */
        protected void releaseViews(T target) {
            target.topShortLine = null;
            target.ivDispatchOrdersCheck = null;
            target.tvShopName = null;
            target.tvShopMobile = null;
            target.tvShopAddress = null;
            target.llDispatchOrdersListItem = null;
        }
    }
}
