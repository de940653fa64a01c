/*
 * Binds each of the 24 view fields of SK_IdentifyActivity to its layout view, and wires click
 * handling for the 14 views that the activity's onClick handles. bind looks up every view through
 * the Finder against the given source, casts it to the field's type and assigns it. For each
 * clickable view it also installs a listener that forwards to target.onClick and records the view
 * in a holder. That holder is returned as the Unbinder: one unbind call detaches those listeners
 * and nulls all 24 fields, and a second call throws.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.shopkeeper.R;

/**
 * T is limited to SK_IdentifyActivity or a subclass so the activity's package-private view fields
 * and its onClick can be reached directly from this package.
 */
public class SK_IdentifyActivity$$ViewBinder<T extends SK_IdentifyActivity> implements ViewBinder<T> {
  /**
   * Fields are bound in a fixed order, and every lookup is a required one. The description string
   * passed with each lookup names the field, plus the method when the view is clickable, so a
   * missing or wrongly typed view produces an error that identifies it.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The holder is created before any lookup so each clickable view can be recorded in it as soon
    // as its listener is attached.
    ViewBinderHolder<T> viewBinderHolder = createUnbinder(target);

    // One local is reused for every lookup; only the holder and the target fields keep references
    // after bind returns.
    View view;
    // The back image is both a field and an onClick source, so its description mentions both.
    view = finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    target.topViewBack = (ImageView) finder.castView(view, R.id.top_view_back, "field 'topViewBack'");
    // The raw View is kept in the holder because clearViews needs it to remove the listener; the
    // target's field is nulled separately.
    viewBinderHolder.topViewBackView = view;
    // The debouncing base class filters rapid repeat clicks before doClick runs, so a quick double
    // tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which tells the sources apart by view
        // id.
        target.onClick(p0);
      }
    });

    // Display-only views get a field but no holder entry, since there is no listener to remove
    // later.
    view = finder.findRequiredView(source, R.id.top_view_text, "field 'topViewText'");
    target.topViewText = (TextView) finder.castView(view, R.id.top_view_text, "field 'topViewText'");

    view = finder.findRequiredView(source, R.id.tv_credential_type, "field 'tvCredentialType'");
    target.tvCredentialType = (TextView) finder.castView(view, R.id.tv_credential_type, "field 'tvCredentialType'");

    // Tapping the credential type row reaches onClick, which opens the type picker.
    view = finder.findRequiredView(source, R.id.ll_credential_type, "field 'llCredentialType' and method 'onClick'");
    target.llCredentialType = (LinearLayout) finder.castView(view, R.id.ll_credential_type, "field 'llCredentialType'");
    viewBinderHolder.llCredentialTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.et_credential_name, "field 'etCredentialName'");
    target.etCredentialName = (EditText) finder.castView(view, R.id.et_credential_name, "field 'etCredentialName'");

    view = finder.findRequiredView(source, R.id.et_credential_number, "field 'etCredentialNumber'");
    target.etCredentialNumber = (EditText) finder.castView(view, R.id.et_credential_number, "field 'etCredentialNumber'");

    // The hand-with-credential image is one of two click targets for that photo slot; its
    // placeholder frame is bound further down and opens the same slot with a different dialog.
    view = finder.findRequiredView(source, R.id.iv_hand_with_credential, "field 'ivHandWithCredential' and method 'onClick'");
    target.ivHandWithCredential = (ImageView) finder.castView(view, R.id.iv_hand_with_credential, "field 'ivHandWithCredential'");
    viewBinderHolder.ivHandWithCredentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The credential front image pairs with the llCredentialFront frame in the same way.
    view = finder.findRequiredView(source, R.id.iv_credential_front, "field 'ivCredentialFront' and method 'onClick'");
    target.ivCredentialFront = (ImageView) finder.castView(view, R.id.iv_credential_front, "field 'ivCredentialFront'");
    viewBinderHolder.ivCredentialFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_identify_personal, "field 'llIdentifyPersonal'");
    target.llIdentifyPersonal = (LinearLayout) finder.castView(view, R.id.ll_identify_personal, "field 'llIdentifyPersonal'");

    view = finder.findRequiredView(source, R.id.et_identify_company_name, "field 'etIdentifyCompanyName'");
    target.etIdentifyCompanyName = (EditText) finder.castView(view, R.id.et_identify_company_name, "field 'etIdentifyCompanyName'");

    view = finder.findRequiredView(source, R.id.et_identify_corporation_name, "field 'etIdentifyCorporationName'");
    target.etIdentifyCorporationName = (EditText) finder.castView(view, R.id.et_identify_corporation_name, "field 'etIdentifyCorporationName'");

    // The company-mode images bound here and below follow the same pattern as the personal ones:
    // an image view plus a frame placeholder.
    view = finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onClick'");
    target.ivBusinessLicense = (ImageView) finder.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'");
    viewBinderHolder.ivBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_corporation_idcard_front, "field 'ivCorporationIdcardFront' and method 'onClick'");
    target.ivCorporationIdcardFront = (ImageView) finder.castView(view, R.id.iv_corporation_idcard_front, "field 'ivCorporationIdcardFront'");
    viewBinderHolder.ivCorporationIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_corporation_idcard_back, "field 'ivCorporationIdcardBack' and method 'onClick'");
    target.ivCorporationIdcardBack = (ImageView) finder.castView(view, R.id.iv_corporation_idcard_back, "field 'ivCorporationIdcardBack'");
    viewBinderHolder.ivCorporationIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_identify_company, "field 'llIdentifyCompany'");
    target.llIdentifyCompany = (LinearLayout) finder.castView(view, R.id.ll_identify_company, "field 'llIdentifyCompany'");

    view = finder.findRequiredView(source, R.id.et_identify_code, "field 'etIdentifyCode'");
    target.etIdentifyCode = (EditText) finder.castView(view, R.id.et_identify_code, "field 'etIdentifyCode'");

    // The submit button and the get-code text are clickable and are therefore stored in the
    // holder.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    viewBinderHolder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    viewBinderHolder.tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The submit tips text is only shown or hidden by the activity, so it has no listener.
    view = finder.findRequiredView(source, R.id.tv_submit_tips, "field 'tvSubmitTips'");
    target.tvSubmitTips = (TextView) finder.castView(view, R.id.tv_submit_tips, "field 'tvSubmitTips'");

    // The five frame placeholders are cast to FrameLayout. If the layout declared another type for
    // any of these ids, castView would fail at bind time.
    view = finder.findRequiredView(source, R.id.ll_hand_with_credential, "field 'llHandWithCredential' and method 'onClick'");
    target.llHandWithCredential = (FrameLayout) finder.castView(view, R.id.ll_hand_with_credential, "field 'llHandWithCredential'");
    viewBinderHolder.llHandWithCredentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_credential_front, "field 'llCredentialFront' and method 'onClick'");
    target.llCredentialFront = (FrameLayout) finder.castView(view, R.id.ll_credential_front, "field 'llCredentialFront'");
    viewBinderHolder.llCredentialFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_business_license, "field 'llBusinessLicense' and method 'onClick'");
    target.llBusinessLicense = (FrameLayout) finder.castView(view, R.id.ll_business_license, "field 'llBusinessLicense'");
    viewBinderHolder.llBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_corporation_idcard_front, "field 'llCorporationIdcardFront' and method 'onClick'");
    target.llCorporationIdcardFront = (FrameLayout) finder.castView(view, R.id.ll_corporation_idcard_front, "field 'llCorporationIdcardFront'");
    viewBinderHolder.llCorporationIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_corporation_idcard_back, "field 'llCorporationIdcardBack' and method 'onClick'");
    target.llCorporationIdcardBack = (FrameLayout) finder.castView(view, R.id.ll_corporation_idcard_back, "field 'llCorporationIdcardBack'");
    viewBinderHolder.llCorporationIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The caller keeps this holder and calls unbind on it to release the views.
    return viewBinderHolder;
  }

  /**
   * Factory hook: a subclass can override it to return a holder subclass that clears extra fields.
   */
  protected ViewBinderHolder<T> createUnbinder(T target) {
    return new ViewBinderHolder<>(target);
  }

  protected static class ViewBinderHolder<T extends SK_IdentifyActivity> implements Unbinder {
    /**
     * Non-null only between bind and the first unbind; null marks the bindings as already cleared.
     */
    private T target;

    /**
     * Each of the following fields holds the same View object as the matching target field, kept
     * so its listener can be removed even after the target field is nulled.
     */
    View topViewBackView;

    View llCredentialTypeView;

    View ivHandWithCredentialView;

    View ivCredentialFrontView;

    View ivBusinessLicenseView;

    View ivCorporationIdcardFrontView;

    View ivCorporationIdcardBackView;

    View btnSubmitView;

    View tvGetCodeView;

    View llHandWithCredentialView;

    View llCredentialFrontView;

    View llBusinessLicenseView;

    View llCorporationIdcardFrontView;

    View llCorporationIdcardBackView;

    protected ViewBinderHolder(final T target) {
      this.target = target;
    }

    /**
     * unbind is final so the cleared-check and the target reset always run; subclasses extend
     * clearViews instead.
     */
    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews must run before target is nulled because it writes into the target.
      clearViews(target);
      target = null;
    }

    /**
     * Setting each stored listener to null also drops the anonymous listener, which holds the
     * target it captured. Every one of the 24 bound fields is then set to null in bind order, so
     * activity code that runs afterward sees null views.
     */
    protected void clearViews(T target) {
      topViewBackView.setOnClickListener(null);
      target.topViewBack = null;
      target.topViewText = null;
      target.tvCredentialType = null;
      llCredentialTypeView.setOnClickListener(null);
      target.llCredentialType = null;
      target.etCredentialName = null;
      target.etCredentialNumber = null;
      ivHandWithCredentialView.setOnClickListener(null);
      target.ivHandWithCredential = null;
      ivCredentialFrontView.setOnClickListener(null);
      target.ivCredentialFront = null;
      target.llIdentifyPersonal = null;
      target.etIdentifyCompanyName = null;
      target.etIdentifyCorporationName = null;
      ivBusinessLicenseView.setOnClickListener(null);
      target.ivBusinessLicense = null;
      ivCorporationIdcardFrontView.setOnClickListener(null);
      target.ivCorporationIdcardFront = null;
      ivCorporationIdcardBackView.setOnClickListener(null);
      target.ivCorporationIdcardBack = null;
      target.llIdentifyCompany = null;
      target.etIdentifyCode = null;
      btnSubmitView.setOnClickListener(null);
      target.btnSubmit = null;
      tvGetCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      target.tvSubmitTips = null;
      llHandWithCredentialView.setOnClickListener(null);
      target.llHandWithCredential = null;
      llCredentialFrontView.setOnClickListener(null);
      target.llCredentialFront = null;
      llBusinessLicenseView.setOnClickListener(null);
      target.llBusinessLicense = null;
      llCorporationIdcardFrontView.setOnClickListener(null);
      target.llCorporationIdcardFront = null;
      llCorporationIdcardBackView.setOnClickListener(null);
      target.llCorporationIdcardBack = null;
    }
  }
}
