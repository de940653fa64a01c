/*
 * Binds the edit screen's topview, four text inputs and submit button into the activity's fields,
 * and routes clicks on the submit button to the activity's onClick. Its unbinder keeps the submit
 * view, so that unbinding can remove that click listener before nulling the fields.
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

public class SK_ExpressStaffEditActivity$$ViewBinder<T extends SK_ExpressStaffEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    EditViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topview_express_edit, "field 'topviewExpressEdit'");
    target.topviewExpressEdit = finder.castView(view, R.id.topview_express_edit, "field 'topviewExpressEdit'");
    view = finder.findRequiredView(source, R.id.et_staff_name, "field 'etStaffName'");
    target.etStaffName = finder.castView(view, R.id.et_staff_name, "field 'etStaffName'");
    view = finder.findRequiredView(source, R.id.et_staff_number, "field 'etStaffNumber'");
    target.etStaffNumber = finder.castView(view, R.id.et_staff_number, "field 'etStaffNumber'");
    view = finder.findRequiredView(source, R.id.et_staff_email, "field 'etStaffEmail'");
    target.etStaffEmail = finder.castView(view, R.id.et_staff_email, "field 'etStaffEmail'");
    view = finder.findRequiredView(source, R.id.et_staff_remark, "field 'etStaffRemark'");
    target.etStaffRemark = finder.castView(view, R.id.et_staff_remark, "field 'etStaffRemark'");
    // The description names both the field and the method, so an error for a missing id covers
    // both of its uses.
    view = finder.findRequiredView(source, R.id.tv_edit_submit, "field 'tvEditSubmit' and method 'onClick'");
    target.tvEditSubmit = finder.castView(view, R.id.tv_edit_submit, "field 'tvEditSubmit'");
    // Kept on the unbinder so clearFields can reach the button without going through the
    // activity's field.
    unbinder.submitView = view;
    // DebouncingOnClickListener forwards clicks to doClick but ignores rapid repeat taps, so a
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is declared final in bind's parameters so this anonymous listener can capture it;
        // the click calls the activity's no-argument onClick.
        target.onClick();
      }
    });
    return unbinder;
  }

  protected EditViewBinderUnbinder<T> createUnbinder(T target) {
    return new EditViewBinderUnbinder<>(target);
  }

  protected static class EditViewBinderUnbinder<T extends SK_ExpressStaffEditActivity> implements Unbinder {
    private T target;

    View submitView;

    protected EditViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.topviewExpressEdit = null;
      target.etStaffName = null;
      target.etStaffNumber = null;
      target.etStaffEmail = null;
      target.etStaffRemark = null;

      // Removing the listener before clearing the field stops a later tap from calling onClick on
      // an activity that has been unbound.
      submitView.setOnClickListener(null);
      target.tvEditSubmit = null;
    }
  }
}
