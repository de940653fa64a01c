/*
 * Wires the views of SK_IdentifyingActivity's layout into the activity's fields and routes 16 of
 * them to its onClick method. bind looks up each view by id through the Finder, casts it into the
 * matching target field, and, for clickable views, keeps the view in an ActivityUnbinder and
 * attaches a debouncing listener. The returned unbinder is the only holder of those 16 view
 * references. Calling its unbind later detaches every listener and nulls every bound field, and
 * only one unbind per bind is accepted.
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
 * Binder for any SK_IdentifyingActivity subtype. The type parameter lets subclasses of the
 * activity reuse the same field assignments, since every field is reached through target.
 */
public class SK_IdentifyingActivity$$ViewBinder<T extends SK_IdentifyingActivity> implements ViewBinder<T> {

  /**
   * Runs in one pass over a fixed id list. A view that is missing from source makes
   * findRequiredView fail at that id, so any fields assigned earlier in the pass stay set on the
   * target. The target is declared final because each anonymous listener below captures it and
   * calls target.onClick with the clicked view.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the method, so a lookup failure for this id
    // reports every binding that depends on it.
    view = finder.findRequiredView(source, R.id.top_view_back, "field 'topViewBack' and method 'onClick'");
    // castView converts the found View to the declared type of topViewBack (an ImageView). A
    // mismatch between the layout and the field type fails here, not later in the activity.
    target.topViewBack = finder.castView(view, R.id.top_view_back, "field 'topViewBack'");
    // The raw view is stored so that releaseViews can clear this exact listener even after
    // target.topViewBack has been nulled.
    unbinder.backView = view;
    // A DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once. Each of the 16 clickable views gets its own instance that forwards to the same
    // target.onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view_identify_left, "field 'topViewIdentifyLeft' and method 'onClick'");
    target.topViewIdentifyLeft = finder.castView(view, R.id.top_view_identify_left, "field 'topViewIdentifyLeft'");
    unbinder.leftTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_view_identify_right, "field 'topViewIdentifyRight' and method 'onClick'");
    target.topViewIdentifyRight = finder.castView(view, R.id.top_view_identify_right, "field 'topViewIdentifyRight'");
    unbinder.rightTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A display-only view, so it is only cast and assigned. It needs no unbinder slot because
    // there is no listener to remove.
    target.tvCredentialType = finder.castView(finder.findRequiredView(source, R.id.tv_credential_type, "field 'tvCredentialType'"), R.id.tv_credential_type, "field 'tvCredentialType'");
    // This row's click opens the credential type chooser in the activity. The text view bound just
    // above only shows the chosen value.
    view = finder.findRequiredView(source, R.id.ll_credential_type, "field 'llCredentialType' and method 'onClick'");
    target.llCredentialType = finder.castView(view, R.id.ll_credential_type, "field 'llCredentialType'");
    unbinder.credentialTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two personal-mode text inputs are read by the activity's submit and back-navigation
    // checks. They are bound without listeners.
    target.etCredentialName = finder.castView(finder.findRequiredView(source, R.id.et_credential_name, "field 'etCredentialName'"), R.id.et_credential_name, "field 'etCredentialName'");
    target.etCredentialNumber = finder.castView(finder.findRequiredView(source, R.id.et_credential_number, "field 'etCredentialNumber'"), R.id.et_credential_number, "field 'etCredentialNumber'");
    view = finder.findRequiredView(source, R.id.iv_hand_with_credential, "field 'ivHandWithCredential' and method 'onClick'");
    target.ivHandWithCredential = finder.castView(view, R.id.iv_hand_with_credential, "field 'ivHandWithCredential'");
    unbinder.handImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_credential_front, "field 'ivCredentialFront' and method 'onClick'");
    target.ivCredentialFront = finder.castView(view, R.id.iv_credential_front, "field 'ivCredentialFront'");
    unbinder.credentialFrontImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The personal and company containers are the two panels that refreshIdentifyView toggles
    // between VISIBLE and GONE.
    target.llIdentifyPersonal = finder.castView(finder.findRequiredView(source, R.id.ll_identify_personal, "field 'llIdentifyPersonal'"), R.id.ll_identify_personal, "field 'llIdentifyPersonal'");
    target.etIdentifyCompanyName = finder.castView(finder.findRequiredView(source, R.id.et_identify_company_name, "field 'etIdentifyCompanyName'"), R.id.et_identify_company_name, "field 'etIdentifyCompanyName'");
    target.etIdentifyCorporationName = finder.castView(finder.findRequiredView(source, R.id.et_identify_corporation_name, "field 'etIdentifyCorporationName'"), R.id.et_identify_corporation_name, "field 'etIdentifyCorporationName'");
    view = finder.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onClick'");
    target.ivBusinessLicense = finder.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'");
    unbinder.businessLicenseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_corporation_idcard_front, "field 'ivCorporationIdcardFront' and method 'onClick'");
    target.ivCorporationIdcardFront = finder.castView(view, R.id.iv_corporation_idcard_front, "field 'ivCorporationIdcardFront'");
    unbinder.corporationFrontImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_corporation_idcard_back, "field 'ivCorporationIdcardBack' and method 'onClick'");
    target.ivCorporationIdcardBack = finder.castView(view, R.id.iv_corporation_idcard_back, "field 'ivCorporationIdcardBack'");
    unbinder.corporationBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code input sits outside both panels, so it is shared by the personal and the company
    // flows.
    target.llIdentifyCompany = finder.castView(finder.findRequiredView(source, R.id.ll_identify_company, "field 'llIdentifyCompany'"), R.id.ll_identify_company, "field 'llIdentifyCompany'");
    target.etIdentifyCode = finder.castView(finder.findRequiredView(source, R.id.et_identify_code, "field 'etIdentifyCode'"), R.id.et_identify_code, "field 'etIdentifyCode'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A tip label that the activity shows only in company mode. It is bound without a click
    // handler.
    target.tvSubmitTips = finder.castView(finder.findRequiredView(source, R.id.tv_submit_tips, "field 'tvSubmitTips'"), R.id.tv_submit_tips, "field 'tvSubmitTips'");
    // The five FrameLayout placeholders and the five ImageViews for the same photo slots are both
    // clickable. The activity tells them apart by id to decide whether the picker shows a sample
    // image or the photo already taken.
    view = finder.findRequiredView(source, R.id.ll_hand_with_credential, "field 'llHandWithCredential' and method 'onClick'");
    target.llHandWithCredential = finder.castView(view, R.id.ll_hand_with_credential, "field 'llHandWithCredential'");
    unbinder.handLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_credential_front, "field 'llCredentialFront' and method 'onClick'");
    target.llCredentialFront = finder.castView(view, R.id.ll_credential_front, "field 'llCredentialFront'");
    unbinder.credentialFrontLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_business_license, "field 'llBusinessLicense' and method 'onClick'");
    target.llBusinessLicense = finder.castView(view, R.id.ll_business_license, "field 'llBusinessLicense'");
    unbinder.businessLicenseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_corporation_idcard_front, "field 'llCorporationIdcardFront' and method 'onClick'");
    target.llCorporationIdcardFront = finder.castView(view, R.id.ll_corporation_idcard_front, "field 'llCorporationIdcardFront'");
    unbinder.corporationFrontLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_corporation_idcard_back, "field 'llCorporationIdcardBack' and method 'onClick'");
    target.llCorporationIdcardBack = finder.castView(view, R.id.ll_corporation_idcard_back, "field 'llCorporationIdcardBack'");
    unbinder.corporationBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings. Dropping it leaves the listeners
    // attached for the life of the views.
    return unbinder;
  }

  /**
   * The factory is protected so that a subclass binder can return its own ActivityUnbinder
   * subtype, which can add releases in an overridden releaseViews.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the target and the 16 clickable views captured during bind. It exists only to undo those
   * bindings in one call.
   */
  protected static class ActivityUnbinder<T extends SK_IdentifyingActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value marks this unbinder as already
     * used.
     */
    private T target;

    /**
     * Each field pairs with exactly one view that got a click listener in bind. The fields are
     * package-private so that bind in the outer class can fill them directly.
     */
    View backView;
    View leftTabView;
    View rightTabView;
    View credentialTypeLayout;
    View handImageView;
    View credentialFrontImageView;
    View businessLicenseImageView;
    View corporationFrontImageView;
    View corporationBackImageView;
    View submitView;
    View getCodeView;
    View handLayoutView;
    View credentialFrontLayoutView;
    View businessLicenseLayoutView;
    View corporationFrontLayoutView;
    View corporationBackLayoutView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so that the used-once check cannot be bypassed. A second call throws
     * IllegalStateException instead of touching already-nulled fields. The order matters: release
     * first, then drop the target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Walks the same ids in the same order as bind. Each clickable view has its listener set to
     * null before the matching target field is cleared, and display-only fields are simply nulled.
     * This relies on bind having filled every stored view, so calling it on a partly bound
     * unbinder would hit a null view.
     */
    protected void releaseViews(T target) {
      backView.setOnClickListener(null);
      target.topViewBack = null;
      leftTabView.setOnClickListener(null);
      target.topViewIdentifyLeft = null;
      rightTabView.setOnClickListener(null);
      target.topViewIdentifyRight = null;
      target.tvCredentialType = null;
      credentialTypeLayout.setOnClickListener(null);
      target.llCredentialType = null;
      target.etCredentialName = null;
      target.etCredentialNumber = null;
      handImageView.setOnClickListener(null);
      target.ivHandWithCredential = null;
      credentialFrontImageView.setOnClickListener(null);
      target.ivCredentialFront = null;
      target.llIdentifyPersonal = null;
      target.etIdentifyCompanyName = null;
      target.etIdentifyCorporationName = null;
      businessLicenseImageView.setOnClickListener(null);
      target.ivBusinessLicense = null;
      corporationFrontImageView.setOnClickListener(null);
      target.ivCorporationIdcardFront = null;
      corporationBackImageView.setOnClickListener(null);
      target.ivCorporationIdcardBack = null;
      target.llIdentifyCompany = null;
      target.etIdentifyCode = null;
      submitView.setOnClickListener(null);
      target.btnSubmit = null;
      getCodeView.setOnClickListener(null);
      target.tvGetCode = null;
      target.tvSubmitTips = null;
      handLayoutView.setOnClickListener(null);
      target.llHandWithCredential = null;
      credentialFrontLayoutView.setOnClickListener(null);
      target.llCredentialFront = null;
      businessLicenseLayoutView.setOnClickListener(null);
      target.llBusinessLicense = null;
      corporationFrontLayoutView.setOnClickListener(null);
      target.llCorporationIdcardFront = null;
      corporationBackLayoutView.setOnClickListener(null);
      target.llCorporationIdcardBack = null;
    }
  }
}
