/*
 * Binds the edit-address activity's layout views into its annotated fields and wires three
 * clickable views to its onClick, then undoes both on request. bind looks up each required view in
 * source, casts it to the field's type and assigns it on target. The submit, area and street views
 * also get a debouncing listener that forwards the tapped view to target.onClick. Those three
 * views are kept on the returned unbinder, whose unbind nulls the fields and detaches the
 * listeners once; a second unbind throws.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_CustomerAddressEditActivity$$ViewBinder<T extends SK_CustomerAddressEditActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found, for clearViews to detach later.
    EditActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception whose message includes the description string when
    // the id is absent from source, so every one of these views must exist in the layout.
    target.addressEditTopview = finder.castView(finder.findRequiredView(source, R.id.address_edit_topview, "field 'addressEditTopview'"), R.id.address_edit_topview, "field 'addressEditTopview'");
    target.tvAddressArea = finder.castView(finder.findRequiredView(source, R.id.tv_address_area, "field 'tvAddressArea'"), R.id.tv_address_area, "field 'tvAddressArea'");
    target.tvAddressStreet = finder.castView(finder.findRequiredView(source, R.id.tv_address_street, "field 'tvAddressStreet'"), R.id.tv_address_street, "field 'tvAddressStreet'");
    target.etAddressDetail = finder.castView(finder.findRequiredView(source, R.id.et_address_detail, "field 'etAddressDetail'"), R.id.et_address_detail, "field 'etAddressDetail'");
    target.etConsignee = finder.castView(finder.findRequiredView(source, R.id.et_consignee, "field 'etConsignee'"), R.id.et_consignee, "field 'etConsignee'");
    target.etMobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
    // The same view fills the tvEditSubmit field and receives the click handler, so it is looked
    // up once and reused for both.
    view = finder.findRequiredView(source, R.id.tv_edit_submit, "field 'tvEditSubmit' and method 'onClick'");
    target.tvEditSubmit = finder.castView(view, R.id.tv_edit_submit, "field 'tvEditSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The area and street rows need only a listener and no field, so each view is kept only on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.ll_address_area, "method 'onClick'");
    unbinder.areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address_street, "method 'onClick'");
    unbinder.streetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own unbinder type.
   */
  protected EditActivityUnbinder<T> createUnbinder(T target) {
    return new EditActivityUnbinder<T>(target);
  }

  protected static class EditActivityUnbinder<T extends SK_CustomerAddressEditActivity> implements Unbinder {
    private T target;

    View submitView;

    View areaView;

    View streetView;

    protected EditActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a repeated call
      // fails here instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.addressEditTopview = null;
      target.tvAddressArea = null;
      target.tvAddressStreet = null;
      target.etAddressDetail = null;
      target.etConsignee = null;
      target.etMobile = null;
      // The listener is removed through the view kept on the unbinder, because the matching field
      // on target may already be null.
      submitView.setOnClickListener(null);
      target.tvEditSubmit = null;
      areaView.setOnClickListener(null);
      streetView.setOnClickListener(null);
    }
  }
}
