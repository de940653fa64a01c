/*
 * Wires the shop switch screen's views to its fields and its next button to the activity's
 * onClick, then returns an unbinder that clears them again. bind looks up each required view in
 * source, casts it to the field's type and stores it on target. The next button's view is also
 * kept on the unbinder, so its listener can still be removed after the field is nulled. unbind may
 * run only once per bind.
 */
package com.telnotix.module.cityo2o.shopswitch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ShopSwitchActivity$$ViewBinder<T extends SK_ShopSwitchActivity> implements ViewBinder<T> {

    /**
     * Every lookup is required, so the layout must contain all seven ids. If one is missing,
     * findRequiredView fails and its message carries the quoted field description.
     */
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        target.shopSwitchTopview = finder.castView(finder.findRequiredView(source, R.id.shop_switch_topview, "field 'shopSwitchTopview'"), R.id.shop_switch_topview, "field 'shopSwitchTopview'");
        target.civShopLogo = finder.castView(finder.findRequiredView(source, R.id.civ_shop_logo, "field 'civShopLogo'"), R.id.civ_shop_logo, "field 'civShopLogo'");
        target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
        target.tvShopSwitchIsClose = finder.castView(finder.findRequiredView(source, R.id.tv_shop_switch_is_close, "field 'tvShopSwitchIsClose'"), R.id.tv_shop_switch_is_close, "field 'tvShopSwitchIsClose'");
        target.tvShopSwitchIsOnline = finder.castView(finder.findRequiredView(source, R.id.tv_shop_switch_is_online, "field 'tvShopSwitchIsOnline'"), R.id.tv_shop_switch_is_online, "field 'tvShopSwitchIsOnline'");
        target.tvShopOpenTime = finder.castView(finder.findRequiredView(source, R.id.tv_shop_open_time, "field 'tvShopOpenTime'"), R.id.tv_shop_open_time, "field 'tvShopOpenTime'");
        View view;
        view = finder.findRequiredView(source, R.id.tv_shop_switch_next, "field 'tvShopSwitchNext' and method 'onClick'");
        target.tvShopSwitchNext = finder.castView(view, R.id.tv_shop_switch_next, "field 'tvShopSwitchNext'");
        // Kept here because unbindViews clears the listener through this reference, not through
        // target.tvShopSwitchNext.
        unbinder.nextView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends SK_ShopSwitchActivity> implements Unbinder {
        private T target;
        View nextView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // target doubles as the bound flag. Null means unbind already ran, so a second call
            // throws instead of touching cleared fields.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        protected void unbindViews(T target) {
            target.shopSwitchTopview = null;
            target.civShopLogo = null;
            target.tvShopName = null;
            target.tvShopSwitchIsClose = null;
            target.tvShopSwitchIsOnline = null;
            target.tvShopOpenTime = null;
            // The anonymous listener captures target, so clearing it stops the view from keeping
            // the activity reachable.
            nextView.setOnClickListener(null);
            target.tvShopSwitchNext = null;
        }
    }
}
