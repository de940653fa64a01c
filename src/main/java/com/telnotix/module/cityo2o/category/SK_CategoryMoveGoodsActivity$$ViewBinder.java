/*
 * Connects the move-goods screen to its layout: bind looks up each required view by id, casts it
 * into the matching field of the activity, and wires three views to the activity's onClick through
 * debouncing listeners. The unbinder it returns keeps those three clickable views so that unbind
 * can detach their listeners and null the fields, and unbind can run only once per bind.
 */
package com.telnotix.module.cityo2o.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

public class SK_CategoryMoveGoodsActivity$$ViewBinder<T extends SK_CategoryMoveGoodsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clickable view can be stored on it as soon as it is found.
    GoodsActivityUnbinder<T> unbinder = createUnbinder(target);
    target.goodscategoryTopview = finder.castView(finder.findRequiredView(source, R.id.goodscategory_topview, "field 'goodscategoryTopview'"), R.id.goodscategory_topview, "field 'goodscategoryTopview'");
    target.flNull = finder.castView(finder.findRequiredView(source, R.id.fl_null, "field 'flNull'"), R.id.fl_null, "field 'flNull'");
    target.lvMoveGoods = finder.castView(finder.findRequiredView(source, R.id.lv_move_goods, "field 'lvMoveGoods'"), R.id.lv_move_goods, "field 'lvMoveGoods'");
    target.flNotnull = finder.castView(finder.findRequiredView(source, R.id.fl_notnull, "field 'flNotnull'"), R.id.fl_notnull, "field 'flNotnull'");
    View view;
    // One view serves as both a field and a click target, so the same object goes to the field,
    // the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.iv_goods_check, "field 'ivGoodsCheck' and method 'onClick'");
    target.ivGoodsCheck = finder.castView(view, R.id.iv_goods_check, "field 'ivGoodsCheck'");
    unbinder.checkView = view;
    // The debouncing wrapper forwards taps to the activity's onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChooseNum = finder.castView(finder.findRequiredView(source, R.id.tv_choose_num, "field 'tvChooseNum'"), R.id.tv_choose_num, "field 'tvChooseNum'");
    view = finder.findRequiredView(source, R.id.ll_choose_part, "field 'llChoosePart' and method 'onClick'");
    target.llChoosePart = finder.castView(view, R.id.ll_choose_part, "field 'llChoosePart'");
    unbinder.chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add button has no field on the activity, so it is looked up only for its listener, and
    // the unbinder keeps it solely to detach that listener.
    view = finder.findRequiredView(source, R.id.btn_add_choice, "method 'onClick'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected GoodsActivityUnbinder<T> createUnbinder(T target) {
    return new GoodsActivityUnbinder<>(target);
  }

  protected static class GoodsActivityUnbinder<T extends SK_CategoryMoveGoodsActivity> implements Unbinder {
    private T target;

    View checkView;

    View chooseView;

    View addView;

    protected GoodsActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.goodscategoryTopview = null;
      target.flNull = null;
      target.lvMoveGoods = null;
      target.flNotnull = null;
      // Detaching the listeners removes the views' references to listeners that capture the
      // activity.
      checkView.setOnClickListener(null);
      target.ivGoodsCheck = null;
      target.tvChooseNum = null;
      chooseView.setOnClickListener(null);
      target.llChoosePart = null;
      addView.setOnClickListener(null);
    }
  }
}
