/*
 * Binds the activity's view fields by finding each required view id in the given source and
 * casting it to the field's type. It also routes clicks on the search layout and the dispatch
 * button to the activity's onClick through debouncing listeners. bind returns a ViewUnbinder that
 * keeps both clickable views, so that unbind can later null the seven fields and detach both
 * listeners. unbind works once; a second call throws IllegalStateException because the unbinder
 * drops its target after the first call.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.XListView;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ExpressStaffOnlineActivity$$ViewBinder<T extends SK_ExpressStaffOnlineActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // This field is a plain View, so the found view is assigned without the castView step the
        // other fields go through.
        view = finder.findRequiredView(source, R.id.fragment_express_searchlayout_bg, "field 'fragmentExpressSearchlayoutBg'");
        target.fragmentExpressSearchlayoutBg = view;
        view = finder.findRequiredView(source, R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'");
        target.fragmentExpressSearchlayoutIn = (LinearLayout) finder.castView(view, R.id.fragment_express_searchlayout_in, "field 'fragmentExpressSearchlayoutIn'");
        view = finder.findRequiredView(source, R.id.fl_null, "field 'flNull'");
        target.flNull = (FrameLayout) finder.castView(view, R.id.fl_null, "field 'flNull'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (XListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'");
        target.flNotnull = (FrameLayout) finder.castView(view, R.id.fl_notnull, "field 'flNotnull'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
        target.llSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
        view = finder.findRequiredView(source, R.id.topview_express, "field 'topviewExpress'");
        target.topviewExpress = (TelnoTixTopView) finder.castView(view, R.id.topview_express, "field 'topviewExpress'");
        // The description names the method rather than a field; the finder uses it to describe the
        // binding if the view is absent.
        view = finder.findRequiredView(source, R.id.fragment_express_searchlayout, "method 'onClick'");
        // Kept on the unbinder because clearViews needs this view to remove its click listener,
        // and the target has no field for it.
        unbinder.searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_dispatch_express, "method 'onClick'");
        unbinder.dispatchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        return unbinder;
    }

    /**
     * Every bind goes through this hook, so a subclass can return its own ViewUnbinder subclass
     * with extra clearing.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends SK_ExpressStaffOnlineActivity> implements Unbinder {

        private T target;

        View searchLayoutView;
        View dispatchButton;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null right after clearing, so a non-null target means unbind has
            // not run yet.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearViews(target);

            target = null;
        }

        /**
         * Runs before target is nulled, which makes the passed target the bound activity;
         * listeners are cleared through the views kept during bind.
         */
        protected void clearViews(T target) {
            target.fragmentExpressSearchlayoutBg = null;
            target.fragmentExpressSearchlayoutIn = null;
            target.flNull = null;
            target.listview = null;
            target.flNotnull = null;
            target.llSearch = null;
            target.topviewExpress = null;
            searchLayoutView.setOnClickListener(null);
            dispatchButton.setOnClickListener(null);
        }
    }
}
