/*
 * Wires the merchant category screen's views to its fields: bind looks up each required view in
 * the source, casts it into the matching target field and attaches a debounced click listener to
 * the preview button that calls the target's onClick. The returned unbinder keeps the button so
 * unbind can later detach that listener and null the fields. The target's view fields must not be
 * private, since they are assigned here directly.
 */
package com.telnotix.module.cityo2o.goods;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_GoodsMerchantCategoryActivity$$ViewBinder<T extends SK_GoodsMerchantCategoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable view can be recorded on it while binding
    // proceeds.
    SK_GoodsMerchantCategoryActivity$$ViewBinder.MerchantCategoryViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.goodscategory_topview, "field 'goodscategoryTopview'");
    target.goodscategoryTopview = finder.castView(view, R.id.goodscategory_topview, "field 'goodscategoryTopview'");
    view = finder.findRequiredView(source, R.id.tv_filter_name, "field 'tvFilterName'");
    target.tvFilterName = finder.castView(view, R.id.tv_filter_name, "field 'tvFilterName'");
    view = finder.findRequiredView(source, R.id.lv_category, "field 'lvCategory'");
    target.lvCategory = finder.castView(view, R.id.lv_category, "field 'lvCategory'");
    view = finder.findRequiredView(source, R.id.btn_goods_basicinfo_preview, "method 'onClick'");
    // Kept only so clearFields can remove this listener later.
    viewBinding.previewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return viewBinding;
  }

  protected MerchantCategoryViewUnbinder<T> createUnbinder(T target) {
    return new MerchantCategoryViewUnbinder<T>(target);
  }

  protected static class MerchantCategoryViewUnbinder<T extends SK_GoodsMerchantCategoryActivity> implements Unbinder {
    private T target;

    View previewButton;

    protected MerchantCategoryViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: the target is nulled after clearing, so a second call throws instead of
      // touching released fields.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(this.target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.goodscategoryTopview = null;
      target.tvFilterName = null;
      target.lvCategory = null;

      previewButton.setOnClickListener(null);
    }
  }
}
