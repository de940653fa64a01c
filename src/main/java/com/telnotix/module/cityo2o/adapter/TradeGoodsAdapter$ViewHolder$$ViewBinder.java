/*
 * Fills four view fields of a TradeGoodsAdapter.ViewHolder by id and returns an Unbinder that
 * nulls them again. The image and the item container are cast to their declared types, and the two
 * side views stay plain Views.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class TradeGoodsAdapter$ViewHolder$$ViewBinder<T extends TradeGoodsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    TradeGoodsUnbinder<T> unbinder = createUnbinder(target);
    target.ivTradeGoods = finder.castView(finder.findRequiredView(source, R.id.iv_trade_goods, "field 'ivTradeGoods'"), R.id.iv_trade_goods, "field 'ivTradeGoods'");
    target.firstSide = finder.findRequiredView(source, R.id.first_side, "field 'firstSide'");
    target.lastSide = finder.findRequiredView(source, R.id.last_side, "field 'lastSide'");
    target.tradeGoodsItem = finder.castView(finder.findRequiredView(source, R.id.trade_goods_item, "field 'tradeGoodsItem'"), R.id.trade_goods_item, "field 'tradeGoodsItem'");
    return unbinder;
  }

  protected TradeGoodsUnbinder<T> createUnbinder(T target) {
    return new TradeGoodsUnbinder<T>(target);
  }

  protected static class TradeGoodsUnbinder<T extends TradeGoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected TradeGoodsUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because target is set to null once the fields have been cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears the same four fields that bind assigned.
     */
    protected void unbindViews(T target) {
      target.ivTradeGoods = null;
      target.firstSide = null;
      target.lastSide = null;
      target.tradeGoodsItem = null;
    }
  }
}
