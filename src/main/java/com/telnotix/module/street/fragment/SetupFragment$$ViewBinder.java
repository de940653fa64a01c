/*
 * Wires SetupFragment's views with ButterKnife. bind looks up each required view by id in the
 * source, casts it into the matching field on the fragment and, for the seven clickable ids,
 * installs a debouncing listener that forwards to the fragment's single onClick. bind returns a
 * FragmentUnbinder that keeps references to those clickable views; its unbind later clears their
 * listeners and nulls the fragment's view fields. bind must run before any field is used, and
 * unbind can run once per bind, since a second call throws.
 */
package com.telnotix.module.street.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.expand.common.ScrollView_Main;
import com.telnotix.shopkeeper.R;

/**
 * The type parameter lets a subclass of SetupFragment reuse these bindings, because every field is
 * reached through target.
 */
public class SetupFragment$$ViewBinder<T extends com.telnotix.module.street.fragment.SetupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be recorded in it as soon as it
    // is found, before bind returns it.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field in that error; castView uses the same description when the view is not of
    // the field's type.
    view = finder.findRequiredView(source, R.id.civ_user_img, "field 'civUserImg'");
    target.civUserImg = finder.castView(view, R.id.civ_user_img, "field 'civUserImg'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_rank, "field 'tvUserRank'");
    target.tvUserRank = finder.castView(view, R.id.tv_user_rank, "field 'tvUserRank'");
    // The description names both the field and onClick because this one view backs a field and a
    // click handler.
    view = finder.findRequiredView(source, R.id.tv_street_enter, "field 'tvStreetEnter' and method 'onClick'");
    target.tvStreetEnter = finder.castView(view, R.id.tv_street_enter, "field 'tvStreetEnter'");
    // Kept in the unbinder because the listener set next must be removed on unbind; the field on
    // target is nulled separately.
    unbinder.streetEnterView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click's
    // re-enable task has run on the main thread, so rapid taps yield one onClick; doClick passes
    // the real view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopkeeper_enter, "field 'tvShopkeeperEnter' and method 'onClick'");
    target.tvShopkeeperEnter = finder.castView(view, R.id.tv_shopkeeper_enter, "field 'tvShopkeeperEnter'");
    unbinder.shopkeeperEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.ll_app_Edition, "field 'llAppEdition'");
    target.llAppEdition = finder.castView(view, R.id.ll_app_Edition, "field 'llAppEdition'");
    view = finder.findRequiredView(source, R.id.tv_Date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_Date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_app_Date, "field 'llAppDate'");
    target.llAppDate = finder.castView(view, R.id.ll_app_Date, "field 'llAppDate'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.civ_user_img2, "field 'civUserImg2' and method 'onClick'");
    target.civUserImg2 = finder.castView(view, R.id.civ_user_img2, "field 'civUserImg2'");
    unbinder.userImgView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_name, "field 'tvTopName' and method 'onClick'");
    target.tvTopName = finder.castView(view, R.id.tv_top_name, "field 'tvTopName'");
    unbinder.topNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_login, "field 'tvNotLogin'");
    target.tvNotLogin = finder.castView(view, R.id.tv_not_login, "field 'tvNotLogin'");
    view = finder.findRequiredView(source, R.id.fl_setting_head, "field 'flSettingHead'");
    target.flSettingHead = finder.castView(view, R.id.fl_setting_head, "field 'flSettingHead'");
    view = finder.findRequiredView(source, R.id.scm_setting, "field 'scmSetting'");
    target.scmSetting = finder.castView(view, R.id.scm_setting, "field 'scmSetting'");
    // These three ids have a click handler but no field, so the unbinder reference is the only
    // place the view is held for clearing its listener later.
    view = finder.findRequiredView(source, R.id.ll_user_img_layout, "method 'onClick'");
    unbinder.userImgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    unbinder.clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_app_function, "method 'onClick'");
    unbinder.appFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller keeps this unbinder to release the bindings when the view goes away.
    return unbinder;
  }

  /**
   * A subclass of this binder can override this to return its own FragmentUnbinder subtype, for
   * example one whose releaseFields also clears extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  /**
   * Holds the fragment and the clickable views between bind and unbind; bind fills the
   * package-private view fields directly.
   */
  protected static class FragmentUnbinder<T extends com.telnotix.module.street.fragment.SetupFragment> implements Unbinder {
    private T target;

    View streetEnterView;
    View shopkeeperEnterView;
    View userImgView2;
    View topNameView;
    View userImgLayoutView;
    View clearCacheView;
    View appFunctionView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind fails fast
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      // Dropping the fragment reference lets the fragment be collected even if the caller keeps
      // holding this unbinder.
      target = null;
    }

    /**
     * Listeners are cleared through the stored views rather than through target fields, because
     * three of the clicked views have no field; clearing them stops later clicks from reaching a
     * fragment whose views are gone.
     */
    protected void releaseFields(T target) {
      target.civUserImg = null;
      target.tvUserName = null;
      target.tvUserRank = null;
      streetEnterView.setOnClickListener(null);
      target.tvStreetEnter = null;
      shopkeeperEnterView.setOnClickListener(null);
      target.tvShopkeeperEnter = null;
      target.tvCache = null;
      target.tvVersion = null;
      target.llAppEdition = null;
      target.tvDate = null;
      target.llAppDate = null;
      target.tvFunction = null;
      userImgView2.setOnClickListener(null);
      target.civUserImg2 = null;
      topNameView.setOnClickListener(null);
      target.tvTopName = null;
      target.tvNotLogin = null;
      target.flSettingHead = null;
      target.scmSetting = null;
      userImgLayoutView.setOnClickListener(null);
      clearCacheView.setOnClickListener(null);
      appFunctionView.setOnClickListener(null);
    }
  }
}
