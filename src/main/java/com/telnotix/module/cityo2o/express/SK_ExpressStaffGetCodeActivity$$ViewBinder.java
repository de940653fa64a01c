/*
 * Binds the staff get-code screen's views to the activity's fields and routes taps on the get-code
 * text and the next button to the activity's onClick through debouncing listeners. bind looks up
 * each required view and casts it. It keeps the two clickable views in the unbinder so unbind can
 * later detach their listeners and null the fields. unbind works once; a second call throws.
 */
package com.telnotix.module.cityo2o.express;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_ExpressStaffGetCodeActivity$$ViewBinder<T extends SK_ExpressStaffGetCodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Protected so a subclass binder can supply its own unbinder; it must exist before any
    // clickable view is stored in it.
    GetCodeUnbinder<T> unbinder = createUnbinder(target);
    target.topviewGetcode = finder.castView(finder.findRequiredView(source, R.id.topview_getcode, "field 'topviewGetcode'"), R.id.topview_getcode, "field 'topviewGetcode'");
    target.etMoblie = finder.castView(finder.findRequiredView(source, R.id.et_moblie, "field 'etMoblie'"), R.id.et_moblie, "field 'etMoblie'");
    target.etSmscode = finder.castView(finder.findRequiredView(source, R.id.et_smscode, "field 'etSmscode'"), R.id.et_smscode, "field 'etSmscode'");
    View view;
    // One view backs both the tvGetCode field and the click listener, so it is found once and
    // reused for both.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button has no field on the activity; the unbinder's reference is the only way to
    // clear its listener later.
    view = finder.findRequiredView(source, R.id.tv_express_get_code_next, "method 'onClick'");
    unbinder.nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected GetCodeUnbinder<T> createUnbinder(T target) {
    return new GetCodeUnbinder<T>(target);
  }

  protected static class GetCodeUnbinder<T extends SK_ExpressStaffGetCodeActivity> implements Unbinder {
    private T target;

    View tvGetCodeView;

    View nextButtonView;

    protected GetCodeUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a repeated unbind fails loudly instead
      // of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear extra bindings; both listener views were set
     * during bind, which created this unbinder.
     */
    protected void clearViews(T target) {
      target.topviewGetcode = null;
      target.etMoblie = null;
      target.etSmscode = null;
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      nextButtonView.setOnClickListener(null);
    }
  }
}
