/*
 * Binds the verification screen's top bar, phone text, code input and get code button to their
 * fields. Clicks on both the get code and confirm views go to the single onClick(View) handler.
 * The confirm view has no field, so both clickable views are kept on the unbinder, which clears
 * their listeners and the fields once on unbind.
 */
package com.telnotix.module.cityo2o.shopswitch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ShopSwitchGetCodeActivity$$ViewBinder<T extends SK_ShopSwitchGetCodeActivity>
    implements ViewBinder<T> {

  /**
   * All five ids must exist in the layout. If one is missing, findRequiredView fails with the
   * quoted description.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GetCodeViewUnbinder<T> unbinder = createUnbinder(target);
    target.topviewGetcode = finder.castView(finder.findRequiredView(source,
        R.id.topview_getcode, "field 'topviewGetcode'"), R.id.topview_getcode, "field 'topviewGetcode'");
    target.tvMoblie = finder.castView(finder.findRequiredView(source, R.id.tv_moblie, "field 'tvMoblie'"), R.id.tv_moblie, "field 'tvMoblie'");
    target.etSmscode = finder.castView(finder.findRequiredView(source, R.id.et_smscode, "field 'etSmscode'"), R.id.et_smscode, "field 'etSmscode'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed on so onClick can branch on its id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_switch_sure, "method 'onClick'");
    // This unbinder field is the only stored reference to the confirm view, since the target has
    // no field for it.
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected GetCodeViewUnbinder<T> createUnbinder(T target) {
    return new GetCodeViewUnbinder<>(target);
  }

  protected static class GetCodeViewUnbinder<T extends SK_ShopSwitchGetCodeActivity>
      implements Unbinder {
    private T target;
    View getCodeView;
    View sureView;

    protected GetCodeViewUnbinder(T target) {
      this.target = target;
    }

    public final void unbind() {
      // A null target marks a finished unbind, so repeating the call throws IllegalStateException.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        unbindViews(this.target);
        this.target = null;
      }
    }

    protected void unbindViews(T target) {
      target.topviewGetcode = null;
      target.tvMoblie = null;
      target.etSmscode = null;
      getCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      sureView.setOnClickListener(null);
    }
  }
}
