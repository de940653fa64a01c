/*
 * Wires SK_DispatchOrdersActivity's views for ButterKnife. bind finds the top view, the store list
 * and the dispatch button in the given source, casts them into the activity's fields, and sends
 * debounced button clicks to the activity's onClick. The returned BindingUnbinder holds the target
 * and the button view, so that unbind can null the fields and detach the listener; unbind can run
 * only once.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_DispatchOrdersActivity$$ViewBinder<T extends com.telnotix.module.cityo2o.activity.SK_DispatchOrdersActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that it can keep a reference to the button view found
        // below.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        target.dispatchOrdersTopview = finder.castView(finder.findRequiredView(source, R.id.dispatch_orders_topview, "field 'dispatchOrdersTopview'"), R.id.dispatch_orders_topview, "field 'dispatchOrdersTopview'");
        target.lvDispatchOrders = finder.castView(finder.findRequiredView(source, R.id.lv_dispatch_orders, "field 'lvDispatchOrders'"), R.id.lv_dispatch_orders, "field 'lvDispatchOrders'");
        View view = finder.findRequiredView(source, R.id.tv_dispatch_sure, "field 'tvDispatchSure' and method 'onClick'");
        target.tvDispatchSure = finder.castView(view, R.id.tv_dispatch_sure, "field 'tvDispatchSure'");
        // Kept on the unbinder so that clearFields can still remove the click listener after
        // target.tvDispatchSure has been nulled.
        unbinder.sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * Subclasses can override this to supply an unbinder that clears extra fields.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends com.telnotix.module.cityo2o.activity.SK_DispatchOrdersActivity> implements Unbinder {
        private T target;

        View sureView;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks a completed unbind, so a second call fails instead of touching
            // fields that are already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.dispatchOrdersTopview = null;
            target.lvDispatchOrders = null;

            sureView.setOnClickListener(null);
            target.tvDispatchSure = null;
        }
    }
}
