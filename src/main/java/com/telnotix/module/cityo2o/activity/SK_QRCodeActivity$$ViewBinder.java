/*
 * Copies four views of the QR code screen into the activity's fields and hands back an unbinder
 * that clears them. bind looks up each view by id in source with findRequiredView, casts it to the
 * field's type and assigns it. It then returns the unbinder made by createUnbinder. That unbinder
 * keeps the target until unbind nulls the same four fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.telnotix.module.cityo2o.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.expand.common.CircleImage;
import com.telnotix.base.view.TelnoTixTopView;
import com.telnotix.shopkeeper.R;

public class SK_QRCodeActivity$$ViewBinder<T extends SK_QRCodeActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		ActivityUnbinder<T> unbinder = createUnbinder(target);
		target.shopQrcodeTopview = finder.castView(finder.findRequiredView(source, R.id.shop_qrcode_topview, "field 'shopQrcodeTopview'"), R.id.shop_qrcode_topview, "field 'shopQrcodeTopview'");
		target.ivShopLogo = finder.castView(finder.findRequiredView(source, R.id.iv_shop_logo, "field 'ivShopLogo'"), R.id.iv_shop_logo, "field 'ivShopLogo'");
		target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
		target.ivShopQrcode = finder.castView(finder.findRequiredView(source, R.id.iv_shop_qrcode, "field 'ivShopQrcode'"), R.id.iv_shop_qrcode, "field 'ivShopQrcode'");
		return unbinder;
	}

	/**
	 * Overridable hook so a subclass can return an unbinder that also clears fields of its own.
	 */
	protected ActivityUnbinder<T> createUnbinder(T target) {
		return new ActivityUnbinder<T>(target);
	}

	protected static class ActivityUnbinder<T extends SK_QRCodeActivity> implements Unbinder {
		private T target;

		protected ActivityUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearBindings(target);
			target = null;
		}

		protected void clearBindings(T target) {
			target.shopQrcodeTopview = null;
			target.ivShopLogo = null;
			target.tvShopName = null;
			target.ivShopQrcode = null;
		}
	}
}
