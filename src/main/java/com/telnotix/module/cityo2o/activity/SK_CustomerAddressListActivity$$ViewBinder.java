/*
 * Binds the list activity's top bar and list view into its fields and clears them again on unbind.
 * No listeners are attached, so the unbinder keeps only the target. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.telnotix.module.cityo2o.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_CustomerAddressListActivity$$ViewBinder<T extends SK_CustomerAddressListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ListActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if either id is missing from source, so the layout must contain both
    // views.
    target.addressListTopview = finder.castView(finder.findRequiredView(source, R.id.address_list_topview, "field 'addressListTopview'"), R.id.address_list_topview, "field 'addressListTopview'");
    target.lvAddressList = finder.castView(finder.findRequiredView(source, R.id.lv_address_list, "field 'lvAddressList'"), R.id.lv_address_list, "field 'lvAddressList'");
    return unbinder;
  }

  protected ListActivityUnbinder<T> createUnbinder(T target) {
    return new ListActivityUnbinder<T>(target);
  }

  protected static class ListActivityUnbinder<T extends SK_CustomerAddressListActivity> implements Unbinder {
    private T target;

    protected ListActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, which marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.addressListTopview = null;
      target.lvAddressList = null;
    }
  }
}
