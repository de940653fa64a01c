/*
 * Connects the promotion screen's views to its fields and routes clicks on the start date, end
 * date and preview views to the target's single onClick(View), which tells them apart by view id.
 * Each clicked view is recorded on the unbinder so unbind can detach its listener. The two date
 * views are both fields and click targets, so they are held both on the target and on the
 * unbinder.
 */
package com.telnotix.module.cityo2o.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_GoodsPromoteActivity$$ViewBinder<T extends SK_GoodsPromoteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so each clickable view can be stored on it as soon as it is
    // found.
    SK_GoodsPromoteActivity$$ViewBinder.GoodsPromoteViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.goodspromote_topview, "field 'goodspromoteTopview'");
    target.goodspromoteTopview = finder.castView(view, R.id.goodspromote_topview, "field 'goodspromoteTopview'");
    view = finder.findRequiredView(source, R.id.iv_goods_promote, "field 'ivGoodsPromote'");
    target.ivGoodsPromote = finder.castView(view, R.id.iv_goods_promote, "field 'ivGoodsPromote'");
    view = finder.findRequiredView(source, R.id.tv_goods_promote_name, "field 'tvGoodsPromoteName'");
    target.tvGoodsPromoteName = finder.castView(view, R.id.tv_goods_promote_name, "field 'tvGoodsPromoteName'");
    view = finder.findRequiredView(source, R.id.tv_goods_promote_price, "field 'tvGoodsPromotePrice'");
    target.tvGoodsPromotePrice = finder.castView(view, R.id.tv_goods_promote_price, "field 'tvGoodsPromotePrice'");
    view = finder.findRequiredView(source, R.id.et_goods_promote_price, "field 'etGoodsPromotePrice'");
    target.etGoodsPromotePrice = finder.castView(view, R.id.et_goods_promote_price, "field 'etGoodsPromotePrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_promote_start_date, "field 'tvGoodsPromoteStartDate' and method 'onClick'");
    target.tvGoodsPromoteStartDate = finder.castView(view, R.id.tv_goods_promote_start_date, "field 'tvGoodsPromoteStartDate'");
    viewBinding.startDateView = view;
    // The listener passes the clicked view through, so onClick receives it and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_promote_end_date, "field 'tvGoodsPromoteEndDate' and method 'onClick'");
    target.tvGoodsPromoteEndDate = finder.castView(view, R.id.tv_goods_promote_end_date, "field 'tvGoodsPromoteEndDate'");
    viewBinding.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_goods_basicinfo_preview, "method 'onClick'");
    viewBinding.previewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder, for example one that clears extra
   * fields.
   */
  protected GoodsPromoteViewUnbinder<T> createUnbinder(T target) {
    return new GoodsPromoteViewUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three click views whose listeners must be removed;
   * these are package-visible so bind can set them directly.
   */
  protected static class GoodsPromoteViewUnbinder<T extends SK_GoodsPromoteActivity> implements Unbinder {
    private T target;

    View startDateView;

    View endDateView;

    View previewButton;

    protected GoodsPromoteViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one nulled the target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.goodspromoteTopview = null;
      target.ivGoodsPromote = null;
      target.tvGoodsPromoteName = null;
      target.tvGoodsPromotePrice = null;
      target.etGoodsPromotePrice = null;

      // The listener is removed through the saved view rather than the target field, which is
      // nulled right after.
      startDateView.setOnClickListener(null);
      target.tvGoodsPromoteStartDate = null;

      endDateView.setOnClickListener(null);
      target.tvGoodsPromoteEndDate = null;

      // The preview button has no field on the target, so only its listener is cleared.
      previewButton.setOnClickListener(null);
    }
  }
}
