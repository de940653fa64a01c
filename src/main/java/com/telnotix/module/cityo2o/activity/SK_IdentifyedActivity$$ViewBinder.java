/*
 * Looks up each bound view of the identity-verification activity by resource id, stores it in the
 * matching field, and sends taps on six image and back views to the activity's single onClick
 * method. bind returns a ViewUnbinder that keeps its own references to those six clickable views.
 * This lets unbind remove their listeners even after the activity's fields have been set to null.
 * The required order is bind first, then unbind once; a second unbind throws. createUnbinder is
 * the hook a subclass binder can use to supply its own unbinder.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

/**
 * T is bounded by the activity so that subclasses of it can reuse this binder; the assignments
 * compile because the target fields are package-private and this class is in the same package.
 */
public class SK_IdentifyedActivity$$ViewBinder<T extends com.telnotix.module.cityo2o.activity.SK_IdentifyedActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the layout has no view with this id, and the error names the
    // description; here the description mentions both the field and the method because the view
    // serves both.
    view = finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    target.topViewBack = finder.castView(view, R.id.top_view_back, "field 'topViewBack'");
    // The view is kept on the unbinder as well as on the target, because releaseViews nulls the
    // target field but still needs the view to clear its listener.
    unbinder.topViewBackView = view;
    // The debouncing listener forwards a tap to doClick but ignores further taps until the next
    // frame, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler need no unbinder reference; castView fails if the found view
    // is not the field's declared type.
    target.topViewText = finder.castView(finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'"), R.id.top_view_text, "field 'topViewText'");
    target.tvCredentialType = finder.castView(finder.findRequiredView(source, R.id.tv_credential_type, "field 'tvCredentialType'"), R.id.tv_credential_type, "field 'tvCredentialType'");
    target.etCredentialName = finder.castView(finder.findRequiredView(source, R.id.et_credential_name, "field 'etCredentialName'"), R.id.et_credential_name, "field 'etCredentialName'");
    target.etCredentialNumber = finder.castView(finder.findRequiredView(source, R.id.et_credential_number, "field 'etCredentialNumber'"), R.id.et_credential_number, "field 'etCredentialNumber'");
    view = finder.findRequiredView(source, R.id.iv_hand_with_credential, "field 'ivHandWithCredential' and method 'onClick'");
    target.ivHandWithCredential = finder.castView(view, R.id.iv_hand_with_credential, "field 'ivHandWithCredential'");
    unbinder.handWithCredentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_credential_front, "field 'ivCredentialFront' and method 'onClick'");
    target.ivCredentialFront = finder.castView(view, R.id.iv_credential_front, "field 'ivCredentialFront'");
    unbinder.credentialFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIdentifyCompanyName = finder.castView(finder.findRequiredView(source, R.id.et_identify_company_name, "field 'etIdentifyCompanyName'"), R.id.et_identify_company_name, "field 'etIdentifyCompanyName'");
    target.etIdentifyCorporationName = finder.castView(finder.findRequiredView(source, R.id.et_identify_corporation_name, "field 'etIdentifyCorporationName'"), R.id.et_identify_corporation_name, "field 'etIdentifyCorporationName'");
    view = finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onClick'");
    target.ivBusinessLicense = finder.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'");
    unbinder.businessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_corporation_idcard_front, "field 'ivCorporationIdcardFront' and method 'onClick'");
    target.ivCorporationIdcardFront = finder.castView(view, R.id.iv_corporation_idcard_front, "field 'ivCorporationIdcardFront'");
    unbinder.corporationIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_corporation_idcard_back, "field 'ivCorporationIdcardBack' and method 'onClick'");
    target.ivCorporationIdcardBack = finder.castView(view, R.id.iv_corporation_idcard_back, "field 'ivCorporationIdcardBack'");
    unbinder.corporationIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIdentifyPersonal = finder.castView(finder.findRequiredView(source, R.id.ll_identify_personal, "field 'llIdentifyPersonal'"), R.id.ll_identify_personal, "field 'llIdentifyPersonal'");
    target.llIdentifyCompany = finder.castView(finder.findRequiredView(source, R.id.ll_identify_company, "field 'llIdentifyCompany'"), R.id.ll_identify_company, "field 'llIdentifyCompany'");
    // The returned unbinder is the only handle that can clear these 14 fields and 6 listeners.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return a ViewUnbinder subclass whose releaseViews also
   * clears its own bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus one view reference for each of the six views that got a
   * click listener in bind.
   */
  protected static class ViewUnbinder<T extends com.telnotix.module.cityo2o.activity.SK_IdentifyedActivity> implements Unbinder {
    private T target;

    View topViewBackView;

    View handWithCredentialView;

    View credentialFrontView;

    View businessLicenseView;

    View corporationIdcardFrontView;

    View corporationIdcardBackView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so unbinding twice fails instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the target after release lets the activity be collected and arms the guard above.
      target = null;
    }

    protected void releaseViews(T target) {
      // Each listener is removed through the saved view rather than the target field, so this
      // works whatever order the fields are nulled in; all 14 fields assigned in bind are nulled
      // here.
      topViewBackView.setOnClickListener(null);
      target.topViewBack = null;
      target.topViewText = null;
      target.tvCredentialType = null;
      target.etCredentialName = null;
      target.etCredentialNumber = null;
      handWithCredentialView.setOnClickListener(null);
      target.ivHandWithCredential = null;
      credentialFrontView.setOnClickListener(null);
      target.ivCredentialFront = null;
      target.etIdentifyCompanyName = null;
      target.etIdentifyCorporationName = null;
      businessLicenseView.setOnClickListener(null);
      target.ivBusinessLicense = null;
      corporationIdcardFrontView.setOnClickListener(null);
      target.ivCorporationIdcardFront = null;
      corporationIdcardBackView.setOnClickListener(null);
      target.ivCorporationIdcardBack = null;
      target.llIdentifyPersonal = null;
      target.llIdentifyCompany = null;
    }
  }
}
