/*
 * Connects SK_GoodsBasicInfoActivity's title bar, three text fields and main image to their layout
 * views, and sends clicks on the main image and the preview button to the activity's onClick. bind
 * finds each required view by id, casts it and assigns the field. The two clickable views are also
 * kept on the returned unbinder, which needs them to detach the listeners. unbind nulls the
 * fields, clears those listeners and can run only once.
 */
package com.telnotix.module.cityo2o.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_GoodsBasicInfoActivity$$ViewBinder<T extends SK_GoodsBasicInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GoodsBasicInfoViewUnbinder<T> _unbinder_ = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
    target.goodsbasicinfoTopview = (TelnoTixTopView) finder.castView(view, R.id.goodsbasicinfo_topview, "field 'goodsbasicinfoTopview'");
    view = finder.findRequiredView(source, R.id.et_goods_basicinfo_name, "field 'etGoodsBasicinfoName'");
    target.etGoodsBasicinfoName = (EditText) finder.castView(view, R.id.et_goods_basicinfo_name, "field 'etGoodsBasicinfoName'");
    view = finder.findRequiredView(source, R.id.iv_goods_preview_main, "field 'ivGoodsPreviewMain' and method 'onClick'");
    target.ivGoodsPreviewMain = (ImageView) finder.castView(view, R.id.iv_goods_preview_main, "field 'ivGoodsPreviewMain'");
    // Kept on the unbinder so unbindViews can detach this listener without going through the
    // target's field.
    _unbinder_.ivPreviewView = view;
    // DebouncingOnClickListener forwards the click to target.onClick, whose switch on the view id
    // tells the two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_goods_basicinfo_price, "field 'etGoodsBasicinfoPrice'");
    target.etGoodsBasicinfoPrice = (EditText) finder.castView(view, R.id.et_goods_basicinfo_price, "field 'etGoodsBasicinfoPrice'");
    view = finder.findRequiredView(source, R.id.et_goods_basicinfo_stock, "field 'etGoodsBasicinfoStock'");
    target.etGoodsBasicinfoStock = (EditText) finder.castView(view, R.id.et_goods_basicinfo_stock, "field 'etGoodsBasicinfoStock'");
    // The preview button has no field, so this unbinder reference is the only handle for clearing
    // its listener.
    view = finder.findRequiredView(source, R.id.btn_goods_basicinfo_preview, "method 'onClick'");
    _unbinder_.previewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return _unbinder_;
  }

  protected GoodsBasicInfoViewUnbinder<T> createUnbinder(T target) {
    return new GoodsBasicInfoViewUnbinder<>(target);
  }

  protected static class GoodsBasicInfoViewUnbinder<T extends SK_GoodsBasicInfoActivity> implements Unbinder {
    private T target;

    View ivPreviewView;

    View previewButtonView;

    protected GoodsBasicInfoViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.goodsbasicinfoTopview = null;
      target.etGoodsBasicinfoName = null;
      ivPreviewView.setOnClickListener(null);
      target.ivGoodsPreviewMain = null;
      target.etGoodsBasicinfoPrice = null;
      target.etGoodsBasicinfoStock = null;
      previewButtonView.setOnClickListener(null);
    }
  }
}
