/*
 * Looks up each view of one address-list row through a ButterKnife Finder, casts it to the type of
 * the matching holder field and stores it there. It returns an Unbinder that later nulls the same
 * fields. bind must run before any holder field is read. Each returned unbinder can be used once:
 * a second unbind finds its target cleared and throws.
 */
package com.telnotix.module.cityo2o.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class CustomerAddressListAdapter$ViewHolder$$ViewBinder<T extends CustomerAddressListAdapter.ViewHolder> implements
        ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        CustomerAddressUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails when the id is absent from source, and the quoted field name goes
        // into that error message. castView then checks the found view against the field's type.
        target.llTopArea = (LinearLayout) finder.castView(finder.findRequiredView(source,
                R.id.ll_top_area, "field 'llTopArea'"), R.id.ll_top_area, "field 'llTopArea'");
        target.ivAddressCheck = (ImageView) finder.castView(finder.findRequiredView(source,
                R.id.iv_address_check, "field 'ivAddressCheck'"), R.id.iv_address_check,
                "field 'ivAddressCheck'");
        target.tvConsignee = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_consignee, "field 'tvConsignee'"),
                R.id.tv_consignee, "field 'tvConsignee'");
        target.tvMobile = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile,
                "field 'tvMobile'");
        target.tvAddress = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"),
                R.id.tv_address, "field 'tvAddress'");
        target.llCustomerAddressItem = (LinearLayout) finder.castView(finder.findRequiredView(source,
                R.id.ll_customer_address_item, "field 'llCustomerAddressItem'"),
                R.id.ll_customer_address_item, "field 'llCustomerAddressItem'");
        target.llEditAddress = (LinearLayout) finder.castView(finder.findRequiredView(source,
                R.id.ll_edit_address, "field 'llEditAddress'"), R.id.ll_edit_address,
                "field 'llEditAddress'");
        // topShortLine is declared as a plain View, so it needs no cast.
        target.topShortLine = finder.findRequiredView(source, R.id.top_short_line, "field 'topShortLine'");
 
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder subtype that releases more fields.
     */
    protected CustomerAddressUnbinder<T> createUnbinder(T target) {
        return new CustomerAddressUnbinder<>(target);
    }

    protected static class CustomerAddressUnbinder<T extends CustomerAddressListAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected CustomerAddressUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first release, so this check makes each bind good for
            // exactly one unbind.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            releaseViews(target);

            // Dropping the reference lets the holder be collected and marks this unbinder as
            // spent.
            this.target = null;
        }

        /**
         * Must null every field that bind sets, so that no holder keeps a view after unbind.
         */
        protected void releaseViews(T target) {
            target.llTopArea = null;
            target.ivAddressCheck = null;
            target.tvConsignee = null;
            target.tvMobile = null;
            target.tvAddress = null;
            target.llCustomerAddressItem = null;
            target.llEditAddress = null;
            target.topShortLine = null;

        }
    }
}
