/*
 * Binds the six views of a SendGoodsAdapter.ViewHolder by resource id and returns an unbinder that
 * nulls them again. bind assigns each field from the Finder. createUnbinder supplies the
 * SendGoodsUnbinder, whose clearFields mirrors bind field for field. The unbinder may be used once
 * only.
 */
package com.telnotix.module.cityo2o.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SendGoodsAdapter$ViewHolder$$ViewBinder<T extends SendGoodsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SendGoodsUnbinder<T> unbinder = createUnbinder(target);
    // topShortLine is a plain View, so it is assigned without castView.
    target.topShortLine = finder.findRequiredView(source, R.id.top_short_line, "field 'topShortLine'");
    target.ivGoodCheck = finder.castView(finder.findRequiredView(source, R.id.iv_good_check, "field 'ivGoodCheck'"), R.id.iv_good_check, "field 'ivGoodCheck'");
    target.ivGoods = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'"), R.id.iv_goods, "field 'ivGoods'");
    target.tvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsPrice = finder.castView(finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'"), R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsNum = finder.castView(finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'"), R.id.tv_goods_num, "field 'tvGoodsNum'");
    return unbinder;
  }

  protected SendGoodsUnbinder<T> createUnbinder(T target) {
    return new SendGoodsUnbinder<T>(target);
  }

  /**
   * Holds the target so one unbind can release every bound view.
   */
  protected static class SendGoodsUnbinder<T extends SendGoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected SendGoodsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind again after target has been nulled throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null the same six fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.topShortLine = null;
      target.ivGoodCheck = null;
      target.ivGoods = null;
      target.tvGoodsName = null;
      target.tvGoodsPrice = null;
      target.tvGoodsNum = null;
    }
  }
}
