/*
 * Wires the filter screen's views to the activity. bind looks up each required view, stores the
 * typed ones in the activity's fields and attaches debouncing click listeners that all forward to
 * the activity's single onClick. Each view that gets a listener is also kept on the returned
 * unbinder. Its unbind removes those listeners and nulls the fields, and it may run only once.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_NewGoodsFilterActivity$$ViewBinder<T extends SK_NewGoodsFilterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded on it as it
    // is bound; createUnbinder is the hook that supplies it.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description when the layout has no view with this id, so a
    // missing id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.tv_filter_price_desc, "field 'tvFilterPriceDesc' and method 'onClick'");
    target.tvFilterPriceDesc = finder.castView(view, R.id.tv_filter_price_desc, "field 'tvFilterPriceDesc'");
    // The view is also kept here so unbindViews can remove its listener, apart from the activity
    // field that unbind nulls.
    unbinder.priceDescView = view;
    // The listener filters out rapid repeated taps and passes the tapped view to target.onClick,
    // which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_price_asc, "field 'tvFilterPriceAsc' and method 'onClick'");
    target.tvFilterPriceAsc = finder.castView(view, R.id.tv_filter_price_asc, "field 'tvFilterPriceAsc'");
    unbinder.priceAscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_click_desc, "field 'tvFilterClickDesc' and method 'onClick'");
    target.tvFilterClickDesc = finder.castView(view, R.id.tv_filter_click_desc, "field 'tvFilterClickDesc'");
    unbinder.clickDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_click_asc, "field 'tvFilterClickAsc' and method 'onClick'");
    target.tvFilterClickAsc = finder.castView(view, R.id.tv_filter_click_asc, "field 'tvFilterClickAsc'");
    unbinder.clickAscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are fields only and get no listener, so the unbinder keeps no reference to
    // them.
    target.tvFilterName = finder.castView(finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'"), R.id.tv_filter_name, "field 'tvFilterName'");
    target.filterList = finder.castView(finder.findRequiredView(source, R.id.filter_list, "field 'filterList'"), R.id.filter_list, "field 'filterList'");
    // The remaining four views have no field in the activity, so the unbinder's reference is the
    // only handle left for removing their listeners.
    view = finder.findRequiredView(source, R.id.ll_top_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_top_null, "method 'onClick'");
    unbinder.nullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_clean, "method 'onClick'");
    unbinder.cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filter_sure, "method 'onClick'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SK_NewGoodsFilterActivity> implements Unbinder {
    private T target;

    View priceDescView;

    View priceAscView;

    View clickDescView;

    View clickAscView;

    View backView;

    View nullView;

    View cleanView;

    View sureView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the target drops the unbinder's hold on the activity and arms the check above.
      target = null;
    }

    /**
     * The listeners capture the activity as their target, so removing them releases it from the
     * views as well as clearing the fields.
     */
    protected void unbindViews(T target) {
      priceDescView.setOnClickListener(null);
      target.tvFilterPriceDesc = null;

      priceAscView.setOnClickListener(null);
      target.tvFilterPriceAsc = null;

      clickDescView.setOnClickListener(null);
      target.tvFilterClickDesc = null;

      clickAscView.setOnClickListener(null);
      target.tvFilterClickAsc = null;

      target.tvFilterName = null;
      target.filterList = null;

      backView.setOnClickListener(null);
      nullView.setOnClickListener(null);
      cleanView.setOnClickListener(null);
      sureView.setOnClickListener(null);
    }
  }
}
