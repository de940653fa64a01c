/*
 * Connects SK_ShopTradeTimeEditActivity's annotated fields to views found in source by id, and
 * sends clicks on the two time rows to the activity's onClick. bind fills each field in turn and
 * records the two clickable rows in a ViewUnbinder. That unbinder later nulls the fields and
 * removes those listeners, and it can run only once.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

/**
 * findRequiredView fails on any id missing from source, so every bound field is non-null once bind
 * returns.
 */
public class SK_ShopTradeTimeEditActivity$$ViewBinder<T extends SK_ShopTradeTimeEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack'");
    target.topViewBack = finder.castView(view, R.id.top_view_back, "field 'topViewBack'");
    view = finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'");
    target.topViewText = finder.castView(view, R.id.top_view_text, "field 'topViewText'");
    view = finder.findRequiredView(source, R.id.top_right_tv, "field 'topRightTv'");
    target.topRightTv = finder.castView(view, R.id.top_right_tv, "field 'topRightTv'");
    view = finder.findRequiredView(source, R.id.tv_shop_trade_start_time, "field 'tvShopTradeStartTime'");
    target.tvShopTradeStartTime = finder.castView(view, R.id.tv_shop_trade_start_time, "field 'tvShopTradeStartTime'");
    // The row view is stored in the field and also kept in the unbinder, because unbindViews needs
    // the view itself to clear its listener after the field is nulled.
    view = finder.findRequiredView(source, R.id.ll_shop_trade_start_time, "field 'llShopTradeStartTime' and method 'onClick'");
    target.llShopTradeStartTime = finder.castView(view, R.id.ll_shop_trade_start_time, "field 'llShopTradeStartTime'");
    unbinder.startLayout = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap on a row opens only one
    // time picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_trade_end_time, "field 'tvShopTradeEndTime'");
    target.tvShopTradeEndTime = finder.castView(view, R.id.tv_shop_trade_end_time, "field 'tvShopTradeEndTime'");
    view = finder.findRequiredView(source, R.id.ll_shop_trade_end_time, "field 'llShopTradeEndTime' and method 'onClick'");
    target.llShopTradeEndTime = finder.castView(view, R.id.ll_shop_trade_end_time, "field 'llShopTradeEndTime'");
    unbinder.endLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return a ViewUnbinder subclass that clears extra bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the two row views whose click listeners must be
   * removed.
   */
  protected static class ViewUnbinder<T extends SK_ShopTradeTimeEditActivity> implements Unbinder {
    View startLayout;
    View endLayout;
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Nulling target marks the bindings as cleared and drops the reference to the activity.
      target = null;
    }

    protected void unbindViews(T target) {
      target.topViewBack = null;
      target.topViewText = null;
      target.topRightTv = null;
      target.tvShopTradeStartTime = null;
      // Listeners are cleared through the saved views because the matching target fields are set
      // to null in the same pass.
      startLayout.setOnClickListener(null);
      target.llShopTradeStartTime = null;
      target.tvShopTradeEndTime = null;
      endLayout.setOnClickListener(null);
      target.llShopTradeEndTime = null;
    }
  }
}
